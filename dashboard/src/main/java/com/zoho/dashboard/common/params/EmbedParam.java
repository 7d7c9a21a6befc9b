/*
 * Registers parameters for an embedded-content element on top of the base title, display and style
 * params, mostly with empty-string defaults. Type and eltype default to "embbed", hAlign to
 * "center", config to an empty JSON object and importedTemplate to an optional false flag.
 * VARIABLE_PARAMS lists the keys title, url, height and width.
 */
package com.zoho.dashboard.common.params;

import com.zoho.dashboard.common.params.ParamProperty.STORAGE_TYPE;
import com.zoho.dashboard.common.params.ParamProperty.VALUE_TYPE;

import org.json.JSONObject;

public class EmbedParam extends ElementParam {
	
	public static final String WIDTH = "width";

	public static final String HEIGHT = "height";

	public static final String HALIGN = "hAlign";

	public static final String ALIGN = "align";

	public static final String FRAMEBORDER = "frameBorder";

	public static final String MARGINHEIGHT = "marginHeight";

	public static final String MARGINWIDTH = "marginWidth";

	public static final String SCROLLING = "scrolling";

	public static final String NAME = "name";

	public static final String CONTENT = "content";

	public static final String HTML = "html";

	public static final String EMBEDMSG = "embedMsg";

	public static final String EMBEDSHAREDMSG = "embedSharedMsg";
	
	public EmbedParam() {
		addParam(ID, "");
	    addParam(ELEMENTNAME, "");
	    // Optional, so getParamsSkipDefault leaves it out unless the element carries
	    // importedTemplate with text other than "false".
	    addParam(IMPORTEDTEMPLATE, Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL);
	    addParam(URL, "");
	    addParam(WIDTH, "");
	    addParam(HEIGHT, "");
	    addParam(HALIGN, "center");
	    // Used when the element has no type attribute; checkAndGetAlternateVal rewrites type only
	    // on image tags.
	    addParam(TYPE, "embbed");
	    addParam(STYLE, "");
	    // Parsed with org.json when the attribute is non-empty, so malformed text makes getParams
	    // throw.
	    addParam(CONFIG, new JSONObject(), VALUE_TYPE.JSONOBJECT);
	    addParam(ELTYPE, "embbed");
	    addParam(ALIGN, "");
	    addParam(FRAMEBORDER, "");
	    addParam(MARGINHEIGHT, "");
	    addParam(MARGINWIDTH, "");
	    addParam(SCROLLING, "");
	    addParam(NAME, "");
	}
	
	/**
	 * TITLE comes from the base class, and the other three keys are declared in this class.
	 */
	public static final String[] VARIABLE_PARAMS = {TITLE, URL, HEIGHT, WIDTH};
}
