/*
 * Registers a board layout's default parameters: background color, type, image placement and
 * overlay all start empty, except bgColorType "solid" and itemGap "10px".
 */
package com.zoho.dashboard.common.params;

public class BoardLayoutParam extends ElementParam {
	
	public BoardLayoutParam() {
		addParam("bgColor", "");
		addParam("bgColorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("bgtype", "");
		addParam(BoardParam.BGIMAGEREPEAT, "");
		addParam(BoardParam.BGIMAGEPOSITION, "");
		addParam(BoardParam.BGHORIZONTALALIGN, "");
		addParam(BoardParam.BGVERTICALALIGN, "");
		addParam("overlayColor", "");
		addParam("bgImage", "");
		addParam(BoardParam.ITEMGAP, "10px");
	}

}
