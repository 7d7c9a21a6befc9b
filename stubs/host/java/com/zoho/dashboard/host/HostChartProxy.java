package com.zoho.dashboard.host;

import com.zoho.dashboard.common.params.ChartParam;
import com.zoho.dashboard.proxy.ChartProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the host platform's ChartProxy (its apps, forms, reports and records are not here).
 * It answers from the chart element it is handed: a chart validates when it names its application,
 * form, x field and y fields; ids are numbers made from the link names; field configs split the
 * "fcid" or "fcid.refFcid" ids; the builder, live and mobile configs come from the stored config,
 * the live and mobile ones with page variables filled into the axis titles and criteria.
 */
public class HostChartProxy implements ChartProxy {

	@Override
	public JSONObject getChartMeta(ChartParam chartParam) throws Exception {
		return new JSONObject(chartParam.getParam("config").toString());
	}

	@Override
	public Map<String, Object> getBuilderContent(ChartParam chartParam) throws Exception {
		Map<String, Object> content = new HashMap<String, Object>();
		content.put("chartMsg", chartParam.getParam("type") + " chart of form " + chartParam.getParam("formLinkName"));
		return content;
	}

	@Override
	public Boolean validateChartElems(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
		for (String name : new String[] { "appLinkName", "formLinkName", "xfield", "yfields" }) {
			if (((String) chartParam.getParam(name)).isEmpty()) {
				return Boolean.FALSE;
			}
		}
		return Boolean.TRUE;
	}

	@Override
	public JSONObject getFieldConfig(ChartParam chartParam, String fieldName) throws Exception {
		JSONObject field = new JSONObject();
		String[] ids = fieldName.split("\\.");
		field.put("fcid", ids[0]);
		field.put("isRefField", ids.length > 1);
		if (ids.length > 1) {
			field.put("refFcid", ids[1]);
		}
		return field;
	}

	@Override
	public JSONObject computeCriteriaForChart(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
		JSONObject criteria = new JSONObject();
		String delugeCriteria = (String) chartParam.getParam("DelugeCriteria");
		if (!delugeCriteria.isEmpty()) {
			criteria.put("criteriaString", delugeCriteria);
			criteria.put("criteriaFileId", populateValidCriteria(chartParam, contextMap));
		}
		return criteria;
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
	public String getViewId(String appLinkName, String formLinkName) throws Exception {
		return String.valueOf(HostIds.idOf(appLinkName + "." + formLinkName));
	}

	@Override
	public String getFieldId(ChartParam chartParam, String fieldName) throws Exception {
		return String.valueOf(HostIds.idOf(chartParam.getParam("formLinkName") + "." + fieldName));
	}

	@Override
	public String populateValidCriteria(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
		return String.valueOf(HostIds.idOf((String) chartParam.getParam("DelugeCriteria")));
	}

	@Override
	public Map<String, Object> prepareLiveConfig(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
		JSONObject config = getChartMeta(chartParam);
		config.put("chartType", chartParam.getChartType((String) chartParam.getParam("type")));
		config.put("heightValue", chartParam.getParam("heightValue"));
		JSONObject chartProp = config.optJSONObject("chartProp", new JSONObject());
		for (String name : new String[] { ChartParam.XTITLE, ChartParam.YTITLE, ChartParam.DELUGESTRING }) {
			chartProp.putOpt(name, HostPageParams.fill(chartProp.opt(name), contextMap));
		}
		config.putOpt(ChartParam.CRITERIASTRING, HostPageParams.fill(config.opt(ChartParam.CRITERIASTRING), contextMap));
		Map<String, Object> liveConfig = new HashMap<String, Object>();
		liveConfig.put("configJson", config);
		return liveConfig;
	}

	@Override
	public Map<String, Object> prepareMobileConfig(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
		return prepareLiveConfig(chartParam, contextMap);
	}
}
