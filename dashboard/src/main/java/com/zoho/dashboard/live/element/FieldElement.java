/*
 * Renders a panel field for the live page and as mobile ZML. Both paths fetch the field value from
 * PanelFieldProxy. They then apply color variation to the prefix and suffix maps and to the field,
 * add prefix and suffix settings from the config, and build multi-color settings before processing
 * a template. The live path also scales the line height and prepares link configuration. On
 * failure, errorMap values from the context are merged in and panelTextError.ftl is used.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.PanelFieldParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.element.util.PanelTextUtil;
import com.zoho.dashboard.proxy.PanelFieldProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class FieldElement extends PageBaseLiveElement {
	private static Logger logger = Logger.getLogger(FieldElement.class.getName());
	/**
	 * Built from the raw config in the constructor. Its prefix and suffix maps are changed in
	 * place during rendering.
	 */
	private PanelFieldParam panelFieldParam;
	private PanelFieldProxy fieldProxy = (PanelFieldProxy) BeanConnectorUtil.get("panelFieldDataBean"); //NO I18N

	public FieldElement(Map<String, Object> contextMap, Element configXML, Writer writer) throws Exception {
		super(contextMap, configXML, writer);
		panelFieldParam = new PanelFieldParam(configXML);
		paramMap = panelFieldParam.getParams(this.configXML);
	}

	@Override
	public StringBuilder getMobileZml() {
		StringBuilder zml = new StringBuilder();
		try {
			paramMap.put("value", fieldProxy.getMobileFieldConf(panelFieldParam, contextMap)); 
			// The first pass takes the prefix map and prefix parameters and the second takes the
			// suffix ones. A null map is skipped, so that side gets no color variation.
			for (String key : new String[] { "prefix", "suffix" }) { //NO I18N
				Map<String, Object> prefixSuffixMap = (key == "prefix") ? panelFieldParam.getPrefixMap() //NO I18N
						: panelFieldParam.getSuffixMap();
				if (prefixSuffixMap != null) {
					prefixSuffixMap.putAll(fieldProxy
							.processColorVariation((key == "prefix") ? panelFieldParam.getPrefix() //NO I18N
									: panelFieldParam.getSuffix(), contextMap));
				}
			} 
			paramMap.putAll(PanelTextUtil.getPrefixAndSuffixIfAny(panelFieldParam, (JSONObject) panelFieldParam.getParam("config")));
			paramMap.putAll(fieldProxy.processColorVariation(panelFieldParam, contextMap));
			if (panelFieldParam.getPrefix() != null) {
				PageElementUtil.constructMultiColorForBoards(panelFieldParam.getPrefix(), panelFieldParam.getPrefixMap(), contextMap);
			}
			if (panelFieldParam.getSuffix() != null) {
				PageElementUtil.constructMultiColorForBoards(panelFieldParam.getSuffix(), panelFieldParam.getSuffixMap(), contextMap);
			} 
			PageElementUtil.constructMultiColorForBoards(panelFieldParam, paramMap, contextMap);
			// The mobile output comes from panelTextEditor.ftl in the editor resource group, not
			// the mobile error group used below.
			zml = processClientResource("editor", "panelTextEditor.ftl"); //NO I18N
		} catch (Exception e) {
			// On failure the error template is returned, as for a panel text.
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {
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
			paramMap.put("value", fieldProxy.getLiveFieldConf(panelFieldParam, contextMap)); 
			//proc field maxheight for live
			Integer lineHeight = (Integer)panelFieldParam.getParam("lineHeight");
			Integer numOfLines = (Integer)panelFieldParam.getParam("numOfLines");
			// lineHeight is replaced by the total height of the visible lines: lineHeight 20 with
			// numOfLines 3 gives 60. A lineHeight of 0 leaves any existing lineHeight entry in
			// paramMap untouched.
			if(lineHeight != 0) {
				paramMap.put("lineHeight", lineHeight*numOfLines); 
			}
			JSONObject linkConfigData = (JSONObject) panelFieldParam.getParam("linkConfig");
			// An empty linkConfig is passed on as an empty map. Otherwise the link data is
			// updated, the config is exposed to the proxy through contextMap, and the proxy's
			// live-ready version replaces it.
			if(linkConfigData.length() != 0) {
				fieldProxy.updateLinkData(linkConfigData);
				contextMap.put("linkConfig", linkConfigData);
				linkConfigData = fieldProxy.prepareLinkConfigForLive(panelFieldParam, contextMap);
			}
			paramMap.put("linkConfig", linkConfigData.toMap()); 
			for (String key : new String[] { "prefix", "suffix" }) { //NO I18N
				Map<String, Object> prefixSuffixMap = (key == "prefix") ? panelFieldParam.getPrefixMap() //NO I18N
						: panelFieldParam.getSuffixMap();
				if (prefixSuffixMap != null) {
					prefixSuffixMap.putAll(fieldProxy
							.processColorVariation((key == "prefix") ? panelFieldParam.getPrefix() //NO I18N
									: panelFieldParam.getSuffix(), contextMap));
				}
			}
			paramMap.putAll(PanelTextUtil.getPrefixAndSuffixIfAny(panelFieldParam, (JSONObject) panelFieldParam.getParam("config")));
			paramMap.putAll(fieldProxy.processColorVariation(panelFieldParam, contextMap));// color variation
			// Prefix and suffix multi-color settings are built only when each one exists. The
			// field's own settings are built into paramMap on every successful render.
			if (panelFieldParam.getPrefix() != null) {
				PageElementUtil.constructMultiColorForBoards(panelFieldParam.getPrefix(), panelFieldParam.getPrefixMap(), contextMap);
			}
			if (panelFieldParam.getSuffix() != null) {
				PageElementUtil.constructMultiColorForBoards(panelFieldParam.getSuffix(), panelFieldParam.getSuffixMap(), contextMap);
			} 
			PageElementUtil.constructMultiColorForBoards(panelFieldParam, paramMap, contextMap);
			processFtl("live", "QVField.ftl"); //NO I18N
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
}
