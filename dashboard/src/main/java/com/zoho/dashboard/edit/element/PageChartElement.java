/*
 * Builds the editor views of a chart element, getting chart data from the chartDataBean proxy and
 * keeping derived values in both chartParam and the inherited paramMap that templates read. The
 * builder view loads chart metadata and, outside preview, copies nested chartProp values onto flat
 * top-level keys before rendering. The config view assembles a JSON config with a nested chartProp
 * of field configs. When a code editor context is present, it first turns app, form and field link
 * names into IDs. Export renders the editor template, while import returns the configuration XML
 * unchanged.
 */
package com.zoho.dashboard.edit.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.ChartParam;
import com.zoho.dashboard.proxy.ChartProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class PageChartElement extends PageBaseEditElement {
	private static Logger logger = Logger.getLogger(PageChartElement.class.getName());
	private ChartParam chartParam = new ChartParam();
	/**
	 * Looked up once per instance from the bean registry; every proxy call below goes through it.
	 */
	private ChartProxy chartProxy = (ChartProxy) BeanConnectorUtil.get("chartDataBean");

	public PageChartElement(Map<String, Object> contextMap, Element elemConfig) throws Exception {
		super(contextMap, elemConfig);
		paramMap = chartParam.getParamsSkipDefault(configXML);
	}

	/**
	 * Copies values from the nested chartProp onto flat top-level keys of config, in place, and
	 * does nothing when chartProp is absent. Most values come from chartProp itself, but theme and
	 * bgColor only check for their key there and take the value from chartParam. An exception is
	 * logged without its stack trace and leaves the keys copied so far in place.
	 */
	private void retainChartCompatibility(JSONObject config) {
		try {
			if (config.has("chartProp")) {
				JSONObject chartProp = config.getJSONObject("chartProp");
				if (chartProp.has("appId")) {
					config.put("appId", chartProp.get("appId"));
				}
				if (chartProp.has("theme")) {
					String theme = (String) chartParam.getParam("theme");
					config.put("theme", theme);
				}
				if (chartProp.has("legendPos")) {
					config.put("legendPos", chartProp.get("legendPos"));
				}
				if (chartProp.has("bgColor")) {
					String bgclr = (String) chartParam.getParam("bgColor");
					config.put("bgColor", bgclr);
				}
				if (chartProp.has("xtitle")) {
					config.put("xtitle", chartProp.get("xtitle"));
				}
				if (chartProp.has("ytitle")) {
					config.put("ytitle", chartProp.get("ytitle"));
				}
				if (chartProp.has("xfield")) {
					JSONObject xObject = chartProp.getJSONObject("xfield");
					// A field with refFcid becomes fcid.refFcid, so fcid 12 and refFcid 34 give
					// "12.34"; without refFcid it is the fcid alone, "12".
					String xfcid = (xObject.has("refFcid") ? (xObject.get("fcid") + "." + xObject.get("refFcid")) : xObject.getString("fcid"));
					config.put("xfieldId", xfcid);
				}
				if (chartProp.has("yfield")) {
					List<String> yfieldsList = new ArrayList<String>();
					JSONArray yfieldArray = chartProp.getJSONArray("yfield");
					for (int k = 0; k < yfieldArray.length(); k++) {
						JSONObject yObject = yfieldArray.getJSONObject(k);
						String yagg = yObject.getString("aggFunction");
						String yfcid = (yObject.has("refFcid") ? (yObject.get("fcid") + "." + yObject.get("refFcid")) : yObject.getString("fcid"));
						yfieldsList.add(yagg + ":" + yfcid);
					}
					// Each y field becomes aggregate:fcid, joined by commas, so sum on 5 and count
					// on 7 with refFcid 8 give "sum:5,count:7.8".
					config.put("yfieldsId", StringUtils.join(yfieldsList, ','));
				}
				if (chartProp.has("groupBy")) {
					JSONObject gObject = chartProp.getJSONObject("groupBy");
					String gfcid = (gObject.has("refFcid") ? (gObject.get("fcid") + "." + gObject.get("refFcid")) : gObject.getString("fcid"));
					config.put("groupById", gfcid);
				}
				if (chartProp.has("quickFilters")) {
					List<String> quickFilterList = new ArrayList<String>();
					JSONArray quickFiltersArr = chartProp.getJSONArray("quickFilters");
					for (int k = 0; k < quickFiltersArr.length(); k++) {
						JSONObject quickFilterObj = quickFiltersArr.getJSONObject(k);
						String quickFilterId = (quickFilterObj.has("refFcid") ? (quickFilterObj.get("fcid") + "." + quickFilterObj.get("refFcid")) : quickFilterObj.getString("fcid"));
						quickFilterList.add(quickFilterId);
					}
					config.put("quickFilterIds", StringUtils.join(quickFilterList, ','));
				}
				// Copies chartType under the lower-case key charttype; this runs only when
				// chartProp is present.
				if (config.has("chartType")) {
					config.put("chartType".toLowerCase(), config.get("chartType"));
				}
			}
		} catch (Exception ex) {
			logger.log(Level.SEVERE, ex.getMessage());
		}
	}

	/**
	 * Fills paramMap for the builder template. Chart metadata becomes the config entry, stored as
	 * a Map, and is flattened unless the context marks a preview. Builder content, theme colours
	 * and the chart type derived from the type param are merged in as well; proxy failures
	 * propagate to the caller.
	 */
	private void populateBuilderParams() throws Exception {
		JSONObject config = chartProxy.getChartMeta(chartParam);
		if (!contextMap.containsKey("isPreview")) {
			retainChartCompatibility(config);
		}
		paramMap.putAll(chartProxy.getBuilderContent(chartParam));
		paramMap.putAll(chartParam.addThemeColor((String) chartParam.getParam("theme")));
		paramMap.put("chartType", chartParam.getChartType((String) chartParam.getParam("type")));
		paramMap.put("config", config.toMap());
	}

	@Override
	public StringBuilder getBuilderContent() {
		StringBuilder chartContent = new StringBuilder();
		try {
			super.checkAndPopulateCompName(chartParam);
			populateBuilderParams();
			chartContent = processClientResource("chartedit.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return chartContent;
	}

	@Override
	public Map<String, Object> getBuilderData() throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("chartType", chartParam.getChartType((String) chartParam.getParam("type")));
		// Imported templates skip chart metadata and return only the chart type, the flag and the
		// builder content.
		if ((Boolean) chartParam.getParam("importedTemplate")) {
			result.put("importedTemplate", true);
			result.putAll(chartProxy.getBuilderContent(chartParam));
			return result;
		}
		try {
			populateBuilderParams();
			// chartMsg is read from paramMap as filled by populateBuilderParams and HTML-encoded.
			// The config Map is turned back into JSON and attribute-encoded. If anything fails,
			// the result still holds chartType.
			result.put("chartMsg", IAMEncoder.encodeHTML(paramMap.get("chartMsg").toString()));
			result.put("config", IAMEncoder.encodeHTMLAttribute(((new JSONObject((Map<?, ?>) paramMap.get("config"))).toString())));
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return result;
	}

	@Override
	public StringBuilder getEditorZML() {
		StringBuilder editorContent = new StringBuilder();
		try {
			super.checkAndPopulateCompName(chartParam);
			// Editor metadata depends on the context map as well as the params, and is merged over
			// existing paramMap entries.
			paramMap.putAll(chartProxy.getEditorMeta(chartParam, contextMap));
			editorContent = processClientResource("editor", "chart.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return editorContent;
	}

	@Override
	public StringBuilder getDelugeString() {
		return getEditorZML();
	}

	@Override
	public StringBuilder handleImport() throws Exception {
		// Unlike the export path, import renders nothing and hands back the configuration XML as a
		// string.
		return new StringBuilder(ElementUtil.getElementAsString(configXML));
	}

	/**
	 * Resolves the app, form and field link names in chartParam into IDs, writing each result to
	 * both chartParam, which getConfigZML reads next, and paramMap. The app link name is mapped
	 * for the current environment first, because every later lookup uses it. When
	 * validateChartElems does not return TRUE, only the link names and the variable-to-ID map are
	 * updated.
	 */
	public void changeLinkNametoIDs() throws Exception {
		String appLinkName = (String) chartParam.getParam("appLinkName");
		appLinkName = chartProxy.getAppLinkNameForEnvironment(appLinkName, contextMap);
		chartParam.updateParam("appLinkName", appLinkName);
		paramMap.put("appLinkName", appLinkName);
		String formLinkName = (String) chartParam.getParam("formLinkName");
		chartParam.updateParam("formLinkName", formLinkName);
		paramMap.put("formLinkName", formLinkName);
		paramMap.putAll(chartProxy.changeVarNameToId(chartParam, contextMap));
		Boolean isValidElement = chartProxy.validateChartElems(chartParam, contextMap);
		if (Boolean.TRUE.equals(isValidElement)) {
			Long appId = chartProxy.getApplicationId(appLinkName);
			paramMap.put("appId", appId);
			chartParam.updateParam("appId", String.valueOf(appId));
			Long formid = chartProxy.getFormId(appLinkName, formLinkName);
			// The form ID is stored under the key formid, the same lower-cased key getConfigZML
			// reads.
			paramMap.put("formId".toLowerCase(), formid);
			chartParam.updateParam("formId".toLowerCase(), String.valueOf(formid));
			String xFieldId = chartProxy.getFieldId(chartParam, (String) chartParam.getParam("xfield"));
			paramMap.put("xfieldId", xFieldId);
			chartParam.updateParam("xfieldId", xFieldId);
			// groupBy, underlyingReport and quickFilters are optional and are resolved only when
			// non-empty.
			if (!((String) chartParam.getParam("groupBy")).isEmpty()) {
				String groupById = chartProxy.getFieldId(chartParam, (String) chartParam.getParam("groupBy"));
				paramMap.put("groupById", groupById);
				chartParam.updateParam("groupById", groupById);
			}
			String yfieldlinkNames = (String) chartParam.getParam("yfields");
			// yfields holds comma-separated aggregate:linkName entries. Each entry keeps its
			// aggregate and has its link name replaced by a field ID, so "sum:amount,count:qty"
			// becomes "sum:<id>,count:<id>".
			String[] fields = yfieldlinkNames.split(",");
			StringBuilder yfields = new StringBuilder();
			for (String field : fields) {
				String[] valueData = field.split("\\:");
				field = valueData[1];
				yfields.append(valueData[0]).append(":").append(chartProxy.getFieldId(chartParam, field)).append(",");
			}
			// Drops the comma appended after the last entry.
			String yfieldsId = yfields.substring(0, yfields.length() - 1);
			paramMap.put("yfieldsId", yfieldsId);
			chartParam.updateParam("yfieldsId", yfieldsId);
			// Criteria are resolved only when the context has no isDSPZml key and DelugeCriteria
			// is non-empty.
			if (!contextMap.containsKey("isDSPZml") && !((String) chartParam.getParam("DelugeCriteria")).isEmpty()) {
				String criteriaFileId = chartProxy.populateValidCriteria(chartParam, contextMap);
				paramMap.put("criteriaFileId", criteriaFileId);
				chartParam.updateParam("criteriaFileId", criteriaFileId);
			}
			if (!((String) chartParam.getParam("underlyingReport")).isEmpty()) {
				String reportLinkName = (String) chartParam.getParam("underlyingReport");
				String reportId = chartProxy.getViewId(appLinkName, reportLinkName);
				paramMap.put("underlyingReportId", reportId);
				chartParam.updateParam("underlyingReportId", reportId);
			}
			if (!((String) chartParam.getParam("quickFilters")).isEmpty()) {
				String quickFilterLinkNamesStr = (String) chartParam.getParam("quickFilters");
				String[] quickFilterLinkNames = quickFilterLinkNamesStr.split(",");
				StringBuilder quickFilters = new StringBuilder();
				for (String quickFilterLinkName : quickFilterLinkNames) {
					quickFilters.append(chartProxy.getFieldId(chartParam, quickFilterLinkName)).append(",");
				}
				String quickFilterIds = quickFilters.substring(0, quickFilters.length() - 1);
				paramMap.put("quickFilterIds", quickFilterIds);
				chartParam.updateParam("quickFilterIds", quickFilterIds);
			}
		}
	}

	@Override
	public StringBuilder getConfigZML() throws Exception {
		// Component name and ID are settled first, so both chartParam and paramMap carry the ID
		// the template renders.
		super.checkAndPopulateCompName(chartParam);
		String id = super.checkAndGetId(chartParam);
		chartParam.updateParam("id", id);
		paramMap.put("id", id);
		JSONObject config = new JSONObject();
		JSONObject chartProp = new JSONObject();
		chartProp.put("legendPos", chartParam.getParam("legendPos"));
		chartProp.put("bgColor", chartParam.getParam("bgColor"));
		chartProp.put("theme", chartParam.getParam("theme"));
		// Imported templates keep only legendPos, bgColor and theme in chartProp and skip all
		// field, criteria and ID work below.
		if (!(Boolean) chartParam.getParam("importedTemplate")) {
			// In a code editor context, link names are converted to IDs first, because the reads
			// below use formid, appId, xfieldId, groupById, quickFilterIds and yfieldsId.
			if (contextMap.containsKey("codeEditor")) {
				changeLinkNametoIDs();
			}
			chartProp.put("formId", chartParam.getParam("formId".toLowerCase()));
			chartProp.put("appId", chartParam.getParam("appId"));
			chartProp.put("xtitle", chartParam.getParam("xtitle"));
			chartProp.put("ytitle", chartParam.getParam("ytitle"));
			chartProp.put("xfield", chartProxy.getFieldConfig(chartParam, (String) chartParam.getParam("xfieldId")));
			if (!((String) chartParam.getParam("groupById")).isEmpty()) {
				chartProp.put("groupBy", chartProxy.getFieldConfig(chartParam, (String) chartParam.getParam("groupById")));
			}
			if (!((String) chartParam.getParam("quickFilterIds")).isEmpty()) {
				String quickFilterIdStr = (String) chartParam.getParam("quickFilterIds");
				String[] quickFilterIds = quickFilterIdStr.split(",");
				JSONArray quickFiltersArr = new JSONArray();
				for (String quickFilterId : quickFilterIds) {
					JSONObject quickFilterJSON = chartProxy.getFieldConfig(chartParam, quickFilterId);
					quickFiltersArr.put(quickFilterJSON);
				}
				chartProp.put("quickFilters", quickFiltersArr);
			}
			String yfieldsId = (String) chartParam.getParam("yfieldsId");
			String[] fields = yfieldsId.split(",");
			JSONArray yfields = new JSONArray();
			for (String fieldId : fields) {
				// An entry such as "sum:42" is split into aggregate and field ID; the ID's field
				// config gets the aggregate as aggFunction.
				String[] valueData = fieldId.split("\\:");
				String aggr = valueData[0];
				fieldId = valueData[1];
				JSONObject yFieldJSON = chartProxy.getFieldConfig(chartParam, fieldId);
				yFieldJSON.put("aggFunction", aggr);
				yfields.put(yFieldJSON);
			}
			chartProp.put("yfield", yfields);
			// Stacked types with a group-by also get groupByFields, which wraps the single groupBy
			// config in a one-element array with multipleGroupBy true.
			if (((String) chartParam.getParam("type")).contains("Stacked") && chartProp.has("groupBy")) {
				JSONObject xConf = new JSONObject();
				JSONArray groupBys = new JSONArray();
				groupBys.put(chartProp.get("groupBy"));
				xConf.put("multipleGroupBy", true);
				xConf.put("groupBys", groupBys);
				chartProp.put("groupByFields", xConf);
			}
			// config becomes the criteria result computed by the proxy; type, chartProp and
			// chartType are added to it below.
			config = chartProxy.computeCriteriaForChart(chartParam, contextMap);
			chartProp.put("DelugeString", chartParam.getParam("DelugeCriteria"));
		}
		config.put("type", chartParam.getParam("type"));
		config.put("chartProp", chartProp);
		config.put("chartType", chartParam.getChartType((String) chartParam.getParam("type")));
		paramMap.put("config", config.toString());
		chartParam.updateParam("config", config.toString());
		// params is a copy of paramMap taken after config is stored, so later changes to paramMap
		// do not show in it.
		paramMap.put("params", new HashMap<String, Object>(paramMap));
		// Reference components are registered through the proxy except in a design studio context.
		if (!contextMap.containsKey("isDesignStudio")) {
			populateReferenceComps();
		}
		return processClientResource("editor", "chartContent.ftl");
	}

	@Override
	public void populateReferenceComps() throws Exception {
		chartProxy.populateReferenceComps(chartParam, contextMap);
	}
}
