/*
 * Renders an embed element whose parameters are read from its config, skipping defaults. Builder
 * and editor output first run the component-name check; builder output also merges data from the
 * embed proxy bean. Deluge output is the editor output, and import returns the element's XML as
 * text. Config output builds a JSON config holding the embed type and iframe HTML rendered from
 * the current parameters, then nests a copy of all parameters. Reference population does nothing.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.EmbedParam;
import com.zoho.dashboard.proxy.EmbedProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class EmbedElement extends PageBaseEditElement {
	private static Logger logger = Logger.getLogger(EmbedElement.class.getName());
	
	private EmbedParam embedParam = new EmbedParam();
	/**
	 * Looked up by bean name each time an instance is created.
	 */
	private EmbedProxy embedProxy = (EmbedProxy) BeanConnectorUtil.get("embedDataBean");
	
	public EmbedElement(Map<String, Object> contextMap, Element elemConfig) throws Exception {
		super(contextMap, elemConfig);
		paramMap = embedParam.getParamsSkipDefault(configXML);
	}
	
	@Override
	public StringBuilder getBuilderContent() {
		StringBuilder pageContent = new StringBuilder();
		
		try {
			super.checkAndPopulateCompName(embedParam);
			paramMap.putAll(embedProxy.getBuilderContent(embedParam));
			pageContent = processClientResource("embed.ftl");
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return pageContent;
	}
	
	@Override
	public StringBuilder getEditorZML() {
		StringBuilder editorContent = new StringBuilder();
		
		try {
			super.checkAndPopulateCompName(embedParam);
			editorContent = processClientResource("editor", "embed.ftl");
		}
		catch (Exception e) {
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

		super.checkAndPopulateCompName(embedParam);
		paramMap.put("id", super.checkAndGetId(embedParam));
		
		// Only the presence of the codeEditor key is checked, not its value. When it is present,
		// variable names in the parameters are replaced with ids before the iframe is rendered.
		if(contextMap.containsKey("codeEditor")){
			paramMap.putAll(embedProxy.changeVarNameToId(embedParam, contextMap));
		}
		
		JSONObject config = new JSONObject();
		config.put("type", embedParam.getParam("type"));
		
		// The iframe template runs after the id and name-to-id changes, so its HTML reflects them,
		// and before "config" is added, so it does not see that entry.
		StringBuilder iframeContent = processClientResource("iframeembed.ftl");
		config.put("html", iframeContent.toString());
		
		paramMap.put("config", config.toString());
		// The nested copy includes the "config" JSON string added just above.
		paramMap.put("params", new HashMap<>(paramMap));	

		return processClientResource("editor", "embedContent.ftl");
	}

	@Override
	public void populateReferenceComps() throws Exception {
		
	}
}
