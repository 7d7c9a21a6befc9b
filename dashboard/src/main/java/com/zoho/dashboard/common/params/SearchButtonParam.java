/*
 * Sets the default look of a search button, whose text colour depends on the style passed in.
 */
package com.zoho.dashboard.common.params;

public class SearchButtonParam extends ElementParam {
    public SearchButtonParam(String style) {
        // A style of "1" gives "#A8A8A8" and any other string, including "", gives "#FFFFFF"; a
        // null style throws NullPointerException from equals.
        addParam("color", style.equals("1") ? "#A8A8A8" : "#FFFFFF");
        addParam("bold", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam("italic", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam("fontSize", "15px");
        addParam("bgColor", "#0072F4");
        addParam("iconSize", "2");
        addParam("colorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam("bgColorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
    }
}
