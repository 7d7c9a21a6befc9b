package com.zoho.dashboard.common.params;

public class WidgetParam extends ElementParam{
	
	/**
	 * Same value as ElementParam.TYPE, which it hides inside this class; URL likewise.
	 */
	public static final String TYPE="type";
	
	public static final String NAME="name";

	public static final String INDEXFILE="indexfile";
	
	public static final String LINKNAME="linkName";
	
	public static final String WIDGETSID="widgetsId";
	
	public static final String HEIGHT="height";
	
	public static final String HEIGHTTYPE="heightType";
	
	public static final String HEIGHTVALUE="heightValue";
	
	public static final String HEIGHTSTYLE="heightStyle";
	
	public static final String HASWIDGETACCESS="hasWidgetAccess";
	
	public static final String URL="url";
	
	public static final String HASH="hash";
	
	public static final String REVISION="revision";
	
	public static final String ISEXTERNALHOST="isExternalHost";
	
	public static final String UNIQUEID="uniqueID";
	
	public static final String EXTENSION_ID = "extension_id";
	
	public static final String EXTENSIONN_VERSION = "extension_version";
	
	public static final String INSTALLED_EXTENSION_ID = "installedExtensionId";
	
	public static final String EXTENSION_LINKNAME = "extensionLinkName";
	
	public static final String INDEX_FILE_PATH = "path";
	
	/**
	 * Runs after ElementParam's constructor, so these entries replace any base entry with the same
	 * key.
	 */
	public WidgetParam() {
		addParam(ID, "");
		addParam(ELEMENTNAME, "");
		addParam(TYPE, "widgets");
		addParam(ELTYPE, "widgets");
		addParam(NAME, "");
		addParam(LINKNAME, "");
		addParam(INDEXFILE, "");
		addParam(IMPORTEDTEMPLATE, false, ParamProperty.VALUE_TYPE.BOOLEAN);
		addParam(STYLE, "");
		// LONG, so a non-numeric widgetsId attribute throws NumberFormatException in
		// populateValues.
		addParam(WIDGETSID, 0L, ParamProperty.VALUE_TYPE.LONG);
		addParam(HEIGHTTYPE, "auto");
		addParam(HEIGHTVALUE, "");
		addParam(HEIGHTSTYLE, "");
		addParam(INDEX_FILE_PATH, "");
		// Defaults to true, but a present non-empty value other than "true" turns access off.
		addParam(HASWIDGETACCESS, true, ParamProperty.VALUE_TYPE.BOOLEAN);
		// Optional: getParamsSkipDefault omits it when the attribute is absent or equals "0".
		addParam(INSTALLED_EXTENSION_ID, 0L, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(EXTENSION_LINKNAME,"");
	}
}
