package com.zoho.dashboard.element;

import com.zoho.dashboard.common.params.PanelImageParam;
import com.zoho.dashboard.proxy.PanelImageProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * <HTML> <BODY> <P> Provides API methods for supporting SDP-specific functionality for panel image operations </P> </BODY> </HTML>
 *
 * @see com.zoho.dashboard.common.params.PanelImageParam
 * @see com.zoho.dashboard.proxy.PanelImageProxy 
*/
public class PanelImageSDPImpl implements PanelImageProxy
{
    /**
     * Stateless helper that holds the link rules shared with button and panel column proxies.
     */
    SDPElementsImpl elementsImpl = new SDPElementsImpl();
    
    /**
     * <P> The JSONObject specific to the action in the panel image is returned here. This has to be the config of the JSON that gets 
     * assigned to the linkData.</P>
     *
     * @param panelImgParam PanelImageParam instance 
     * @param contextMap operation context
     * @return the updated action link
     * 
     * @exception Exception
     * if any error occurs
     * @see com.zoho.dashboard.common.params.PanelImageParam#getParam(String paramName)
    */
    @Override
    public JSONObject updateLinkDataEdit(PanelImageParam panelImgParam, Map<String, Object> contextMap) throws Exception
    {
        // An empty action gives an empty object. Only "openurl", in any case, adds url, target and
        // popup size. A null action throws NullPointerException.
        return elementsImpl.updateLinkDataEdit(panelImgParam, contextMap);
    }
    
    /**
     * <P> This API returns the JSONObject of the config specific to the link action of the panel image's custom inlineMeta.</P>
     *
     * @param panelImgParam PanelImageParam instance 
     * @return the JSONObject corresponding to the action link
     * @exception Exception
     * if any error occurs
     * @see com.zoho.dashboard.common.params.PanelImageParam#getParam(String paramName)
     */

    @Override
    public JSONObject getLinkDataFromInlineMeta(PanelImageParam panelImgParam) throws Exception
    {
        // Unlike the edit path, "params" is copied when present. A null action throws
        // NullPointerException at the openurl check.
        return elementsImpl.getLinkDataFromInlineMeta(panelImgParam);
    }
	
}
