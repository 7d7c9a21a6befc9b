/*
 * Builds a chart element's output from its XML config in three forms: mobile markup from
 * getMobileZml, live output from getContent, and a JSON summary from getData. The constructor
 * fills paramMap from the config, copies the page parameters into it and registers the element in
 * contextMap. Each entry point then merges proxy-prepared configuration into that same paramMap
 * before its template step. On failure, the two render methods log the error, merge any "errorMap"
 * found in contextMap and fall back to an error template.
 */
package com.zoho.dashboard.live.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.ChartParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.ChartProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class PageChartElement extends PageBaseLiveElement {
	
	private static Logger logger = Logger.getLogger(PageChartElement.class.getName());	
	private ChartParam chartParam = new ChartParam();
	/**
	 * The proxy is looked up by bean name when each instance is created, and all three output
	 * paths depend on it.
	 */
	private ChartProxy chartProxy = (ChartProxy) BeanConnectorUtil.get("chartDataBean");

	public PageChartElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) throws Exception {
		super(contextMap, elemConfig, writer);
		paramMap = chartParam.getParams(configXML);
		paramMap.put("pageParams", (Map) contextMap.get("pageParams"));
		// Other code that shares contextMap can reach this element under "baseElement", until a
		// later element built on the same map replaces the entry.
		contextMap.put("baseElement", this);
	}		

	public StringBuilder getMobileZml() {
		StringBuilder zml  = new StringBuilder();

		try {
			// Runs before the proxy call, which receives chartParam and contextMap, so the proxy
			// sees the params after this step has updated them.
			PageElementUtil.checkAndFillVarUsed(chartParam,ChartParam.VARIABLE_PARAMS,(String) chartParam.getParam("id"), contextMap);
			paramMap.putAll(chartProxy.prepareMobileConfig(chartParam,contextMap));
			zml = processClientResource("mobileZml", "chart.ftl");
			return zml;
		} 
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {
				if(contextMap.containsKey("errorMap")) {
					paramMap.putAll((Map)contextMap.get("errorMap"));
				}
				return processClientResource("mobileZml", "chartError.ftl");
			} catch (Exception e1) {	
				logger.log(Level.SEVERE, e1.getMessage(), e1);
			}
			// Reached only when the error template also fails, so the caller gets the empty
			// builder created at the top.
			return zml;
		}
	}
	

	public void getContent() throws IOException {		
		try {
			PageElementUtil.checkAndFillVarUsed(chartParam,ChartParam.VARIABLE_PARAMS,(String) chartParam.getParam("id"),contextMap);
			paramMap.putAll(chartProxy.prepareLiveConfig(chartParam,contextMap));
			paramMap.putAll(chartParam.addThemeColor((String) chartParam.getParam("theme")));
			processFtl("live", "chart.ftl");
		} 
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {
				if(contextMap.containsKey("errorMap")) {
					paramMap.putAll((Map)contextMap.get("errorMap"));
				}
				processFtl("errorElement.ftl");
			} catch (Exception e1) {	
				logger.log(Level.SEVERE, e1.getMessage(), e1);
			}
		}
	}

	public JSONObject getData() throws Exception {
		Map<String, Object> liveConfig = chartProxy.prepareLiveConfig(chartParam,contextMap);
		JSONObject result = new JSONObject();
		result.put("chartType", chartParam.getChartType((String) chartParam.getParam("type")));
		// Imported templates return HTML-encoded messages and no config. A missing chartSharedMsg
		// falls back to an empty string, but chartMsg must be present in liveConfig or toString
		// fails.
		if((Boolean)chartParam.getParam("importedTemplate")) {
			result.put("importedTemplate", true);
			result.put("chartMsg", IAMEncoder.encodeHTML(liveConfig.get("chartMsg").toString()));
			result.put("chartSharedMsg", IAMEncoder.encodeHTML(liveConfig.getOrDefault("chartSharedMsg", "").toString()));
			return result;
		}
		// configJson is encoded for an HTML attribute context rather than returned as raw JSON.
		result.put("config", IAMEncoder.encodeHTMLAttribute(liveConfig.get("configJson").toString()));
		return result;
	}

	/**
	 * Mobile and live clients get identical JSON.
	 */
	public JSONObject getMobileData() throws Exception {
		return getData();
	}	

}
