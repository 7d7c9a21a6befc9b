/*
 * Helpers for rendering page elements: they turn scale values into pixel sizes, build style maps
 * and JSON, find elements in a DOM through XPath and parse XML into a DOM that keeps source line
 * numbers. They also record which elements belong to forms, connections or on-load scripts, and
 * substitute page parameters into text. Several methods read and change one caller-owned
 * contextMap through string keys such as "formElements", "connectionElements",
 * "onLoadScriptElements" and "boardColors", so that map carries state between calls. Some helpers
 * build on others: constructCompareToValueForZML escapes through handleQuotes, and
 * applyColorAndRankForBoardBuilder flattens its values through jsonToMap.
 */
package com.zoho.dashboard.element.util;

import com.adventnet.iam.security.SecurityUtil;
import com.zoho.dashboard.common.builder.ClientBuilder;
import com.zoho.dashboard.common.params.ElementParam;
import com.zoho.dashboard.proxy.PageVariableProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ContentUtil;
import com.zoho.dashboard.util.ElementUtil;
import com.zoho.dashboard.util.IntegrationUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.transform.TransformerException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.text.StrSubstitutor;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.ext.DefaultHandler2;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Stateless static utility; its only static state is the logger, two fixed lookup tables, a
 * resource name and a public string field.
 */
public class PageElementUtil {

