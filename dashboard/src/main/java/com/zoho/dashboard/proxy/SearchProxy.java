/*
 * Hooks for a search element, most taking its SearchParam and the shared collection map. Defaults
 * return empty maps, strings or JSON objects, false, or do nothing; translatePlaceholder returns
 * the stored placeholder, and getAppLinkNameForEnvironment returns its input.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.ElementParam;
import com.zoho.dashboard.common.params.SearchParam;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public interface SearchProxy {
    /**
     * Takes only the link name, with no collection map, and returns an empty string by default.
     */
    default String getApplicationId(String appLinkName) throws Exception {
        return "";
    }

    default Map<String, Object> getEditorZML(SearchParam searchParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    /**
     * Declares no checked exception, unlike getPanelImageUrlForLive.
     */
    default String getPanelImageUrl(SearchParam searchParam, Map<String, Object> collectionMap) {
        return "";
    }

    default String getPanelImageUrlForLive(SearchParam searchParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    default String getAppLinkNameForEnvironment(String appLinkName, Map<String, Object> collectionMap) throws Exception{
        return appLinkName;
    }

    default JSONObject saveCriteriaInConfig(SearchParam searchPrm, Map<String, Object> collectionMap) throws Exception {
        return new JSONObject();
    }

    /**
     * Both published checks default to a boxed false, so with no override nothing counts as
     * published.
     */
    default Boolean isReportPublished(SearchParam searchPrm) {
        return false;
    }

    default JSONObject getLiveConfig(SearchParam searchPrm, Map<String, Object> collectionMap) throws Exception {
        return new JSONObject();
    }

    default void populateReferenceComps(SearchParam searchParam, Map<String, Object> collectionMap) throws Exception {}

    default String translatePlaceholder(SearchParam searchParam) {
        // Casts the placeholder parameter to String without translating it; null passes through,
        // and a non-String value throws ClassCastException.
        return (String) searchParam.getParam("placeholder");
    }

    default Map<String, Object> changeIdtoLinkname(SearchParam searchParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default Boolean isPagePublished(SearchParam searchParam) {
        return false;
    }

    default Map<String, Object>changeVarNameToId(SearchParam searchParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default String populateValidCriteria(SearchParam searchParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    default String getPageCompId(SearchParam searchParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    /**
     * Takes only the search parameter and returns a new empty object.
     */
    default JSONObject getUpdatedCriteria(SearchParam searchPrm) throws Exception {
        return new JSONObject();
    }

    /**
     * Takes an ElementParam rather than a SearchParam; returns an immutable empty map.
     */
    default Map<String, String> processColorVariation(ElementParam elementParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }
}
