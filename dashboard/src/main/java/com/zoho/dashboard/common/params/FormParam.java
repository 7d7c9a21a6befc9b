/*
 * Registers parameters for a form element: the base title and style params, plus link names, id
 * fields, message texts, height settings and boolean flags. formId, appId, urlCompId and urlAppId
 * are LONG with a default of 0. isCompPublished, allowPublicAccess and importedTemplate are
 * optional booleans defaulting to false; every other key here is text. Type and eltype default to
 * "form" through the base FORM constant.
 */
package com.zoho.dashboard.common.params;

import com.zoho.dashboard.common.params.ParamProperty.STORAGE_TYPE;
import com.zoho.dashboard.common.params.ParamProperty.VALUE_TYPE;

import org.json.JSONObject;

public class FormParam extends ElementParam {

	public static final String URLAPPLINKNAME = "urlAppLinkName";
	
	public static final String HEIGHTTYPE = "heightType";
	
	public static final String HEIGHTVALUE = "heightValue";
	
	public static final String LINKNAME = "linkName";
	
	/**
	 * Has the same value as the base constant it hides, so both name the same key.
	 */
	public static final String SEARCHSTRING = "searchString";

	public static final String ENCODED_SEARCH_STRING = "encodedSearchString";
	
	public static final String ZC_SUCCMSG = "zc_SuccMsg";

	public static final String ZC_RESETVAL = "zc_ResetVal";

	public static final String ZC_NEXTURL = "zc_NextUrl";
	
	public static final String ZC_HEADER = "zc_Header";
	
	public static final String ZC_SUBMITVAL = "zc_SubmitVal";
	
	public static final String URLTYPE = "urlType";
	
	public static final String ZC_OPENURLIN = "zc_OpenUrlIn";
	
	public static final String URLCOMPID = "urlCompId";
	
	public static final String URLAPPID = "urlAppId";
	
	public static final String FORMID = "formId";
	
	public static final String COMPID = "compId";
	
	public static final String APPID = "appId";
	
	public static final String IS_COMP_PUBLISHED = "isCompPublished";
	
	public static final String ALLOW_PUBLIC_ACCESS = "allowPublicAccess";
	
	public static final String FORMMSG = "formMsg";
	
	public static final String FORMSHAREDMSG = "formSharedMsg";
	
	public static final String SIZE = "size";
	
	public static final String COMPLINKNAME = "compLinkName";
	
	public static final String DISPNAME = "dispName";
	
	public static final String ZC_FOCUS = "zc_Focus";
	
	public static final String APPNAME = "appname";

	public FormParam() {
		addParam(ID, "");
		addParam(ELEMENTNAME, "");
		addParam(STYLE, "");
		addParam(TYPE, FORM);
		addParam(ELTYPE, FORM);
		addParam(CONFIG, new JSONObject(), VALUE_TYPE.JSONOBJECT);
		// Non-empty attribute text must be a decimal number: urlCompId="42" gives Long 42, while
		// "abc" makes getParams throw NumberFormatException.
		addParam(URLCOMPID, Long.valueOf(0),VALUE_TYPE.LONG);
		addParam(URLAPPID, Long.valueOf(0), VALUE_TYPE.LONG);
		addParam(IMPORTEDTEMPLATE, Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL);
		addParam(APPLINKNAME, "");
		addParam(URLAPPLINKNAME, "");
		addParam(HEIGHTTYPE, "");
		addParam(HEIGHTVALUE, "");
		addParam(LINKNAME, "");
		addParam(SEARCHSTRING, "");
		addParam(ZC_SUCCMSG, "");
		addParam(ZC_RESETVAL, "");
		addParam(ZC_NEXTURL, "");
		// Stored as STRING, so the value is the text "false" or whatever the attribute holds,
		// never a Boolean.
		addParam(ZC_HEADER, "false");
		addParam(ZC_SUBMITVAL, "");
		addParam(URLTYPE, "");
		addParam(ZC_OPENURLIN, "");
		// getParamsSkipDefault drops these flags unless the attribute is present and differs from
		// "false"; any text other than "true" in any case reads as false.
		addParam(IS_COMP_PUBLISHED, Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL);
		addParam(ALLOW_PUBLIC_ACCESS, Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL);
		addParam(FORMID, Long.valueOf(0), VALUE_TYPE.LONG);
		addParam(APPID, Long.valueOf(0), VALUE_TYPE.LONG);
	}
	
	/**
	 * Lists title, searchString and the next-URL, submit, reset and success-message keys.
	 */
	public static final String[] VARIABLE_PARAMS = {TITLE, ZC_NEXTURL, ZC_SUBMITVAL, ZC_RESETVAL, ZC_SUCCMSG, SEARCHSTRING};
}
