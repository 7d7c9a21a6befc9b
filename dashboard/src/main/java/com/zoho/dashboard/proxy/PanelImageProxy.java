/*
 * Hooks for a panel image, most taking its PanelImageParam and the shared collection map. Defaults
 * return empty maps, empty strings or new empty JSON objects, or do nothing; getImageUrl and
 * getImageUrlForLive return the stored value parameter, and prepareLinkConfigForLive returns the
 * stored linkConfig.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.PanelImageParam;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public interface PanelImageProxy {
    default JSONObject updateLinkDataEdit(PanelImageParam panelImgParam, Map<String, Object> collectionMap) throws Exception {
        return new JSONObject();
    }

    default String changeLinkNameToId(PanelImageParam panelImg, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    default String getImageUrl(PanelImageParam panelImg, Map<String, Object> collectionMap) {
        // Casts the value parameter to String; a non-String value throws ClassCastException, and
        // null is returned as null. Declares no checked exception, unlike getImageUrlForLive.
        return (String) panelImg.getParam("value");
    }

    default Map<String, Object> prepareLinkConfigForMobileZml(PanelImageParam panelImgParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default JSONObject prepareLinkConfigForLive(PanelImageParam panelImg, Map<String, Object> collectionMap) throws Exception {
        // Casts the linkConfig parameter; null passes through, and another type throws
        // ClassCastException.
        return (JSONObject) panelImg.getParam("linkConfig");
    }
    default String changeIdToLinkName(PanelImageParam panelImg) throws Exception {
        return "";
    }

    default Map<String, Object> updateLinkDataInParamMap(PanelImageParam panelImg, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }
    default String getMobileFieldConf(PanelImageParam panelImgParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }
    default void populateReferenceComps(PanelImageParam panelImgParam, Map<String, Object> collectionMap) throws Exception {}
    default Map<String, String> getLinkDataIds(PanelImageParam panelImgParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default JSONObject getLinkDataFromInlineMeta(PanelImageParam panelImgParam) throws Exception {
        return new JSONObject();
    }

    default String getImageUrlForLive(PanelImageParam panelImg, Map<String, Object> collectionMap) throws Exception {
        // Performs the same lookup as getImageUrl, but is declared to throw Exception, so an
        // override may throw checked exceptions.
        return (String) panelImg.getParam("value");
    }

    /**
     * Takes no image parameter, only the collection map; the default returns an empty string.
     */
    default String getUserProfileImageUrl(Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    /**
     * Ignores linkConfig and returns a new empty object.
     */
    default JSONObject updateLinkData(JSONObject linkConfig) {
        return new JSONObject();
    }

    default Map<String, Object> changeVarNameToId(PanelImageParam panelImg, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default Map<String, String> processColorVariation(PanelImageParam panelImageParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }
}
