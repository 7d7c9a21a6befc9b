/*
 * Page-level hooks, each with a default body, so an implementing class overrides only those it
 * needs. The four map-returning defaults hand back the immutable empty map, so a caller that adds
 * entries must copy it first; handleImport and getConfigZML do nothing, and prepareRelationShip
 * yields an empty string.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.PageParam;

import java.util.Collections;
import java.util.Map;

public interface PageProxy {
    default Map<String, Object> getContent(Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    /**
     * Declares no checked exception, so an override cannot throw one.
     */
    default Map<String, Object> getMobileZml(Map<String, Object> collectionMap) {
        return Collections.emptyMap();
    }

    default void handleImport(Map<String, Object> collectionMap,
                              PageParam pageParam) throws Exception {}

    default void getConfigZML(Map<String, Object> collectionMap,
                              PageParam pageParam) throws Exception {}

    default Map<String, Object> getPreviewContent(Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default String prepareRelationShip(Map<String, Object> collectionMap) throws Exception {
        return "";
    }

    default Map<String, Object> getDelugeString(Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }
}
