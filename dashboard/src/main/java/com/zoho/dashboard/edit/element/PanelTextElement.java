/*
 * Builds the edit-time output of a panel text element: the constructor reads the element XML into
 * a PanelTextParam and a param map without default values, and looks up a proxy bean. Each output
 * path fills the inherited paramMap, through the proxy and utility classes, and then renders a
 * named template with processClientResource. Builder content, builder data and editor ZML read the
 * settings, while config ZML first fixes ids and can call changeLinkNametoIDs to turn link names
 * into ids. paramMap, panelTextParam and the config JSON object are shared and changed in place,
 * so entries added by one method stay for the next call on the same instance.
 */
package com.zoho.dashboard.edit.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.PanelTextParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.element.util.PanelTextUtil;
import com.zoho.dashboard.proxy.PanelTextProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class PanelTextElement extends PageBaseEditElement {	
	private static Logger logger = Logger.getLogger(PanelTextElement.class.getName());	
	/**
	 * Parsed element settings; several methods write back into it with updateParam, so its values
	 * can differ from the source XML.
	 */
	private PanelTextParam panelTextParam;	
	private PanelTextProxy textProxy;	
	
	
	/**
	 * constructor
	 * 
	 * @param contextMap
	 * @param elemConfig
	 * @throws Exception
	 */
	public PanelTextElement(Map<String, Object> contextMap, Element elemConfig) throws Exception {
		super(contextMap, elemConfig);
		// The proxy is fetched by bean name; if that bean is another type, the cast throws
		// ClassCastException and construction fails.
		textProxy = (PanelTextProxy) BeanConnectorUtil.get("panelTextDataBean");		
		panelTextParam = new PanelTextParam(elemConfig);
		// configXML is set up by the base constructor, so this line must follow super; entries
		// equal to their defaults are left out of paramMap.
		paramMap = panelTextParam.getParamsSkipDefault(configXML);
	}		
	
	/**
	 * Method to get content for builder
	 * @return StringBuilder
	 */
	public StringBuilder getBuilderContent() {
		StringBuilder pageContent = new StringBuilder();
		try {
			JSONObject config = (JSONObject) panelTextParam.getParam("config");
			JSONObject linkConfig = (JSONObject) panelTextParam.getParam("linkConfig");
			// Outside preview the proxy adds builder entries and supplies the link config; in
			// preview the param's own linkConfig is used, and if that is null, toMap throws and
			// the catch below returns an empty builder.
			if(contextMap.containsKey("isPreview") == false) {
				paramMap.putAll(textProxy.getBuilderContent(panelTextParam));
				linkConfig = textProxy.updateLinkDataEdit(panelTextParam,contextMap);
			}
			paramMap.put("linkConfig", linkConfig.toMap());
			String type = (String) panelTextParam.getParam("type");
			// prefix and suffix
			
			for(String key: new String[]{"prefix","suffix"})
			{
				// Each pass picks the prefix or the suffix map; when that map exists,
				// color-variation entries computed for that part are merged into it, so prefix and
				// suffix keep their own colors.
				Map<String, Object> prefixSuffixMap = (key=="prefix")?panelTextParam.getPrefixMap():panelTextParam.getSuffixMap();
				if(prefixSuffixMap != null)
				{
					prefixSuffixMap.putAll(textProxy.processColorVariation((key=="prefix")?panelTextParam.getPrefix():panelTextParam.getSuffix(),contextMap));
				}
			}
			// Runs after the color merge, so the prefix and suffix entries copied into paramMap
			// already carry their color values.
			paramMap.putAll(PanelTextUtil.getPrefixAndSuffixIfAny(panelTextParam, config));
			// Only "Form Data" text (in any letter case) copies the isDefault and isIndianFormat
			// flags into config before it is transformed; a null type throws here and ends in the
			// catch.
			if(type.equalsIgnoreCase("Form Data")) {
				config.put("isDefault", panelTextParam.getParam("isDefault"));
				config.put("isIndianFormat", panelTextParam.getParam("isIndianFormat"));
			}
			paramMap.put("textType", type);
			paramMap.put("wrapper", false);
			paramMap.putAll(PageElementUtil.modifyFontStyle(panelTextParam));
			paramMap.putAll(textProxy.processColorVariation(panelTextParam,contextMap));
			// Multi-color data is built for prefix, suffix and main text in turn, each into its
			// own map.
			if(panelTextParam.getPrefix()!=null) {
				PageElementUtil.constructMultiColorForBoards(panelTextParam.getPrefix(),panelTextParam.getPrefixMap(),contextMap);
			}
			if(panelTextParam.getSuffix()!=null) {
				PageElementUtil.constructMultiColorForBoards(panelTextParam.getSuffix(),panelTextParam.getSuffixMap(),contextMap);
			}
			PageElementUtil.constructMultiColorForBoards(panelTextParam,paramMap,contextMap);
			PanelTextUtil.transformConfig(config);
			// The transformed config is stored back as a string before the proxy rebuilds config
			// from the param, so this update must come first.
			panelTextParam.updateParam("config", config.toString());
			config = textProxy.getConfig(panelTextParam,contextMap);
			String prefixStyleConfig =  PageElementUtil.constructStyleConfig(panelTextParam.getPrefix());
			String suffixStyleConfig =  PageElementUtil.constructStyleConfig(panelTextParam.getSuffix());
			String textStyleConfig = PageElementUtil.constructStyleConfig(panelTextParam);
			// The main text style is the base object, with prefix and suffix styles nested, giving
			// the shape {...text styles, "prefix":{...}, "suffix":{...}}.
			JSONObject styleConfig = new JSONObject(textStyleConfig);
			styleConfig.put("prefix", new JSONObject(prefixStyleConfig));
			styleConfig.put("suffix", new JSONObject(suffixStyleConfig));
			paramMap.put("styleConfig",styleConfig.toString());
			// valueAttribute takes the text from the proxy-built config, while value comes from a
			// separate proxy call for the builder.
			paramMap.put("valueAttribute", config.getString("text"));
			paramMap.put("value", textProxy.getTextValueForBuilder(panelTextParam,contextMap));
			paramMap.put("config", ((JSONObject) panelTextParam.getParam("config")).toMap());
			pageContent = processClientResource("panelText.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return pageContent;
	}	
	
	
	
	
	/**
	 * Method to get data for builder
	 * @return Map
	 */
	public Map<String,Object> getBuilderData() throws Exception{
		Map<String,Object> builderDataMap = new HashMap<>();
		JSONObject config = (JSONObject) panelTextParam.getParam("config");
		if(contextMap.containsKey("isPreview") == false) {
			paramMap.putAll(textProxy.getBuilderContent(panelTextParam));
		}
		String type = (String) panelTextParam.getParam("type");
		if(type.equalsIgnoreCase("Form Data")) {
			config.put("isDefault", panelTextParam.getParam("isDefault"));
			config.put("isIndianFormat", panelTextParam.getParam("isIndianFormat"));
		}
		PanelTextUtil.transformConfig(config);
		// The value is HTML-encoded for element content, and the config is encoded for use inside
		// an attribute, because the client places both into markup.
		builderDataMap.put("value", IAMEncoder.encodeHTML(textProxy.getTextValueForBuilder(panelTextParam,contextMap)));
		builderDataMap.put("config", IAMEncoder.encodeHTMLAttribute((PageElementUtil.getNewConfig(((JSONObject) panelTextParam.getParam("config")).toMap())).toString()));
		return builderDataMap;
	}	
	
	
	
	/**
	 * Method to get zml for editor
	 * @return StringBuilder
	 */
	 public StringBuilder getEditorZML() {
		StringBuilder editorContent = new StringBuilder();
		try {
			JSONObject configData = (JSONObject) panelTextParam.getParam("config");
			String type = (String) panelTextParam.getParam("type");
			// Each source type adds only its own editor entries; a type that matches no branch
			// gets only the common entries below.
			if(type.equalsIgnoreCase("Form Data")) {
					paramMap.putAll(textProxy.getEditorZML(panelTextParam,contextMap));
			}
			else if(type.equalsIgnoreCase("projectsData") || type.equalsIgnoreCase("sheetValue")){
				// The connectionId param must hold a Long for these two types; the link name is
				// added only when it is non-empty.
				String connectionLinkName = textProxy.getConnectionLinkNameFromId((Long) panelTextParam.getParam("connectionId"));
				if(!connectionLinkName.isEmpty()) {
					paramMap.put("connectionLinkName", connectionLinkName);
				}
			}
			else if(type.equalsIgnoreCase("preset")) {
				paramMap.putAll(textProxy.getPresetEditorZML(panelTextParam,contextMap));
			}
			else if(type.equalsIgnoreCase("Aggregate")) {
				paramMap.putAll(textProxy.getBoardAggregateEditorZML(panelTextParam,contextMap));
			}
			// These common entries are added for every type, after the type-specific ones.
			paramMap.putAll(PanelTextUtil.getPrefixAndSuffixIfAny(panelTextParam, configData));
			paramMap.putAll(textProxy.updateLinkDataInParamMap(panelTextParam,contextMap));
			paramMap.put("compareTo",PageElementUtil.constructCompareToValueForZML(configData));
			editorContent = processClientResource("editor", "panelTextEditor.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return editorContent;
	}
	 
	 
	 
	 /**
		 * Method to handle deluge string for export
		 * @return StringBuilder
		 */
		 public StringBuilder getDelugeString() {
			// Export reuses the editor ZML, so any change to the editor output also changes the
			// exported string.
			return getEditorZML();
		}
	 
	 /**
	  * Method to handle import
	  * @return StringBuilder
	  * @throws Exception
	  */
	 public StringBuilder handleImport() throws Exception {
		// Import returns the element XML serialized as it is, with no changes.
		return new StringBuilder(ElementUtil.getElementAsString(configXML));
	 }
	 
	
	 
	 /**
	 * Method to get zml for panel text element
	 * @return StringBuilder
	 * @throws Exception
	 */
	public StringBuilder getConfigZML() throws Exception {
		// The id is written to both the param and paramMap, so the template and later lookups see
		// the same value.
		String id = super.checkAndGetId(panelTextParam);
		panelTextParam.updateParam("id", id);
		paramMap.put("id", id);
		//prefix and suffix
		if(panelTextParam.getPrefix()!=null) {
			// Prefix and suffix get their own ids, stored in their maps.
			panelTextParam.getPrefixMap().put("id", super.checkAndGetId(panelTextParam.getPrefix()));
		}
		if(panelTextParam.getSuffix()!=null){
			panelTextParam.getSuffixMap().put("id", super.checkAndGetId(panelTextParam.getSuffix()));
		}
		JSONObject config = (JSONObject) panelTextParam.getParam("config");
		JSONObject linkconfig = new JSONObject();
		String type = (String) panelTextParam.getParam("type");
		config.put("textType",type);
		config.put("size", panelTextParam.getParam("size"));
		// In the code editor, link names are turned into ids first, so the value and ids read
		// below are the resolved ones.
		if(contextMap.containsKey("codeEditor"))
			changeLinkNametoIDs();
		String value =  (String) panelTextParam.getParam("value");
		config.put("text", value);
		// The param must hold a Boolean; a null here throws NullPointerException when it is
		// unboxed.
		if((boolean)panelTextParam.getParam("renderAsHtml")) {
			config.put("renderAsHtml", true);
		}
		// With a non-empty action, an empty link config is placed in contextMap under "linkconfig"
		// before the proxy builds the real one; with no action, linkConfig is rendered as "{}".
		if(!((String) panelTextParam.getParam("action")).isEmpty()) {
			contextMap.put("linkConfig".toLowerCase(), linkconfig);
			linkconfig = textProxy.getLinkDataFromInlineMeta(panelTextParam,contextMap);
		}
		paramMap.put("linkConfig",linkconfig.toString());
		PanelTextUtil.constructConfigForFormat(config,panelTextParam);
		Map<String,Object> prefixSuffixMap = textProxy.constructPanelTextConfig(panelTextParam,config,contextMap);
		// For Aggregate and boardData, the prefix/suffix entries go in before the params snapshot,
		// so they appear both inside "params" and at top level; other types get them only at top
		// level.
		if(type.equalsIgnoreCase("Aggregate") || type.equalsIgnoreCase("boardData")){
			paramMap.putAll(prefixSuffixMap);
		}
		// "params" is a shallow copy taken at this point; entries added later appear only in
		// paramMap.
		paramMap.put("params", new HashMap<>(paramMap));
		paramMap.putAll(prefixSuffixMap);
		// Reference components are populated except when rendering for the design studio.
		if(!contextMap.containsKey("isDesignStudio")){
			populateReferenceComps();
		}	
		return  processClientResource("editor","panelTextContent.ftl");
	 }
	 
	 /**
	   * Method to populate reference components
	   * @throws Exception
	   */
	  public void populateReferenceComps() throws Exception{
		 textProxy.populateReferenceComps(panelTextParam,contextMap);
	  }
	  
	 
/**
 * Method to change link names to ids
 * @throws Exception
 */
  public void changeLinkNametoIDs() throws Exception {
	//common
	  	String type = (String) panelTextParam.getParam("type");
	  	String value = (String) panelTextParam.getParam("value");
	   	paramMap.putAll(textProxy.changeVarNameToId(panelTextParam,contextMap));
	 //form data
    	if(type.equalsIgnoreCase("Form Data")) {
    		// The value is split on dots as app.form.field[...].function. For example,
    		// "a.f.fld.sum" gives field "fld" and function "sum", "a.f.sub.fld.sum" gives field
    		// "sub.fld", and a six-part value gives a three-part field with the function in part
    		// six; fewer than four parts throw ArrayIndexOutOfBoundsException.
    		String[] valueData = value.split("\\.");
    		String  appLinkName = valueData[0];
    		String formLinkName = valueData[1];
    		String fieldLinkName = "";
    		String functionVal = "";
    		if(valueData.length == 4) {
    			fieldLinkName = valueData[2];
        		functionVal = valueData[3];  
    		}
    		else {
    			fieldLinkName = valueData[2] + "." + valueData[3];
    			if(valueData.length == 6) {
    				fieldLinkName = fieldLinkName + "." + valueData[4];
    				functionVal = valueData[5];
    			}
    			else {
    				functionVal = valueData[4];
    			}
    		}
    		// The app link name is mapped for the current environment before any id lookup, and
    		// the temp app and form names are placed in contextMap, which the following proxy
    		// calls receive.
    		appLinkName =	textProxy.getAppLinkNameForEnvironment(appLinkName,contextMap);
    		contextMap.put("tempAppLinkName", appLinkName);
    		contextMap.put("tempFormLinkName", formLinkName);
    		String appId = textProxy.getApplicationId(appLinkName,contextMap);
    		paramMap.put("appId",appId);	
    		panelTextParam.updateParam("appId", appId);
    		String formId = textProxy.getFormId(appLinkName,formLinkName,contextMap);
    		paramMap.put("formId",formId);
    		panelTextParam.updateParam("formId", formId);
    		paramMap.put("display",functionVal);
    		panelTextParam.updateParam("display", functionVal);
    		JSONObject fieldConfig = textProxy.getFieldConfig(fieldLinkName,panelTextParam,contextMap);
    		String fieldId = "";
    		// A reference field's id joins both ids with a dot, so fcid 12 and refFcid 34 give
    		// "12.34"; any other field uses fcid alone.
    		if(fieldConfig.has("isRefField") && fieldConfig.has("refFcid")) {
    			fieldId = fieldConfig.get("fcid") + "." + fieldConfig.get("refFcid");						
    		}
    		else {
    			fieldId = fieldConfig.getString("fcid");		
    		}
    		paramMap.put("fieldId", fieldId);
    		panelTextParam.updateParam("fieldId", fieldId);
    		String displayFieldLinkName = (String) panelTextParam.getParam("displayField");
    		if(!displayFieldLinkName.isEmpty()) {
    			JSONObject displayFieldConfig = textProxy.getFieldConfig(displayFieldLinkName,panelTextParam,contextMap);
    			String displayFieldId = "";
        		if(displayFieldConfig.has("isRefField") && displayFieldConfig.has("refFcid")) {
        			displayFieldId = displayFieldConfig.get("fcid") + "." + displayFieldConfig.get("refFcid");								
        		}
        		else {
        			displayFieldId = displayFieldConfig.getString("fcid");		
        		}
        		
        		paramMap.put("displayField", displayFieldId);
        		panelTextParam.updateParam("displayField", displayFieldId);
    		}
    		// Criteria are resolved into a criteria file id only when criteria is non-empty and
    		// isDSPZml is absent.
    		if(!contextMap.containsKey("isDSPZml") ) {
    			if(!((String) panelTextParam.getParam("criteria")).isEmpty()) {
    				String criteriaFileId = textProxy.populateValidCriteria(panelTextParam,contextMap);
	 				paramMap.put("criteriaFileId",criteriaFileId);
	 				panelTextParam.updateParam("criteriaFileId",criteriaFileId);   		 			 			
	 			} 		 					 			
    		}	
    	} 
  	 //projects data
    	else if(type.equalsIgnoreCase("projectsData") || type.equalsIgnoreCase("sheetValue")){
    		// For projectsData or sheetValue, the connection link name is turned into an id and
    		// stored in both maps.
    		String connectionId = textProxy.getConnectionIdFromLinkName(type,(String) panelTextParam.getParam("connectionLinkName"),contextMap);
    		paramMap.put("connectionId",connectionId);
    		panelTextParam.updateParam("connectionId", connectionId);
    	}
  // preset type
    	else if(type.equalsIgnoreCase("preset")) {
		  Long presetId = textProxy.getPresetIdFromName(panelTextParam,contextMap);
		  paramMap.put("presetId", presetId);
		  // presetId is stored as a Long in paramMap but as a string in the param.
		  panelTextParam.updateParam("presetId", String.valueOf(presetId));
		  JSONObject config = (JSONObject) panelTextParam.getParam("config");
		 	// The preset display text is the third dotted part plus " ()", so "a.b.count" becomes
		 	// "count ()"; fewer than three parts throw.
		 	config.put("text", (value.split("\\."))[2] + " ()" );
		  String fieldLinkName = (String) panelTextParam.getParam("displayField");
  		if(!fieldLinkName.isEmpty()) {
  			JSONObject displayFieldConfig = textProxy.getFieldConfig(fieldLinkName,panelTextParam,contextMap);
  			String fieldId = "";
      		if(displayFieldConfig.has("isRefField") && displayFieldConfig.has("refFcid")) {
      			fieldId = displayFieldConfig.get("fcid") + "." + displayFieldConfig.get("refFcid");								
      		}
      		else {
      			fieldId = displayFieldConfig.getString("fcid");		
      		}
      		// With displayType "Field Value" the resolved id becomes displayField; with any other
      		// display type it becomes fieldId.
      		if(((String) panelTextParam.getParam("displayType")).equalsIgnoreCase("Field Value")) {
      			paramMap.put("displayField", fieldId);	
      			panelTextParam.updateParam("displayField", fieldId);
      		}
      		else {
      			paramMap.put("fieldId", fieldId);	
      			panelTextParam.updateParam("fieldId", fieldId);
      		}
  		}
	  	}
 // Aggregate Function
    	else if(type.equalsIgnoreCase("Aggregate")) {
    		paramMap.putAll(textProxy.constructBoardAggregate(panelTextParam,contextMap));
    	}
	 // get Link data Id's
	 		paramMap.putAll(textProxy.getLinkDataIds(panelTextParam,contextMap));	 	
  }
  
}
