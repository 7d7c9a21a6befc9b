package com.zoho.dashboard.host;

import com.zoho.dashboard.common.params.GaugeParam;
import com.zoho.dashboard.proxy.GaugeProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the host platform's GaugeProxy (its apps, forms, reports and records are not here).
 * It answers from the gauge element it is handed: the criteria object is the element's stored
 * config with a "style" object, ids are numbers made from the link names, and the live config is
 * the live data the element built plus its stored display, with page variables filled into its criteria.
 */
public class HostGaugeProxy implements GaugeProxy {

	@Override
	public void getCriteriaMeta(GaugeParam gaugeParam, JSONObject gaugeConfig, Map<String, Object> contextMap) throws Exception {
		gaugeConfig.put("appLinkName", gaugeParam.getParam("appLinkName"));
		gaugeConfig.put("formLinkName", gaugeParam.getParam("formLinkName"));
		gaugeConfig.put("fieldName", gaugeParam.getParam("fieldName"));
	}

	@Override
	public Long getApplicationId(String appLinkName) throws Exception {
		return HostIds.idOf(appLinkName);
	}

	@Override
	public Long getFormId(String appLinkName, String formLinkName) throws Exception {
		return HostIds.idOf(appLinkName + "." + formLinkName);
	}

	@Override
	public String getFieldId(GaugeParam gaugeParam, String fieldName) throws Exception {
		return String.valueOf(HostIds.idOf(gaugeParam.getParam("formLinkName") + "." + fieldName));
	}

	@Override
	public String populateValidCriteria(GaugeParam gaugeParam, Map<String, Object> contextMap) throws Exception {
		return String.valueOf(HostIds.idOf((String) gaugeParam.getParam("criteria")));
	}

	@Override
	public JSONObject getUpdatedCriteria(GaugeParam gaugeParam) throws Exception {
		JSONObject criteria = new JSONObject(gaugeParam.getParam("config").toString());
		if (!criteria.has("style")) {
			criteria.put("style", new JSONObject());
		}
		return criteria;
	}

	@Override
	public Map<String, Object> getEditorMeta(GaugeParam gaugeParam, Map<String, Object> contextMap) throws Exception {
		// The code editor names the value as app.form.field.function.
		Map<String, Object> meta = new HashMap<String, Object>();
		meta.put("value", gaugeParam.getParam("appLinkName") + "." + gaugeParam.getParam("formLinkName") + "." + gaugeParam.getParam("fieldName") + "." + gaugeParam.getParam("displayVal"));
		return meta;
	}

	@Override
	public Map<String, Object> constructLiveConfig(GaugeParam gaugeParam, JSONObject gaugeData, Map<String, Object> contextMap) throws Exception {
		JSONObject stored = new JSONObject(gaugeParam.getParam("config").toString());
		JSONObject display = stored.optJSONObject("display", new JSONObject());
		display.putOpt(GaugeParam.CRITERIA, HostPageParams.fill(display.opt(GaugeParam.CRITERIA), contextMap));
		gaugeData.put("display", display);
		gaugeData.put("functionval", stored.optString("functionval"));
		Map<String, Object> liveConfig = new HashMap<String, Object>();
		liveConfig.put("configJson", gaugeData);
		return liveConfig;
	}

	@Override
	public Map<String, Object> populateErrorMessages(GaugeParam gaugeParam, Map<String, Object> contextMap, Boolean isBuilder) throws Exception {
		Map<String, Object> messages = new HashMap<String, Object>();
		messages.put("gaugeMsg", "Gauge " + gaugeParam.getParam("elementName") + " comes from a template and names no form yet");
		return messages;
	}
}
