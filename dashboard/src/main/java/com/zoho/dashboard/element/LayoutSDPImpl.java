package com.zoho.dashboard.element;

import com.zoho.dashboard.proxy.LayoutProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * <HTML> <BODY> <P> Provides API method for supporting SDP specific functionality for Layout related operations </P> </BODY> </HTML>
 *
 * @see com.zoho.dashboard.proxy.LayoutProxy
 */

public class LayoutSDPImpl implements LayoutProxy
{

    /**
     *
     * <P> This API is called to get the layout zml config. Forced orientation is always disabled. </P>
     *
     * @param contextMap operation context
     * @return the content as a map object.
     * @exception Exception
     * if any error occurs
     *
     */

    @Override
    public Map<String,Object> getLayoutZML(Map<String,Object> contextMap) throws Exception
    {
        // The context map is ignored, so every layout receives this same config.
        Map<String, Object> deviceLayoutConfig = new HashMap<>();
        // The value is the string "false", not a Boolean.
        deviceLayoutConfig.put("forcedOrientation", "false");
        return deviceLayoutConfig;
    }
}
