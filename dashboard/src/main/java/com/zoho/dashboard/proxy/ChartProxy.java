/*
 * Declares the chart hooks an implementation bean can override: reference population, metadata and
 * criteria lookups, id resolution, and config for builder, live and mobile rendering. Each default
 * returns an empty JSON object or immutable map, false, zero, an empty string or its input
 * unchanged, or does nothing.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.ChartParam;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public interface ChartProxy {
    public default void populateReferenceComps(ChartParam chartParam,Map<String, Object> contextMap) throws Exception{
    }

    public default JSONObject getChartMeta(ChartParam chartParam) throws Exception {
        return new JSONObject();
    }

    public default Map<String, Object> getEditorMeta(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
        return Collections.emptyMap();
    }

    /**
     * Returns the boxed Boolean.FALSE, so a caller unboxing it gets false, never null.
     */
    public default Boolean validateChartElems(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
        return Boolean.FALSE;
    }

    public default JSONObject getFieldConfig(ChartParam chartParam, String fieldName) throws Exception {
        return new JSONObject();
    }

    public default JSONObject computeCriteriaForChart(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
        return new JSONObject();
    }

    public default Long getApplicationId(String appLinkName) throws Exception {
        // Ids default to 0L here and in getFormId, and to empty strings in getViewId and
        // getFieldId.
        return 0L;
    }

    public default Long getFormId(String appLinkName, String formLinkName) throws Exception {
        return 0L;
    }

    public default String getViewId(String appLinkName, String formLinkName) throws Exception {
        // Unlike the form id, the view id is a String.
        return "";
    }

    public default String getFieldId(ChartParam chartParam, String fieldName) throws Exception {
        return "";
    }

    public default Map<String, Object> prepareLiveConfig(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
        // An empty immutable map, so a caller merging it with putAll adds nothing.
        return Collections.emptyMap();
    }

    public default JSONObject getData(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
        return new JSONObject();
    }

    public default Map<String, Object> getBuilderContent(ChartParam chartParam) throws Exception {
        return Collections.emptyMap();
    }

    public default Map<String, Object> prepareMobileConfig(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
        return Collections.emptyMap();
    }

    public default String populateValidCriteria(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
        return "";
    }

    public default String getAppLinkNameForEnvironment(String appLinkName, Map<String, Object> contextMap) throws Exception{
        // The default keeps the link name unchanged for any environment.
        return appLinkName;
    }

	public default Map<String, Object> changeVarNameToId(ChartParam chartParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}

	/**
	 * Same shape as the board and button color hooks, here typed to ChartParam.
	 */
	public default Map<String,String> processColorVariation(ChartParam prm,Map<String,Object> contextMap) throws Exception{
		return Collections.emptyMap();
	}

}
