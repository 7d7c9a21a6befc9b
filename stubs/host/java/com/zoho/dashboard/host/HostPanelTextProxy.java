package com.zoho.dashboard.host;

import com.zoho.dashboard.common.params.PanelTextParam;
import com.zoho.dashboard.element.SDPElementsImpl;
import com.zoho.dashboard.element.util.PanelTextUtil;
import com.zoho.dashboard.proxy.PanelTextProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the host platform's PanelTextProxy (its apps, forms, reports and records are not here).
 * On save it writes the text's prefix and suffix into its config and hands their maps back, so the
 * stored text keeps them. The link of a text with an action is built by the engine's SDPElementsImpl.
 */
public class HostPanelTextProxy implements PanelTextProxy {

	@Override
	public Map<String, Object> constructPanelTextConfig(PanelTextParam panelTextParam, JSONObject config, Map<String, Object> collectionMap) throws Exception {
		return PanelTextUtil.getPrefixSuffixConfig(panelTextParam, config);
	}

	@Override
	public JSONObject getLinkDataFromInlineMeta(PanelTextParam panelTextParam, Map<String, Object> collectionMap) throws Exception {
		return new SDPElementsImpl().getLinkDataFromInlineMeta(panelTextParam);
	}
}
