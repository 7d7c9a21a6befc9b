package com.zoho.dashboard.element;

import com.zoho.dashboard.common.params.PanelColumnParam;
import com.zoho.dashboard.proxy.PanelColumnProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * <HTML> <BODY> <P> Provides API methods for supporting SDP-specific functionality for panel column operations </P> </BODY> </HTML>
 *
 * @see com.zoho.dashboard.common.params.PanelColumnParam
 * @see com.zoho.dashboard.proxy.PanelColumnProxy
 */

public class PanelColumnSDPImpl implements PanelColumnProxy
{
    /**
     * Stateless helper that holds the link rules shared with button and panel image proxies.
     */
    SDPElementsImpl elementsImpl = new SDPElementsImpl();
    
    /**
     * <P> The JSONObject specific to the action in the panel column is returned here. This has to be the config of the JSON that gets
     * assigned to the linkData.</P>
     *
     * @param panelColParam PanelColumnParam instance 
     * @param contextMap operation context
     * @return the updated action link
     * @exception Exception
     * if any error occurs
     * @see com.zoho.dashboard.common.params.PanelColumnParam#getParam(String paramName)
     */

    @Override
    public JSONObject updateLinkDataEdit(PanelColumnParam panelColParam, Map<String, Object> contextMap) throws Exception
    {
        // An empty action gives an empty object. Only "openurl", in any case, adds url, target and
        // popup size. A null action throws NullPointerException.
        return elementsImpl.updateLinkDataEdit(panelColParam, contextMap);
    }
    
    /**
     * <P> Returns the JSONObject of the config specific to the link action of the panel column's custom inlineMeta.</P>
     *
     * @param panelColParam PanelColumnParam instance 
     * @return the JSONObject corresponding to the action link
     * @exception Exception
     * if any error occurs
     * @see com.zoho.dashboard.common.params.PanelColumnParam#getParam(String paramName)
     */

    @Override
    public JSONObject getLinkDataFromInlineMeta(PanelColumnParam panelColParam) throws Exception
    {
        // Unlike the edit path, "params" is copied when present. A null action throws
        // NullPointerException at the openurl check.
        return elementsImpl.getLinkDataFromInlineMeta(panelColParam);
    }
    
}
