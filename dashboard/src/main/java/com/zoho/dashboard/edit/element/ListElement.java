/*
 * Renders a list element for the page editor from its configuration XML. The constructor parses
 * params into paramMap, and the builder view renders a template named after the source param. The
 * editor, export and import views all render one shared editor template, and the config view
 * returns the configuration XML unchanged.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.ListParam;
import com.zoho.dashboard.util.ElementUtil;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class ListElement extends PageBaseEditElement {
	private static Logger logger = Logger.getLogger(ListElement.class.getName());
	private ListParam listParam = new ListParam();

	public ListElement(Map<String, Object> contextMap, Element elemConfig) throws Exception {
		super(contextMap, elemConfig);
		// Replaces the inherited paramMap with the parsed params; every render below reads from
		// this map and adds to it.
		paramMap = listParam.getParams(configXML);
	}

	@Override
	public StringBuilder getBuilderContent() {
		StringBuilder builderContent = new StringBuilder();
		JSONObject config = new JSONObject();
		try {
			String source = (String) listParam.getParam("source");
			config.put("source", source);
			paramMap.put("config", config.toString());
			// Source "tasks" renders "tasks.ftl". config is stored first so the template can read
			// it, and on failure the empty builder is returned.
			builderContent = processClientResource(source + ".ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return builderContent;
	}

	@Override
	public StringBuilder getEditorZML() {
		StringBuilder editorContent = new StringBuilder();
		try {
			editorContent = processClientResource("editor", "list.ftl");
		} catch (Exception e) {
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
		return getDelugeString();
	}

	@Override
	public StringBuilder getConfigZML() throws Exception {
		return new StringBuilder(ElementUtil.getElementAsString(configXML));
	}

	@Override
	public void populateReferenceComps() throws Exception {

	}
}
