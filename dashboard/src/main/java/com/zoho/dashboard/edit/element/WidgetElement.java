/*
 * Renders a widget page element from its XML configuration for the builder, editor, export and
 * config views. The constructor parses parameters into paramMap and fetches the widget proxy bean;
 * the rendering methods merge widget details from the proxy into that shared map and then name a
 * template. getDelugeString returns either the full editor markup or a short placeholder tag.
 * handleImport marks plain imports with importedTemplate.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.WidgetParam;
import com.zoho.dashboard.proxy.WidgetProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringEscapeUtils;
import org.w3c.dom.Element;

public class WidgetElement extends PageBaseEditElement {

	private static Logger logger = Logger.getLogger(WidgetElement.class.getName());

	private WidgetParam widgetParam;
	private WidgetProxy widgetProxy = null;

	public WidgetElement(Map<String, Object> contextMap, Element elemConfig) throws Exception{
		super(contextMap,elemConfig);
		widgetProxy = (WidgetProxy) BeanConnectorUtil.get("widgetDataBean");

		widgetParam = new WidgetParam();
		paramMap = widgetParam.getParamsSkipDefault(configXML);
	}

	@Override
	public StringBuilder getBuilderContent(){

		StringBuilder widgetContent = new StringBuilder();
		try {
			super.checkAndPopulateCompName(widgetParam);
			
			paramMap.putAll(widgetProxy.getWidgetDetails(widgetParam, contextMap));
			
			widgetContent = processClientResource("widgets.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return widgetContent;
	}
	
	@Override
	public Map<String, Object> getBuilderData() throws Exception {
		Map<String, Object> result = new HashMap<>();
		result.putAll(widgetProxy.getWidgetDetails(widgetParam, contextMap));
		return result;
	}

	@Override
	public StringBuilder getEditorZML(){
		StringBuilder editorContent = new StringBuilder();
		try {
			super.checkAndPopulateCompName(widgetParam);

			paramMap.putAll(widgetProxy.getWidgetDetails(widgetParam, contextMap));
			editorContent = processClientResource("editor", "widgets.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return editorContent;
	}

	@Override
	public StringBuilder getDelugeString(){
		// Full markup is returned only for a nonzero widgetsId when exportWidget is true or the
		// context is a page duplication; for example, exportWidget true with widgetsId 0 falls
		// through to the placeholder.
		if((contextMap.containsKey("exportWidget") && (boolean)contextMap.get("exportWidget") || contextMap.containsKey("pageDuplication")) && (long)widgetParam.getParam("widgetsId") != 0) {
			return getEditorZML();
		}
		try {
			super.checkAndPopulateCompName(widgetParam);
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		// The placeholder XML-escapes elementName, which must be present in paramMap or toString
		// throws.
		return new StringBuilder("<widgets elementName='" + StringEscapeUtils.escapeXml(paramMap.get("elementName").toString()) + "' importedTemplate='true'/>");
	}
	
	@Override
	public StringBuilder handleImport() throws Exception {
		// Mutates the live configXML only on a plain import, never during app restore or page
		// duplication, and keeps any existing importedTemplate attribute.
		if(!contextMap.containsKey("isAppRestore") && !contextMap.containsKey("pageDuplication") && !configXML.hasAttribute("importedTemplate")) {
			configXML.setAttribute("importedTemplate", "true");
		}
		return new StringBuilder(ElementUtil.getElementAsString(configXML));
	}

	@Override
	public StringBuilder getConfigZML() throws Exception {
		
		// Unlike the viewer element, failures in this method propagate instead of being logged.
		super.checkAndPopulateCompName(widgetParam);
		paramMap.put("id", super.checkAndGetId(widgetParam));
        // Link names become ids only for widgets not marked importedTemplate and only in the
        // code-editor context.
        if(!(boolean)widgetParam.getParam("importedTemplate")) {
			if(contextMap.containsKey("codeEditor")) {
				paramMap.putAll(widgetProxy.changeLinkNametoIDs(widgetParam,contextMap));
	        }
        }
		
		if(!contextMap.containsKey("isDesignStudio")) {
			populateReferenceComps();
		}
		
		// widgetsId is added before the snapshot below so that the "params" copy holds it too.
		paramMap.put("widgetsId", widgetParam.getParam("widgetsId"));
		paramMap.put("params", new HashMap<>(paramMap));
		return processClientResource("editor", "widgetContent.ftl");
	}

	@Override
	public void populateReferenceComps() throws Exception {
		widgetProxy.populateReferenceComps(widgetParam,contextMap);
	}
}
