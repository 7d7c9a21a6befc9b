/*
 * Two panel hooks: changeLinkNameToId returns an immutable empty map and declares no checked
 * exception, and getDaoAndService leaves resourceMap untouched.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.PanelParam;

import java.util.Collections;
import java.util.Map;

public interface PanelProxy {
    default Map<String, Object> changeLinkNameToId(PanelParam panelParam, Map<String, Object> metaMap) {
        return Collections.emptyMap();
    }

    default void getDaoAndService(Map<String, Object> resourceMap) {}
}
