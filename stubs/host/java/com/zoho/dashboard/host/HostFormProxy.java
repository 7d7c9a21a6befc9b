package com.zoho.dashboard.host;

import com.zoho.dashboard.common.params.FormParam;
import com.zoho.dashboard.proxy.FormProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the host platform's FormProxy (its apps, forms, reports and records are not here).
 * It answers from the form element it is handed: ids are the element's own, or numbers made from
 * the link names, and the configs are built from the element's attributes.
 */
public class HostFormProxy implements FormProxy {

	@Override
	public Map<String, Object> getBuilderContent(FormParam formParam) throws Exception {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("formMsg", "Form " + formParam.getParam("linkName") + " of application " + formParam.getParam("appLinkName"));
		return content;
	}

	@Override
	public Long getApplicationId(String appLinkName, Map<String, Object> contextMap) throws Exception {
		return HostIds.idOf(appLinkName);
	}

	@Override
	public Long getFormId(String appLinkName, String formLinkName, Map<String, Object> contextMap) throws Exception {
		return HostIds.idOf(appLinkName + "." + formLinkName);
	}

	@Override
	public JSONObject constructConfigForForm(JSONObject formData, FormParam formParam, Map<String, Object> contextMap) throws Exception {
		String appLinkName = (String) formParam.getParam("appLinkName");
		long appId = (Long) formParam.getParam("appId");
		long formId = (Long) formParam.getParam("formId");
		formData.put("appLinkName", appLinkName);
		formData.put("linkName", formParam.getParam("linkName"));
		formData.put("appId", appId != 0 ? appId : getApplicationId(appLinkName, contextMap));
		formData.put("formId", formId != 0 ? formId : getFormId(appLinkName, (String) formParam.getParam("linkName"), contextMap));
		return formData;
	}

	@Override
	public Map<String, Object> prepareLiveConfig(FormParam formParam, Map<String, Object> contextMap) throws Exception {
		JSONObject config = new JSONObject(formParam.getParam("config").toString());
		config.put("heightType", formParam.getParam("heightType"));
		config.put("heightValue", formParam.getParam("heightValue"));
		for (String name : FormParam.VARIABLE_PARAMS) {
			config.put(name, HostPageParams.fill(formParam.getParam(name), contextMap));
		}
		Map<String, Object> liveConfig = new HashMap<String, Object>();
		liveConfig.put("configJson", constructConfigForForm(config, formParam, contextMap));
		return liveConfig;
	}

	@Override
	public Map<String, Object> prepareMobileConfig(FormParam formParam, Map<String, Object> contextMap) throws Exception {
		return prepareLiveConfig(formParam, contextMap);
	}
}
