/*
 * Sets the default look of a search bar: black text at "15px" on a white background, bold and
 * italic off as optional booleans, and both colour types "solid" as optional strings.
 */
package com.zoho.dashboard.common.params;

public class SearchBarParam extends ElementParam {
    public SearchBarParam() {
        addParam("color", "#000000");
        addParam("bold", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam("italic", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam("fontSize", "15px");
        addParam("bgColor", "#ffffff");
        //Default is solid
        addParam("colorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam("bgColorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
    }
}
