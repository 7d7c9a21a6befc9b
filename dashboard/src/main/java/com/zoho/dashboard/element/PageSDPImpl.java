package com.zoho.dashboard.element;

import com.zoho.dashboard.proxy.PageProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * <HTML> <BODY> <P> Provides API methods for supporting SDP-specific functionality for Page related operations </P> </BODY> </HTML>
 *
 * @see com.zoho.dashboard.proxy.PageProxy
 */

public class PageSDPImpl implements PageProxy
{
    @Override
    public Map<String, Object> getMobileZml(Map<String, Object> contextMap)
    {
        Map<String, Object> paramMap = new HashMap<>();
        // Display name and link name both reuse the scope ID; both are null when the context has
        // no "scopeID".
        paramMap.put("displayName", contextMap.get("scopeID"));
        paramMap.put("linkName", contextMap.get("scopeID"));
        return paramMap;
    }
}
