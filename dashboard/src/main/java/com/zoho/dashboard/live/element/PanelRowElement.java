/*
 * Renders a panel row by building a PanelColumnElement for each child element of its config, in
 * document order. The mobile path joins each column's markup into the panelColumns param before
 * the row template. The live path writes the row template first, then each column straight to the
 * shared writer, then one closing div.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.PanelRowParams;
import com.zoho.dashboard.util.ElementUtil;

import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class PanelRowElement extends PageBaseLiveElement {
	private static Logger logger = Logger.getLogger(PanelRowElement.class.getName());
	private PanelRowParams panelRowParam;
	private final String htmlCloseTags = "</div>";
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public PanelRowElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) {
		super(contextMap,elemConfig, writer);
		panelRowParam = new PanelRowParams();
		paramMap =  panelRowParam.getParams(configXML);
	}
	
	public StringBuilder getMobileZml() {
		StringBuilder  mobileContent = new StringBuilder();		
		try {
			// A row with no children still renders the row template, with an empty panelColumns
			// string.
			List<Element> panelColumns  = ElementUtil.getChildElements(configXML);
			StringBuilder panelRowContent = new StringBuilder();
			for (Element column : panelColumns) {
				// Each column has its own paramMap but shares contextMap and writer with this row,
				// so entries a column puts in contextMap, such as linkConfig, are visible to later
				// columns.
				PanelColumnElement panelColumnElem = new PanelColumnElement(contextMap, column, writer);
				panelRowContent.append(panelColumnElem.getMobileZml());
			}
			paramMap.put("panelColumns",panelRowContent.toString());
			mobileContent = processClientResource("mobileZml", "panelRow.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return mobileContent;
	}
	

	public void getContent() {
		try {
			processFtl("live", "panelRow.ftl");
			List<Element> panelColumns  = ElementUtil.getChildElements(configXML);
			
			for (Element column : panelColumns) {
				PanelColumnElement panelColumnElem = new PanelColumnElement(contextMap,column, writer);
				panelColumnElem.getContent();
			}
			
			// Closes the row only after every column has written its markup.
			writer.write(htmlCloseTags);
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}
}
