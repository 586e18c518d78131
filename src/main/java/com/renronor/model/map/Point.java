/*
 * Engine-coordinate point with float x and y and a distance to another point.
 */
package com.renronor.model.map;

/**
 * 平面地图坐标点
 **/
public interface Point
	{
	/**设置引擎坐标中的X坐标*/
	public void setX(float x);
	
	/**设置引擎坐标中的Y坐标*/
	public void setY(float y);

	/**获取引擎坐标中的X坐标*/
	public float getX();
	
	/**获取引擎坐标中的Y坐标*/
	public float getY();

    public double distTo(Point pt);
	}
