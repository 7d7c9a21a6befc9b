/*
 * Declares the gauge hooks an implementation bean can override: criteria and editor metadata, id
 * lookups, live config, color variation and error messages. Defaults return empty results, zero
 * ids or empty strings, return their input unchanged, or do nothing.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.ElementParam;
import com.zoho.dashboard.common.params.GaugeParam;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public interface GaugeProxy {
    /**
     * A no-op by default, so gaugeConfig is left as passed.
     */
    public default void getCriteriaMeta(GaugeParam gaugeParam, JSONObject gaugeConfig, Map<String, Object> contextMap) throws Exception{
    }

    public default void populateReferenceComps(GaugeParam gaugeParam, Map<String, Object> contextMap) throws Exception{
    }

    public default Long getApplicationId(String appLinkName) throws Exception {
        // Both id lookups default to 0L.
        return 0l;
    }

    public default Long getFormId(String appLinkName, String formLinkName) throws Exception {
        return 0l;
    }

    public default String getFieldId(GaugeParam gaugeParam, String fieldName) throws Exception {
        return "";
    }

    public default JSONObject getUpdatedCriteria(GaugeParam gaugeParam) throws Exception {
        return new JSONObject();
    }

    public default Map<String, Object> getEditorMeta(GaugeParam gaugeParam, Map<String, Object> contextMap) throws Exception {
        return Collections.emptyMap();
    }

    public default Map<String, Object> constructLiveConfig(GaugeParam gaugeParam, JSONObject gaugeData, Map<String, Object> contextMap) throws Exception {
        // The default ignores gaugeData and returns an empty immutable map.
        return Collections.emptyMap();
    }

    public default String populateValidCriteria(GaugeParam gaugeParam, Map<String, Object> contextMap) throws Exception {
        return "";
    }

    public default String getAppLinkNameForEnvironment(String appLinkName, Map<String, Object> contextMap) throws Exception{
        return appLinkName;
    }

	/**
	 * Takes the broader ElementParam, unlike the other gauge hooks, which take GaugeParam.
	 */
	public default Map<String, Object> changeVarNameToId(ElementParam gaugeParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}

	public default Map<String,String> processColorVariation(GaugeParam prm,Map<String,Object> contextMap) throws Exception{
		return Collections.emptyMap();
	}

	/**
	 * The default ignores isBuilder, so builder and live callers get the same empty map.
	 */
	public default Map<String, Object> populateErrorMessages(GaugeParam gaugeParam, Map<String, Object> contextMap, Boolean isBuilder) throws Exception {
		return Collections.emptyMap();
	}
}
