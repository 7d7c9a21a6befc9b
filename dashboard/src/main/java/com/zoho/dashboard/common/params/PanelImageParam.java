/*
 * Declares the default parameters of an image element. The constructor registers each key with its
 * default value through the inherited addParam, and the public constants give other code the same
 * key strings to use. Most defaults are empty strings. A few are typed LONG or JSONOBJECT, and
 * some carry OPTIONAL storage. VARIABLE_PARAMS is a separate static list of keys taken from the
 * registered set.
 */
package com.zoho.dashboard.common.params;

import org.json.JSONObject;

import com.zoho.dashboard.common.params.ParamProperty.STORAGE_TYPE;
import com.zoho.dashboard.common.params.ParamProperty.VALUE_TYPE;

/**
 * <code>PanelImageParam.java</code> holds the Default configuration value of
 * image component.
 *  
 */
public class PanelImageParam extends ElementParam {
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String IMAGETYPE = "imageType";
	public static final String VALUE = "value";
	public static final String ICONSIZE = "iconsize";
	public static final String ACTION = "action";
	public static final String URL = "url";
	public static final String COMPONENTLINKNAME = "componentLinkName";
	public static final String FUNCTIONNAME = "functionName";
	public static final String TARGET = "target";
	public static final String SUCCESSMSG = "successMsg";
	public static final String POPUPWIDTH = "popupWidth";
	public static final String POPUPHEIGHT = "popupHeight";
	public static final String ICONTYPE = "iconType";
	public static final String SIZE = "size";
	public static final String DATA = "data";
	public static final String FIELD = "field";
	public static final String USEDFIELDS = "usedFields";
	public static final String IMGFIELD = "imgField";
	public static final String IMGCONFIG = "imgconfig";
	/**
	 * SOLID is also the default value of colorType, bgColorType and borderColorType below, so
	 * changing it changes all three defaults.
	 */
	public static final String SOLID = "solid";
	public static final String ICON = "icon";
	public static final String ISSOLID = "isSolid";
	public static final String FIELDLIVE = "fieldLive";
	public static final String USERPROFILE = "userprofile";
	public static final String UNICODEVALUE = "unicodeValue";
	public static final String GALLERY = "gallery";
	public static final String WEBURL = "weburl";
	public static final Object FORMID = "formId";
	
	/**
	 * Nine keys, and the constructor registers every one of them. Five come from the constants
	 * above and four are written as literals, so renaming a key in one place needs the matching
	 * change in the other.
	 */
	public static final String[] VARIABLE_PARAMS = {VALUE, "parameters", URL, 
		POPUPWIDTH, POPUPHEIGHT, SUCCESSMSG, "confirmationMsg",
		"confirmButtonText", "cancelButtonText"};
	
	/**
	 * Each call registers a full set of defaults. The JSONObject defaults are created anew here,
	 * so separate instances never share one object.
	 */
	public PanelImageParam(){
		addParam("id", "");
		addParam("eltype", "image");
		addParam("color", "");
		addParam("colorType", SOLID, STORAGE_TYPE.OPTIONAL);
		addParam("bgColor", "");
		addParam("bgColorType", SOLID, STORAGE_TYPE.OPTIONAL); // default : solid
		addParam(WIDTH, "");
		addParam(HEIGHT, "");
		// imageType and iconsize are the only keys here given a third string argument, "type" and
		// "size" respectively.
		addParam(IMAGETYPE, "", "type");
		addParam(VALUE, "");
		addParam(ICONSIZE, "", "size");
		addParam("margin", "");
		addParam("marginLeft", "");
		addParam("marginRight", "");
		addParam("marginBottom", "");
		addParam("marginTop", "");
		addParam("cornerRadius", "");
		addParam("shadow", "");
		addParam("borderColor", "");
		addParam("borderColorType", SOLID, STORAGE_TYPE.OPTIONAL); //default : solid
		addParam("borderWidth", "");
		addParam("borderLeftWidth", "");
		addParam("borderRightWidth", "");
		addParam("borderBottomWidth", "");
		addParam("borderTopWidth", "");
		
		addParam(ACTION, "");
		addParam(URL, "");
		addParam("appLinkName", "");
		addParam(COMPONENTLINKNAME, "");
		addParam(FUNCTIONNAME, "");
		addParam("parameters", "");
		addParam(TARGET, "");
		addParam(SUCCESSMSG, "");
		addParam(POPUPWIDTH, "");
		addParam(POPUPHEIGHT, "");
		addParam("style", "");
		// These three ids default to 0L with VALUE_TYPE.LONG, so their default is a Long zero
		// rather than an empty string.
		addParam("actionAppId", 0L, VALUE_TYPE.LONG, STORAGE_TYPE.OPTIONAL);
		addParam("actionCompId", 0L, VALUE_TYPE.LONG, STORAGE_TYPE.OPTIONAL);
		addParam("functionId", 0L, VALUE_TYPE.LONG,STORAGE_TYPE.OPTIONAL);
		addParam("linkConfig", new JSONObject(), VALUE_TYPE.JSONOBJECT);
		addParam("config", new JSONObject(), VALUE_TYPE.JSONOBJECT);
		
		addParam(ICONTYPE, "");
		addParam(IMGCONFIG, new JSONObject(), VALUE_TYPE.JSONOBJECT);
		addParam(UNICODEVALUE, "");
		
		// The workflow and confirmation keys get non-empty OPTIONAL defaults, so they carry usable
		// text even when nothing else supplies it.
		addParam("executeWorkflow", "atOnce", STORAGE_TYPE.OPTIONAL);
		addParam("confirmationMsg", "Are you sure you want to execute the action?", STORAGE_TYPE.OPTIONAL);
		addParam("confirmButtonText", "Yes", STORAGE_TYPE.OPTIONAL);
		addParam("cancelButtonText", "No", STORAGE_TYPE.OPTIONAL);
	}
}
