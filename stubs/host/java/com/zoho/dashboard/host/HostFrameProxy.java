package com.zoho.dashboard.host;

import com.zoho.dashboard.common.params.FrameParam;
import com.zoho.dashboard.proxy.FrameProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the host platform's FrameProxy (its apps, forms, reports and records are not here).
 * The frame details are built from the uiblock element's own attributes: a "config" JSON text
 * (type, route, id, name) and, for a custom height, a "heightStyle".
 */
public class HostFrameProxy implements FrameProxy {

	private static Map<String, Object> details(FrameParam frameParam, String route, String heightProperty) {
		Map<String, Object> details = new HashMap<String, Object>();
		JSONObject config = new JSONObject();
		config.put("id", frameParam.getParam("id"));
		config.put("name", frameParam.getParam("elementName"));
		config.put("type", frameParam.getParam("type"));
		config.put("route", route);
		details.put("config", config.toString());
		if ("custom".equalsIgnoreCase((String) frameParam.getParam("heightType"))) {
			details.put("heightStyle", heightProperty + frameParam.getParam("heightValue"));
		}
		return details;
	}

	@Override
	public Map<String, Object> getEditDetails(FrameParam frameParam, Map<String, Object> contextMap) {
		return details(frameParam, (String) frameParam.getParam("route"), "min-height:");
	}

	/** The route with the page variables filled in. */
	@Override
	public Map<String, Object> getLiveDetails(FrameParam frameParam, Map<String, Object> contextMap) throws Exception {
		return details(frameParam, HostPageParams.fill(frameParam.getParam("route"), contextMap), "height:");
	}

	@Override
	public Map<String, Object> getMobileZml(FrameParam frameParam, Map<String, Object> contextMap) throws Exception {
		return details(frameParam, (String) frameParam.getParam("route"), "height:");
	}
}
