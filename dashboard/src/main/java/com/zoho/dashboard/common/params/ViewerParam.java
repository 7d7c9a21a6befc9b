/*
 * Gives an AR viewer element its defaults: type "AR" and eltype "arviewer", with marker input,
 * direct input and both height keys starting as empty strings.
 */
package com.zoho.dashboard.common.params;

public class ViewerParam extends ElementParam {
    //Section: Markup Attributes
    public static final String MARKERINPUT = "markerInput";
    public static final String DIRECTINPUT = "directInput";
    public static final String HEIGHTTYPE = "heightType";
    public static final String HEIGHTVALUE = "heightValue";

    /**
     * DIRECTINPUT is listed with "title"; MARKERINPUT is not in this array.
     */
    public static final String[] VARIABLE_PARAMS = {
            "title", DIRECTINPUT
    };

    public ViewerParam() {
        addParam("id", "");
        addParam("type", "AR");
        addParam("elementName", "");
        addParam("style", "");
        addParam("eltype", "arviewer");
        addParam(MARKERINPUT, "");
        addParam(DIRECTINPUT, "");
        addParam(HEIGHTTYPE, "");
        addParam(HEIGHTVALUE, "");
    }
}
