/*
 * Renders a widget element by merging maps from the widget proxy bean into paramMap and passing it
 * to a template, for live HTML or mobile markup. It also exposes the same live map as JSON. Unlike
 * the search and viewer elements, it does no variable resolution and has no error template, so
 * failures are only logged.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.WidgetParam;
import com.zoho.dashboard.proxy.WidgetProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class WidgetElement extends PageBaseLiveElement {
	
	private static Logger logger = Logger.getLogger(WidgetElement.class.getName());
	private WidgetParam widgetParam;
	private WidgetProxy widgetProxy;

	public WidgetElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) throws Exception {
		super(contextMap, elemConfig, writer);
		
		widgetProxy = (WidgetProxy) BeanConnectorUtil.get("widgetDataBean");
		widgetParam=new WidgetParam();
		
		paramMap = widgetParam.getParams(configXML);
		
		paramMap.put("pageParams", (Map<String, String>) contextMap.get("pageParams"));
	}

	@Override
	public StringBuilder getMobileZml() {
		StringBuilder zml = new StringBuilder();
		try {
			paramMap.putAll(widgetProxy.getMobileZml(widgetParam,contextMap));
			zml = processClientResource("mobileZml", "widgets.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}			
			
		// Empty builder when the proxy or the template throws.
		return zml;
	}

	@Override
	public void getContent() throws IOException {
		try {
			paramMap.putAll(widgetProxy.getLiveZml(widgetParam,contextMap));
			processFtl("live", "widgetslive.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	@Override
	public JSONObject getData() {
		JSONObject result = new JSONObject();
		try {
			// Fetched afresh on each call; nothing is shared with getContent.
			Map<String, Object> liveZmlData = widgetProxy.getLiveZml(widgetParam,contextMap);

			for(Map.Entry<String, Object> entry: liveZmlData.entrySet()) {
				// JSONObject.put with a null value removes the key, so null entries are dropped. A
				// failure mid-loop returns the entries copied so far.
				result.put(entry.getKey(), entry.getValue());
			}
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return result;
	}
}
