/*
 * Declares the default parameters for a gauge's target label, which GaugeParam applies to the
 * first "target" element. Unlike the maximum-value label, its color is white, its value is empty
 * and its fontFamily is not optional.
 */
package com.zoho.dashboard.common.params;

public class GaugeTargetParam extends ElementParam {

	public GaugeTargetParam() {
		addParam("eltype", "gauge");
		addParam("color", "#FFFFFF");
		addParam("bold", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("italic", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("size", "15px");
		addParam("value", "");
		addParam("fontFamily", "default");

	}

}
