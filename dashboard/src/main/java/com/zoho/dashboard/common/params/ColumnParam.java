/*
 * Registers a column's style and width, both empty; ELEMENTS is only a key name.
 */
package com.zoho.dashboard.common.params;

public class ColumnParam extends ElementParam {

	public static final String WIDTH = "width";
	
	public static final String ELEMENTS = "elements";
	
	public ColumnParam() {
		addParam("style", "");
		addParam(WIDTH, "");
	}
	
}
