/*
 * Builds the link-action JSON that the button, panel column and panel image implementations
 * delegate to. Both methods read the action from an ElementParam and, for the action "openurl",
 * also copy url, target, popupWidth and popupHeight. The inline-meta reader also copies params,
 * while the edit builder returns an empty object when the action is empty.
 */
package com.zoho.dashboard.element;

import com.zoho.dashboard.common.params.ElementParam;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common class holding the common SDP implementation for the action event of Element 
 *
 * @see com.zoho.dashboard.common.params.ElementParam
*/

public class SDPElementsImpl
{ 
    /**
     * The action key is always written, and params only when it is non-null. The action param must
     * be non-null, because equalsIgnoreCase is called on it.
     */
    public JSONObject getLinkDataFromInlineMeta(ElementParam elemParam)
    {
        JSONObject linkConfig = new JSONObject();
        String action = (String) elemParam.getParam("action");
        linkConfig.put("action", action);
        String params = (String) elemParam.getParam("params");
        if(params != null) 
        {
            linkConfig.put("params", params);
        }
        // The match ignores case, so "OpenURL" also copies the four URL and popup keys. For any
        // other action, only action and params are set.
        if(action.equalsIgnoreCase("openurl")) 
        {
            linkConfig.put("url", elemParam.getParam("url"));
            linkConfig.put("target", elemParam.getParam("target"));
            linkConfig.put("popupWidth", elemParam.getParam("popupWidth"));
            linkConfig.put("popupHeight", elemParam.getParam("popupHeight"));
        }
        return linkConfig;
    }
    
    /**
     * Unlike getLinkDataFromInlineMeta, params is never copied. An empty action returns {} with no
     * action key, and the action must be non-null because isEmpty is called on it.
     */
    public JSONObject updateLinkDataEdit(ElementParam elemParam, Map<String, Object> contextMap) throws JSONException
    {
        JSONObject linkConfig = new JSONObject();
        String action = (String) elemParam.getParam("action");
        if(!action.isEmpty()) 
        {
            if(action.equalsIgnoreCase("openurl")) 
            {
                linkConfig.put("url", elemParam.getParam("url"));
                linkConfig.put("target", elemParam.getParam("target"));
                linkConfig.put("popupWidth", elemParam.getParam("popupWidth"));
                linkConfig.put("popupHeight", elemParam.getParam("popupHeight"));
            }
            linkConfig.put("action", action);
        }
        return linkConfig;
    }
}
