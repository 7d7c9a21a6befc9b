/*
 * Registers parameters for an element with eltype "uiblock", type "appStudio", heightType "auto",
 * an empty route and two boolean flags. hasWidgetAccess defaults to true and is not optional, so
 * getParamsSkipDefault always includes it, while importedTemplate is optional.
 */
package com.zoho.dashboard.common.params;

import com.zoho.dashboard.common.params.ParamProperty.STORAGE_TYPE;
import com.zoho.dashboard.common.params.ParamProperty.VALUE_TYPE;

import org.w3c.dom.Element;

public class FrameParam extends ElementParam{
	
	public static final String ROUTE = "route";
	
	public static final String HEIGHTTYPE = "heightType";
	
	public static final String HEIGHTVALUE = "heightValue";
	
	public static final String HEIGHTSTYLE = "heightStyle";
	
	public static final String HEIGHT = "height";
	
	/**
	 * The constant name differs from its key; attributes and output use "hasWidgetAccess".
	 */
	public static final String HASUIHUBACCESS = "hasWidgetAccess";

	
	public FrameParam(Element elemConfig) {
		addParam(ID, "");
		addParam(ELEMENTNAME, "");
		addParam(ELTYPE, "uiblock");
		addParam(TYPE, "appStudio");
		addParam(HEIGHTTYPE, "auto");
		addParam(HEIGHTVALUE, "");
		addParam(HEIGHTSTYLE, "");
		addParam(STYLE, "");
		addParam(ROUTE, "", VALUE_TYPE.STRING);
		addParam(IMPORTEDTEMPLATE, Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL);
		// An empty attribute keeps the default true, since empty text is never converted, while
		// any text other than "true" gives false.
		addParam(HASUIHUBACCESS, Boolean.TRUE, VALUE_TYPE.BOOLEAN);
	}
	
	/**
	 * Lists only route; unlike the other element classes, it does not include title.
	 */
	public static final String[] VARIABLE_PARAMS = {ROUTE};
	
}
