package com.zoho.dashboard.host;

import com.zoho.dashboard.common.params.ViewerParam;
import com.zoho.dashboard.proxy.ViewerProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the host platform's ViewerProxy (its apps, forms, reports and records are not here).
 * The live and mobile configs are built from the viewer element's own attributes, with page
 * variables filled in.
 */
public class HostViewerProxy implements ViewerProxy {

	@Override
	public JSONObject getViewerLiveConfig(ViewerParam viewerParam, Map<String, Object> collectionMap) throws Exception {
		JSONObject config = new JSONObject();
		config.put("type", viewerParam.getParam("type"));
		config.put("markerInput", viewerParam.getParam("markerInput"));
		config.put("directInput", HostPageParams.fill(viewerParam.getParam("directInput"), collectionMap));
		config.put("heightType", viewerParam.getParam("heightType"));
		config.put("heightValue", viewerParam.getParam("heightValue"));
		return config;
	}

	@Override
	public Map<String, Object> getViewerMobileConfig(ViewerParam viewerParam, Map<String, Object> collectionMap) throws Exception {
		Map<String, Object> mobileConfig = new HashMap<String, Object>();
		mobileConfig.put("configJson", getViewerLiveConfig(viewerParam, collectionMap));
		return mobileConfig;
	}
}
