package com.zoho.dashboard.host;

import com.zoho.dashboard.common.params.ReportParam;
import com.zoho.dashboard.proxy.ReportProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the host platform's ReportProxy (its apps, forms, reports and records are not here).
 * It answers from the report element it is handed: ids are the element's own, or numbers made from
 * the link names and criteria, and the configs are built from the element's attributes.
 */
public class HostReportProxy implements ReportProxy {

	@Override
	public Map<String, Object> getBuilderContent(ReportParam reportPrm) {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("reportMsg", "Report " + reportPrm.getParam("linkName") + " of application " + reportPrm.getParam("appLinkName"));
		return content;
	}

	@Override
	public Long getApplicationId(String appLinkName, Map<String, Object> collectionMap) throws Exception {
		return HostIds.idOf(appLinkName);
	}

	@Override
	public Long getViewId(String appLinkName, String viewLinkName, Map<String, Object> collectionMap) throws Exception {
		return HostIds.idOf(appLinkName + "." + viewLinkName);
	}

	@Override
	public String populateValidCriteria(ReportParam reportParam, Map<String, Object> collectionMap) throws Exception {
		return String.valueOf(HostIds.idOf((String) reportParam.getParam("criteriaString")));
	}

	@Override
	public JSONObject prepareReportConfig(JSONObject widgetJSON, ReportParam reportParam, Map<String, Object> collectionMap) throws Exception {
		String appLinkName = (String) reportParam.getParam("appLinkName");
		long appId = (Long) reportParam.getParam("appId");
		long reportId = (Long) reportParam.getParam("reportId");
		widgetJSON.put("appLinkName", appLinkName);
		widgetJSON.put("linkName", reportParam.getParam("linkName"));
		widgetJSON.put("appId", appId != 0 ? appId : getApplicationId(appLinkName, collectionMap));
		widgetJSON.put("reportId", reportId != 0 ? reportId : getViewId(appLinkName, (String) reportParam.getParam("linkName"), collectionMap));
		for (String action : new String[] { "zc_AddRec", "zc_EditRec", "zc_DelRec", "zc_DuplRec", "zc_Export", "zc_Print", "zc_Search", "zc_Footer" }) {
			widgetJSON.put(action, reportParam.getParam(action));
		}
		return widgetJSON;
	}

	@Override
	public Map<String, Object> prepareLiveConfig(ReportParam reportPrm, Map<String, Object> collectionMap) throws Exception {
		JSONObject config = prepareReportConfig(new JSONObject(reportPrm.getParam("config").toString()), reportPrm, collectionMap);
		config.put("criteriaString", HostPageParams.fill(reportPrm.getParam("criteriaString"), collectionMap));
		config.put("searchString", HostPageParams.fill(reportPrm.getParam("searchString"), collectionMap));
		Map<String, Object> liveConfig = new HashMap<String, Object>();
		liveConfig.put("configJson", config);
		return liveConfig;
	}

	@Override
	public Map<String, Object> prepareMobileConfig(ReportParam reportPrm, Map<String, Object> collectionMap) throws Exception {
		return prepareLiveConfig(reportPrm, collectionMap);
	}
}
