/*
 * Renders a button element in builder, editor, saved-config and import forms, and returns the
 * editor output as its Deluge string. The button's attributes are parsed once into btnParam and
 * paramMap. Each render method then adds link, style or color data from the button proxy before
 * handing paramMap to a .ftl template.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.ButtonParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.ButtonProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class ButtonElement extends PageBaseEditElement {

	private static Logger			logger	   = Logger.getLogger(ButtonElement.class.getName());
	private ButtonParam		    	btnParam;
	private ButtonProxy				btnProxy   = (ButtonProxy) BeanConnectorUtil.get("buttonDataBean");
	
	public ButtonElement(Map<String, Object> contextMap,Element elemConfig) throws Exception {
		super(contextMap,elemConfig);
		btnParam = new ButtonParam();
		// Uses the skip-default parse, so paramMap starts with whatever getParamsSkipDefault
		// returns for configXML.
		paramMap = btnParam.getParamsSkipDefault(configXML);
	}

	@Override
	public StringBuilder getBuilderContent() {
		StringBuilder pageContent = new StringBuilder();
		try {
			paramMap.putAll(PageElementUtil.modifyFontStyle(btnParam));
			// An empty config object goes to the template unchanged; only a non-empty one is
			// refreshed through updateLinkDataEdit. The same object is then stored under both
			// linkConfig and config.
			JSONObject linkConfig = (JSONObject)btnParam.getParam("config");
			if(((JSONObject)btnParam.getParam("config")).length() != 0){
				 linkConfig = btnProxy.updateLinkDataEdit(btnParam, contextMap);
			} 
			paramMap.put("linkConfig", linkConfig.toMap());
			paramMap.put("config", linkConfig.toMap());
			paramMap.put("styleConfig",PageElementUtil.constructStyleConfig(btnParam));
			paramMap.putAll(btnProxy.processColorVariation(btnParam, contextMap));
			paramMap.put("wrapper", Boolean.FALSE);
			pageContent = processClientResource("button.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return pageContent;
	}

	@Override
	public StringBuilder getEditorZML() {
		StringBuilder editorContent = new StringBuilder();
		try {
			paramMap.putAll(btnProxy.updateLinkDataInParamMap(btnParam, contextMap));
			editorContent = processClientResource("editor", "button.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return editorContent;
	}

	@Override
	public StringBuilder getDelugeString() {
		return getEditorZML();
	}
	
	@Override
	public StringBuilder handleImport() throws Exception {
		return new StringBuilder(ElementUtil.getElementAsString(configXML));
	}

	@Override
	public StringBuilder getConfigZML() throws Exception {
		paramMap.put("id",super.checkAndGetId(btnParam));
		if(contextMap.containsKey("codeEditor")) {
			paramMap.putAll(btnProxy.getLinkDataIds(btnParam, contextMap));
			paramMap.putAll(btnProxy.changeVarNameToId(btnParam, contextMap));
		}
		JSONObject config = new JSONObject();
		// With an empty action string the config stays an empty JSON object, serialized as {};
		// otherwise it is rebuilt from the inline metadata.
		if(!((String)btnParam.getParam("action")).isEmpty()) { 
			config = btnProxy.getLinkDataFromInlineMeta(btnParam);
		}
		paramMap.put("config", config.toString());
		// Shallow snapshot taken after id and config are set, so params includes both.
		paramMap.put("params", new HashMap<String, Object>(paramMap));
		// Reference components are populated only when contextMap has no isDesignStudio key.
		if(!contextMap.containsKey("isDesignStudio")) {
			populateReferenceComps();
		}
		return processClientResource("editor", "buttonContent.ftl");
	}
	@Override
	public void populateReferenceComps() throws Exception {
		btnProxy.populateReferenceComps(btnParam,contextMap);
	}
}
