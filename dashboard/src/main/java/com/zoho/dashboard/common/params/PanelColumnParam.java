/*
 * Declares the default parameters for a panel column. These cover layout, padding and margin,
 * border, background image and a click action. The action can open a URL, point at a component, or
 * call a function with a success message and confirmation dialog. Most keys default to an empty
 * string. The exceptions are typed 0L ids, per-instance JSONObject configs, "solid" color types,
 * and optional confirmation and workflow settings. VARIABLE_PARAMS names nine of the registered
 * keys; its use is outside this class.
 */
package com.zoho.dashboard.common.params;

import org.json.JSONObject;

public class PanelColumnParam extends ElementParam {

	public static final String WIDTH = "width";
	public static final String HALIGN = "hAlign";
	public static final String VALIGN = "vAlign";
	
	public static final String URL = "url";
	public static final String APPLINKNAME = "appLinkName";
	public static final String COMPONENTLINKNAME = "componentLinkName";
	public static final String FUNCTIONNAME = "functionName";
	public static final String SUCCESSMSG = "successMsg";
	public static final String POPUPWIDTH = "popupWidth";
	public static final String POPUPHEIGHT = "popupHeight";
	public static final String TILEBG = "tileBg";
	public static final String BGIMAGEREPEAT = "bgImageRepeat";
	public static final String BGIMAGEPOSITION = "bgImagePosition";
	public static final String BGHORIZONTALALIGN = "bgHorizontalAlign";
	public static final String BGVERTICALALIGN = "bgVerticalAlign";
	public static final String ELEMENTS = "elements";
	public static final String COLCLASS = "colClass";
	public static final String ISRECORDLISTING = "isRecordListing";
	public static final String CORNERRADIUS = "cornerRadius";
	
	public PanelColumnParam() {
		addParam("id", "");
		addParam(WIDTH, "");
		addParam("bgColor", "");
		// The background and border color types both default to "solid" and are the only style
		// keys stored as optional.
		addParam("bgColorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(CORNERRADIUS, "");
		addParam("shadow", "");
		addParam("padding", "");
		addParam("paddingTop", "");
		addParam("paddingLeft", "");
		addParam("paddingRight", "");
		addParam("paddingBottom", "");
		addParam("margin", "");
		addParam("marginLeft", "");
		addParam("marginRight", "");
		addParam("marginBottom", "");
		addParam("marginTop", "");
		addParam(CORNERRADIUS, "");
		addParam(HALIGN, "");
		addParam(VALIGN, "");
		addParam("action", "");
		addParam(URL, "");
		addParam(APPLINKNAME, "");
		addParam(COMPONENTLINKNAME, "");
		addParam(FUNCTIONNAME, "");
		addParam("target", "");
		addParam("parameters", "");
		addParam("params", "");
		addParam(SUCCESSMSG, "");
		addParam(POPUPWIDTH, "");
		addParam(POPUPHEIGHT, "");
		addParam(TILEBG, "");
		addParam("borderColor", "");
		addParam("borderColorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("borderWidth", "");
		addParam("borderBottomWidth", "");
		addParam("borderLeftWidth", "");
		addParam("borderTopWidth", "");
		addParam("borderRightWidth", "");
		addParam("bgtype", "");
		addParam(BGIMAGEREPEAT, "");
		addParam(BGIMAGEPOSITION, "");
		addParam(BGHORIZONTALALIGN, "");
		addParam(BGVERTICALALIGN, "");
		addParam("overlayColor", "");
		addParam("bgImage", "");
		// These three ids are long values defaulting to 0 and stored as optional, rather than
		// empty strings like the other action keys.
		addParam("actionAppId", 0L, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("actionCompId", 0L, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("functionId", 0L, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		// Each construction creates new JSONObject defaults, so two PanelColumnParam instances do
		// not share the same linkConfig or config object.
		addParam("linkConfig", new JSONObject(), ParamProperty.VALUE_TYPE.JSONOBJECT);
		addParam("config", new JSONObject(), ParamProperty.VALUE_TYPE.JSONOBJECT);
		addParam("eltype", "pc");
		// The confirmation dialog texts and the workflow mode have non-empty defaults, all stored
		// as optional.
		addParam("confirmationMsg", "Are you sure you want to execute the action?", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("confirmButtonText", "Yes", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("cancelButtonText", "No", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("executeWorkflow", "atOnce", ParamProperty.STORAGE_TYPE.OPTIONAL);
	}

	/**
	 * All nine keys listed here are registered by the constructor above. Being static, the array
	 * is built once when the class is loaded.
	 */
	public static final String[] VARIABLE_PARAMS = new String[] { "bgImage", "parameters", URL, POPUPWIDTH, POPUPHEIGHT,
			SUCCESSMSG, "confirmationMsg", "confirmButtonText","cancelButtonText" };

}
