/*
 * Hooks for a panel field, taking its PanelFieldParam and usually the shared collection map.
 * Defaults return empty maps, empty strings or new empty JSON objects, or do nothing, except
 * prepareLinkConfigForLive, which passes the stored link configuration through.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.ElementParam;
import com.zoho.dashboard.common.params.PanelFieldParam;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PanelFieldProxy {
    default JSONObject prepareLinkConfigForLive(PanelFieldParam panelFieldParam, Map<String, Object> collectionMap) throws Exception {
        // Casts the linkConfig parameter; null passes through, and a value of another type throws
        // ClassCastException.
        return (JSONObject) panelFieldParam.getParam("linkConfig");
    }

    /**
     * Ignores its argument and returns a new empty object.
     */
    default JSONObject updateLinkData(JSONObject linkConfig) {
        return new JSONObject();
    }

    default String getLiveFieldConf(PanelFieldParam fieldParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    default String getMobileFieldConf(PanelFieldParam fieldParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    default Map<String, Object> updateLinkDataInParamMap(PanelFieldParam panelFieldParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    /**
     * Takes only the field parameter, with no collection map.
     */
    default String changeIdToLinkName(PanelFieldParam fieldParam) throws Exception {
        return "";
    }

    default String changeLinkNametoIDs(PanelFieldParam fieldParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    default Map<String, Object> getFieldConfig(PanelFieldParam fieldParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }
    default Map<String, String> getLinkDataIds(PanelFieldParam panelFieldParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default void populateReferenceComps(PanelFieldParam fieldParam, Map<String, Object> collectionMap) throws Exception {}

    default JSONObject getLinkDataFromInlineMeta(PanelFieldParam panelFieldParam, Map<String, Object> collectionMap) throws Exception {
        return new JSONObject();
    }

    /**
     * Declares only JSONException rather than Exception, so an override may not throw other
     * checked exceptions.
     */
    default JSONObject updateLinkDataEdit(PanelFieldParam panelFieldParam, Map<String, Object> collectionMap) throws JSONException {
        return new JSONObject();
    }

    /**
     * Takes an ElementParam rather than a PanelFieldParam; the default returns an immutable empty
     * map.
     */
    default Map<String, String> processColorVariation(ElementParam elementParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }
}
