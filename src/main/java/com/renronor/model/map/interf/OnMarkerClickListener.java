/*
 * Callback for marker clicks, registered through MapViewMarkerHandler.setOnMarkerClickListener.
 */
package com.renronor.model.map.interf;

import com.renronor.model.map.Marker;

public interface OnMarkerClickListener
	{
	/**{@link com.renronor.model.map.Marker}被点击时触发*/
	public boolean onMarkerClick(Marker marker);
	}
