package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.ScriptParam;
import com.zoho.dashboard.proxy.PageScriptProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringEscapeUtils;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * ScriptElement.java
 * 
 * A custom code or script component, whose content is handled through the page script proxy.
 *
 */

public abstract class ScriptElement extends PageBaseEditElement {
	private static Logger logger = Logger.getLogger(ScriptElement.class.getName());
	
	protected ScriptParam scriptParam;
	protected PageScriptProxy scriptProxy;
	
	/**
	 * This constructor leaves scriptParam unset. Every method here dereferences it, so a subclass
	 * must assign it first.
	 */
	protected ScriptElement(Map<String, Object> contextMap, Element configXML) throws Exception {
		super(contextMap, configXML);
		scriptProxy = (PageScriptProxy) BeanConnectorUtil.get("pageScriptDataBean");
	}
	
	/**
	 * getScriptBuilderContent
	 * 
	 * Fetches builder view content and populates map 
	 * 
	 */
	public void getScriptBuilderContent() {
		
		// In the builder, editor and Deluge methods, exceptions are logged and swallowed, so
		// paramMap may lack the proxy's entries afterwards.
		try 
		{
			super.checkAndPopulateCompName(scriptParam);

			//Fetches the builder content from return map
			paramMap.putAll(scriptProxy.getBuilderContent(scriptParam, contextMap));
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		
	}



	/**
	 * getScriptEditorZML
	 * 
	 * Fetches editor view content and populates map 
	 * 
	 */
	public void getScriptEditorZML() {
		
		try 
		{
			super.checkAndPopulateCompName(scriptParam);

			//Fetches the editor view content and populates map
			paramMap.put("id", scriptProxy.getEditorZML(scriptParam, contextMap));
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		
	}



	/**
	 * getScriptDelugeString
	 * 
	 * Fetches Deluge string content and populates map 
	 * 
	 */
	public void getScriptDelugeString() {
		
		try 
		{
			super.checkAndPopulateCompName(scriptParam);

			//Fetches the Deluge string content and populates map
			paramMap.putAll(scriptProxy.handleDSExport(scriptParam, contextMap));
		}
		catch(Exception e)
		{
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		
	}



	
	/**
	 * fetchAndStoreContent
	 * 
	 * Fetches content and stores it in scriptParam
	 * 
	 */
	public String fetchAndStoreContent() {
		
		// With child nodes, the second child (index 1), or the only one, must be character data
		// such as text or CDATA. Another node type fails the cast.
		String content = "";
		
			//Fetches script content from configXML
			if(configXML.hasChildNodes()){
				
				NodeList list = configXML.getChildNodes();
				Node child = list.getLength() > 1 ? list.item(1) : list.item(0);
				CharacterData cddata = (CharacterData) child;
				
				// XML entities such as &lt; are turned back into characters before the content is
				// stored.
				content = StringEscapeUtils.unescapeXml(cddata.getData());

			} else {
			// Without children, the "content" attribute is used. An absent attribute yields an
			// empty string.
			content = StringEscapeUtils.unescapeXml(configXML.getAttribute("content"));
			}
			
			scriptParam.updateParam("content", content);

		return content;
	}



	/**
	 * handleScriptImport
	 * 
	 * Handles ZMLImport of script components
	 * 
	 */
	 public void handleScriptImport() throws Exception {
		
		//Calls fetchAndStoreContent() to fetch and store content
		paramMap.put("content" , fetchAndStoreContent());
		
		//Handles the import through the script proxy
		paramMap.put("id", scriptProxy.handleImport(scriptParam, contextMap));
		
	}
	
	 
	 /**
	  * getScriptConfigZML
	  * 
	  * Handles the config ZML of the script component
	  * 
	  * @throws Exception
	  */
	 public void getScriptConfigZML() throws Exception {
			
		// The name and content must be in scriptParam before the proxy call, because the proxy
		// receives scriptParam.
		super.checkAndPopulateCompName(scriptParam);
		paramMap.put("id", super.checkAndGetId(scriptParam));
		
		//Fetches content and stores it in scriptParam
		fetchAndStoreContent();
		
		//Handles the config ZML through the script proxy
		String htmlViewId = String.valueOf(scriptProxy.getConfigZML(scriptParam, contextMap));		
		// String.valueOf stores a null proxy result as the text "null".
		paramMap.put("htmlViewId", htmlViewId);
		
		// The id is also put in scriptParam before populateReferenceComps passes scriptParam to
		// the proxy. That step runs only when contextMap has no isDesignStudio key, whatever its
		// value.
		scriptParam.updateParam("htmlViewId",htmlViewId);
		
		//Populate reference components
		if(!contextMap.containsKey("isDesignStudio"))
			this.populateReferenceComps();
	}


	 @Override
	public void populateReferenceComps() throws Exception {
		scriptProxy.populateReferenceComps(scriptParam, contextMap);
	}
	 
}
