/*
 * Declares the frame hooks for live, edit and mobile details, variable-name resolution and
 * reference population, which default to empty immutable maps or do nothing.
 */
package com.zoho.dashboard.proxy;

import com.zoho.dashboard.common.params.FrameParam;

import java.util.Collections;
import java.util.Map;

public interface FrameProxy {

	public default Map<String, Object> getLiveDetails(FrameParam frameParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}

	/**
	 * This method and changeVarNameToId declare no checked exceptions, so implementations cannot
	 * throw checked ones from them.
	 */
	public default Map<String, Object> getEditDetails(FrameParam frameParam, Map<String, Object> contextMap) {
		return Collections.emptyMap();
	}

	public default Map<String, Object> changeVarNameToId(FrameParam frameParam, Map<String, Object> contextMap) {
		return Collections.emptyMap();
	}

	public default void populateReferenceComps(FrameParam frameParam, Map<String, Object> contextMap) throws Exception {
	}

	public default Map<String, Object> getMobileZml(FrameParam frameParam, Map<String, Object> contextMap) throws Exception {
		return Collections.emptyMap();
	}
}
