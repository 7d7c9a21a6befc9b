/*
 * Script-level hooks for a page, each taking the shared collection map and, for most, a
 * ScriptParam. Defaults return empty results or do nothing, except getConfigZML, which derives a
 * view id from the parameters. Map results are the immutable empty map, so callers must copy
 * before adding entries.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.ScriptParam;

import java.io.Writer;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public interface PageScriptProxy {

    default Map<String, Object> getBuilderContent(ScriptParam scriptPrm, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default String handleImport(ScriptParam scriptParam, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    default Map<String, Object> handleDSExport(ScriptParam scriptPrm, Map<String, Object> metaMap) throws Exception {
        return Collections.emptyMap();
    }

    default void addErrorToAppLogs(Map<String, Object> logContentMap) throws Exception {}

    default void getMetaForZml(Map<String, Object>  contentMap) throws Exception {}

    default void validatePageZML(Map<String, Object> pageContentMap) throws Exception {}

    default Map<String, String> processColorVariation(ScriptParam scriptParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    /**
     * Returns a fresh builder on each call, so a caller may append to it; componentMap and
     * fileName are ignored by default.
     */
    default StringBuilder getErrorTemplate(ScriptParam scriptParam, Map<String, Object> componentMap, String fileName) throws Exception {
        return new StringBuilder();
    }

    default void populateReferenceComps(ScriptParam scriptPrm, Map<String, Object> collectionMap) throws Exception {}

    /**
     * The default writes nothing to out and returns a new empty object.
     */
    default JSONObject getProcessedLiveContent(ScriptParam scriptPrm, Map<String, Object> collectionMap, Writer out) throws Exception {
        return new JSONObject();
    }

    default String getEditorZML(ScriptParam scriptPrm, Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    default Long getConfigZML(ScriptParam scriptPrm, Map<String, Object> collectionMap) throws Exception {
        // Casts the htmlViewId parameter to String and parses it as a decimal long, so "1024"
        // gives 1024; a null or non-numeric value throws NumberFormatException, and a non-String
        // value throws ClassCastException.
        return Long.valueOf((String)scriptPrm.getParam("htmlViewId"));
    }
}
