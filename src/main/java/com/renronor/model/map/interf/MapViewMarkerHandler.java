/*
 * Marker operations a map view provides: adding a marker built from MarkerOptions, removing one or
 * all, listing those on screen or held, and registering the OnMarkerClickListener notified on
 * clicks.
 */
package com.renronor.model.map.interf;

import com.renronor.model.map.Marker;
import com.renronor.model.map.MarkerOptions;

import java.util.List;

public interface MapViewMarkerHandler
	{
	/**按照Options中定义的信息生成一个Marker对象，并将其添加到地图上. 需要在调用此接口的类中实现这个方法*/
	public Marker addMarker(MarkerOptions options);

	/**从地图上移除Marker.需要在调用此接口的类中实现这个方法
	 * @return 是否移除成功
	 * */
	public boolean removeMarker(Marker marker);

	/**清除所有的Marker.需要在调用此接口的类中实现这个方法*/
	public void clear();

	/**获取
	 * (1)当前显示的楼层上可见的Marker；
	 * (2)其他确实未显示在当前视图中，但是绘制时仓库对象中存在的Marker
	 *
	 * @return 上述所用Marker的集合
	 * */
	public List<Marker> getMapScreenMarkers();

	/**设置Marker的点击事件监听者*/
	public void setOnMarkerClickListener(OnMarkerClickListener listener);
	}
