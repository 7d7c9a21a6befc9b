/*
 * Reads and writes XML configuration elements and maps configuration keys to CSS property names.
 * Strings are parsed into a Document with the builder from SecurityUtil. The child-element helpers
 * walk a parsed element's direct children and skip text, comment and other non-element nodes.
 * getElementAsString turns an element back into markup. The style helpers are plain lookups, a
 * fixed unmodifiable map and a switch for background keys, and both return an empty string for
 * keys they do not know.
 */
package com.zoho.dashboard.util;

import com.adventnet.iam.security.SecurityUtil;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ElementUtil{

	private static Logger logger = Logger.getLogger(ElementUtil.class.getName());
	private ElementUtil(){

	}

	public static final String WRAPPERCLOSETAG = "</div>";

    /**
	 * Get the first descendant element with the given tag name.
	 * @param elemConfig
	 * @param tagName
	 * @return Element
	 */
	public static Element getChildElement(Element elemConfig, String tagName){
		// getElementsByTagName searches every descendant in document order, not only direct
		// children, and item(0) gives null when nothing matches.
		return (Element) elemConfig.getElementsByTagName(tagName).item(0);
	}

	/**
	 * Get the first immediate child element of the given element.
	 * @param elemConfig
	 * @return child element
	 */
	public static Element getChildElement(Element elemConfig){
		// Stays null when the element has no element children, for example when it holds only
		// whitespace text.
		Element childElem = null;
		NodeList nList = elemConfig.getChildNodes();
		for(int i = 0; i < nList.getLength(); i++){
			Node node = nList.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE){
				childElem = (Element) node;
				break;
			}
		}
		return childElem;
	}

	 /**
	 * Get the length of the child nodes of type element.	 
	 * @param elemConfig
	 * @return number of child elements
	 */
	public static int getChildElementNodeLength(Element elemConfig){
		int count = 0;
		NodeList nList = elemConfig.getChildNodes();
		for(int i = 0; i < nList.getLength(); i++){
			Node node = nList.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE){
				count++;
			}
		}
		return count;
	}

	/**
	 * Get all immediate child nodes of type element from the parent node.
	 * @param elemConfig
	 * @return list of child elements 
	 */
	public static List<Element> getChildElements(Element elemConfig){
		List<Element> elems = new ArrayList<Element>();
		NodeList nList = elemConfig.getChildNodes();
		for(int i = 0; i < nList.getLength(); i++){
			Node node = nList.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE){
				elems.add((Element) node);
			}
		}
		return elems;
	}

	/**
	 * Build the xml document from string
	 * @param fileContent
	 * @return Document
	 * @throws Exception
	 */
	public static Document getDocumentFromString(String fileContent)
			throws Exception{
		// The string is turned into UTF-8 bytes before parsing, and malformed markup makes parse
		// throw.
		DocumentBuilder docBuilder = SecurityUtil.getDocumentBuilder();
		return docBuilder.parse(IOUtils.toInputStream(fileContent, "UTF-8"));
	}

	/**
	 * Get the attributes of specified xml element
	 * @param elem
	 * @return attributes in key, value format
	 */
	public static JSONObject getElementAttributes(Element elem){
		JSONObject config = new JSONObject();
		// Any failure is logged and the attributes collected so far are returned. A null elem
		// therefore gives an empty object instead of an exception.
		try{
			NamedNodeMap attrs = elem.getAttributes();
			for(int i = 0; i < attrs.getLength(); i++){
				Node attr = attrs.item(i);
				// Values stay strings, so size="10" becomes {"size":"10"}.
				config.put(attr.getNodeName(), attr.getNodeValue());
			}
		}catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage());
		}
		return config;
	}

	/**
	 * All whitespace is removed and the value lowercased before matching, so "Arial, Helvetica,
	 * Sans-Serif" hits the first case. The first three stacks become "", the two Roboto Slab
	 * stacks and the Lato stack are replaced by fixed stacks, and any other value is returned with
	 * its original spacing and case. A null value throws NullPointerException.
	 */
	public static String getModifiedFontFamily(String alterVal){
		String fontValue = alterVal.replaceAll("\\s+","").toLowerCase();
		switch (fontValue) {
			case "arial,helvetica,sans-serif":
			case "georgia,timesnewroman,times,serif":
			case "proximanova,arial,sans-serif":
				alterVal = "";
				break;
			case "robotoslab-regular,arimo,sans-serif":
			case "robotoslab-regular,arial,sans-serif":
				alterVal = "RobotoSlab, arimo, sans-serif";
				break;
			case "lato,arial,sans-serif":
				alterVal = "lato, arimo, sans-serif";
				break;
			default:
				break;
		}
		return alterVal;
	}

	/**
	 * The pairs here match the background entries of styleMap. A null key throws
	 * NullPointerException from the string switch.
	 */
	public static String getBackgroundStyle(String styleKey){
		switch (styleKey) {
			case "bgColor": return "background-color";
			case "bgImage": return "background-image";
			case "bgImageRepeat": return "background-repeat";
			case "bgHorizontalAlign": return "background-position-x";
			case "bgVerticalAlign": return "background-position-y";
			case "background": return "background";
			default: return "";
		}
	}
	
	/**
	 * Writes the element and its subtree without the <?xml ...?> declaration, for example <chart
	 * size="10"/>. On any failure the error is logged and "" is returned.
	 */
	public static String getElementAsString(Element elem){
		String elemString = "";
		try {
			Source xmlSource = new DOMSource(elem);
			StreamResult outputTarget = new StreamResult(new StringWriter());
			TransformerFactory transformerFactory = TransformerFactory.newInstance();
			// Secure processing, together with empty allowed-protocol lists for external DTDs and
			// stylesheets, stops the transformer from fetching any external resource.
			transformerFactory.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
	        transformerFactory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
	        transformerFactory.setAttribute("http://javax.xml.XMLConstants/property/accessExternalStylesheet", "");
			Transformer tf = transformerFactory.newTransformer();
			tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			tf.transform(xmlSource, outputTarget);
			elemString = outputTarget.getWriter().toString();
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);			
		}
		return elemString;
	}
	
	/**
	 * Several keys share one property, for example fontFamily and titleFontFamily both map to
	 * font-family, so the mapping cannot be reversed. Keys such as max-width are already CSS names
	 * and map to themselves. The map is unmodifiable, so the key set handed out by
	 * getPageStyleAttributes cannot change it.
	 */
	private static Map<String, String> styleMap = Collections.unmodifiableMap(new HashMap<String, String>() {{
			put("fontFamily", "font-family");
			put("titleFontFamily", "font-family");
			put("textAlign", "text-align");
			put("align", "text-align");
			put("hAlign", "text-align");
			put("bgColor", "background-color");
			put("bgImage", "background-image");
			put("bgImageRepeat", "background-repeat");
			put("bgHorizontalAlign", "background-position-x");
			put("bgVerticalAlign", "background-position-y");
			put("fontWeight", "font-weight");
			put("fontStyle", "font-style");
			put("fontColor", "color");
			put("titleColor", "color");
			put("color", "color");
			put("titleWeight", "font-weight");
			put("titleStyle", "font-style");
			put("marginLeft", "margin-left");
			put("marginTop", "margin-top");
			put("marginRight", "margin-right");
			put("marginBottom", "margin-bottom");
			put("margin", "margin");
			put("width", "width");
			put("height", "height");
			put("heightValue", "height");
			put("borderRadius", "border-radius");
			put("cornerRadius", "border-radius");
			put("background", "background");
			put("padding","padding");
			put("paddingLeft", "padding-left");
			put("paddingRight", "padding-right");
			put("paddingTop", "padding-top");
			put("paddingBottom", "padding-bottom");
			put("max-width","max-width");
			put("min-width","min-width");
			put("white-space","white-space");
			put("maxHeight", "max-height");
			put("border","border");
			put("borderColor","border-color");
			put("text-transform","text-transform");
			put("textDecorationUnderline","text-decoration");
			put("textDecorationStrike","text-decoration");
			put("itemGap","gap");
	}});

	/**
	 * Keys not in the map, null included, give "". For example, "Unknown" gives "" and "fontColor"
	 * gives "color".
	 */
	public static String getPageStyle(String styleKey){
		String style = "";
		if(styleMap.containsKey(styleKey)){
			style = styleMap.get(styleKey);
		}
		return style;
	}

	/**
	 * The returned set is a read-only view of the map's keys. Adding or removing through it throws
	 * UnsupportedOperationException.
	 */
	public static Set<String> getPageStyleAttributes(){
		return styleMap.keySet();
	}
}
