/*
 * Describes a dashboard report element as a set of named parameters. The constructor registers
 * each key through the inherited addParam with a default value, and for many keys also a value
 * type and a storage type. The public constants give callers one spelling for those keys. Keys
 * fall into groups: identity and layout, the report's source ids and names, criteria and search
 * text, height, a block of per-action flags, and publishing state. The class itself reads no
 * input; it only supplies defaults.
 */
package com.zoho.dashboard.common.params;

import org.json.JSONObject;

public class ReportParam extends ElementParam {
    //Section: Criteria Attributes
    public static final String LINKNAME = "linkName";

    /* Additional properties for the report */
    public static final String CRITERIASTRING = "criteriaString";
    public static final String HEIGHTTYPE = "heightType";
    public static final String HEIGHTVALUE = "heightValue";
    /**
     * ISZREPORT is registered as an optional boolean defaulting to false, unlike the rest of its
     * group, which default to empty strings.
     */
    public static final String ISZREPORT = "iszreport";

    /* Report's action related params */
    public static final String ZC_FOOTER = "zc_Footer";
    /**
     * The zc_ keys keep their mixed-case spellings as given, and each one is registered below as
     * an optional boolean.
     */
    public static final String ZC_ADDREC = "zc_AddRec";
    public static final String ZC_EDITREC = "zc_EditRec";
    public static final String ZC_PRINT = "zc_Print";
    public static final String ZC_EXPORT = "zc_Export";
    public static final String ZC_DELREC = "zc_DelRec";
    public static final String ZC_DUPLREC = "zc_DuplRec";
    public static final String ZC_SEARCH = "zc_Search";
    /**
     * ZC_RETAINCHANGES is the one action key that defaults to false; every other key in this group
     * defaults to true.
     */
    public static final String ZC_RETAINCHANGES = "zc_RetainChanges";
    public static final String ZC_EDITBULKREC = "zc_EditBulkRec";
    public static final String ZC_BULKDELETE = "zc_BulkDelete";
    public static final String ZC_BULKDUPLICATE = "zc_BulkDuplicate";

    //Section: Common Attributes
    public static final String REPORTID = "reportId";
    public static final String APPID = "appId";
    public static final String FORMID = "formId";
    public static final String IS_COMP_PUBLISHED = "isCompPublished";
    public static final String ALLOW_PUBLIC_ACCESS = "allowPublicAccess";
    public static final String REPORTMSG = "reportMsg";
    public static final String REPORTSHAREDMSG = "reportSharedMsg";

    /**
     * Of the keys from SIZE through ENCODED_SEARCH_STRING, only EDISCOVERY_ERROR, APP_NAME,
     * REPORT_NAME and REPORT_TYPE receive a default in this constructor; the rest are key names
     * only.
     */
    public static final String SIZE = "size";
    public static final String COMPID = "compId";
    public static final String JSON = "json";
    public static final String COMPLINKNAME = "compLinkName";
    public static final String DISPNAME = "dispName";
    public static final String HASCRITERIA = "hasCriteria";
    public static final String EDISCOVERY_ERROR = "eDiscoveryError";
    public static final String APP_NAME = "appName";
    public static final String REPORT_NAME = "reportName";
    public static final String REPORT_TYPE = "reportType";
    public static final String ENCODED_SEARCH_STRING = "encodedSearchString";

    public static final String[] VARIABLE_PARAMS = {
            "title", CRITERIASTRING
    };

    /**
     * Registers the identity and layout keys first, then the report's ids, names, criteria,
     * height, action flags and publishing flags; "type" and "eltype" are both fixed to "report".
     */
    public ReportParam() {
        addParam("id", "");
        addParam("elementName", "");
        addParam("style", "");
        // Each instance gets its own new, empty JSONObject for config, so no two params share one.
        addParam("config", new JSONObject(), ParamProperty.VALUE_TYPE.JSONOBJECT);
        addParam("type", "report");
        addParam("eltype", "report");
        // Each default's Java type matches its declared VALUE_TYPE, so the ids default to 0L for
        // LONG, not the int 0.
        addParam(REPORTID, 0L, ParamProperty.VALUE_TYPE.LONG);
        addParam(FORMID, 0L, ParamProperty.VALUE_TYPE.LONG);
        addParam(APPID, 0L, ParamProperty.VALUE_TYPE.LONG);
        // criteriaFileId, importedTemplate and the name fields also pass OPTIONAL as their storage
        // type, while reportId, formId and appId pass only LONG.
        addParam("criteriaFileId", 0L, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam("importedTemplate", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(EDISCOVERY_ERROR, false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(APP_NAME, "", ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(REPORT_NAME, "", ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(REPORT_TYPE, "", ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
        // appLinkName and the plain string keys below use the two-argument form, which gives only
        // a name and an empty-string default.
        addParam("appLinkName", "");

        // Section: Criteria Attributes
        addParam(LINKNAME, "");

        // Section: Additional Attributes
        addParam("searchString", "");
        // The criteria string starts empty like the plain searchString key; ENCODED_SEARCH_STRING
        // gets no default here.
        addParam(CRITERIASTRING, "");
        // Both height keys start as empty strings, whereas WidgetParam starts its height type at
        // "auto".
        addParam(HEIGHTTYPE, "");
        addParam(HEIGHTVALUE, "");
        addParam(ISZREPORT, false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);

        // Section: Report's action related params
        addParam(ZC_FOOTER, true, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(ZC_ADDREC, true, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(ZC_EDITREC, true, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(ZC_PRINT, true, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(ZC_EXPORT, true, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(ZC_DELREC, true, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(ZC_DUPLREC, true, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(ZC_SEARCH, true, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(ZC_RETAINCHANGES, false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(ZC_EDITBULKREC, true, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(ZC_BULKDELETE, true, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(ZC_BULKDUPLICATE, true, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);

        // Section: Common Attributes
        addParam(IS_COMP_PUBLISHED, false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(ALLOW_PUBLIC_ACCESS, false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        // DSPZMLID is inherited rather than declared in this class, and its key is registered with
        // an empty string.
        addParam(DSPZMLID, "");
    }
}
