/*
 * Declares the embed hooks for builder, live and mobile content and variable-name resolution, each
 * defaulting to an empty immutable map.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.EmbedParam;

import java.util.Collections;
import java.util.Map;

public interface EmbedProxy {
	/**
	 * Unlike the other three hooks, this one declares no checked exceptions, so implementations
	 * cannot throw checked ones here.
	 */
	public default Map<String, Object> getBuilderContent(EmbedParam embedPrm) {
		return Collections.emptyMap();
	}

	public default Map<String, Object> getLiveContent(EmbedParam embedPrm, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}

	public default Map<String, Object> getMobileLiveContent(EmbedParam embedParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}

	public default Map<String, Object> changeVarNameToId(EmbedParam embedParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}
}
