/*
 * Gives a suffix element its defaults. Its id is fixed to "suffix" rather than empty. Size, colour
 * and value start empty, the colour type is "solid", and bold and italic are off.
 */
package com.zoho.dashboard.common.params;

public class SuffixElementParam extends ElementParam {
    public SuffixElementParam() {
        // config params
        addParam("id", "suffix");
        addParam("eltype", "suffix");
        addParam("size", "");
        addParam("color", "");
        addParam("colorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam("value", "");
        addParam("bold", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam("italic", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
    }
}
