/*
 * Holds the text of one param element, substituted for its positional placeholder.
 */
package com.zoho.dashboard.i18n;

class Parameter {

    private String param;

    public Parameter(String param) {
        this.param = param;
    }

    public static Parameter getInstance(String param) {
        return new Parameter(param);
    }

    public String getParam() {
        return this.param;
    }

}
