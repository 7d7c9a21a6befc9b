/*
 * Declares one hook that takes only contextMap and defaults to an empty immutable map.
 */
package com.zoho.dashboard.proxy;

import java.util.Collections;
import java.util.Map;

public interface LayoutProxy {
	public default Map<String, Object> getLayoutZML(Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}
}
