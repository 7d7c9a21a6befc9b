/*
 * Models a page row whose child elements are columns, and produces the row's builder, editor,
 * Deluge, import and config output. Each method wraps every child in a new ColumnElement and joins
 * that column's output for the same stage. The result is stored under "columns" in paramMap before
 * a row template is rendered. The config step also rewrites each column's width attribute to its
 * share of the total.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.RowElemParam;
import com.zoho.dashboard.util.ElementUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class RowElement extends PageBaseEditElement {
	private static Logger logger = Logger.getLogger(RowElement.class.getName());
	private List<Element> columns;
	private RowElemParam rowParam = new RowElemParam();
	
	/**
	 * Parameters are read from the row element, and every child element is kept as a column in
	 * document order.
	 */
	public RowElement(Map<String, Object> contextMap, Element configXML) {
		super(contextMap, configXML);
		paramMap = rowParam.getParams(configXML);
		columns = ElementUtil.getChildElements(configXML);
	}

	@Override
	public StringBuilder getBuilderContent() {
		StringBuilder rowTemplate = new StringBuilder();

		// On failure the error is logged and the empty builder is returned, whereas getEditorZML
		// and getDelugeString return null.
		try {
			StringBuilder rowContent = new StringBuilder();

			for (Element column : this.columns) {
				ColumnElement columnElem = new ColumnElement(contextMap, column);
				rowContent.append(columnElem.getBuilderContent());
			} 
			paramMap.put("columns", rowContent);
			paramMap.put("eltype", "zcpage-elemContainer");
			rowTemplate = processClientResource("row.ftl");
			} catch(Exception e) {
				logger.log(Level.SEVERE, e.getMessage(), e);
			}
		return rowTemplate;
	}
	
	@Override
	public StringBuilder getEditorZML() {
		StringBuilder editorContent = null;

		try {
			StringBuilder rowContent = new StringBuilder();
			
			for (Element column : this.columns) {
				ColumnElement columnElem = new ColumnElement(contextMap, column);
				rowContent.append(columnElem.getEditorZML());
			} 
			paramMap.put("columns", rowContent);
			editorContent = processClientResource("editor", "row.ftl");
			} catch(Exception e) {
				logger.log(Level.SEVERE, e.getMessage(), e);
			}
		return editorContent;
	}
	
	@Override
	public StringBuilder getDelugeString() {
		StringBuilder editorContent = null;

		try {
			StringBuilder rowContent = new StringBuilder();
			
			for (Element column : this.columns) {
				ColumnElement columnElem = new ColumnElement(contextMap, column);
				rowContent.append(columnElem.getDelugeString());
			} 
			// The columns are stored here as a String, not the StringBuilder used by the builder
			// and editor steps.
			paramMap.put("columns", rowContent.toString());
			editorContent = processClientResource("editor", "row.ftl");
			} catch(Exception e) {
				logger.log(Level.SEVERE, e.getMessage(), e);
			}
		return editorContent;
	}
	
	@Override
	public StringBuilder handleImport() throws Exception {
		StringBuilder rowContent = new StringBuilder();
			for (Element column : this.columns) {
				ColumnElement columnElem = new ColumnElement(contextMap, column);
				rowContent.append(columnElem.handleImport());
			} 
		paramMap.put("columns", rowContent.toString());
		return processClientResource("editor", "row.ftl");
	}
	
	@Override
	public StringBuilder getConfigZML() throws Exception{
		paramMap.put("id", super.checkAndGetId(rowParam));
		List<Float> widths = new ArrayList<Float>();
		int totalWidth = 0;
		for (Element column : this.columns) {
			// An absent width attribute reads as an empty string, so it takes the else branch and
			// counts as 100.
			String columnWidth = column.getAttribute("width");
			if(columnWidth.contains("%")) {
				widths.add(Float.parseFloat(columnWidth.replace("%", "")));
				// totalWidth is an int, so each addition is truncated: "33.5%" then "66.5%" gives
				// 33 and then 99, not 100.
				totalWidth = (int) (totalWidth + Float.parseFloat(columnWidth.replace("%", "")));
			} else {
				widths.add(Float.parseFloat("100"));
				totalWidth = totalWidth + 100;
			}
		}
		StringBuilder columnContent = new StringBuilder();
		int widthIndex = 0;
		for (Element column : this.columns) {
			// A lone column is forced to 100% whatever its own width. Otherwise, "50%" beside a
			// column without a percent gives widths 50 and 100 over a total of 150, which round to
			// 33% and 67%.
			if(columns.size() == 1) {
				column.setAttribute("width", 100+"%");
			} else {
				// Scale each width to its share of the total so the row adds up to 100%
				column.setAttribute("width", Math.round(widths.get(widthIndex++)/(float)totalWidth*100)+"%");
			}
			ColumnElement columnElem = new ColumnElement(contextMap, column);
			columnContent.append(columnElem.getConfigZML());
		} 
		paramMap.put("columns", columnContent);
		// Config output is rendered from rowContent.ftl rather than row.ftl.
		return processClientResource("editor", "rowContent.ftl");
	}
	
	@Override
	public void populateReferenceComps() throws Exception {
		for (Element column : this.columns) {
			ColumnElement columnElem = new ColumnElement(contextMap, column);
			columnElem.populateReferenceComps();
		} 
	}
}
