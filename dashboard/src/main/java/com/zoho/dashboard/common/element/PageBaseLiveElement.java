package com.zoho.dashboard.common.element;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Part of all Creator Live Page Elements
 * 
 */
public abstract class PageBaseLiveElement extends PageBaseElement {

	/**
	 * 
	 * Constructor
	 */
	protected PageBaseLiveElement() {
	}

	/**
	 * Constructor with contextMap and elemConfigXML
	 * 
	 * @param contextMap
	 * @param configXML
	 */
	protected PageBaseLiveElement(Map<String, Object> contextMap, Element configXML) {
		super(contextMap, configXML);
	}

	/**
	 * Constructor with contextMap, elemConfigXML and Writer
	 * 
	 * @param contextMap
	 * @param configXML
	 * @param writer
	 */
	public PageBaseLiveElement(Map<String, Object> contextMap, Element configXML, Writer writer) {
		super(contextMap, configXML, writer);

	}

	/**
	 * Process Content
	 * 
	 * @throws IOException
	 */
	abstract public void getContent() throws IOException;

	/**
	 * Process Mobile ZML
	 * 
	 * @return zml content
	 */
	abstract public StringBuilder getMobileZml();

	/**
	 * Process Data
	 * 
	 * @return json object
	 * @throws Exception
	 */
	public JSONObject getData() throws Exception {

		return new JSONObject();
	}

	/**
	 * Process Mobile Data
	 * 
	 * @return json object
	 * @throws Exception
	 */
	public JSONObject getMobileData() throws Exception {

		return new JSONObject();
	}

}
