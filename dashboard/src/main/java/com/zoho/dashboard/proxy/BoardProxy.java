/*
 * Declares the board hooks an implementation bean can override. Every default returns an empty
 * JSON object, an empty immutable map, false, its input unchanged or a stored param, or does
 * nothing, so an implementation overrides only what it needs.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.BoardParam;
import com.zoho.dashboard.common.params.ElementParam;

import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

public interface BoardProxy {
    public default JSONObject getBoardLiveData(BoardParam boardParam, Map<String, Object> contextMap) {
    	return new JSONObject();
    }

    public default Map<String, Object> changeLinkNametoIDs(BoardParam boardParam, Map<String, Object> contextMap) throws Exception {
    	// Collections.emptyMap is immutable, so callers must copy from it rather than put into it.
    	return Collections.emptyMap();
	}

    public default Map<String, Object> changeIDstoLinkName(BoardParam boardParam, Map<String, Object> contextMap) throws Exception {
    	return Collections.emptyMap();
    }

    public default String getBoardImageUrl(String backImageUrl, Map<String, Object> contextMap) {
    	return backImageUrl;
    }

    public default JSONObject getUpdatedCriteria(BoardParam boardParam) throws Exception {
    	// Hands back the stored boardConfig param and throws ClassCastException if it is not a
    	// JSONObject.
    	return (JSONObject)boardParam.getParam("boardConfig");
    }

    public default String getBoardImageUrlForLive(String backImageUrl, Map<String, Object> contextMap) throws Exception {
    	return backImageUrl;
    }

    public default boolean isLookUpFieldGroupingUsedInBoard(BoardParam boardParam) throws Exception {
    	return Boolean.FALSE;
    }

    public default Map<String, String> processColorVariation(ElementParam params, Map<String, Object> contextMap) throws Exception {
    	return Collections.emptyMap();
    }

    public default void populateReferenceComps(BoardParam boardParam, Map<String, Object> contextMap) throws Exception {
    }
}
