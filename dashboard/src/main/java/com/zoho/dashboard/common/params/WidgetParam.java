/*
 * Sets the defaults for a widget element, covering its name, link name and index file through to
 * height and extension data. Most keys default to empty strings. widgetsId and
 * installedExtensionId start at 0L, hasWidgetAccess at true, importedTemplate at false, and
 * widgetConfig at an empty JSONArray.
 */
package com.zoho.dashboard.common.params;

import org.json.JSONArray;

public class WidgetParam extends ElementParam {

    //Section: Component Attributes
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String INDEXFILE = "indexfile";
    public static final String LINKNAME = "linkName";
    public static final String WIDGETSID = "widgetsId";
    public static final String WIDGETCONFIG = "widgetConfig";

    public static final String HEIGHT = "height";
    public static final String HEIGHTTYPE = "heightType";
    public static final String HEIGHTVALUE = "heightValue";
    public static final String HEIGHTSTYLE = "heightStyle";
    public static final String HASWIDGETACCESS = "hasWidgetAccess";
    public static final String URL = "url";
    public static final String HASH = "hash";
    public static final String REVISION = "revision";
    public static final String ISEXTERNALHOST = "isExternalHost";
    public static final String UNIQUEID = "uniqueID";

    public static final String EXTENSION_ID = "extension_id";
    public static final String EXTENSION_VERSION = "extension_version";
    public static final String INSTALLED_EXTENSION_ID = "installedExtensionId";
    public static final String EXTENSION_LINKNAME = "extensionLinkName";
    public static final String INDEX_FILE_PATH = "path";

    public WidgetParam() {
        addParam("id", "");
        addParam("elementName", "");
        addParam("type", "");
        addParam("eltype", "widgets");
        addParam(NAME, "");
        addParam(LINKNAME, "");
        addParam("indexfile", "");
        // importedTemplate passes only a value type here, while ReportParam also marks the same
        // key OPTIONAL.
        addParam("importedTemplate", false, ParamProperty.VALUE_TYPE.BOOLEAN);
        addParam("style", "");
        addParam(WIDGETSID, 0L, ParamProperty.VALUE_TYPE.LONG);
        // heightType is the only height key with a non-empty default, "auto"; heightValue and
        // heightStyle start empty.
        addParam(HEIGHTTYPE, "auto");
        addParam(HEIGHTVALUE, "");
        addParam(HEIGHTSTYLE, "");
        // INDEX_FILE_PATH is the key "path", separate from "indexfile", and both are registered
        // with empty defaults.
        addParam(INDEX_FILE_PATH, ""); // index file path
        // widgetConfig gets a new JSONArray per instance, is marked OPTIONAL, and is the only
        // JSONARRAY key in this class.
        addParam("widgetConfig", new JSONArray(), ParamProperty.VALUE_TYPE.JSONARRAY, ParamProperty.STORAGE_TYPE.OPTIONAL);
        // hasWidgetAccess starts as true on a fresh param until something sets it otherwise.
        addParam("hasWidgetAccess", true, ParamProperty.VALUE_TYPE.BOOLEAN);
        addParam("installedExtensionId", 0L, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(EXTENSION_LINKNAME, "");
    }
}
