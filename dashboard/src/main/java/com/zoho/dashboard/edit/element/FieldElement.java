/*
 * Renders a panel field element whose parameters, including optional prefix and suffix parts, come
 * from a PanelFieldParam. Builder output turns off the shared wrapper and merges field, link,
 * color and board data from the field proxy bean into paramMap. It then renders a style JSON that
 * covers the text, prefix and suffix. Editor output converts ids back to link names. Config output
 * converts link names to ids in code-editor mode, builds link data when an action is set, records
 * board fields, and registers references. Deluge and import output return null.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.PanelFieldParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.element.util.PanelTextUtil;
import com.zoho.dashboard.proxy.PanelFieldProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class FieldElement extends PageBaseEditElement {
	private static Logger logger = Logger.getLogger(FieldElement.class.getName());
	
	private PanelFieldParam panelFieldParam;
	private PanelFieldProxy fieldProxy = (PanelFieldProxy) BeanConnectorUtil.get("panelFieldDataBean");
	
	public FieldElement(Map<String, Object> contextMap, Element configXML) throws Exception {
		super(contextMap, configXML);
		panelFieldParam = new PanelFieldParam(configXML);
		paramMap = panelFieldParam.getParamsSkipDefault(this.configXML);
	}
	
	@Override
	public StringBuilder getBuilderContent() {
		StringBuilder pageContent = new StringBuilder();
		
		try {
			// Makes Elements.getBuilderContent append this markup without elementWrapper.ftl.
			paramMap.put("wrapper", Boolean.FALSE);
			paramMap.putAll(fieldProxy.getFieldConfig(panelFieldParam, contextMap));
			
			JSONObject linkConfig = (JSONObject) panelFieldParam.getParam("linkConfig");
			// The stored link config is used as is only in preview; otherwise it is replaced by
			// the proxy's edit-time link data.
			if(!contextMap.containsKey("isPreview"))
			{
			    linkConfig = fieldProxy.updateLinkDataEdit(panelFieldParam, contextMap);
			}
			paramMap.put("linkConfig", linkConfig.toMap());
			
			if(contextMap.containsKey("isBoard"))
			{
				JSONObject prefixSuffixConfig = (JSONObject) panelFieldParam.getParam("config");
				paramMap.put("selectable", "text");
				for(String key: new String[] {"prefix", "suffix"}){
					// Comparing with == works here because key always holds one of the two
					// literals from the array above, and identical string literals are interned to
					// the same object.
					Map<String, Object> prefixSuffixMap = key == "prefix" ? panelFieldParam.getPrefixMap() : panelFieldParam.getSuffixMap();
					// A part with no map is skipped, so only existing prefix or suffix maps
					// receive color data.
					if(prefixSuffixMap!= null){
						prefixSuffixMap.putAll(fieldProxy.processColorVariation(key == "prefix" ? panelFieldParam.getPrefix() : panelFieldParam.getSuffix(), contextMap));
					}
				}
				paramMap.putAll(PanelTextUtil.getPrefixAndSuffixIfAny(panelFieldParam, prefixSuffixConfig));
			}
			paramMap.putAll(fieldProxy.processColorVariation(panelFieldParam, contextMap));
			
			// Multi-color data is built for the prefix and suffix only when they exist; the main
			// field's data is written straight into paramMap.
			if(panelFieldParam.getPrefix() != null) {
				PageElementUtil.constructMultiColorForBoards(panelFieldParam.getPrefix(), panelFieldParam.getPrefixMap(), contextMap);
			}
			if(panelFieldParam.getSuffix() != null) {
				PageElementUtil.constructMultiColorForBoards(panelFieldParam.getSuffix(), panelFieldParam.getSuffixMap(), contextMap);
			}
			PageElementUtil.constructMultiColorForBoards(panelFieldParam, paramMap, contextMap);
			
			String prefixStyleConfig = PageElementUtil.constructStyleConfig(panelFieldParam.getPrefix());
			String suffixStyleConfig = PageElementUtil.constructStyleConfig(panelFieldParam.getSuffix());
			String textStyleConfig = PageElementUtil.constructStyleConfig(panelFieldParam);
			
			// Text style keys stay at the top level, and the prefix and suffix styles are nested
			// under their own keys, giving a shape such as {...,"prefix":{...},"suffix":{...}}.
			JSONObject styleConfig = new JSONObject(textStyleConfig);
			
			styleConfig.put("prefix", new JSONObject(prefixStyleConfig));
			styleConfig.put("suffix", new JSONObject(suffixStyleConfig));
			
			paramMap.put("styleConfig", styleConfig.toString());
			pageContent = processClientResource("panelField.ftl");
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
			paramMap.put("value", fieldProxy.changeIdToLinkName(panelFieldParam));
			paramMap.putAll(fieldProxy.updateLinkDataInParamMap(panelFieldParam, contextMap));
			paramMap.putAll(PanelTextUtil.getPrefixAndSuffixIfAny(panelFieldParam, (JSONObject) panelFieldParam.getParam("config")));
			editorContent = processClientResource("editor", "panelTextEditor.ftl");
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		
		return editorContent;
	}
	
	@Override
	public StringBuilder getDelugeString() {
		return null;
	}
	
	@Override
	public StringBuilder handleImport() throws Exception {
		return null;
	}
	
	@Override
	public StringBuilder getConfigZML() throws Exception {
		// Stays an empty object when the action is empty, so the template then receives "{}".
		JSONObject linkconfig = new JSONObject();
		
		if(contextMap.containsKey("codeEditor"))
		{
			String fieldId = fieldProxy.changeLinkNametoIDs(panelFieldParam, contextMap);
			paramMap.put("value", fieldId);
			// Updates the param as well as the map, so later reads of "value", such as the board
			// field list below, see the id.
			panelFieldParam.updateParam("value", fieldId);
			
			paramMap.putAll(fieldProxy.getLinkDataIds(panelFieldParam, contextMap));
		}
		
		if(!((String)panelFieldParam.getParam("action")).isEmpty())
		{
			// The context key is "linkconfig" in lower case and holds the empty object created
			// above. The local variable is then replaced by the proxy's result.
			contextMap.put("linkConfig".toLowerCase(), linkconfig);
			linkconfig = fieldProxy.getLinkDataFromInlineMeta(panelFieldParam, contextMap);
		}
		paramMap.put("linkConfig", linkconfig.toString());
		
		if(contextMap.containsKey("isBoard"))
		{
			if(panelFieldParam.getPrefix() != null) {
				panelFieldParam.getPrefixMap().put("id", super.checkAndGetId(panelFieldParam.getPrefix()));
			}
			if(panelFieldParam.getSuffix() != null) {
				panelFieldParam.getSuffixMap().put("id", super.checkAndGetId(panelFieldParam.getSuffix()));
			}
			// When isBoard is set, the context must hold a JSONArray under "boardField". Each
			// field appends its value, which is already an id in code-editor mode.
			JSONArray fieldArray = (JSONArray) contextMap.get("boardField");
			fieldArray.put(panelFieldParam.getParam("value"));
			JSONObject config = (JSONObject) panelFieldParam.getParam("config");
			paramMap.putAll(PanelTextUtil.getPrefixSuffixConfig(panelFieldParam, config));
		}

		paramMap.put("id", super.checkAndGetId(panelFieldParam));
		paramMap.putAll(PageElementUtil.modifyFontStyle(panelFieldParam));
		
		// Snapshot taken after every other entry is set and before "params" exists, so the nested
		// map does not contain itself.
		paramMap.put("params", new HashMap<>(paramMap));	
		
		// References are registered during config generation, after link names have been converted
		// to ids.
		populateReferenceComps();
		return processClientResource("editor", "panelFieldContent.ftl");
	}
	
	@Override
	public void populateReferenceComps() throws Exception
	{
		fieldProxy.populateReferenceComps(panelFieldParam, contextMap);
	}
}
