/*
 * Renders a column container and the elements inside it. The constructor parses the column params
 * and builds an Elements for the column's children that shares this element's context and writer.
 * On the live path, column.ftl opens the wrapper, the children write into it, and a closing div
 * ends it. On the mobile path, the children's markup is embedded into the editor column.ftl.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.ColumnParam;

import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class ColumnElement extends PageBaseLiveElement {
	private static Logger logger = Logger.getLogger(ColumnElement.class.getName());
	private ColumnParam columnParams;
	private Elements colElems;
	/**
	 * This must match the wrapper that the live column.ftl leaves open.
	 */
	private final String htmlCloseTags = "</div>";

	public ColumnElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) {
		super(contextMap, elemConfig, writer);
		columnParams = new ColumnParam();
		paramMap = columnParams.getParams(configXML);
		// Sharing the writer lets the children's output land between the opening and closing
		// markup.
		colElems = new Elements(contextMap, configXML, writer);
	}

	@Override
	public StringBuilder getMobileZml() {
		StringBuilder zml = new StringBuilder();
		try {
			paramMap.put("elements", colElems.getMobileZml());
			zml = processClientResource("editor", "column.ftl");
		} catch (Exception e) {
			// On failure an empty builder is returned.
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return zml;
	}

	@Override
	public void getContent() {
		try {
			processFtl("live", "column.ftl");
			colElems.getContent();
			// closes the wrapper opened by column.ftl
			writer.write(htmlCloseTags);

		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}

	}

}
