/*
 * Gives a row element its defaults: the string "1" for widgetId, empty style and id, and "row" as
 * its eltype.
 */
package com.zoho.dashboard.common.params;

public class RowElemParam extends ElementParam {
    public static final String WIDGETID = "widgetId";
    public static final String ELTYPE = "eltype";
    public static final String COLUMNS = "columns";
    public static final String WIDTH = "width";
    public static final String SINGLEELEM = "singleElem";

    public RowElemParam() {
        addParam("widgetId", "1");
        addParam("style", "");
        addParam("id", "");
        addParam(ELTYPE, "row");
    }
}
