package com.zoho.dashboard.host;

import com.zoho.dashboard.common.params.ListParam;
import com.zoho.dashboard.proxy.ListProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the host platform's ListProxy (its apps, forms, reports and records are not here).
 * The rows of a list are those kept under its source in the stand-in data file host-rows.json.
 */
public class HostListProxy implements ListProxy {

	@Override
	public JSONObject getResponse(ListParam listParam, Map<String, Object> contextMap) {
		return HostRows.get((String) listParam.getParam("source"));
	}
}
