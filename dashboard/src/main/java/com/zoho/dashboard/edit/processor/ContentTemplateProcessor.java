package com.zoho.dashboard.edit.processor;

import com.zoho.dashboard.common.builder.ClientBuilder;
import com.zoho.dashboard.util.ContentUtil;

import freemarker.ext.beans.BeansWrapper;
import freemarker.template.Configuration;
import freemarker.template.TemplateHashModel;

import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * Renders a ClientBuilder template against paramMap, using either the simple engine or FreeMarker.
 */
public class ContentTemplateProcessor {

	Map<String, Object> paramMap = null;

	ClientBuilder builder = null;
	Writer writer = null;

	private static Logger logger = Logger.getLogger(ContentTemplateProcessor.class.getName());

	/**
	 * One configuration shared by every instance. Templates are loaded from "/resources/ftl" on
	 * the classpath.
	 */
	public static final Configuration FREEMARKER_CONFIGURATION = new Configuration();
	private static final Map<String, Object> FREEMARKER_STATIC_UTILS = new HashMap<>();

	static {
		FREEMARKER_CONFIGURATION.setDefaultEncoding("UTF-8");
		FREEMARKER_CONFIGURATION.setWhitespaceStripping(true);
		FREEMARKER_CONFIGURATION.setClassForTemplateLoading(ContentTemplateProcessor.class, "/resources/ftl");
		
		// Exposes static utility classes to FreeMarker templates under short names. Note that
		// PageElementUtil is exposed as "ElementUtil". If a lookup fails, the names added before
		// it stay and the rest are missing.
		try {
		    BeansWrapper wrapper = BeansWrapper.getDefaultInstance();
		    TemplateHashModel staticModels = wrapper.getStaticModels();
		    
		    TemplateHashModel iamEncoder = (TemplateHashModel) staticModels.get("com.adventnet.iam.xss.IAMEncoder");
		    FREEMARKER_STATIC_UTILS.put("IAMEncoder", iamEncoder);
		    
		    TemplateHashModel stringEscapeUtils = (TemplateHashModel) staticModels.get("org.apache.commons.lang3.StringEscapeUtils");
			FREEMARKER_STATIC_UTILS.put("StringEscapeUtils", stringEscapeUtils);
			
			TemplateHashModel pageElementUtil = (TemplateHashModel) staticModels.get("com.zoho.dashboard.element.util.PageElementUtil");
			FREEMARKER_STATIC_UTILS.put("ElementUtil", pageElementUtil);
			
			TemplateHashModel panelTextUtil = (TemplateHashModel) staticModels.get("com.zoho.dashboard.element.util.PanelTextUtil");
			FREEMARKER_STATIC_UTILS.put("PanelTextUtil", panelTextUtil);
		
		} catch (Exception ex) {
			logger.log(Level.SEVERE, "Error while loading FTL Static Utils {0}", ex);
		}
	}

	/**
	 * Initializes the processor with the provided context {@link Map} and the provided
	 * builder.
	 */
	public ContentTemplateProcessor(Map<String, Object> paramMap, ClientBuilder builder) {
		this.builder = builder;
		this.paramMap = paramMap;
	}

	/**
	 * The write methods need this constructor, because the other one leaves writer null.
	 */
	public ContentTemplateProcessor(Map<String, Object> paramMap, ClientBuilder builder, Writer writer) {
		this.builder = builder;
		this.paramMap = paramMap;
		this.writer = writer;
	}

	/**
	 * Return the template context as a JSON Object
	 */
	public JSONObject getModel() {
		// Built from the map as it is when called, so it includes any utilities added by an
		// earlier FreeMarker run.
		return new JSONObject(paramMap);
	}

	/**
	 * Select the template engine and return the client output
	 *
	 * @return the template output
	 * @throws Exception if an error occurs while processing the template
	 */
	public StringBuilder getClientOutput() throws Exception {
		// Only the presence of the key matters. A value of false still selects the simple engine.
		TemplateEngine engine = paramMap.containsKey("isSimpleTemplate") ? new SimpleEngine() : new FreeMarkerTemplate();
		return new StringBuilder(engine.getProcessedOutput());
	}

	/**
	 * Select the simple template engine and write the client output
	 *
	 * @throws Exception if an error occurs while processing the template
	 */
	public void writeSimpleOutput() throws Exception {
		new SimpleEngine().writeOutput();
	}

	/**
	 * Select the FTL template engine and write the client output
	 *
	 * @throws Exception if an error occurs while processing the template
	 */
	public void writeFtlOutput() throws Exception {
		new FreeMarkerTemplate().writeOutput();
	}

	interface TemplateEngine {
		String getProcessedOutput() throws Exception;

		void writeOutput() throws Exception;
	}

	class SimpleEngine implements TemplateEngine{

		public String getProcessedOutput() throws Exception {
			String templateString = builder.getTemplateString();
			return ContentUtil.processSimpleTemplate(templateString, paramMap);
		}

		public void writeOutput() throws Exception{
			String templateString = builder.getTemplateString();
			ContentUtil.processSimpleTemplate(templateString, paramMap, writer);
		}
	}

	class FreeMarkerTemplate implements TemplateEngine{

		public String getProcessedOutput() throws Exception {
			// This modifies the caller's map, and the utility entries overwrite any keys with the
			// same name.
			paramMap.putAll(FREEMARKER_STATIC_UTILS);
			return ContentUtil.processFreeMarkerTemplate(builder.getTemplateString(), paramMap);
		}

		public void writeOutput() throws Exception{
			paramMap.putAll(FREEMARKER_STATIC_UTILS);
			ContentUtil.processFreeMarkerTemplate(builder.getTemplateString(), paramMap, writer);
		}
	}
}
