/*
 * Treats the children of its config element as a list of page elements. Each pass re-reads the
 * child elements, builds one element per child through the tag-name factory, and concatenates what
 * each child produces. Builder rendering can also wrap each child in a shared wrapper template. It
 * collects each child's model into a JSON object keyed by id and stores it, with the joined
 * markup, in the inherited template and modelObj fields. Rendering passes catch and log errors,
 * while import, config and reference passes let them propagate.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class Elements extends PageBaseEditElement {
	private static Logger logger = Logger.getLogger(Elements.class.getName());
	/**
	 * Children of configXML from the most recent pass. Every method reassigns it at its start, and
	 * it is null until the first call.
	 */
	List<Element> elems = null;
	
	public Elements(Map<String, Object> contextMap, Element configXML) {
		super(contextMap, configXML);		
	}
	
	/**
	 * Maps a tag name, ignoring case, to its element class. An unknown tag or a failing
	 * constructor is logged, and the method returns null: the rendering methods skip that child,
	 * while save and import fail on it.
	 */
	public static PageBaseEditElement getElementForConfig(Map<String, Object> contextMap, Element elem) {
		PageBaseEditElement element = null;
		String type = elem.getTagName().toLowerCase();

		try {
			switch (type) {
			case "row":
				element = new RowElement(contextMap, elem);
				break;
			case "panel":
				element = new PanelElement(contextMap, elem);
				break;
			case "form":
				element = new FormElement(contextMap, elem);
				break;
			case "report":
				element = new ReportElement(contextMap, elem);
				break;
			case "chart":
				element = new PageChartElement(contextMap, elem);
				break;
			case "dsp":
				element = new PageScriptElement(contextMap, elem);
				break;
			case "embed":
				element = new EmbedElement(contextMap, elem);
				break;
			case "uiblock":
				element = new FrameElement(contextMap, elem);
				break;
			case "pr":
				element = new PanelRowElement(contextMap, elem);
				break;
			case "text":
				// A text tag whose type attribute is "field" in any case builds the same element
				// as a field tag; any other value, including a missing attribute, gives panel
				// text.
				if(elem.getAttribute("type").equalsIgnoreCase("field")) {
					element = new FieldElement(contextMap, elem);
				}
				else {
					element = new PanelTextElement(contextMap, elem);
				}
				break;
			case "image":
				element = new PanelImageElement(contextMap, elem);
				break;
			case "button":
				element = new ButtonElement(contextMap, elem);
				break;
			case "dspzml":
				element = new DspZmlElement(contextMap, elem);
				break;
			case "gauge":
				element = new GaugeElement(contextMap, elem);
				break;
			case "field":
				element = new FieldElement(contextMap, elem);
				break;
			case "search":
				element = new SearchElement(contextMap, elem);
				break;
			case "widgets":
				element = new WidgetElement(contextMap, elem);
				break;
			case "list":
				element = new ListElement(contextMap, elem);
				break;
			case "viewer":
				element = new ViewerElement(contextMap, elem);
				break;
			case "board":
				element = new BoardElement(contextMap, elem);
				break;
			// Shares SearchElement with the "search" tag.
			case "panelsearch":
				element = new SearchElement(contextMap, elem);
				break;
			default:
				throw new IllegalStateException("The " + type + " tag is not a valid ZML element name");
			}		
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return element;
	}	
	
	@Override
	public StringBuilder getBuilderContent() {
		try {
			elems = ElementUtil.getChildElements(configXML);
			
			JSONObject elemsJSON = new JSONObject();
			StringBuilder elemsContent = new StringBuilder();
			
			for (Element elem : elems) {
				PageBaseEditElement element = getElementForConfig(contextMap, elem);
				// A child the factory could not build (null) is skipped; its siblings still render.
				if (element == null) {
					continue;
				}
				StringBuilder elemTemplate = element.getBuilderContent();
				// A child with empty builder output is dropped entirely: it gets no wrapper and no
				// entry in the model JSON.
				if(elemTemplate.length() == 0){
				    continue;
				}
				Map<String, Object> elemMap = element.getElementParamMap();
				// Wrapping defaults to true when the child sets no "wrapper" key. Otherwise the
				// value's string form is parsed, and only "true" in any case wraps. For example,
				// FieldElement stores Boolean.FALSE, which parses from "false" to false, so its
				// markup is appended as is.
				Boolean wrapIt = elemMap.containsKey("wrapper") ? Boolean.parseBoolean(""+element.getElementParamMap().get("wrapper")) : Boolean.TRUE;
				
				if(Boolean.TRUE.equals(wrapIt)) {
					// The child's own output goes into the wrapper template as the "template"
					// argument. The title flag is set only when a title exists and its string form
					// is not empty.
					element.putArg("template", elemTemplate);
					if(elemMap.containsKey("title") && !String.valueOf(elemMap.get("title")).isEmpty()) {
						element.putArg("titleEnabled", Boolean.TRUE);
					}
					elemsContent.append(element.processClientResource("elementWrapper.ftl"));
				}	
				else {
					elemsContent.append(elemTemplate);
				}
				// Models are keyed by child id, so a later child with the same id replaces the
				// earlier entry.
				elemsJSON.put(element.getId(), element.getModel());
			}
			// Both fields are assigned only after the whole loop succeeds. After an exception they
			// keep their earlier values, and the earlier template is returned.
			this.template = elemsContent;
			this.modelObj = elemsJSON;
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return template;
	}	
	
	@Override
	public StringBuilder getEditorZML() {
		StringBuilder editorContent = new StringBuilder();
		
		try {
			elems = ElementUtil.getChildElements(configXML);
			
			for (Element elem : elems) {
				PageBaseEditElement element = getElementForConfig(contextMap, elem);
				if (element == null) {
					continue;
				}
				StringBuilder elemContent = element.getEditorZML();
				if (elemContent.length() > 0) {
					editorContent.append(elemContent);
				}
			}
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return editorContent;
	}	

	@Override
	public StringBuilder getDelugeString() {
		StringBuilder dsString = new StringBuilder();
		
		try {
			elems = ElementUtil.getChildElements(configXML);
			
			for (Element elem : elems) {
				PageBaseEditElement element = getElementForConfig(contextMap, elem);
				if (element == null) {
					continue;
				}
				StringBuilder elemContent = element.getDelugeString();
				if (elemContent.length() > 0) {
					dsString.append(elemContent);
				}
			}
		}
		catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return dsString;
	}
	
	@Override
	public StringBuilder handleImport() throws Exception {
		StringBuilder importContent = new StringBuilder();
		
		elems = ElementUtil.getChildElements(configXML);
		for (Element elem : elems) {
			StringBuilder elemContent = getElementForConfig(contextMap, elem).handleImport();
			if (elemContent.length() > 0) {
				importContent.append(elemContent);
			}
		}
		return importContent;
	}

	@Override
	public StringBuilder getConfigZML() throws Exception {
		elems = ElementUtil.getChildElements(configXML);
		StringBuilder content = new StringBuilder();
		for (Element elem : elems) {
			PageBaseEditElement element = getElementForConfig(contextMap, elem);
			// Records the child's "lineNumber" user data in the shared static errorId before
			// generating its config, so that errors raised there can be tied to the child's source
			// line. It becomes "null" when no such data was attached. Constructor errors happen
			// before this update.
			PageElementUtil.errorId = elem.getUserData("lineNumber")+"";
			content.append(element.getConfigZML());
		}
		return content;
	}

	@Override
	public void populateReferenceComps() throws Exception {
		elems = ElementUtil.getChildElements(configXML);
		for (Element elem : elems) {
			PageBaseEditElement element = getElementForConfig(contextMap, elem);
			// Same error-location bookkeeping as in getConfigZML, done before each child registers
			// its references.
			PageElementUtil.errorId = elem.getUserData("lineNumber")+"";
			element.populateReferenceComps();
		}
	}
}
