/*
 * Renders a button element for the live page or for mobile markup, and can also return its link
 * configuration as JSON. The constructor parses the button params and adds the page parameters to
 * paramMap. Both rendering paths first fill in the variables the button uses. When the stored
 * config is non-empty, they have the proxy turn it into a link configuration, then merge the color
 * variations and process button.ftl. On failure, both rendering paths log the error and try to
 * render panelTextError.ftl with any errorMap entries from the context.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.ButtonParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.ButtonProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class ButtonElement extends PageBaseLiveElement {
	private static Logger logger = Logger.getLogger(ButtonElement.class.getName());
	private ButtonParam btnParam;
	private ButtonProxy btnProxy = (ButtonProxy) BeanConnectorUtil.get("buttonDataBean");

	public ButtonElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) throws Exception {
		super(contextMap, elemConfig, writer);
		btnParam = new ButtonParam();
		paramMap = btnParam.getParams(configXML);
		// The page parameter map is placed in paramMap so the templates can reach it.
		paramMap.put("pageParams", (Map<String, Object>) contextMap.get("pageParams"));
	}

	@Override
	public StringBuilder getMobileZml() {
		StringBuilder zml = new StringBuilder();
		try {
			// Variables named by VARIABLE_PARAMS are resolved for this button's id before any
			// param is read below.
			PageElementUtil.checkAndFillVarUsed(btnParam, ButtonParam.VARIABLE_PARAMS, (String)btnParam.getParam("id"), contextMap);

			JSONObject linkconfigData = (JSONObject) btnParam.getParam("config");
			// An empty config means the button has no link, and only the colors are applied.
			if (linkconfigData.length() != 0) {
				// The config must be in contextMap before the proxy prepares the mobile link data.
				contextMap.put("linkConfig", linkconfigData);
				paramMap.putAll(btnProxy.prepareLinkConfigForMobileZml(btnParam, contextMap));
			}

			Map<String, String> colorVariations = btnProxy.processColorVariation(btnParam, contextMap);
			paramMap.putAll(colorVariations);

			zml = processClientResource("mobileZml", "button.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {
				// If errorMap is absent, the error template receives only the button params.
				if (contextMap.containsKey("errorMap")) {
					paramMap.putAll((Map<String, ?>) contextMap.get("errorMap"));
				}
				zml = processClientResource("mobileZml", "panelTextError.ftl");
			} catch (Exception e1) {
				logger.log(Level.SEVERE, e1.getMessage(), e1);
			}
		}

		return zml;
	}

	@Override
	public void getContent() {
		try {
			PageElementUtil.checkAndFillVarUsed(btnParam, ButtonParam.VARIABLE_PARAMS,(String)btnParam.getParam("id") ,contextMap);

			JSONObject config = (JSONObject) btnParam.getParam("config");
			// The stored linkConfig is the default. It is replaced only when config is non-empty.
			JSONObject liveConfig =(JSONObject) btnParam.getParam("linkConfig");
			
			if (config.length() != 0) {
				// updateLinkData runs before the config is put into context and prepared for live
				// use, matching the order used in getData.
				btnProxy.updateLinkData(config);
				contextMap.put("linkConfig", config);
				liveConfig = btnProxy.prepareLinkConfigForLive(btnParam, contextMap);
			}

			Map<String, String> fontProps = PageElementUtil.modifyFontStyle(btnParam);
			paramMap.putAll(fontProps);
			
			// toMap turns the JSON objects into plain Java maps for the template.
			paramMap.put("config",config.toMap());
			paramMap.put("linkConfig",liveConfig.toMap());
			paramMap.put("text", btnProxy.translateButtonText(btnParam));

			Map<String, String> colorVariations = btnProxy.processColorVariation(btnParam, contextMap);
			paramMap.putAll(colorVariations);

			processFtl("live", "button.ftl");

		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {
				if (contextMap.containsKey("errorMap")) {
					paramMap.putAll((Map<String, ?>) contextMap.get("errorMap"));
				}
				processFtl("panelTextError.ftl");
			} catch (Exception e1) {
				logger.log(Level.SEVERE, e1.getMessage(), e1);
			}
		}
	}

	@Override
	public JSONObject getData() throws Exception{
		
		JSONObject config = (JSONObject) btnParam.getParam("config");
		JSONObject linkConfig =(JSONObject) btnParam.getParam("linkConfig");
		
		if (config.length() != 0) {
			btnProxy.updateLinkData(config);
			contextMap.put("linkConfig", config);
			linkConfig = btnProxy.prepareLinkConfigForLive(btnParam, contextMap);
		}
		
		return new JSONObject().put("linkConfig",linkConfig);
	}


}
