package com.renronor.model.map;

/**平面地图坐标点。
 * 注意：其中{@link Point#getX()},{@link Point#setX(float)},{@link Point#getY()},{@link Point#setY(float)}表示的
 * 是 引擎坐标，即相对地图引擎的左上角参考点而言
 * 互联网电子地图坐标请勿使用
 * */
public interface MapPoint extends Point
	{
	/**获得此点的ID*/
	public int getId();
	/**设置此点的ID*/
	public void setId(int id);
	/**获得楼层对象的ID*/
	public int getFloorId();
	/**设置楼层对象的ID*/
	public void setFloorId(int floorId);
	}
