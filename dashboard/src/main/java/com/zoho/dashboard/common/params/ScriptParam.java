/*
 * Builds the default parameter set for a script element, and the constructor flag chooses between
 * two element types. Every other default is the same for both types. The config key starts as a
 * new, empty JSONObject. The attached keys (background colour, height, view id, link name, content
 * and workflow id) start as empty strings.
 */
package com.zoho.dashboard.common.params;

import org.json.JSONObject;

public class ScriptParam extends ElementParam {
    public static final String HEIGHTTYPE = "heightType";
    public static final String HEIGHTVALUE = "heightValue";
    public static final String HTMLVIEWID = "htmlViewId";
    /**
     * This LINKNAME is all lower case, "linkname", while ReportParam, SearchParam and WidgetParam
     * spell theirs "linkName".
     */
    public static final String LINKNAME = "linkname";
    public static final String ZMLVALUE = "zmlValue";
    public static final String SNIPPETID = "snippetId";
    public static final String WORKFLOWID = "workflowId";
    public static final String HTMLBUILDERID = "htmlbuilderId";
    public static final String VIEWLINKNAME = "viewLinkName";
    public static final String ISNEWPAGEBUILDER = "isNewPageBuilder";
    public static final String CONTENT = "content";
    public static final String ISDSUPDATE = "isDsUpdate";
    public static final String PAGESID = "pagesId";

    public static final String ZCAPP = "zcapp";
    public static final String HTMLSTR = "htmlstr";
    public static final String HEADERSTRING = "headerString";
    public static final String HTMLVIEWSTRING = "htmlViewString";
    public static final String GENERATEDJS = "generatedJS";
    public static final String JSFUNCTIONS = "jsFunctions";

    public ScriptParam(boolean isDsp) {
        // config params
        addParam("id", "");
        addParam("elementName", "");
        addParam("style", "");
        addParam("config", new JSONObject(), ParamProperty.VALUE_TYPE.JSONOBJECT);
        // info params
        addParam("eltype", isDsp ? "dspZml" : "dscript");
        // attached params
        addParam("bgColor", "");
        addParam(HEIGHTTYPE, "");
        addParam(HEIGHTVALUE, "");
        addParam(HTMLVIEWID, "");
        addParam(LINKNAME, "");
        addParam(CONTENT, "");
        addParam(WORKFLOWID, "");
    }
}
