/*
 * Viewer hooks, each taking its ViewerParam and the shared collection map. Defaults return
 * immutable empty maps or a new empty JSON object, or do nothing, so an implementation overrides
 * only the ones it needs.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.ViewerParam;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public interface ViewerProxy {
    default Map<String, Object> getViewerEditorContent(ViewerParam viewerParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default Map<String, Object> getViewerMobileConfig(ViewerParam viewerParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    /**
     * Returns a new object on each call, so a caller may add keys to it, unlike the map defaults.
     */
    default JSONObject getViewerLiveConfig(ViewerParam viewerParam, Map<String, Object> collectionMap) throws Exception {
        return new JSONObject();
    }

    default Map<String, Object> changeVarNameToId(ViewerParam viewerParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default Map<String, Object> getModelIdFromName(ViewerParam viewerParam, Map<String, Object> collectionMap) throws Exception {
        return Collections.emptyMap();
    }

    default void populateReferenceComps(ViewerParam viewerParam, Map<String, Object> collectionMap) throws Exception {}
}
