/*
 * Declares one list hook whose default returns a new empty JSON object and throws no checked
 * exceptions.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.ListParam;

import java.util.Map;

import org.json.JSONObject;

public interface ListProxy {
	public default JSONObject getResponse(ListParam listParam, Map<String, Object> contextMap) {
		return new JSONObject();
	}
}
