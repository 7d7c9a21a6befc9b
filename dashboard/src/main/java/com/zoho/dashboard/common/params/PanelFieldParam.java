/*
 * Extends the panel text parameters with those of a panel field that displays a selected field's
 * value. It adds display option, display value, link, style and line-count keys.
 */
package com.zoho.dashboard.common.params;

import org.w3c.dom.Element;

public class PanelFieldParam extends PanelTextParam {

	public static final String FIELDNAME = "fieldName";
	public static final String FIELD_ID = "field_id";
	public static final String FIELD_TYPE = "field_type";
	public static final String DISPLAY_FORMAT = "display_format";
	public static final String LINK_TO_MAP = "link_to_map";
	public static final String LINK_TO_MAP_GEO = "link_to_map_geo";
	public static final String GEOCOORDINATES = "geocoordinates";
	public static final String FIELDPROPS = "fieldProps";
	public static final String LINK = "link";
	public static final String DISPLAYOPTION = "displayOption";
	public static final String DISPLAYVALUE = "displayValue";
	public static final String FORMID = "formId";
        public static final String SELECTABLE = "selectable";

	/**
	 * super(configXML) runs first with the same element, so every key added below comes after
	 * whatever PanelTextParam registers.
	 */
	public PanelFieldParam(Element configXML) {
		super(configXML);
		// This call uses a three-string form of addParam, passing "fieldSelection" along with the
		// key and its empty default.
		addParam("value", "", "fieldSelection");
		addParam(DISPLAYOPTION, "");
		addParam(DISPLAYVALUE, "");
		addParam(LINK, "");
		addParam("style", "");
                // lineHeight and numOfLines are int params defaulting to 0, with no storage type
                // given.
                addParam("lineHeight", 0, ParamProperty.VALUE_TYPE.INT);
		addParam("numOfLines", 0, ParamProperty.VALUE_TYPE.INT);
	}

}
