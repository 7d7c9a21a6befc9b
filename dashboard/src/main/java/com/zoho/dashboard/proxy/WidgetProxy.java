/*
 * Widget hooks, each taking its WidgetParam and the shared collection map, whose defaults return
 * immutable empty maps or do nothing.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.WidgetParam;

import java.util.Collections;
import java.util.Map;

public interface WidgetProxy {
    default Map<String, Object> getWidgetDetails(WidgetParam widgetPrm, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default void populateReferenceComps(WidgetParam widgetParam, Map<String, Object> collectionMap) throws Exception {}

    default Map<String, Object> getLiveZml(WidgetParam widgetPrm, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default Map<String, Object> getMobileZml(WidgetParam widgetPrm, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    /**
     * Maps names to Long ids; the default map is empty and immutable, so any lookup in it returns
     * null.
     */
    default Map<String, Long> changeLinkNametoIDs(WidgetParam widgetPrm, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }
}
