/*
 * Renders a column that holds nested elements read from its own config node. Each render method
 * first asks the nested Elements for the same kind of output and stores it under elements in
 * paramMap. It then renders a column template around that output: column.ftl for the builder, the
 * editor column.ftl for editor, Deluge and import output, and the editor columnContent.ftl for
 * saved config.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.ColumnParam;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class ColumnElement extends PageBaseEditElement {

	private static Logger			logger	   = Logger.getLogger(ColumnElement.class.getName());
	private ColumnParam			    colParam   = new ColumnParam();
	private Elements				colElems;	
	/**
	 * Holds the last rendered output. A render that fails leaves it empty, so the column adds
	 * nothing to its row.
	 */
	private StringBuilder   		columnContent;
	
	public ColumnElement(Map<String, Object> contextMap,Element elemConfig) {
		super(contextMap,elemConfig);
		paramMap = colParam.getParams(configXML);
		// Children are built once from the same node as the column's attributes, and every render
		// method except handleImport reuses them.
		colElems = new Elements(contextMap,configXML);
	}

	@Override
	public StringBuilder getBuilderContent() {
		try {
			paramMap.put("elements", colElems.getBuilderContent());
			columnContent = processClientResource("column.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			columnContent = new StringBuilder();
		}
		return columnContent;
	}

	@Override
	public StringBuilder getEditorZML() {
		try {
			paramMap.put("elements", colElems.getEditorZML());
			columnContent = processClientResource("editor", "column.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			columnContent = new StringBuilder();
		}
		return columnContent;
	}

	@Override
	public StringBuilder getDelugeString() {
		try {
			paramMap.put("elements", colElems.getDelugeString());
			columnContent = processClientResource("editor", "column.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			columnContent = new StringBuilder();
		}
		return columnContent;
	}
	
	@Override
	public StringBuilder handleImport() throws Exception {
		// Builds a fresh Elements for the node before importing; this replaces the instance that
		// later calls use.
		colElems = new Elements(contextMap,configXML);
		paramMap.put("elements", colElems.handleImport());
		columnContent = processClientResource("editor", "column.ftl");
		return columnContent;
	}

	@Override
	public StringBuilder getConfigZML() throws Exception {
		// Unlike the builder, editor and Deluge methods, this one lets exceptions propagate and
		// does not reset columnContent.
		paramMap.put("elements", colElems.getConfigZML());
		columnContent = processClientResource("editor", "columnContent.ftl");
		return columnContent;
	}

	@Override
	public void populateReferenceComps() throws Exception {
		// Reference components come only from the nested elements; the column adds none itself.
		colElems.populateReferenceComps();
	}
}
