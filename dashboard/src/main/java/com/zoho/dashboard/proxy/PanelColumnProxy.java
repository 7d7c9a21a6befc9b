/*
 * Hooks for a panel column, each taking its PanelColumnParam and, for most, the shared collection
 * map. Defaults return empty maps, empty strings or new empty JSON objects, or do nothing, except
 * prepareLinkConfigForLive, which passes the stored link configuration through.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.PanelColumnParam;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public interface PanelColumnProxy {
    default void populateReferenceComps(PanelColumnParam panelColParam, Map<String, Object> collectionMap) throws Exception {}

    default Map<String, Object> prepareLinkConfigForMobileZml(PanelColumnParam panelColParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default Map<String, Object> updateLinkDataInParamMap(PanelColumnParam panelColParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    /**
     * Declares no checked exception, unlike getPanelImageUrlForLive below.
     */
    default String getPanelImageUrl(PanelColumnParam panelColParam, Map<String, Object> collectionMap) {
        return "";
    }

    default Map<String, Object> changeVarNameToId(PanelColumnParam panelColParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default Map<String, String> getLinkDataIds(PanelColumnParam panelColParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default JSONObject prepareLinkConfigForLive(PanelColumnParam panelColParam, Map<String, Object> collectionMap) throws Exception {
        // Casts whatever getParam returns for linkConfig; a null is returned as null, and any
        // non-JSONObject value throws ClassCastException.
        return (JSONObject) panelColParam.getParam("linkConfig");
    }

    default JSONObject updateLinkDataEdit(PanelColumnParam panelColParam, Map<String, Object> collectionMap) throws Exception {
        return new JSONObject();
    }

    default JSONObject getLinkDataFromInlineMeta(PanelColumnParam panelColParam) throws Exception {
        return new JSONObject();
    }

    default String getPanelImageUrlForLive(PanelColumnParam panelColParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    /**
     * Ignores linkConfig and returns a new empty object rather than the argument.
     */
    default JSONObject updateLinkData(JSONObject linkConfig) {
        return new JSONObject();
    }

    /**
     * Returns an immutable empty map, so a caller that merges colours into it must copy it first.
     */
    default Map<String, String> processColorVariation(PanelColumnParam panelColParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }
}
