/*
 * Hooks for a panel text element, most taking its PanelTextParam and the shared collection map.
 * Most defaults return empty maps, empty strings, zero or new empty JSON objects, or do nothing. A
 * few instead pass an input through, as formatText and getAppLinkNameForEnvironment do, or read
 * text from a config object, as getConfig, getProcessedTextData and getTextValueForBuilder do. Map
 * results are immutable, so callers must copy before adding entries.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.ElementParam;
import com.zoho.dashboard.common.params.PanelTextParam;

import java.util.Collections;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public interface PanelTextProxy {
    /**
     * Returns the id as a String, empty by default.
     */
    default String getApplicationId(String app, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    /**
     * Declares no checked exception, like getPresetEditorZML and getBoardAggregateEditorZML.
     */
    default Map<String, Object> getEditorZML(PanelTextParam panelTextParam, Map<String, Object> collectionMap) {
        return Collections.emptyMap();
    }

    default Map<String, Object> updateLinkDataInParamMap(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default JSONObject getLinkDataFromInlineMeta(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {
        return new JSONObject();
    }

    default Map<String, Object> constructPanelTextConfig(PanelTextParam panelTextParam, JSONObject config, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default JSONObject updateLinkDataEdit(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws JSONException {
        return new JSONObject();
    }

    default String getFormId(String app, String form, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    default Map<String, String> getLinkDataIds(PanelTextParam panelTxtPrm, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default void populateReferenceComps(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {}

    default Map<String, Object> prepareLinkConfigForMobileZml(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default String getExternalData(Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    /**
     * Casts the config parameter; null passes through, and a value of another type throws
     * ClassCastException, which is unchecked and so not covered by the throws clause.
     */
    default JSONObject getConfig(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws JSONException {
        return (JSONObject) panelTextParam.getParam("config");
    }

    default JSONObject getFieldConfig(String fieldLinkName, PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {
        return new JSONObject();
    }

    default String populateValidCriteria(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    /**
     * Ignores criteriaJSON and returns an immutable empty map.
     */
    default Map<String, Object> getCriteriaForLive(JSONObject criteriaJSON, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default JSONObject updateLinkData(JSONObject linkConfig) {
        return new JSONObject();
    }

    /**
     * Ignores config and returns dlData unchanged, so "42" comes back as "42" and null as null.
     */
    default String formatText(JSONObject config, String dlData, Map<String, Object> collectionMap) throws Exception {
        return dlData;
    }

    default JSONObject prepareLinkConfigForLive(PanelTextParam panelTxtPrm, Map<String, Object> collectionMap) throws Exception {
        return (JSONObject) panelTxtPrm.getParam("linkConfig");
    }

    default String processTextLiveData(PanelTextParam panelTxtPrm, JSONObject textLiveData, Map<String, Object> collectionMap) throws Exception {
        return "";
    }
    /**
     * Converts between a connection's link name and its id; both defaults return an empty string.
     */
    default String getConnectionIdFromLinkName(String type, String connectionLinkName, Map<String, Object> collectionMap) throws Exception {
        return "";
    }
    default String getConnectionLinkNameFromId(Long connectionID) throws Exception {
        return "";
    }
    /**
     * The default body is empty and never throws, so nothing is rejected unless an implementation
     * overrides it.
     */
    default void checkIfAuthorizedConnection(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {}

    /**
     * Returns zero, not null, so a caller unboxing the default result never meets a
     * NullPointerException.
     */
    default Long getPresetIdFromName(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {
        return 0l;
    }
    default String getPresetNameFromId(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }
    /**
     * Ignores liveJson and returns an empty string.
     */
    default String loadLiveDataFromPreset(PanelTextParam panelTextParam, JSONObject liveJson, Map<String, Object> collectionMap) throws Exception {
        return "";
    }
    default Map<String, Object> getPresetEditorZML(PanelTextParam panelTextParam, Map<String, Object> map) {
        return Collections.emptyMap();
    }

    default String getSummaryWidget(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }
    /**
     * Returns appLinkName unchanged, so "sales" stays "sales" and null stays null.
     */
    default String getAppLinkNameForEnvironment(String appLinkName, Map<String, Object> collectionMap) throws Exception {
        return appLinkName;
    }

    /**
     * Reads the text key of config; a missing key throws JSONException, which must be unchecked
     * here since there is no throws clause, and a null config throws NullPointerException.
     */
    default String getProcessedTextData(JSONObject config, Map<String, Object> collectionMap) {
        return config.getString("text");
    }

    default Map<String, Object> changeVarNameToId(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default String getTextValueForBuilder(PanelTextParam textParam, Map<String, Object> collectionMap) throws Exception {
        // Reads the config parameter, then its text key: a config of {"text":"Sales"} yields
        // "Sales". A null config throws NullPointerException, and a missing key throws
        // JSONException.
        JSONObject config = (JSONObject) textParam.getParam("config");
        return config.getString("text");
    }

    default Map<String, Object> getBuilderContent(PanelTextParam textParam) {
        return Collections.emptyMap();
    }

    default Map<String, Object> constructBoardAggregate(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default Map<String, Object> getBoardAggregateEditorZML(PanelTextParam panelTextParam, Map<String, Object> map) {
        return Collections.emptyMap();
    }

    /**
     * Takes an ElementParam rather than a PanelTextParam; the default returns an immutable empty
     * map.
     */
    default Map<String, String> processColorVariation(ElementParam elementParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }
}
