/*
 * Report hooks whose defaults return zero ids, empty maps or strings and false, pass an input
 * through, or do nothing, so an implementation overrides only the ones it needs. Map results are
 * immutable, so callers copy before adding entries.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.ReportParam;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public interface ReportProxy {
    /**
     * Returns zero, not null, so unboxing the default result cannot throw.
     */
    default Long getApplicationId(String appLinkName, Map<String, Object> collectionMap) throws Exception {
        return 0l;
    }

    default Long getViewId(String appLinkName, String viewLinkName, Map<String, Object> collectionMap) throws Exception {
        return 0l;
    }

    default Map<String, Object> getReportEntity(ReportParam reportPrm, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    /**
     * Returns widgetJSON itself, the same instance, so edits the caller makes to the result show
     * in its own object.
     */
    default JSONObject prepareReportConfig(JSONObject widgetJSON, ReportParam reportParam, Map<String, Object> collectionMap) throws Exception {
        return widgetJSON;
    }

    /**
     * Returns a boxed false, so a caller testing it in a condition never meets null from the
     * default.
     */
    default Boolean isComponentPublished(ReportParam reportParam) {
        return false;
    }

    default Map<String, Object> prepareLiveConfig(ReportParam reportPrm, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default Map<String, Object> prepareMobileConfig(ReportParam reportPrm, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    /**
     * Returns appLinkName unchanged, so any environment mapping happens only in an override.
     */
    default String getAppLinkNameForEnvironment(String appLinkName, Map<String, Object> collectionMap) throws Exception{
        return appLinkName;
    }

    default Map<String, Object> getBuilderContent(ReportParam reportPrm) {
        return Collections.emptyMap();
    }

    default Map<String, Object> changeVarNameToId(ReportParam reportParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default Map<String, Object> getAllLinkNames(ReportParam reportParam, Map<String, Object> collectionMap) throws Exception {
        return  Collections.emptyMap();
    }

    default String populateValidCriteria(ReportParam reportParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    default void populateReferenceComps(ReportParam reportParam, Map<String, Object> collectionMap) throws Exception {}
}
