/*
 * Registers five keys (type, bgColor, theme, id and eltype), all defaulting to empty strings.
 */
package com.zoho.dashboard.common.params;

/*Just for testing*/
public class TestParam extends ElementParam {
    public TestParam() {
        addParam("type", "");
        addParam("bgColor", "");
        addParam("theme", "");
        addParam("id", "");
        addParam("eltype", "");
    }
}
