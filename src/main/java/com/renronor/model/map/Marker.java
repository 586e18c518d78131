package com.renronor.model.map;

/**
 * A marker shown on a map view, built from its {@link MarkerOptions}.
 */
public class Marker {
	private final MarkerOptions options;

	public Marker(MarkerOptions options) {
		this.options = options;
	}
}
