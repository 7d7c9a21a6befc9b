/*
 * Declares the default parameters for a gauge's maximum-value label. Its defaults differ from the
 * target label's: a grey color, a value of "displayvalue", and an optional fontFamily.
 */
package com.zoho.dashboard.common.params;

public class GaugeMaximumValueParam extends ElementParam {

	public GaugeMaximumValueParam() {
		addParam("eltype", "gauge");
		addParam("color", "#7F7F7F");
		addParam("bold", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("italic", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("size", "15px");
		addParam("value", "displayvalue");
		addParam("fontFamily", "default", ParamProperty.STORAGE_TYPE.OPTIONAL);

	}

}
