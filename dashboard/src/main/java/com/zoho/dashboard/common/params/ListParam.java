/*
 * Declares default parameters for a list element: an empty id, source and style, and an eltype of
 * "list". Only SOURCE among the key constants is registered here; the other five are named but not
 * added.
 */
package com.zoho.dashboard.common.params;

public class ListParam extends ElementParam {

	public static final String SOURCE = "source";
	public static final String HEADER = "header";
	public static final String LAYOUT = "layout";
	public static final String COLUMN = "column";
	public static final String DATA = "data";
	public static final String LISTTITLE = "listTitle";

	public ListParam() {
		addParam("id", "");
		addParam(SOURCE, "");
		addParam("style", "");
		addParam("eltype", "list");
	}

}
