/*
 * Renders a row by building a ColumnElement for each child element of its XML, in document order.
 * On the live path it writes an opening wrapper template, lets each column write its own content
 * to the shared writer, then closes with a literal </div>. On the mobile path it joins the
 * columns' mobile markup into a "columns" parameter for the row template.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.RowElemParam;
import com.zoho.dashboard.util.ElementUtil;

import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class RowElement extends PageBaseLiveElement{

	private static Logger logger=Logger.getLogger(RowElement.class.getName());

	private List<Element> columns;
	
	private RowElemParam rowParam;

	public RowElement(Map<String,Object> contextMap,Element elemconfig,Writer writer) {
		super(contextMap,elemconfig,writer);
		rowParam=new RowElemParam();
		super.paramMap=rowParam.getParams(this.configXML);
		// Child elements are captured once, at construction; both render paths iterate over this
		// list.
		columns=ElementUtil.getChildElements(this.configXML);
	}


	@Override
	public StringBuilder getMobileZml() {
		StringBuilder zml=new StringBuilder(); 
		try {
			StringBuilder rowContent=new StringBuilder();
			for(Element column:columns){
				ColumnElement columnElem=new ColumnElement(contextMap,column,writer);
				// A column that returns null mobile markup is appended as the text "null".
				rowContent.append(columnElem.getMobileZml());
			}
			super.paramMap.put("columns", rowContent.toString());
			zml=this.processClientResource("editor","row.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return zml;
	}

	@Override
	public void getContent(){
		try{
			// Tells the wrapper template which container type to open.
			super.paramMap.put("eltype", "zcpage-elemContainer");
			this.processFtl("live","elementWrapper.ftl");
			for(Element column:columns){
				ColumnElement columnElem=new ColumnElement(contextMap,column,writer);
				columnElem.getContent();
			}
			// Closes the div opened by elementWrapper.ftl. It must come after the columns so that
			// they sit inside the wrapper; an exception part way through leaves the div unclosed.
			this.writer.write("</div>");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}

}
