/*
 * Builds the edit-time output of a report element: the constructor reads the element XML into a
 * ReportParam-driven param map without default values, and looks up a report proxy bean. Builder
 * content and builder data take report entries from the proxy, the editor path adds link names,
 * and each renders a named template or returns HTML-encoded values. getConfigZML assembles a
 * config JSON object, can resolve an imported template into a real report, and turns link names
 * into ids when the code editor is active. paramMap and reportParam are shared and changed in
 * place across these calls.
 */
package com.zoho.dashboard.edit.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.ReportParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.ReportProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class ReportElement extends PageBaseEditElement {

	private static Logger logger = Logger.getLogger(ReportElement.class.getName());	
	private ReportParam reportParam;	
	private ReportProxy reportProxy;	
			
	/**
	 * constructor
	 * 
	 * @param contextMap
	 * @param elemConfig
	 * @throws Exception
	 */
	public ReportElement(Map<String, Object> contextMap, Element elemConfig) throws Exception {
		super(contextMap, elemConfig);
		// The param object starts empty here; values from the element XML enter through
		// getParamsSkipDefault(configXML).
		reportParam = new ReportParam();
		reportProxy = (ReportProxy) BeanConnectorUtil.get("reportDataBean");
		paramMap = reportParam.getParamsSkipDefault(configXML);		
	}
	
	
	
	/**
	 * Methods to get content for builder
	 * 
	 * @return StringBuilder
	 */
	@Override
	public StringBuilder getBuilderContent() {
		StringBuilder reportContent = new StringBuilder();
		try {
			// The component name is filled in before the proxy adds builder content, so the
			// template gets it.
			super.checkAndPopulateCompName(reportParam);
			paramMap.putAll(reportProxy.getBuilderContent(reportParam));
			reportContent =  processClientResource("report.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}		
		return reportContent;
	}
	
	
	
	/**
	 * Method to get data for builder
	 * 
	 * @return Map
	 */
	@Override
	public Map<String,Object> getBuilderData() throws Exception {
		Map<String,Object> result = new HashMap<>();
		paramMap.putAll(reportProxy.getBuilderContent(reportParam));
		// reportMsg must be present after the proxy merge; if it is missing, toString throws
		// NullPointerException, which is outside the try and goes to the caller.
		result.put("reportMsg", IAMEncoder.encodeHTML(paramMap.get("reportMsg").toString()));
		// An imported template returns only the message and this flag, with no config.
		if((Boolean) reportParam.getParam("importedTemplate")){
			result.put("importedTemplate", true);
			return result;
		}
		try {
			// A config failure is logged, and the result is still returned with the message but
			// without "config".
			JSONObject config = PageElementUtil.getNewConfig((Map)paramMap.get("config"));
			result.put("config",IAMEncoder.encodeHTMLAttribute( config.toString()));
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}	
		return result;
	}
	
	
	
	/**
	 * Methods to get content for side view
	 * 
	 * @return StringBuilder
	 */
	@Override
	public StringBuilder getEditorZML() {
		StringBuilder editorContent = new StringBuilder();
		try {
			super.checkAndPopulateCompName(reportParam);
			// The editor view gets all link names from the proxy before the template renders.
			paramMap.putAll(reportProxy.getAllLinkNames(reportParam,contextMap));
			editorContent = processClientResource("editor", "report.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}		
		return editorContent;
	}
	
	
	
	/**
	 * Methods to handle deluge string for export
	 * 
	 * @return StringBuilder
	 */
	@Override
	public StringBuilder getDelugeString() {
		return getEditorZML();
	}	

	
	
	/**
	 * Method to handle import
	 * 
	 * @return StringBuilder
	 */
	@Override
	public StringBuilder handleImport() throws Exception {
		return new StringBuilder(ElementUtil.getElementAsString(configXML));
	}	
	
	
	
	/**
	 * Method to get zml for report element
	 * 
	 * @return StringBuilder
	 */
	@Override
	public StringBuilder getConfigZML() throws Exception {
		super.checkAndPopulateCompName(reportParam);
		String id = super.checkAndGetId(reportParam);
		reportParam.updateParam("id", id);
		paramMap.put("id", id);
		// In the design studio, an imported template skips config building and renders with only
		// the id added to the current params.
		if(contextMap.containsKey("isDesignStudio") && (Boolean)reportParam.getParam("importedTemplate")) {
			paramMap.put("params", new HashMap<>(paramMap));
			return processClientResource("editor", "reportContent.ftl");
		}
		// A new config is built each call; both height settings are always included.
		JSONObject config = new JSONObject();
		config.put("heightValue", reportParam.getParam("heightValue"));
		config.put("heightType", reportParam.getParam("heightType"));
		// With the eDiscoveryError flag set, only the app name, report name and report type are
		// added; entity lookup and link-name resolution are skipped.
		if((Boolean)reportParam.getParam("eDiscoveryError")) {
			config.put("eDiscoveryError", true);
			config.put("appName", reportParam.getParam("appName"));
			config.put("reportName", reportParam.getParam("reportName"));
			config.put("reportType", reportParam.getParam("reportType"));
		}
		else {
			config.put("iszreport", reportParam.getParam("iszreport"));
			config.put("elemType", reportParam.getParam("type"));
			// The proxy tries to find the real report for an imported template; when it does, the
			// flag is cleared in both maps, so the next check goes on to resolve and prepare the
			// config.
			if((Boolean)reportParam.getParam("importedTemplate")) {
				Map<String,Object> referenceMap = reportProxy.getReportEntity(reportParam,contextMap);
				if(!referenceMap.isEmpty()){
						paramMap.putAll(referenceMap);
						paramMap.put("importedTemplate", false);
						reportParam.updateParam("importedTemplate", "false");
				}
			}
			if(!(Boolean) reportParam.getParam("importedTemplate")){
				if(contextMap.containsKey("codeEditor"))
					changeLinkNametoIDs();
				reportProxy.prepareReportConfig(config,reportParam,contextMap);
			}
			// The config is stored as a string before reference components are populated.
			reportParam.updateParam("config", config.toString());
			if(!contextMap.containsKey("isDesignStudio")){
			populateReferenceComps();
			}
		}
		paramMap.put("config",config.toString());
		// "params" is a shallow copy that includes the config string added just above.
		paramMap.put("params", new HashMap<>(paramMap));
		return processClientResource("editor", "reportContent.ftl");
	}
	
	

	  /**
	   * Method to populate reference components
	   * @throws Exception
	   */
	  public void populateReferenceComps() throws Exception{
		 reportProxy.populateReferenceComps(reportParam,contextMap);
	  }
	  
	
	  /**
	   * Method to change link name to ids
	   * @throws Exception
	   */
	  public void changeLinkNametoIDs() throws Exception {	
		 	paramMap.putAll(reportProxy.changeVarNameToId(reportParam,contextMap));
			String appLinkName = (String) reportParam.getParam("appLinkName");
			appLinkName = reportProxy.getAppLinkNameForEnvironment(appLinkName,contextMap);
			contextMap.put("tempAppLinkName", appLinkName);
			// The app and report ids are stored as strings in the param and as Longs in paramMap;
			// the environment-mapped app name is also placed in contextMap for the proxy calls
			// that follow.
			Long appId = reportProxy.getApplicationId(appLinkName,contextMap);
			reportParam.updateParam("appId", String.valueOf(appId));
			paramMap.put("appId",appId);
			Long reportId = reportProxy.getViewId(appLinkName,(String) reportParam.getParam("linkName"),contextMap);
			reportParam.updateParam("reportId", String.valueOf(reportId));
			paramMap.put("reportId",reportId);
			// A criteria file id is produced only when criteriaString is non-empty and isDSPZml is
			// absent from contextMap.
			if(!contextMap.containsKey("isDSPZml") ) {
				if(!((String) reportParam.getParam("criteriaString")).isEmpty()) {
	 				String criteriaFileId = reportProxy.populateValidCriteria(reportParam,contextMap);
	 				reportParam.updateParam("criteriaFileId", criteriaFileId);
	 				paramMap.put("criteriaFileId",criteriaFileId);
	 			} 		 		
			}
	  }
}
