/*
 * Script element for live pages that routes all three entry points through the inherited
 * getProcessedLiveContent. The constructor replaces the script params with a ScriptParam built
 * with false and adds the page parameters. getMobileZml puts the result's htmlViewString into the
 * mobile template. getContent runs the processing between the zmllive.ftl step and the closing
 * tags. getData runs the same processing and returns null every time.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.params.ScriptParam;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class PageScriptElement extends ScriptElement {
	private static Logger logger = Logger.getLogger(PageScriptElement.class.getName());
	/**
	 * The leading quote and angle bracket end an attribute value still open before it, then five
	 * divs close; getContent adds a sixth.
	 */
	private final String htmlCloseTags = "\"></div></div></div></div></div>";
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public PageScriptElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) throws Exception {
		super(contextMap,elemConfig, writer);
		scriptParam = new ScriptParam(false);
		paramMap = scriptParam.getParams(configXML);
		paramMap.put("pageParams", (Map)contextMap.get("pageParams"));
	}
	
	public StringBuilder getMobileZml() {
		StringBuilder zml  = new StringBuilder();
		try {
			JSONObject filteredResultJSON = getProcessedLiveContent();
			paramMap.put("zmlValue", filteredResultJSON.getString("htmlViewString"));
			zml =  processClientResource("mobileZml", "script.ftl");
		} 
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return zml;
	}


	public void getContent() throws IOException {		
		try {
			processFtl("zmllive.ftl");
			getProcessedLiveContent();
			writer.write(htmlCloseTags);
			writer.write("</div>");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}
	
	public JSONObject getData() throws IOException {
		try {
			getProcessedLiveContent();
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return null;
	}
}
