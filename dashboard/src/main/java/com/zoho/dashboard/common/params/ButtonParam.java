/*
 * Declares key names for a dashboard button and registers its parameters with defaults: text and
 * font styling, colors, margins, borders, size and shape, and what a press does (action, URL,
 * target, linked app or component, function, popup sizes, confirmation and workflow). Style flags
 * such as bold or underline default to false, IDs to the long 0, color types to "solid", and most
 * other settings to an empty string.
 */
package com.zoho.dashboard.common.params;

import org.json.JSONObject;

public class ButtonParam extends ElementParam {
	
	public static final String CONTENT = "content";
	
	public static final String TEXT = "text";
	
	public static final String SIZE = "size";
	
	public static final String FONTFAMILY = "fontFamily";
	
	public static final String BTNTYPE = "btnType";
	
	public static final String URL = "url";
	
	public static final String APPLINKNAME = "appLinkName";
	
	public static final String COMPONENTLINKNAME = "componentLinkName"; 
	
	public static final String FUNCTIONNAME = "functionName";
	
	public static final String SUCCESSMSG = "successMsg";
	
	public static final String POPUPWIDTH = "popupWidth";
	
	public static final String POPUPHEIGHT = "popupHeight";
	
	public static final String WIDTH = "width";
	
	public static final String BTNMARGINSTYLE = "btnMarginStyle";
	
	/**
	 * Lists nine parameter names holding text, parameters, URL, popup sizes and messages; the
	 * constructor registers all nine.
	 */
	public static final String[] VARIABLE_PARAMS = {TEXT,  "parameters", URL, POPUPWIDTH, POPUPHEIGHT, SUCCESSMSG, "confirmationMsg", "confirmButtonText", "cancelButtonText"};
	
	public ButtonParam() {
		
		addParam("id", "");
		addParam("linkConfig", new JSONObject(), ParamProperty.VALUE_TYPE.JSONOBJECT);
		addParam("config", new JSONObject(), ParamProperty.VALUE_TYPE.JSONOBJECT);
		addParam(CONTENT, "");
		addParam(TEXT, "");
		addParam(SIZE, "");
		addParam("bold", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("italic", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(FONTFAMILY, "");
		addParam("color", "");
		addParam("colorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("underline", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("uppercase", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("bgColor", "");
		addParam("bgColorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
		// btnType is the only parameter here that is also passed a second name, "type", as the
		// third argument.
		addParam(BTNTYPE, "", "type");
		// Margins can be set as a whole or per side; the border widths below follow the same
		// pattern.
		addParam("margin", "");
		addParam("marginLeft", "");
		addParam("marginRight", "");
		addParam("marginBottom", "");
		addParam("marginTop", "");
		addParam("action", "");
		addParam(URL, "");
		addParam(APPLINKNAME, "");
		addParam(COMPONENTLINKNAME, "");
		addParam(FUNCTIONNAME, "");
		// params and parameters are registered as two separate empty strings; only parameters
		// appears in VARIABLE_PARAMS.
		addParam("params", "");
		addParam("parameters", "");
		addParam(SUCCESSMSG, "");
		addParam("target", "");
		addParam(POPUPWIDTH, "");
		addParam(POPUPHEIGHT, "");
		addParam("style", "");
		addParam(WIDTH, "");
		addParam("cornerRadius", "");
		addParam("shadow", "");
		addParam(BTNMARGINSTYLE, "");
		addParam("eltype", "button");
		// The IDs for the action's app, component and function default to the long 0, alongside
		// the link names registered above.
		addParam("actionAppId", 0l, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("actionCompId", 0l, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("functionId", 0l, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		// Confirmation defaults to a fixed question with "Yes" and "No" buttons, and
		// executeWorkflow to "atOnce"; all four are marked OPTIONAL.
		addParam("confirmationMsg", "Are you sure you want to execute the action?", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("confirmButtonText", "Yes", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("cancelButtonText", "No", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("executeWorkflow", "atOnce", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("actionName", "", ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("actionId", 0l, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("borderColor", "");
		addParam("borderColorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("borderWidth", "");
		addParam("borderLeftWidth", "");
		addParam("borderRightWidth", "");
		addParam("borderBottomWidth", "");
		addParam("borderTopWidth", "");
	}
}
