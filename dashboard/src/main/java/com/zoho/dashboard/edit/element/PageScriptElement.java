/*
 * Adapts the script element for use on a page. The constructor reparses params with a ScriptParam
 * built with false. Each render method first calls the matching ScriptElement preparation step,
 * which fills paramMap, then renders a page-specific template. Builder, editor and export renders
 * log failures and return an empty builder; import and config renders let exceptions propagate.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.params.ScriptParam;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class PageScriptElement extends ScriptElement {

	private static Logger logger = Logger.getLogger(PageScriptElement.class.getName());

	public PageScriptElement(Map<String, Object> contextMap, Element elemConfig) throws Exception {
		super(contextMap, elemConfig);
		scriptParam = new ScriptParam(false);
		// paramMap is reparsed with this ScriptParam, so later renders read params parsed by it.
		paramMap = scriptParam.getParamsSkipDefault(configXML);
	}

	@Override
	public StringBuilder getBuilderContent() {
		StringBuilder pageContent = new StringBuilder();
		try {
			super.getScriptBuilderContent();
			pageContent = processClientResource("zmlElement.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return pageContent;
	}

	@Override
	public StringBuilder getEditorZML() {
		StringBuilder editorContent = new StringBuilder();
		try {
			super.getScriptEditorZML();
			editorContent = processClientResource("editor", "script.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return editorContent;
	}

	@Override
	public StringBuilder getDelugeString() {
		StringBuilder editorContent = new StringBuilder();
		try {
			super.getScriptDelugeString();
			editorContent = processClientResource("editor", "dspExport.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return editorContent;
	}

	@Override
	public StringBuilder handleImport() throws Exception {
		super.handleScriptImport();
		return processClientResource("editor", "dspExport.ftl");
	}

	@Override
	public StringBuilder getConfigZML() throws Exception {
		super.getScriptConfigZML();
		// params is a copy taken after getScriptConfigZML has filled paramMap, so it includes
		// those additions.
		paramMap.put("params", new HashMap<>(paramMap));
		return processClientResource("editor", "dspContent.ftl");
	}
}
