/*
 * Renders a dspzml element by first running the matching script step inherited from ScriptElement
 * and then processing a dspzml template with the resulting paramMap. Parameters are read from the
 * config through a ScriptParam built with true, skipping defaults. Builder, editor and Deluge
 * output catch and log any failure and return an empty builder. Import and config output let
 * exceptions reach the caller.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.params.ScriptParam;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class DspZmlElement extends ScriptElement 
{
	private static Logger logger = Logger.getLogger(DspZmlElement.class.getName());
	
	public DspZmlElement(Map<String, Object> contextMap, Element elemConfig) throws Exception {
		super(contextMap, elemConfig);
		
		// Set after the parent constructor has run, so these are the parameter object and map that
		// every later template call in this class uses.
		scriptParam = new ScriptParam(true);
		paramMap = scriptParam.getParamsSkipDefault(configXML);
	}
	
	@Override 
	public StringBuilder getDelugeString() {
		StringBuilder editorContent = new StringBuilder();

		try {
			// Called only for its side effects; its return value is discarded and the template
			// output is returned instead.
			super.getScriptDelugeString();
			editorContent = processClientResource("editor", "dspzmlExport.ftl");
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		
		return editorContent;
	}
	
	@Override
	public StringBuilder getEditorZML() {		
		StringBuilder editorContent = new StringBuilder();
		
		try {
			super.getScriptEditorZML();
			editorContent = processClientResource("editor", "dspzml.ftl");
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return editorContent;
	}
	
	@Override
	public StringBuilder getBuilderContent() {	
		StringBuilder pageContent = new StringBuilder();
		
		try {
			super.getScriptBuilderContent();
			pageContent = processClientResource("zmlElement.ftl");
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return pageContent;
	}
	
	@Override
	public StringBuilder handleImport() throws Exception {
		super.handleScriptImport();
		return processClientResource("editor", "dspzmlExport.ftl");
	}
	
	@Override
	public StringBuilder getConfigZML() throws Exception {
		super.getScriptConfigZML();		
		// Nests a copy of the map under "params". The copy is taken before the key is added, so it
		// holds every other entry but not itself.
		paramMap.put("params", new HashMap<>(paramMap));
		
		return processClientResource("editor", "dspZmlContent.ftl");
	}
}
