/*
 * Declares the button hooks an implementation bean can override, with defaults that return empty
 * results, do nothing, or read back a stored param.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.ButtonParam;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public interface ButtonProxy {
	/**
	 * The given linkData is ignored; the default always returns a new empty object.
	 */
	public default JSONObject updateLinkData(JSONObject linkData) {
		return new JSONObject();
	}

	public default JSONObject updateLinkDataEdit(ButtonParam buttonParam, Map<String, Object> contextMap) throws Exception {
		return new JSONObject();
	}
	
	public default Map<String, String> getLinkDataIds(ButtonParam buttonParam, Map<String, Object> contextMap) throws Exception {
		// An empty immutable map, so a caller merging it with putAll adds nothing.
		return Collections.emptyMap();
	}

	public default JSONObject getLinkDataFromInlineMeta(ButtonParam buttonParam) throws Exception {
		return new JSONObject();
	}
	
	public default void populateReferenceComps(ButtonParam buttonParam, Map<String, Object> contextMap) throws Exception {
	}

	public default Map<String, Object> prepareLinkConfigForMobileZml(ButtonParam buttonParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}

	public default JSONObject prepareLinkConfigForLive(ButtonParam buttonParam, Map<String, Object> contextMap) throws Exception {
		// Returns the stored config param and throws ClassCastException for a value that is not a
		// JSONObject.
		return (JSONObject) buttonParam.getParam("config");
	}

	public default Map<String,Object> updateLinkDataInParamMap(ButtonParam buttonParam,Map<String,Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}

	public default String translateButtonText(ButtonParam buttonParam) {
		// Falls back to the untranslated text param, cast to String.
		return (String) buttonParam.getParam("text");
	}

	public default Map<String, Object> changeVarNameToId(ButtonParam buttonParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}
	
	/**
	 * Takes ButtonParam rather than the broader ElementParam used by the board variant.
	 */
	public default Map<String,String> processColorVariation(ButtonParam btnPrm,Map<String,Object> contextMap) throws Exception{
		return Collections.emptyMap();
	}
}
