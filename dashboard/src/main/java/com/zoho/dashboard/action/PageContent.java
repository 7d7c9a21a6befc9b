/*
 * Turns a page's ZML markup, held in a shared context map, into either editor output or normalized
 * markup for saving. getEditContent parses the markup, or an empty-layout skeleton when none is
 * given, and has PageEdit build a template and model that it returns as JSON. The save path parses
 * the markup and has PageEdit, or the matching element, regenerate its config ZML. It then
 * reparses that ZML and serializes it back to a string. Both paths write into the same map:
 * serviceType on every call, and on saves a fresh elementIDs set that id assignment reads and
 * fills during the rebuild.
 */
package com.zoho.dashboard.action;

import com.zoho.dashboard.common.builder.ClientBuilder;
import com.zoho.dashboard.edit.element.Elements;
import com.zoho.dashboard.edit.element.PageEdit;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PageContent {

	private static Logger logger = Logger.getLogger(PageContent.class.getName());

	Map<String, Object> contextMap 	= null;
	Long pageId 					= -1L;
	String pageContent 				= "";
	Element elem 					= null;

	public PageContent(Long pageId, Map<String, Object> contextMap) {
		this.pageId = pageId;
		this.contextMap = contextMap;
	}

	private void setClientPath(String content) {
		// The folder path is static on ClientBuilder, so this resets the template root for every
		// builder created afterwards, not only for this page.
		ClientBuilder.template_folder_path = "resources/ftl";
	}

	public JSONObject getEditContent() throws Exception {

		setClientPath("common");
		JSONObject response = new JSONObject();

		try {

			// Without pageContent, a skeleton with an empty layout is parsed instead; a missing
			// service entry is concatenated as the text "null", so the attribute reads
			// service="null".
			Element config = ElementUtil.getDocumentFromString(contextMap.get("pageContent") == null ? "<zml service=\"" + contextMap.get("service") + "\" isPdfEnabled=\"false\" isPrintEnabled=\"false\"><layout/></zml>" : contextMap.get("pageContent").toString()).getDocumentElement();

			// Runs before PageEdit is built, so serviceType is already in the map that PageEdit
			// receives.
			setServiceConfiguration(config);

			PageEdit pageElement = new PageEdit(contextMap, config);
			pageElement.getBuilderContent();

			response.put("template", pageElement.getTemplate());
			response.put("model", pageElement.getModel());
		} catch (Exception e) {
			// Malformed content or a failed build reaches the caller, not an empty response.
			logger.log(Level.SEVERE, e.getMessage(), e);
			throw e;
		}
		return response;
	}

	public void setServiceConfiguration(Element config){
		// Only a missing attribute falls back to "icreator"; an attribute that is present but
		// empty is stored as the empty string.
		String service = (config.hasAttribute("service") ? config.getAttribute("service") : "icreator");
		contextMap.put("serviceType", service);
	}


	public String getUpdateContent() throws Exception {
		return getParsedContent();
	}

	/**
	 * An element update saves the one element in pageContent; otherwise the whole page is saved.
	 */
	public String getUpdateContent(boolean isElementUpdate) throws Exception {
		// String.valueOf turns a missing pageContent into the literal text "null" rather than
		// passing null on.
		return isElementUpdate ? getUpdatedElementContent(String.valueOf(contextMap.get("pageContent"))) : getUpdateContent();
	}

	private String getContentFromDoc(Document doc, Elements elems, Element elemConfig) throws Exception {
		String s ;
		try (ByteArrayOutputStream outputStream =new ByteArrayOutputStream()){
			//read content from doc object
			Source xmlSource = new DOMSource(doc);
			Result outputTarget = new StreamResult(outputStream);
			// A default Transformer with no stylesheet copies the DOM unchanged into the byte
			// buffer, which IOUtils then decodes with the platform default charset.
			TransformerFactory.newInstance().newTransformer().transform(xmlSource, outputTarget); // content in this outputStream
			//converting content to string
			try(InputStream parsedContent = new ByteArrayInputStream(outputStream.toByteArray())){
				s = IOUtils.toString(parsedContent);
			}
		}
		return s;
	}

	private String getParsedContent() throws Exception {

		String fileContentStr = getTransformedPageContent();

		Document doc = null;
		// Only the presence of the key is checked, so even a false value chooses the readXML
		// parser.
		if (contextMap.containsKey("codeEditor"))// if page content is edited in code-editor
		{
			doc = PageElementUtil.readXML(new ByteArrayInputStream(fileContentStr.getBytes()));
		} else
		{
			doc = ElementUtil.getDocumentFromString(fileContentStr);
		}

		Element config = doc.getDocumentElement();
		// The parsed document is published through the shared map before PageEdit is constructed
		// from it.
		contextMap.put("document", doc);

		setServiceConfiguration(config);
		// A new set on every save means ids from an earlier call never force renumbering;
		// checkAndGetId adds each id it hands out to this set.
		contextMap.put("elementIDs", new HashSet<String>());

		PageEdit pageElement = new PageEdit(contextMap, config);
		StringBuilder pageConfig = pageElement.getConfigZML();
		// Reparsing the generated ZML makes malformed output fail here with an exception instead
		// of being returned.
		Document newDoc = ElementUtil.getDocumentFromString(pageConfig.toString());
		
		String s;
		Source xmlSource = new DOMSource(newDoc);
	    
		try(ByteArrayOutputStream outputStream =new ByteArrayOutputStream()){
			//write content from doc object
			Result outputTarget = new StreamResult(outputStream);
			TransformerFactory.newInstance()
			.newTransformer()
			.transform(xmlSource, outputTarget); // content in this outputStream
			//converting content to string
			try(InputStream parsedContent = new ByteArrayInputStream(outputStream.toByteArray())){
				s = IOUtils.toString(parsedContent);
			}
		}
		return s;
	}

	public String getUpdatedElementContent(String pageContent) throws Exception {

		contextMap.put("elementIDs", new HashSet<String>());

		Document newElemDoc = PageElementUtil.readXML(new ByteArrayInputStream(pageContent.getBytes()));

		Element elemConfig = newElemDoc.getDocumentElement();
		Elements elems = new Elements(contextMap, elemConfig);

		StringBuilder newConfigZML = Elements.getElementForConfig(contextMap, elemConfig).getConfigZML();
		Document newDoc = ElementUtil.getDocumentFromString(newConfigZML.toString());
		return getContentFromDoc(newDoc,elems,newDoc.getDocumentElement());
	}

	private String getTransformedPageContent() throws Exception{
		// Throws NullPointerException when pageContent is absent, so a full-page save requires
		// that entry.
		return contextMap.get("pageContent").toString();
	}
}
