/*
 * A single hook whose default ignores both arguments and returns an empty string, not null.
 */
package com.zoho.dashboard.proxy;

public interface PageVariableProxy {
    default Object getValueFromCollection(Object object, String colName) {
        return "";
    }
}
