package com.renronor.model.map;

/**SDK接口中使用到的坐标点*/
public interface SDKPoint	extends Point
	{
	/**获取楼层*/
	public float getFloorLevel();
	
	/**设置楼层*/
	public void setFloorLevel(float floorLevel);
	
	/**获取建筑物*/
	public int getBuildingId();
	
	/**设置建筑物*/
	public void setBuildingId(int buildingId);
	}