    private static Logger logger = Logger.getLogger(PageElementUtil.class.getName());
    /**
     * Text sizes for scale keys "1" to "9"; the unmodifiable wrapper makes any later put throw
     * UnsupportedOperationException, so the table is fixed once the class loads.
     */
    private static Map<String, String> textSizeMap = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("1", "12px");
            put("2", "15px");
            put("3", "16px");
            put("4", "20px");
            put("5", "24px");
            put("6", "28px");
            put("7", "33px");
            put("8", "36px");
            put("9", "40px");
        }
    });
    /**
     * Icon sizes for the same keys; each step is larger than the text table's, e.g. "3" is "24px"
     * here but "16px" for text.
     */
    private static Map<String, String> imageSizeMap = Collections.unmodifiableMap(new HashMap<String, String>() {
        {
            put("1", "16px");
            put("2", "22px");
            put("3", "24px");
            put("4", "32px");
            put("5", "38px");
            put("6", "44px");
            put("7", "50px");
            put("8", "56px");
            put("9", "62px");
        }
    });

    /**
     * An empty value, or one already holding "px", is returned unchanged; otherwise only type
     * "icon" reads the icon table and any other type reads the text table. For example "4" gives
     * "20px" for text, "12px" stays "12px", and an unknown key such as "10" gives "".
     */
    public static String getPxFromScale(String size, String type) {
        if (size.isEmpty() || size.contains("px")) {
            return size;
        } else if (type.equals("icon")) {
            return imageSizeMap.containsKey(size) ? imageSizeMap.get(size) : "";
        } else {
            return textSizeMap.containsKey(size) ? textSizeMap.get(size) : "";
        }
    }
    private static String nucleoIcons = "nucleo-icon-unicode.json";

    /**
     * Loads the JSON resource on every call; org.json getString throws JSONException when the key
     * is absent, so callers must pass a key the resource holds.
     */
    public static String getNucleoIconContentVal(String key) throws Exception {
        JSONObject nucleo_icon_content = IntegrationUtil.getResourceJson(nucleoIcons);
        return nucleo_icon_content.getString(key);
    }

    /**
     * getElementsByTagName searches only descendants, so a meta tag on elemConfig itself does not
     * count.
     */
    public static Boolean hasMetaConfig(Element elemConfig){
        return elemConfig.getElementsByTagName("meta").getLength() > 0;
    }

    /**
     * The leading "//" makes XPath search the whole document that metaConfig belongs to, not only
     * its subtree. The result is the first matching config element in document order, or null when
     * none matches.
     */
    public static Element getCurrentMeta(Element metaConfig, String id) throws Exception{

        Element elem=null;
        XPath xPath =  XPathFactory.newInstance().newXPath();
        // id is bound as an XPath variable so it cannot alter the expression
        String expression = "//config[@id = $id]";
        // Any variable other than $id makes evaluation fail instead of resolving silently.
        xPath.setXPathVariableResolver(v -> {
            if (v.getLocalPart().equals("id")) {
                return id;
            }
            throw new IllegalArgumentException();
        });
        NodeList nodeList = (NodeList) xPath.compile(expression).evaluate(metaConfig, XPathConstants.NODESET);

        // The loop keeps only the first element node; later matches are ignored.
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                elem = (Element) node;
                break;
            }
        }
        return elem;
    }

    /**
     * Each flag adds its entry only when present and true, and an absent or false flag adds
     * nothing, so no flags give an empty map. Each present flag must hold a Boolean for the cast.
     * Keys are used as written, mixing camelCase names with the hyphenated "text-transform".
     */
    public static Map<String, String> modifyFontStyle(ElementParam elemParam) {
        Map<String, String> textStyleMap = new HashMap<>();
        if (elemParam.hasParam("bold") && (Boolean) elemParam.getParam("bold")) {
            textStyleMap.put("fontWeight", "600");
        }
        if (elemParam.hasParam("italic") && (Boolean) elemParam.getParam("italic")) {
            textStyleMap.put("fontStyle", "italic");
        }
        if (elemParam.hasParam("underline") && (Boolean) elemParam.getParam("underline")) {
            textStyleMap.put("textDecorationUnderline", "underline");
        }
        if (elemParam.hasParam("strike") && (Boolean) elemParam.getParam("strike")) {
            textStyleMap.put("textDecorationStrike", "line-through");
        }
        if (elemParam.hasParam("uppercase") && (Boolean) elemParam.getParam("uppercase")) {
            textStyleMap.put("text-transform", "uppercase");
        }
        return textStyleMap;
    }

    /**
     * Loads the named template through ClientBuilder and fills it from paramMap; an IOException is
     * logged and an empty builder is returned, so callers get empty content rather than an
     * exception.
     */
    public static StringBuilder getTemplatefromStrSub(String fileName, Map<String, Object> paramMap) {
        StringBuilder template = new StringBuilder();
        ClientBuilder builder = new ClientBuilder(fileName);
        try {
            template = new StringBuilder(ContentUtil.processSimpleTemplate(builder.getTemplateString(), paramMap));
        } catch (IOException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        return template;
    }

    public static Element getElementById(Node doc, String id) {
        return getElementByAttr(doc, "id", id);
    }

    public static Element getElementByAttr(Node doc, String attrname, String attrval) {
        try {
            XPathFactory factory = XPathFactory.newInstance();
            XPath xpath = factory.newXPath();
            final String expr = String.format("//*[@%s = $%s]", attrname, attrname);
            xpath.setXPathVariableResolver(v -> {
                if (v.getLocalPart().equals(attrname)) {
                    return attrval;
                } else {
                    throw new IllegalArgumentException();
                }
            });
            return (Element) xpath.evaluate(expr, doc, XPathConstants.NODE);
        } catch (XPathExpressionException ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return null;
        }
    }

    /**
     * Both the long and short action names map to one button type; the four record actions share
     * "reportAction", and any unlisted type gives "".
     */
    public static String getBtnType(String type) {
        String btnType = "";
        switch (type) {
            case "OpenForm":
            case "Form":
                btnType = "form";
                break;
            case "OpenReport":
            case "Report":
                btnType = "report";
                break;
            case "OpenURL":
            case "Link":
                btnType = "weburl";
                break;
            case "ExecuteFunction":
            case "Function":
                btnType = "customAction";
                break;
            case "OpenPage":
            case "Page":
                btnType = "page";
                break;
            case "EditRecord":
            case "DuplicateRecord":
            case "DeleteRecord":
            case "CustomAction":
                btnType = "reportAction";
                break;
        }
        return btnType;
    }

    /**
     * Escapes ampersand, apostrophe and angle brackets for XML, e.g. a<b & 'c' becomes a&lt;b
     * &amp; &apos;c&apos;; double quotes pass through unchanged.
     */
    public static String handleQuotes(String content) {
        // "&" must be replaced first, otherwise the "&lt;" produced below would become "&amp;lt;".
        content = content.replace("&", "&amp;");
        content = content.replace("'", "&apos;");
        content = content.replace("<", "&lt;");
        content = content.replace(">", "&gt;");

        return content;
    }

    /**
     * Builds the DOM by hand from SAX events so every element carries its source line as user data
     * "lineNumber", which a plain DocumentBuilder parse does not record. The reader and the empty
     * document come from SecurityUtil. Elements are pushed on start and attached to their parent
     * on end, and the root goes into the document when the stack empties.
     */
    public static Document readXML(InputStream is) throws IOException, SAXException, TransformerException {
        XMLReader xmlparser = SecurityUtil.getSAXXMLReader();
        DocumentBuilder docBuilder = SecurityUtil.getDocumentBuilder();
        Document doc = docBuilder.newDocument();
        // Holds the open elements, with the innermost on top.
        Stack<Element> elementStack = new Stack<Element>();
        // SAX may split one text run across several characters calls, so chunks are joined here
        // and written as a single text node.
        StringBuilder textBuffer = new StringBuilder();
        // Text gathered so far belongs to the element open on top of the stack.
        Runnable addText = () -> {
            // Text seen while no element is open, such as before the root, is discarded, yet the
            // buffer is still cleared.
            if (textBuffer.length() > 0 && !elementStack.isEmpty()) {
                elementStack.peek().appendChild(doc.createTextNode(textBuffer.toString()));
            }
            textBuffer.setLength(0);
        };
        DefaultHandler handler = new DefaultHandler() {
            private Locator locator;

            @Override
            public void setDocumentLocator(final Locator locator) {
                this.locator = locator; //Save the locator, so that it can be used later for line tracking when traversing nodes.
            }

            @Override
            public void startElement(final String uri, final String localName, final String qName, final Attributes attributes)
                    throws SAXException {
                addText.run();
                // Elements are created by qualified name without namespace handling, and
                // attributes are copied by qualified name.
                Element el = doc.createElement(qName);
                for (int i = 0; i < attributes.getLength(); i++) {
                    el.setAttribute(attributes.getQName(i), attributes.getValue(i));
                }
                // The SAX locator reports where the current event ends, so a start tag spread over
                // several lines gets the line of its closing bracket.
                el.setUserData("lineNumber", String.valueOf(this.locator.getLineNumber()), null);
                // The new element is not attached until endElement, so its children are appended
                // to it while it is still detached.
                elementStack.push(el);
            }

            @Override
            public void endElement(final String uri, final String localName, final String qName) {
                // Text before the closing tag must be flushed first so it lands in the element
                // being closed, not in its parent.
                addText.run();
                Element closedEl = elementStack.pop();
                if (elementStack.isEmpty()) { // Is this the root element?
                    doc.appendChild(closedEl);
                } else {
                    Element parentEl = elementStack.peek();
                    parentEl.appendChild(closedEl);
                }
            }

            @Override
            public void characters(final char ch[], final int start, final int length) throws SAXException {
                // Only buffers; the text is written at the next start tag, end tag or CDATA
                // boundary.
                textBuffer.append(ch, start, length);
            }
        };
        xmlparser.setContentHandler(handler);
        // A CDATA section stays a node of its own beside the text around it, as the DOM parser
        // keeps it (a script element reads its body from there).
        xmlparser.setProperty("http://xml.org/sax/properties/lexical-handler", new DefaultHandler2() {
            @Override
            public void startCDATA() {
                // Flushes preceding text so the CDATA content is not merged into it.
                addText.run();
            }

            @Override
            public void endCDATA() {
                // The CDATA content arrived through characters into the buffer; it becomes a CDATA
                // node and the buffer is cleared so the next flush does not add it again.
                elementStack.peek().appendChild(doc.createCDATASection(textBuffer.toString()));
                textBuffer.setLength(0);
            }
        });
        // Parsing runs synchronously and parse errors propagate to the caller; the document is
        // complete only after this returns.
        xmlparser.parse(new InputSource(is));
        return doc;
    }

    /**
     * Collects the value of every id attribute anywhere in the document, with duplicates collapsed
     * by the set; an XPath error is logged and gives null.
     */
    public static Set getAllElementIds(Node doc) {
        try {
            Set elemIDs = new HashSet();
            XPathFactory factory = XPathFactory.newInstance();
            XPath xpath = factory.newXPath();
            XPathExpression expr = xpath.compile("//@id");
            NodeList nodes = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
            for (int i = 0; i < nodes.getLength(); i++) {
                elemIDs.add(nodes.item(i).getNodeValue());
            }
            return elemIDs;
        } catch (XPathExpressionException ex) {
            logger.log(Level.SEVERE, ex.getMessage(), ex);
            return null;
        }

    }

    /**
     * Records the element under contextMap "formElements", a JSONObject keyed by form id whose
     * values are arrays of {id, type}. When the context has both "isDSPZml" and "zmlId", the zmlId
     * and type "dspZml" are recorded instead. An entry is appended only when its JSON text is not
     * already found inside the array's JSON text, so the same id and type added twice stay once.
     */
    public static void addFormElements(Map<String, Object> contextMap, String formid, ElementParam elementPrm) throws JSONException {
        String elemId = (String) elementPrm.getParam("id");
        // An existing object is mutated in place; a new one is created only the first time and is
        // stored at the end.
        JSONObject formElements = contextMap.containsKey("formElements") ? (JSONObject) contextMap.get("formElements") : new JSONObject();
        JSONObject elem = new JSONObject();
        String type = (String) elementPrm.getParam("eltype");
        if (contextMap.containsKey("isDSPZml") && contextMap.containsKey("zmlId")) {
            elemId = "" + contextMap.get("zmlId");
            type = "dspZml";
        }
        elem.put("id", elemId);
        elem.put("type", type);
        JSONArray formElemsArr = new JSONArray();
        if (formElements.has(formid)) {
            formElemsArr = formElements.getJSONArray(formid);
        }
        if (!formElemsArr.toString().contains(elem.toString())) {
            formElemsArr.put(elem);
        }
        // String concatenation turns the form id into a key, so a null id becomes the key "null".
        formElements.put("" + formid, formElemsArr);
        contextMap.put("formElements", formElements);
    }

    /**
     * Same bookkeeping as addFormElements, keyed by the context's connection id under
     * "connectionElements"; contextMap must hold "connectionId" or the toString call fails. Type
     * "dscript" is recorded as "dsp", e.g. {id:"e1", type:"dsp"}.
     */
    public static void addConnectionElements(Map<String, Object> contextMap, ElementParam elementPrm) throws JSONException {
        String elemId = (String) elementPrm.getParam("id");
        String connectionId = contextMap.get("connectionId").toString();
        JSONObject connectionElements = contextMap.containsKey("connectionElements") ? (JSONObject) contextMap.get("connectionElements") : new JSONObject();
        JSONObject elem = new JSONObject();
        String type = (String) elementPrm.getParam("eltype");
        type = type.equals("dscript") ? "dsp" : type;
        elem.put("id", elemId);
        elem.put("type", type);
        JSONArray connectionElemsArr = new JSONArray();
        if (connectionElements.has(connectionId)) {
            connectionElemsArr = connectionElements.getJSONArray(connectionId);
        }
        if (!connectionElemsArr.toString().contains(elem.toString())) {
            connectionElemsArr.put(elem);
        }
        connectionElements.put("" + connectionId, connectionElemsArr);
        contextMap.put("connectionElements", connectionElements);
    }

    /**
     * Acts only when the context has "onLoadScriptElements", and then also needs
     * "variablesSyntax". An element is recorded once each named attribute whose value contains any
     * variable syntax string matches, and the array is mutated in place. If any attribute matched
     * and an on-load script error is present, an error map is stored and an exception is thrown.
     */
    public static void checkAndFillVarUsed(ElementParam elemParam, String[] attrs, String elemId, Map<String, Object> contextMap) throws Exception {
        Boolean isVarUsed = false;
        if (contextMap.containsKey("onLoadScriptElements")) {
            ArrayList<String> variables = (ArrayList<String>) contextMap.get("variablesSyntax");
            JSONArray onLoadScriptElements = (JSONArray) contextMap.get("onLoadScriptElements");
            for (String attr : attrs) {
                String str = (String) elemParam.getParam(attr);
                if (variables.stream().anyMatch(var -> str.contains(var))) {
                    JSONObject elem = new JSONObject();
                    String type = (String) elemParam.getParam("eltype");
                    if (contextMap.containsKey("isDSPZml") && contextMap.containsKey("zmlId")) {
                        // Reassigning elemId applies the same ZML override as addFormElements for
                        // every matching attribute.
                        elemId = "" + contextMap.get("zmlId");
                        type = "dspZml";
                    }
                    elem.put("id", elemId);
                    elem.put("type", type);
                    if (!onLoadScriptElements.toString().contains(elem.toString())) {
                        onLoadScriptElements.put(elem);
                    }
                    isVarUsed = true;
                }
            }
            if (contextMap.containsKey("onloadScriptError") && isVarUsed) {
                Map<String, Object> errorMap = new HashMap<String, Object>();
                errorMap.put("errorMsg", contextMap.get("onloadScriptError"));
                String eltype = (String) elemParam.getParam("eltype");
                errorMap.put("errorElement", eltype);
                // For these four element types the panel-specific message replaces the general
                // one.
                if (eltype.equals("text") || eltype.equals("image") || eltype.equals("pc") || eltype.equals("button")) {
                    errorMap.put("errorMsg", contextMap.get("onloadScriptErrorForPanel"));
                }
                errorMap.put("adminScriptError", contextMap.get("isAdministratorOrDeveloper"));
                contextMap.put("errorMap", errorMap);
                // errorMap is put in contextMap before throwing, so a caller that catches this can
                // read the details from the context.
                throw new Exception("Page script execution error");
            }
        }
    }
    public static String errorId = "-1";

    /**
     * Flattens a JSONObject into valueMap, prefixing a nested object's keys with the parent key
     * and a dot; e.g. {"x":1,"s":{"bg":"red"}} gives "x"->"1" and "s.bg"->"red". Values are stored
     * as strings, so arrays become their JSON text. The passed map is mutated and returned.
     */
    public static Map<String, Object> jsonToMap(JSONObject obj, Map<String, Object> valueMap, String nestedKey) throws JSONException {
        Iterator<?> keys = obj.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            String value = ("" + obj.get(key));
            if (obj.get(key) instanceof JSONObject) {
                JSONObject obj1 = (JSONObject) obj.get(key);
                jsonToMap(obj1, valueMap, key + ".");
            } else {
                valueMap.put(nestedKey + key, value);
            }
        }
        return valueMap;
    }

    /**
     * Drops the "mickeyCriteria" key and XML-escapes the JSON so it can sit inside markup; e.g.
     * {"a":"x<y"} becomes {&quot;a&quot;:&quot;x&lt;y&quot;}.
     */
    public static String hashToString(Map<String, Object> map) {
        JSONObject mapObj = new JSONObject(map);
        mapObj.remove("mickeyCriteria");
        return StringEscapeUtils.escapeXml(mapObj.toString());
    }

    /* store only string values */
    public static JSONObject getNewConfig(Map<String, Object> config) {
        // Copying keeps the caller's map unchanged; setValue is not a structural change, so
        // editing during iteration is allowed. Numbers and booleans become strings, e.g. 5 -> "5"
        // and true -> "true", while other values are kept as they are.
        Map<String, Object> result = new HashMap<String, Object>(config);
        for (Map.Entry<String, Object> entry : result.entrySet()) {
            Object val = entry.getValue();
            if (val instanceof Number || val instanceof Boolean) {
                entry.setValue(String.valueOf(val));
            }
        }
        return new JSONObject(result);
    }

    /**
     * Works only when params are non-empty and the text holds a ${...} placeholder; otherwise the
     * text is returned unchanged. The params are copied so the lookup results added below do not
     * reach the caller's map.
     */
    public static String prepareTextWithParam(String text, Map<String, Object> pageParams) {
        if (pageParams != null && !pageParams.isEmpty() && text != null && text.trim().matches(".*(\\$\\{.+\\})+.*")) {
            pageParams = new HashMap<String, Object>(pageParams);
            // Matches collection lookups such as ${12.get("name")}: group 1 is "12", and group 2
            // is "name" with its quotes.
            Pattern pattern = Pattern.compile("\\$\\{(\\d+)\\.get\\(([\"]?[^\\)]+[\"]?)\\)\\}");
            Matcher matcher = pattern.matcher(text);
            String value = "";
            while (matcher.find()) {
                String paramId = matcher.group(1);
                String key = matcher.group(2);
                // Storing the value under the exact placeholder body, e.g. 12.get("name"), lets
                // StrSubstitutor replace the whole ${...} expression; the lookup is skipped when
                // that key already exists or the numeric id is not a param.
                String template = paramId + ".get(" + key + ")";
                if (!pageParams.containsKey(template) && pageParams.containsKey(paramId)) {
                    Object colVar = pageParams.get(paramId);
                    try {
                        PageVariableProxy varProxy = (PageVariableProxy) BeanConnectorUtil.get("pageVariableDataBean");
                        value = ("" + varProxy.getValueFromCollection(colVar, key));
                        pageParams.put(template, value);
                    } catch (Exception e) {
                        // A failed lookup leaves its placeholder in the text.
                        logger.log(Level.SEVERE, e.getMessage(), e);
                    }
                }
            }
            // Uses the default ${ and } delimiters; placeholders with no matching key stay in the
            // text.
            StrSubstitutor sub = new StrSubstitutor(pageParams);
            return sub.replace(text);
        }
        return text;
    }

    public static String getNewFontFamily(String oldFontFamily) {
        String newFontFamily = ElementUtil.getModifiedFontFamily(oldFontFamily);
        // An empty result from ElementUtil keeps the original font family.
        return newFontFamily.isEmpty() ? oldFontFamily : newFontFamily;
    }

    /**
     * Returns text only when displayType is present and not "actual". For a count (functionval or
     * display equal to "count", ignoring case) the compareTo array is joined with commas, e.g.
     * ["a","b"] gives "a,b"; otherwise a string compareTo is used. The result is escaped with
     * handleQuotes, and every other case gives "".
     */
    public static String constructCompareToValueForZML(JSONObject configData) {
        if (configData.has("displayType") && !configData.get("displayType").equals("actual")) {
            if ((configData.has("functionval") && configData.getString("functionval").equalsIgnoreCase("count")) || (configData.has("display") && configData.getString("display").equalsIgnoreCase("count"))) {
                JSONArray compTo = configData.getJSONArray("compareTo");
                int len = compTo.length();
                StringBuilder compareTo = new StringBuilder();
                for (int count = 0; count < len; count++) {
                    compareTo = compareTo.append(compTo.getString(count)).append(",");
                }
                return handleQuotes(compareTo.substring(0, compareTo.length() - 1));
            } else if (configData.has("compareTo")) {
                return handleQuotes(configData.getString("compareTo"));
            }
        }
        return "";
    }

    /**
     * A null param gives "{}". Each key is copied only when present, and the three colors pair
     * with a type that defaults to "solid" when empty.
     */
    public static String constructStyleConfig(ElementParam elementParam) {
        JSONObject styleConfig = new JSONObject();
        if (elementParam != null) {
            if (elementParam.hasParam("bgtype")) {
                styleConfig.put("bgtype", elementParam.getParam("bgtype"));
            }
            if (elementParam.hasParam("bgImage")) {
                styleConfig.put("bgImage", elementParam.getParam("bgImage"));
            }
            if (elementParam.hasParam("bgColor")) {
                String bgColor = (String) elementParam.getParam("bgColor");
                // An empty or "transparent" background in any case is stored as transparent with
                // type "noFill", instead of being left out the way empty font and border colors
                // are.
                if (!bgColor.isEmpty() && !bgColor.equalsIgnoreCase("transparent")) {
                    styleConfig.put("bgColor", bgColor);
                    String bgColorType = (String) elementParam.getParam("bgColorType");
                    styleConfig.put("bgColorType", bgColorType.isEmpty() ? "solid" : bgColorType);
                } else {
                    styleConfig.put("bgColor", "transparent");
                    styleConfig.put("bgColorType", "noFill");
                }
            }
            if (elementParam.hasParam("color")) {
                String fontColor = (String) elementParam.getParam("color");
                if (!fontColor.isEmpty()) {
                    styleConfig.put("color", fontColor);
                    String fontColorType = (String) elementParam.getParam("colorType");
                    styleConfig.put("colorType", fontColorType.isEmpty() ? "solid" : fontColorType);
                }
            }
            if (elementParam.hasParam("borderColor")) {
                String borderColor = (String) elementParam.getParam("borderColor");
                if (!borderColor.isEmpty()) {
                    styleConfig.put("borderColor", borderColor);
                    String borderColorType = (String) elementParam.getParam("borderColorType");
                    styleConfig.put("borderColorType", borderColorType.isEmpty() ? "solid" : borderColorType);
                }
            }
            if (elementParam.hasParam("overlayColor")) {
                styleConfig.put("overlayColor", elementParam.getParam("overlayColor"));
            }
            if (elementParam.hasParam("shadow")) {
                styleConfig.put("shadow", elementParam.getParam("shadow"));
            }
        }
        return styleConfig.toString();
    }

    /**
     * The five preset names, matched case-sensitively, become fixed box-shadow values; any other
     * value is returned unchanged, so a literal CSS shadow passes through.
     */
    public static String getBoxShadow(String shadow) {
        switch (shadow) {
            case "Thin":
                shadow = "0px 4px 24px 0px #0000000A";
                break;
            case "Light":
                shadow = "0px 4px 30px 0px #00000014";
                break;
            case "Medium":
                shadow = "0px 4px 40px 0px #0000001F";
                break;
            case "Bold":
                shadow = "0px 4px 50px 0px #00000033";
                break;
            case "Heavy":
                shadow = "0px 4px 70px 0px #00000042";
                break;
        }
        return shadow;
    }

    /**
     * Acts only in a board context, which must also hold "boardColors". A palette-typed color has
     * its palette stored in boardColors and its param replaced by a {{key}} placeholder; e.g. id
     * "e1" with bgColor "ocean" gives key "e1_bgColor_ocean" and param "{{e1_bgColor_ocean}}". A
     * color starting with "#" uses "monochrome" in the key, and an empty palette leaves the param
     * unchanged.
     */
    public static void constructMultiColorForBoards(ElementParam elementParam, Map<String, Object> paramMap, Map<String, Object> contextMap) {
        if (contextMap.containsKey("isBoard")) {
            String colorType = (String) elementParam.getParam("colorType");
            String bgColorType = (String) elementParam.getParam("bgColorType");
            String bgColor = (String) paramMap.get("bgColor");
            String bgColorKey = elementParam.getParam("id") + "_bgColor_" + ((bgColor).startsWith("#") ? "monochrome" : bgColor);
            String fontColor = (String) paramMap.get("color");
            String fontColorKey = elementParam.getParam("id") + "_color_" + ((fontColor).startsWith("#") ? "monochrome" : fontColor);
            JSONObject colors = (JSONObject) contextMap.get("boardColors");
            if (bgColorType != null && bgColorType.equalsIgnoreCase("palette")) {
                JSONArray colorPalette = ColorUtil.getColorPalette(bgColor);
                if (!colorPalette.isEmpty()) {
                    colors.put(bgColorKey, ColorUtil.getColorPalette(bgColor));
                    paramMap.put("bgColor", "{{" + bgColorKey + "}}");
                }
            }
            if (colorType != null && colorType.equalsIgnoreCase("palette")) {
                JSONArray colorPalette = ColorUtil.getColorPalette(fontColor);
                if (!colorPalette.isEmpty()) {
                    colors.put(fontColorKey, ColorUtil.getColorPalette(fontColor));
                    paramMap.put("color", "{{" + fontColorKey + "}}");
                }
            }

            contextMap.put("boardColors", colors);
        }

    }

    /**
     * Picks for each palette the color at index modulo its length, so colors cycle across rows;
     * e.g. a three-color palette at index 4 yields its second color, with rank 5. Values are
     * flattened through jsonToMap and substituted twice: first for braces written as character
     * references, then for plain {{ and }}.
     */
    public static String applyColorAndRankForBoardBuilder(String boardLayout, Map<String, String> boardColors, int index) {
        JSONObject obj = new JSONObject();
        JSONObject boardColorObj = new JSONObject(boardColors);
        for (String key : boardColorObj.keySet()) {
            obj.put(key, boardColorObj.getJSONArray(key).get(index % boardColorObj.getJSONArray(key).length()));
        }
        obj.put("rank", index + 1);
        Map<String, Object> valueMap = jsonToMap(obj, new HashMap<String, Object>(), "");
        String rowCont = ContentUtil.processSimpleTemplate(boardLayout, valueMap, "&#x7b;&#x7b;", "&#x7d;&#x7d;");
        rowCont = ContentUtil.processSimpleTemplate(rowCont, valueMap, "{{", "}}");
        return rowCont;
    }
}
