/*
 * Gauge element helpers. One builds the JSON display config from a GaugeParam, choosing the
 * criteria text, the display type and the shape of compareTo from the param values. The other
 * turns six hex digits into an RGB triple rendered as text. Both are static and keep no state.
 */
package com.zoho.dashboard.element.util;

import com.zoho.dashboard.common.params.GaugeParam;
import com.zoho.dashboard.common.params.PanelTextParam;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <HTML> <BODY> <P> This contains some utility API methods which gauge elements use </P> </BODY> </HTML>
 */


public class GaugeUtil
{
    public static JSONObject constructDisplayConfig(GaugeParam gaugeParam)
    {
        JSONObject display = new JSONObject();
        // Both ids are read as Long and joined as "appId:formId", so appId 12 and formId 34 give
        // "12:34". A missing id appears as "null" in the text.
        Long formId = (Long) gaugeParam.getParam("formId");
        Long appId = (Long) gaugeParam.getParam("appId");
        display.put("formId", appId + ":" + formId);
        display.put("fieldId", gaugeParam.getParam("fieldId"));
        // The pairs displayVal/display and id/displayId each receive the same value, so a reader
        // using either key name finds it.
        display.put("displayVal", gaugeParam.getParam("displayVal"));
        display.put("display", gaugeParam.getParam("displayVal"));
        display.put("id", gaugeParam.getParam("displayId"));
        display.put("displayId", gaugeParam.getParam("displayId"));
        // Set to "" first so the key exists even when no criteria is given. The criteria param
        // must be non-null, because length() is called on it.
        display.put("criteria", "");
        String criteria = (String) gaugeParam.getParam("criteria");
        if(criteria.length() > 0) 
        {
            // The stored text is the DelugeCriteriaIds param, then "::", then the criteria; for
            // example, ids "5" and criteria "x > 1" give "5::x > 1".
            display.put("criteria",  gaugeParam.getParam("DelugeCriteriaIds") +"::"+ criteria);
        }
        String displayType = (String) gaugeParam.getParam("displayType");
        if (!displayType.isEmpty())
        {
            // displayType must be non-null. When it is non-empty, the value stored is whatever
            // PanelTextParam.displayTypeMap maps it to. When it is empty, the literal "actual" is
            // used, and compareTo is never read.
            display.put("displayType", PanelTextParam.displayTypeMap.get(displayType));
            String compareTo = (String) gaugeParam.getParam("compareTo");
            if (!compareTo.isEmpty())
            {
                // When displayVal is "count" in any case, compareTo becomes an array of strings;
                // otherwise it stays a single string. getString reads the displayVal already
                // stored above.
                if (!display.getString("displayVal").equalsIgnoreCase("count"))
                {
                    display.put("compareTo", compareTo);
                }
                else
                {
                    JSONArray compJSON = new JSONArray();
                    // String.split drops trailing empty pieces, so "10,20," gives ["10","20"],
                    // while "10,,20" keeps an empty middle entry.
                    String[] compareToValues = compareTo.split(",");  
                    int len = compareToValues.length;
                    for(int i=0;i<len;i++)
                    {
                        compJSON.put("" + compareToValues[i]);
                    }
                    display.put("compareTo",compJSON);
                }
            }
        }
        else
        {
            display.put("displayType", "actual");
        }
        return display;
    }
    
    public static String getRGB(String rgb)
    {
        int[] ret = new int[3];
        for (int i = 0; i < 3; i++)
        {
            // Reads three two-character hex pairs from the start of the text, so the input must
            // not begin with '#'. For example, "FF8000" gives "[255, 128, 0]", while "#FF8000"
            // fails on "#F" with NumberFormatException. Characters after the sixth are ignored.
            ret[i] = Integer.parseInt(rgb.substring(i * 2, i * 2 + 2), 16);
        }
        return Arrays.toString(ret); 
    }
}
