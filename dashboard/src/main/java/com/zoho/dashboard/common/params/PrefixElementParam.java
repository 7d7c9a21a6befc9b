/*
 * Declares the default parameters of a text prefix. id and eltype both default to "prefix", and
 * size, color and value to empty strings. colorType, bold and italic are OPTIONAL, with defaults
 * "solid", false and false.
 */
package com.zoho.dashboard.common.params;

import com.zoho.dashboard.common.params.ParamProperty.STORAGE_TYPE;
import com.zoho.dashboard.common.params.ParamProperty.VALUE_TYPE;

/**
 * Keeps the prefix parameters for text component
 * @see PanelTextParam
 *
 */
public class PrefixElementParam extends ElementParam {
	
	public PrefixElementParam() {
		addParam("id", "prefix");
		addParam("eltype", "prefix");
		addParam("size", "");
		addParam("color", "");
		addParam("colorType", "solid", STORAGE_TYPE.OPTIONAL);
		addParam("value", "");
		addParam("bold", Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL);
		addParam("italic", Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL);
	}
}
