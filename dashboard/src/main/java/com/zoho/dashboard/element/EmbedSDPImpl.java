package com.zoho.dashboard.element;

import com.zoho.dashboard.common.params.EmbedParam;
import com.zoho.dashboard.proxy.EmbedProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <HTML> <BODY> <P> Provides API methods for supporting SDP-specific functionality for Embed element operations </P>
 * </BODY> </HTML>
 * 
 * @see com.zoho.dashboard.common.params.EmbedParam
 * @see com.zoho.dashboard.proxy.EmbedProxy
 */

public class EmbedSDPImpl implements EmbedProxy
{
    
    /**
     * <P> This API is called to get the live content that needs to be rendered in the embed element.
     * Unless the element comes from an imported template, the HTML of its config is returned under the key "content". </P>
     * 
     * @param embedPrm
     *            EmbedParam instance
     * @param contextMap
     *            operation context
     * @return the content as a map object.
     * @exception Exception
     *                if any error occurs
     * @see com.zoho.dashboard.common.params.EmbedParam
     * @see com.zoho.dashboard.common.params.EmbedParam#getParam(String paramName)
     */
    @Override
    public Map<String,Object> getLiveContent(EmbedParam embedPrm, Map<String,Object> contextMap) throws Exception
    {
        Map<String,Object> returnMap = new HashMap<>();
        // The negation below unboxes this flag, so a missing "importedTemplate" param throws
        // NullPointerException instead of counting as false.
        Boolean isImportedTemplate = (Boolean) embedPrm.getParam("importedTemplate");
        // Imported templates get an empty map with no "content" key.
        if(!isImportedTemplate) 
        {
            JSONObject config = (JSONObject) embedPrm.getParam("config");
            // getString throws JSONException when the config has no "html" key.
            returnMap.put("content", config.getString("html"));
        }
        return returnMap;
    }
    
}
