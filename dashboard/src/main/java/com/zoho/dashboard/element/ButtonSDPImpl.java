package com.zoho.dashboard.element;

import com.zoho.dashboard.common.params.ButtonParam;
import com.zoho.dashboard.proxy.ButtonProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * <HTML> <BODY> <P> Provides API methods for supporting SDP-specific functionality for Button related operations </P> </BODY> </HTML>
 * 
 * @see com.zoho.dashboard.common.params.ButtonParam
 * @see com.zoho.dashboard.proxy.ButtonProxy
 */

public class ButtonSDPImpl implements ButtonProxy
{
    /**
     * The helper keeps no fields, so one instance can serve every call on this proxy.
     */
    SDPElementsImpl elementsImpl = new SDPElementsImpl();
    
    @Override
    public JSONObject updateLinkDataEdit(ButtonParam btnParam, Map<String,Object> contextMap) throws Exception
    {
        // Shares the link-data rules used by panel columns and panel images, so all three build
        // identical link JSON.
        return elementsImpl.updateLinkDataEdit(btnParam, contextMap);
    }
    
    @Override
    public JSONObject getLinkDataFromInlineMeta(ButtonParam btnParam) throws Exception
    {
        return elementsImpl.getLinkDataFromInlineMeta(btnParam);
    }
    
}
