/*
 * Renders a card column by passing a caller-supplied parameter map to the QVColumn template, with
 * the map's card width copied to "width"; it produces no mobile output.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;

import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class QVCardElement extends PageBaseLiveElement {

	private static Logger logger=Logger.getLogger(QVCardElement.class.getName());

	public QVCardElement(Map<String, Object> contextMap, Element elemConfig) {
		super(contextMap, elemConfig);
	}

	
	public QVCardElement(Map<String, Object> contextMap,Element elemConfig,Map<String, Object> paramMap,Writer writer) {
		super(contextMap, elemConfig, writer);
		// The caller's map becomes paramMap itself, so the "width" entry added in getContent lands
		// in that same map.
		this.paramMap=paramMap;
	}



	@Override
	public void getContent(){

		try{
			super.paramMap.put("width", this.paramMap.get("cardWidth"));
			this.processFtl("QVColumn.ftl");
		}catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}



	@Override
	public StringBuilder getMobileZml() {
		// Returns null for mobile markup rather than an empty builder.
		return null;
	}

}
