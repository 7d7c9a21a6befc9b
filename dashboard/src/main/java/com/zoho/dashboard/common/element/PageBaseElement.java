package com.zoho.dashboard.common.element;

import com.zoho.dashboard.common.builder.ClientBuilder;
import com.zoho.dashboard.edit.processor.ContentTemplateProcessor;

import java.io.Writer;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Shared state for page elements: params, context, config XML, output writer and the last rendered
 * template.
 */
public abstract class PageBaseElement {

	/**
	 * Null until set elsewhere; putArg, getModel and getId need it set.
	 */
	public Map<String, Object> paramMap = null;

	// Context Map
	public Map<String, Object> contextMap = null;

	// Config XML
	public Element configXML = null;

	// Writer
	public Writer writer = null;

	// Template Builder
	protected StringBuilder template;
	
	// Model Object
	protected JSONObject modelObj;

	protected PageBaseElement() {
	}

	/**
	 * Constructor with contextMap and elemConfigXML
	 * 
	 * @param contextMap
	 * @param configXML
	 */
	protected PageBaseElement(Map<String, Object> contextMap, Element configXML) {
		super();
		this.contextMap = contextMap;
		this.configXML = configXML;
	}

	/**
	 * Constructor with contextMap and elemConfigXML and Writer
	 */
	protected PageBaseElement(Map<String, Object> contextMap, Element configXML, Writer writer) {
		super();
		this.contextMap = contextMap;
		this.configXML = configXML;
		this.writer = writer;
	}

	/**
	 * Process Client Resource using ClientBuilder
	 * 
	 * @return template builder content
	 * @throws Exception
	 */
	public StringBuilder processClientResource(String... paths) throws Exception {
		ClientBuilder builder = new ClientBuilder(paths);
		ContentTemplateProcessor processor = new ContentTemplateProcessor(paramMap, builder);
		// Each render replaces the stored template, so getTemplate returns the last one.
		template = processor.getClientOutput();
		return this.template;
	}

	/**
	 * Process Client Resource using ClientBuilder
	 * 
	 * @return template builder content
	 * @throws Exception
	 */
	public StringBuilder processClientResourceWithDynamicParamMap(Map<String, Object> map, String... paths) throws Exception {
		ClientBuilder builder = new ClientBuilder(paths);
		ContentTemplateProcessor processor = new ContentTemplateProcessor(map, builder);
		template = processor.getClientOutput();
		return this.template;
	}

	/**
	 * Process Server template
	 * 
	 * @throws Exception
	 */
	public void processSimpleTemplate(String... paths) throws Exception {
		ClientBuilder builder = new ClientBuilder(paths);
		ContentTemplateProcessor processor = new ContentTemplateProcessor(paramMap, builder, this.writer);
		processor.writeSimpleOutput();
	}

	/**
	 * Process FTL Template
	 * 
	 * @throws Exception
	 */
	public void processFtl(String... paths) throws Exception {
		ClientBuilder builder = new ClientBuilder(paths);
		ContentTemplateProcessor processor = new ContentTemplateProcessor(paramMap, builder, this.writer);
		processor.writeFtlOutput();
	}


	/**
	 * Get Params Map
	 */
	public Map<String, Object> getElementParamMap() {
		return this.paramMap;
	}

	/**
	 * Put data to arg
	 * 
	 * @param key , val
	 */
	public void putArg(String key, Object val) {
		this.paramMap.put(key, val);
	}

	/**
	 * Get Template Object
	 */
	public StringBuilder getTemplate() {
		return this.template;
	}

	/**
	 * Get Model Object
	 */
	public JSONObject getModel() {
		// Built once from paramMap; later paramMap changes are not reflected.
		if (modelObj == null) {
			this.modelObj = new JSONObject(this.paramMap);
		}
		return this.modelObj;
	}
	
	public String getId() {
		// Concatenation gives "null" when no id is set.
		return this.paramMap.get("id") + "";
	}
}
