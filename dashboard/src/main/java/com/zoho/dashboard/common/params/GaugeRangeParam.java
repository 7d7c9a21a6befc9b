/*
 * Declares a gauge range's parameters, color and width, both defaulting to empty.
 */
package com.zoho.dashboard.common.params;

public class GaugeRangeParam extends ElementParam {

	public GaugeRangeParam() {
		addParam("color", "");
		addParam("width", "");
	}

}
