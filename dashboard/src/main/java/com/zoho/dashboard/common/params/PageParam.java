/*
 * Declares the default parameters for a page, and names the keys that page settings are read and
 * written under. The constructor registers only a few of these constants: the three device
 * configs, WIDTH, HEIGHT, ISPDFENABLED and ISPRINTENABLED. It also registers literal keys such as
 * "service" and "bgColor". The remaining constants, including LAYOUT, TASKS and DEVCONF, are named
 * here but not registered as params.
 */
package com.zoho.dashboard.common.params;

public class PageParam extends ElementParam {

	/**
	 * Holds the empty string, the same default that most params in this constructor are given
	 * inline.
	 */
	public static final String DEFAULT_VALUE = "";
	public static final String ISPDFENABLED = "isPdfEnabled";
	public static final String ISPRINTENABLED = "isPrintEnabled";
	public static final String WIDTH = "width";
	public static final String HEIGHT = "height";
	public static final String ISPDF = "isPdf";
	public static final String ISPRINT = "isPrint";
	public static final String ISDSUPDATE = "isDsUpdate";
	public static final String LAYOUT = "layout";
	public static final String WEBDEVICECONFIG = "webDeviceConfig";
	public static final String MOBILEDEVICECONFIG = "mobileDeviceConfig";
	public static final String TABLETDEVICECONFIG = "tabletDeviceConfig";
	public static final String TASKS = "tasks";
	public static final String RELATIONSHIPS = "relationships";
	public static final String CLIENTTASKS = "clientTasks";
	public static final String DEVICETYPE = "deviceType";
	public static final String DESIGN = "design";
	public static final String DISPLAYTYPE = "displayType";
	public static final String PAGESID = "pagesId";
	public static final String DISPLAYNAME = "displayName";
	public static final String LINKNAME = "linkName";
	public static final String FONTURL = "fontUrl";
	public static final String SANITIZEURL = "sanitizeUrl";
	public static final String FORMELEMENTS = "formElements";
	public static final String FORMRELATEDELEMENTS = "formRelatedElements";
	public static final String SCRIPTRELATEDELEMENTS = "scriptRelatedElements";
	public static final String ELEMIDS = "elemIds";
	public static final String OWNERNAME = "ownerName";
	public static final String FORMLINKNAME = "formLinkName";
	public static final String OWNERZUID = "ownerZuid";
	public static final String FORCEDORIENTATION = "forcedOrientation";
	public static final String DEVCONF = "devConf";
	public static final String PAGELINKNAME = "pagelinkname";

	public PageParam() {
		addParam("service", "");
		addParam(WEBDEVICECONFIG, "");
		addParam(MOBILEDEVICECONFIG, "");
		addParam(TABLETDEVICECONFIG, "");
		// Width defaults to the full width ("100%") while height is left empty, and the id
		// defaults to "zppages" rather than empty.
		addParam(WIDTH, "100%");
		addParam(HEIGHT, "");
		addParam("id", "zppages");
		// Both PDF and print flags are boolean params that default to false and are stored as
		// optional.
		addParam(ISPDFENABLED, false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(ISPRINTENABLED, false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("bgColor", "");
		addParam("style", "");
	}

}
