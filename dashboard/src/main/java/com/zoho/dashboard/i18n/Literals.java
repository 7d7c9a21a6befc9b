/*
 * Holds one entry: key names the JS property to assign, value is the text looked up in the
 * resource bundles, and the parameters, in insertion order, fill placeholders {0}, {1}, and so on.
 */
package com.zoho.dashboard.i18n;

import java.util.ArrayList;
import java.util.List;

class Literals {

    private String key;
    private String value;
    private List<Parameter> parameters = new ArrayList<>();

    public Literals(String key, String value) {
        // Only a null key falls back to the value; an empty key is kept as it is.
        this.key = (key != null ? key : value);
        this.value = value;
    }

    public static Literals getInstance(String key, String value) {
        return new Literals(key, value);
    }

    public String getKey() {
        return this.key;
    }

    public String getValue() {
        return this.value;
    }

    public void addParams(Parameter param) {
        parameters.add(param);
    }

    public List<Parameter> getParams() {
        return parameters;
    }

}
