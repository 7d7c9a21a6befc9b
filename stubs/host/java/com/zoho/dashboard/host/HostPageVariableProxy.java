package com.zoho.dashboard.host;

import com.zoho.dashboard.proxy.PageVariableProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the host platform's PageVariableProxy (its apps, forms, reports and records are not here).
 * Reads one column from a page variable that holds a collection row: a Map, a JSONObject, or JSON
 * object text (as a page variable given on the command line is). The column name may be quoted.
 */
public class HostPageVariableProxy implements PageVariableProxy {

	@Override
	public Object getValueFromCollection(Object object, String colName) {
		String name = colName.replaceAll("^\"|\"$", "");
		Object value = object instanceof Map ? ((Map<?, ?>) object).get(name)
				: (object instanceof JSONObject ? (JSONObject) object : new JSONObject(String.valueOf(object))).opt(name);
		return value == null ? "" : value;
	}
}
