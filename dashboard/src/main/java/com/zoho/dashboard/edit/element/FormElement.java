/*
 * Renders a form element whose parameters come from its config, skipping defaults, with form data
 * supplied by the form proxy bean. Builder data returns an HTML-encoded message and config, or
 * only a flag while the form is still an imported template. Config output returns early for
 * imported templates in design studio. Otherwise it tries to resolve an imported template to a
 * real form, and only for a resolved form builds the JSON config, converting link names to ids in
 * code-editor mode. References are registered except in design studio.
 */
package com.zoho.dashboard.edit.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.FormParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.FormProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class FormElement extends PageBaseEditElement {
	private static Logger logger = Logger.getLogger(FormElement.class.getName());
	
	private FormParam formParam = new FormParam();
	private FormProxy formProxy = (FormProxy) BeanConnectorUtil.get("formDataBean");
	
	public FormElement(Map<String, Object> contextMap, Element elemConfig) throws Exception {
		super(contextMap, elemConfig);
		paramMap = formParam.getParamsSkipDefault(configXML);
	}
	
	@Override
	public StringBuilder getBuilderContent() {
		StringBuilder formContent = new StringBuilder();
		
		try {
			super.checkAndPopulateCompName(formParam);
			paramMap.putAll(formProxy.getBuilderContent(formParam));
			formContent = processClientResource("form.ftl");
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		
		return formContent;
	}
	
	@Override
	public Map<String, Object> getBuilderData() {
		Map<String, Object> response = new HashMap<>();
		
		try {
    			paramMap.putAll(formProxy.getBuilderContent(formParam));

    			// The message is HTML-encoded before it goes into the response. A missing
    			// "formMsg" makes toString throw, and the catch then returns a response without
    			// it.
    			response.put("formMsg", IAMEncoder.encodeHTML(paramMap.get("formMsg").toString()));
    			// While the form is still an imported template, the response carries only the
    			// message and the flag, with no config.
    			if((Boolean) formParam.getParam("importedTemplate"))
    			{
    				response.put("importedTemplate", true);
    				return response;
    			}
    			
    			JSONObject config = PageElementUtil.getNewConfig( (Map) paramMap.get("config"));
    			
    			// Encoded for use as an HTML attribute value.
    			response.put("config",  IAMEncoder.encodeHTMLAttribute(config.toString()));
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		
		return response;
	}
	
	@Override
	public StringBuilder getEditorZML() {
		StringBuilder editorContent = new StringBuilder();
		
		try {
			super.checkAndPopulateCompName(formParam);
			paramMap.putAll(formProxy.getAllLinkNames(formParam, contextMap));
			editorContent = processClientResource("editor", "form.ftl");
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
	
	public void changeLinkNametoIDs() throws Exception {
		String appLinkName = (String) formParam.getParam("appLinkName");
		
		// The environment-specific app link name is resolved first, because both the app id and
		// the form id lookups below use it.
		appLinkName = formProxy.getAppLinkNameForEnvironment(appLinkName, contextMap);
		formParam.updateParam("appLinkName", appLinkName);
		
		Long appId = formProxy.getApplicationId(appLinkName, contextMap);
		
		// Each id is stored as a string in formParam and as a Long in paramMap, so later param
		// reads and the templates see the same value.
		formParam.updateParam("appId", String.valueOf(appId));
		paramMap.put("appId", appId);
		
		Long formId = formProxy.getFormId(appLinkName, (String)formParam.getParam("linkName"), contextMap);
		
		paramMap.put("formId", formId);
		formParam.updateParam("formId", String.valueOf(formId));
		
		paramMap.putAll(formProxy.changeVarNameToId(formParam, contextMap));
		
		formProxy.updateRedirectUrlData(formParam, contextMap);
	}
	
	@Override
	public StringBuilder getConfigZML() throws Exception {
		super.checkAndPopulateCompName(formParam);
		paramMap.put("id", super.checkAndGetId(formParam));
		
		// In design studio an imported template gets only its id and the nested params: no config
		// is built and no references are registered.
		if(contextMap.containsKey("isDesignStudio") && (Boolean) formParam.getParam("importedTemplate"))
		{
			paramMap.put("params", new HashMap<>(paramMap));	
			return processClientResource("editor", "formContent.ftl");
		}
		
		JSONObject config = new JSONObject();
		config.put("elemType", formParam.getParam("type"));
		
		if((Boolean) formParam.getParam("importedTemplate"))
		{
			Map<String, Object> referenceMap = formProxy.getFormEntity(formParam, contextMap);
			// When no entity is found, the form stays an imported template and its config holds
			// only elemType.
			if(!referenceMap.isEmpty())
			{
				paramMap.putAll(referenceMap);
				// The flag is cleared in both paramMap and formParam so that the check below reads
				// false. For example, an imported template whose entity is found goes on to build
				// a full config.
				paramMap.put("importedTemplate", false);
				formParam.updateParam("importedTemplate", "false");
			}
		}
		
		if(!(Boolean) formParam.getParam("importedTemplate"))
		{
			if(contextMap.containsKey("codeEditor")){
				changeLinkNametoIDs();
				config.put("codeEditor", Boolean.TRUE);
			}
			
			formProxy.constructConfigForForm(config, formParam, contextMap);
		}
		
		// The final config is written to both the map and the param so the two stay in step.
		paramMap.put("config", config.toString());
		formParam.updateParam("config", config.toString());
		paramMap.put("params", new HashMap<>(paramMap));	
		
		// Reference registration is skipped in design studio.
		if(!contextMap.containsKey("isDesignStudio")){
			populateReferenceComps();
		}
		
		return processClientResource("editor", "formContent.ftl");
	}

	@Override
	public void populateReferenceComps() throws Exception {
		formProxy.populateReferenceComps(formParam, contextMap);
	}
}
