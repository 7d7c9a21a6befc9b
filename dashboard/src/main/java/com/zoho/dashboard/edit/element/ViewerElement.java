/*
 * Renders a viewer page element from its XML configuration as builder markup, builder data, editor
 * markup and config markup. The constructor parses the element's parameters into paramMap and
 * fetches the viewer proxy bean. Each rendering method then adds entries to that shared map before
 * naming a template for processClientResource. Inside these methods, failures are logged and an
 * empty result is returned.
 */
package com.zoho.dashboard.edit.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.ViewerParam;
import com.zoho.dashboard.proxy.ViewerProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class ViewerElement extends PageBaseEditElement {

	private static Logger logger = Logger.getLogger(ViewerElement.class.getName());

	private ViewerParam viewerParam =  null;
	private ViewerProxy viewerProxy = null;
	
	public ViewerElement(Map<String, Object> contextMap, Element configXML) throws Exception{
		super(contextMap, configXML);
		viewerParam = new ViewerParam();
		// Replaces paramMap with the parameters parsed from configXML; the later methods add to
		// this map.
		paramMap = viewerParam.getParams(configXML);

		viewerProxy = (ViewerProxy) BeanConnectorUtil.get("viewerDataBean");
	}

	/**
	 * Includes only the non-empty inputs, so markerInput "a" with an empty directInput yields
	 * {"markerInput":"a"}; both params must be non-null Strings, because isEmpty is called on
	 * them.
	 */
	private JSONObject getBuilderParams() throws Exception{
		JSONObject configJSON = new JSONObject();

		String markerInput = (String) viewerParam.getParam("markerInput");
		String directInput = (String) viewerParam.getParam("directInput");

		if(!markerInput.isEmpty()) {
			configJSON.put("markerInput", markerInput);
		}
		if(!directInput.isEmpty()) {
			configJSON.put("directInput", directInput);
		}
		return configJSON;
	}

	@Override
	public StringBuilder getBuilderContent(){
		StringBuilder viewerContent = new StringBuilder();
		try {
			super.checkAndPopulateCompName(viewerParam);
			paramMap.put("config", getBuilderParams().toString());

			viewerContent = processClientResource("viewerElement.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return viewerContent;
	}

	@Override
	public Map<String, Object> getBuilderData() {
		Map<String, Object> result = new HashMap<>();
		try {
			// Unlike getBuilderContent, this HTML-attribute-encodes the JSON text before returning
			// it.
			result.put("config", IAMEncoder.encodeHTMLAttribute(getBuilderParams().toString()));
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return result;
	}

	@Override
	public StringBuilder getEditorZML(){
		StringBuilder viewerContent = new StringBuilder();

		try {
			super.checkAndPopulateCompName(viewerParam);
			// Proxy entries overwrite any paramMap keys of the same name before the editor
			// template runs.
			paramMap.putAll(viewerProxy.getViewerEditorContent(viewerParam,contextMap));
			viewerContent = processClientResource("editor", "viewer.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return viewerContent;
	}

	@Override
	public StringBuilder getDelugeString(){
		return getEditorZML();
	}

	@Override
	public StringBuilder handleImport(){
		return new StringBuilder(ElementUtil.getElementAsString(configXML));
	}

	@Override
	public StringBuilder getConfigZML() throws Exception {
		StringBuilder viewerContent = new StringBuilder();
		
		 try {
			 	super.checkAndPopulateCompName(viewerParam);
			 	paramMap.put("id", super.checkAndGetId(viewerParam));
			 	// Only in the code-editor context are model names and variable names converted to
			 	// ids.
			 	if(contextMap.containsKey("codeEditor")) {
			 		paramMap.putAll(viewerProxy.getModelIdFromName(viewerParam,contextMap));
			 		paramMap.putAll(viewerProxy.changeVarNameToId(viewerParam,contextMap));
			 	}
	        	// Takes a shallow copy of paramMap for the template under "params"; entries added
	        	// to paramMap afterwards do not reach the copy.
	        	paramMap.put("params", new HashMap<>(paramMap));
	        	// Reference components are populated in every context except the design studio.
	        	if(!contextMap.containsKey("isDesignStudio")) {
	        		populateReferenceComps();
	        	}
			 	viewerContent = processClientResource("editor", "viewerContent.ftl");
	         } catch (Exception e) {
	        	 logger.log(Level.SEVERE, e.getMessage(), e);
	         }
		return viewerContent;
	}
	
	@Override
	public void populateReferenceComps() throws Exception {
		viewerProxy.populateReferenceComps(viewerParam,contextMap);
	}
}
