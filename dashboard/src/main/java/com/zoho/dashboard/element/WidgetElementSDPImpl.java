package com.zoho.dashboard.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.params.WidgetParam;
import com.zoho.dashboard.proxy.WidgetProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * <HTML> <BODY> <P> This class contains methods related to widget element which has to be implemented
 * for SDP implementation </P> </BODY> </HTML>
 *
 * @see com.zoho.dashboard.common.params.WidgetParam
 * @see com.zoho.dashboard.proxy.WidgetProxy
 */

public class WidgetElementSDPImpl implements WidgetProxy
{
    
    /**
     * <P> This API is called to provide params related to the widget: its height style, encoded name and config. </P>
     *
     * @param widgetParam
     * WidgetParam instance
     * @param contextMap
     * operation context
     * @return the widget details defined in a Map
     * @exception Exception
     * if any error occurs
     * @see com.zoho.dashboard.common.params.WidgetParam
     * @see com.zoho.dashboard.common.params.WidgetParam#getParam(String paramName)
    */
    
    @Override
    public Map<String, Object> getWidgetDetails(WidgetParam widgetParam, Map<String, Object> contextMap) throws Exception
    {
        Map<String, Object> widgetMap = new HashMap<>();
        // A null heightType throws NullPointerException on the check below. Only "custom", in any
        // case, adds a height style.
        String heightType = (String) widgetParam.getParam("heightType");
        if(heightType.equalsIgnoreCase("custom")) 
        { 
            // heightValue is appended exactly as given, with no unit added; for example, "200px"
            // gives "min-height:200px".
            widgetMap.put("heightStyle", "min-height:"+widgetParam.getParam("heightValue"));
        }
        // The name is HTML-encoded here; the raw name never goes into this map.
        widgetMap.put("name", IAMEncoder.encodeHTML((String) widgetParam.getParam("name")));
        JSONObject config = new JSONObject();
        // String.valueOf(Object) turns a Long id into its decimal text and null into "null". The
        // key is "widgetId" here, while getLiveZml writes "widgetsId".
        config.put("widgetId", String.valueOf(widgetParam.getParam("widgetsId")));
        config.put("type", widgetParam.getParam("type"));
        // The JSON text is attribute-encoded so that its quotes cannot end the HTML attribute it
        // is placed in.
        widgetMap.put("config",IAMEncoder.encodeHTMLAttribute(config.toString()));
        return widgetMap;
    }
    
    /**
     * <P> This API is called to pass the live zml of the widget. </P>
     *
     * @param widgetParam
     * WidgetParam instance
     * @param contextMap
     * operation context
     * @return the widget zml 
     * @exception Exception
     * if any error occurs
     * @see com.zoho.dashboard.common.params.WidgetParam
     * @see com.zoho.dashboard.common.params.WidgetParam#getParam(String paramName)
    */
    
    @Override
    public Map<String, Object> getLiveZml(WidgetParam widgetParam, Map<String, Object> contextMap) throws Exception
    {
        JSONObject config = new JSONObject();
        // The name goes in raw; it is escaped only as part of the attribute-encoded config below.
        config.put("name", widgetParam.getParam("name"));
        config.put("widgetsId", String.valueOf(widgetParam.getParam("widgetsId")));
        config.put("type", widgetParam.getParam("type"));
        Map<String, Object> configMap = new HashMap<>();
        String heightType = (String) widgetParam.getParam("heightType");
        // A null heightType throws NullPointerException on this check.
        if(heightType.equalsIgnoreCase("custom")) 
        { 
            // The live view sets a fixed "height: " with a space, where getWidgetDetails sets
            // "min-height:".
            configMap.put("heightStyle", "height: "+widgetParam.getParam("heightValue"));
        }
        configMap.put("config", IAMEncoder.encodeHTMLAttribute(config.toString()));
        // This implementation always reports widget access as granted.
        configMap.put("hasWidgetAccess", true);
        return configMap;
    }
	
}
