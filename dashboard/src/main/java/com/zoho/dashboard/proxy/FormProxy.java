/*
 * Declares the form hooks an implementation bean can override, covering builder content, publish
 * state, link-name and id lookups, entity data, and live and mobile config. Defaults return empty
 * immutable maps, false, zero ids or their input unchanged, or do nothing.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.FormParam;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public interface FormProxy {
	public default Map<String, Object> getBuilderContent(FormParam formParam) throws Exception {
		return Collections.emptyMap();
	}

	public default boolean isComponentPublished(FormParam formParam) {
		// Boolean.FALSE is unboxed to the primitive false.
		return Boolean.FALSE;
	}

	public default Map<String, Object> getAllLinkNames(FormParam formParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}

	public default Long getApplicationId(String appLinkName, Map<String, Object> contextMap) throws Exception {
		// Both id lookups default to 0L, whatever link names are given.
		return 0L;
	}

	public default Long getFormId(String appLinkName, String formLinkName, Map<String, Object> contextMap) throws Exception {
		return 0L;
	}

	public default void populateReferenceComps(FormParam formParam, Map<String, Object> contextMap) throws Exception {
	}

	public default JSONObject constructConfigForForm(JSONObject formData, FormParam formParam, Map<String, Object> contextMap) throws Exception {
		// Returns the same formData object it was given, so the default adds no keys.
		return formData;
	}

	public default Map<String, Object> getFormEntity(FormParam formParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}

	public default Map<String, Object> prepareMobileConfig(FormParam formParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}

	public default Map<String, Object> prepareLiveConfig(FormParam formParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}

	public default void updateRedirectUrlData(FormParam formParam, Map<String, Object> contextMap) throws Exception {
	}

	public default String getAppLinkNameForEnvironment(String appLinkName, Map<String, Object> contextMap) throws Exception{
		// Keeps the link name as given.
		return appLinkName;
	}

	public default Map<String, Object> changeVarNameToId(FormParam formParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}
}
