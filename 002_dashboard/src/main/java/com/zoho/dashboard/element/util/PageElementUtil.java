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

import org.apache.commons.lang.text.StrSubstitutor;
import org.apache.commons.lang3.StringEscapeUtils;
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
import org.xml.sax.helpers.DefaultHandler;

public class PageElementUtil {
    
    private static Logger logger = Logger.getLogger(PageElementUtil.class.getName());
    
    private static Map<String, String> textSizeMap = Collections.unmodifiableMap(new HashMap<String, String>(){
        { put("1", "12px"); put("2", "15px"); put("3", "16px"); put("4", "20px"); put("5", "24px"); put("6", "28px"); put("7", "33px"); put("8", "36px"); put("9", "40px");}
    });
    
    private static Map<String, String> imageSizeMap = Collections.unmodifiableMap(new HashMap<String, String>(){
        { put("1", "16px"); put("2", "22px"); put("3", "24px"); put("4", "32px"); put("5", "38px"); put("6", "44px"); put("7", "50px"); put("8", "56px"); put("9", "62px");}
    });
    
    public static String getPxFromScale(String size, String type) {
    	// An empty size or one already in px passes through. Otherwise scale 1 to 9 maps to
    	// pixels, for example 4 gives 20px for text and 32px for icon. Any other value gives "".
    	if(size.isEmpty() || size.contains("px") ) {
    	    return size;
    	}
    	if(type.equals("icon")) {
    	    	return (imageSizeMap.containsKey(size) ? imageSizeMap.get(size) : "");
    	}
    	return (textSizeMap.containsKey(size) ? textSizeMap.get(size) : "");
    }

    private static String nucleoIcons = "nucleo-icon-unicode.json";
    
    public static String getNucleoIconContentVal(String key) throws Exception{
    	JSONObject nucleo_icon_content= IntegrationUtil.getResourceJson(nucleoIcons);
    	return nucleo_icon_content.getString(key);
    }
    
    public static Boolean hasMetaConfig(Element elemConfig){
        return elemConfig.getElementsByTagName("meta").getLength() > 0;
    }
    
    public static Element getCurrentMeta(Element metaConfig, String id) throws Exception{
        
        Element elem=null;
        XPath xPath =  XPathFactory.newInstance().newXPath();
        // id is bound as an XPath variable so it cannot alter the expression
        String expression = "//config[@id = $id]";
        xPath.setXPathVariableResolver(v -> {
            if (v.getLocalPart().equals("id")) {
                return id;
            }
            throw new IllegalArgumentException();
        });
        // A path starting with // searches the whole document that holds metaConfig, not only its
        // subtree. The first element match wins, and null is returned when none match.
        NodeList nodeList = (NodeList) xPath.compile(expression).evaluate(metaConfig, XPathConstants.NODESET);
            
        for (int i = 0; i < nodeList.getLength(); i++) {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE) {
                elem = (Element) node;
                break;
            }            
        }
        return elem;
    }
       
    public static Map<String, String> modifyFontStyle(ElementParam elemParam) {
            
            Map<String, String> textStyleMap = new HashMap<>();
            
            // Each flag applies only when present and true. The value must be a Boolean.
            if(elemParam.hasParam("bold") && (Boolean)elemParam.getParam("bold")){
                textStyleMap.put("fontWeight", "600");
            }
            if(elemParam.hasParam("italic") && (Boolean)elemParam.getParam("italic")){
                textStyleMap.put("fontStyle", "italic");
            }
            if(elemParam.hasParam("underline") && (Boolean)elemParam.getParam("underline")){
                textStyleMap.put("textDecorationUnderline", "underline");
            }
            if(elemParam.hasParam("strike") && (Boolean)elemParam.getParam("strike")){
                textStyleMap.put("textDecorationStrike", "line-through");
            }
            if(elemParam.hasParam("uppercase") && (Boolean)elemParam.getParam("uppercase")){
                textStyleMap.put("text-transform", "uppercase");
            }
        
        return textStyleMap;
    }
    
    public static StringBuilder getTemplatefromStrSub(String fileName, Map<String, Object> paramMap){ 

        StringBuilder template = new StringBuilder();
    	ClientBuilder builder = new ClientBuilder(fileName);

        try {
            // On IOException the empty builder is returned.
            template = new StringBuilder(ContentUtil.processSimpleTemplate(builder.getTemplateString(), paramMap));
        } catch (IOException e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        return template;
    }
    
    public static Element getElementById(Node doc, String id) {
    	try {
    		XPathFactory factory = XPathFactory.newInstance();
    		XPath xpath = factory.newXPath();
    		// As with getCurrentMeta, the search covers the whole owner document, and the first
    		// match in document order is returned. Returns null on no match or on an XPath error.
    		String expr = "//*[@id = $id]";
    		xpath.setXPathVariableResolver(v -> {
                if (v.getLocalPart().equals("id")) {
                    return id;
                }
                throw new IllegalArgumentException();
            });
    		
    		Element result = (Element)xpath.evaluate(expr, doc, XPathConstants.NODE);
    		return result;
    
    	}
    	catch(XPathExpressionException ex) {
    		logger.log(Level.SEVERE, ex.getMessage(), ex);
    		return null;
    	}
    }
    public static Element getElementsByAttr(Node doc, String attrname, String attrval) {
    	try {
    		XPathFactory factory = XPathFactory.newInstance();
    		XPath xpath = factory.newXPath();
    		String expr = "//*[@"+attrname+" ="+attrval+"]";
    		Element result = (Element)xpath.evaluate(expr, doc, XPathConstants.NODE);
    		return result;
    
    	}
    	catch(XPathExpressionException ex) {
    		logger.log(Level.SEVERE, ex.getMessage(), ex);
    		return null;
    	}
    }
    
    public static String getBtnType(String type) {
        
        String btnType = "";
        
        // OpenX and short forms map to the same kind. Any unlisted type gives "".
        switch(type) {
            case "OpenForm" :
            case "Form": btnType = "form"; break;
            case "OpenReport":
            case "Report": btnType = "report"; break;
            case "OpenURL" :
            case "Link": btnType = "weburl"; break;
            case "ExecuteFunction" :
            case "Function": btnType = "customAction"; break;
            case "OpenPage" :
            case "Page": btnType = "page"; break;
            default: break;
        }
        return btnType;
    }
    
    public static String handleQuotes(String content) {
        // & is replaced first so the entities added after it are not escaped twice.
        content= content.replace("&","&amp;");
        content= content.replace("'","&apos;");
        content= content.replace("<","&lt;");
        content= content.replace(">","&gt;");
        return content;
    }
    
    // Builds a DOM from the stream, storing each element's source line number as user data
    public static Document readXML(InputStream is) throws IOException, SAXException, TransformerException {
               
         XMLReader xmlparser = SecurityUtil.getSAXXMLReader();
         final DocumentBuilder docBuilder = SecurityUtil.getDocumentBuilder();
         final Document doc = docBuilder.newDocument();
         final Stack<Element> elementStack = new Stack<Element>();
         final StringBuilder textBuffer = new StringBuilder();
        
         DefaultHandler handler = new DefaultHandler() {
              private Locator locator;
         
              @Override
              public void setDocumentLocator(final Locator locator) {
                  this.locator = locator;
              }
         
              @Override
              public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) throws SAXException {
                  // Elements are created by qualified name, so namespace URIs are not kept.
                  final Element el = doc.createElement(qName);
                  for (int i = 0; i < attributes.getLength(); i++){
                      el.setAttribute(attributes.getQName(i), attributes.getValue(i));
                  }
                  // The line is the parser's position at this start tag, stored as a String under
                  // lineNumber.
                  el.setUserData("lineNumber", String.valueOf(this.locator.getLineNumber()), null);
                  elementStack.push(el);
              }
         
              @Override
              public void endElement(final String uri, final String localName, final String qName) {
                  // A child joins its parent only when it closes. The element that closes with the
                  // stack empty becomes the document root.
                  final Element closedEl = elementStack.pop();
                  if (elementStack.isEmpty()) {
                     doc.appendChild(closedEl);
                  } else {
                        final Element parentEl = elementStack.peek();
                        parentEl.appendChild(closedEl);
                  }
              }
         
              @Override
              public void characters(final char ch[], final int start, final int length) throws SAXException {
                  // Text goes to a local buffer only, so the built DOM holds elements and
                  // attributes but no text nodes.
                  textBuffer.append(ch, start, length);
              }
         };
         xmlparser.setContentHandler(handler);
         xmlparser.parse(new InputSource(is));
        
         return doc;
    }
    
    public static Set getAllElementIds(Node doc){
            
            Set  elemIDs= new HashSet<>();
            
            try{
                XPathFactory factory = XPathFactory.newInstance();
                XPath xpath = factory.newXPath();
                // Collects id attribute values from the whole owner document. Ids that repeat
                // count once, and the result is null if the XPath fails.
                XPathExpression expr = xpath.compile("//@id");
                NodeList nodes = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);
                
                for (int i = 0; i < nodes.getLength(); i++) {
                    elemIDs.add(nodes.item(i).getNodeValue());
                }

                return elemIDs;

            }
            catch(XPathExpressionException ex){
                logger.log(Level.SEVERE, ex.getMessage(), ex);
                return null; 
            }
    }
    
    public static void addFormElements(Map<String, Object> contextMap, String formid, ElementParam elementPrm) throws JSONException{
                    
            String elemId = (String)elementPrm.getParam("id");
            
            JSONObject formElements=  contextMap.containsKey("formElements") ? (JSONObject)contextMap.get("formElements") : new JSONObject();
                
            JSONObject elem = new JSONObject();
            String type = (String)elementPrm.getParam("eltype");
            // A DSP ZML context replaces the element's own id and type with the zmlId and dspZml.
            if(contextMap.containsKey("isDSPZml") && contextMap.containsKey("zmlId") )
            {
                elemId = contextMap.get("zmlId") + "";
                type = "dspZml";
            }
            elem.put("id", elemId);
            elem.put("type", type);
            JSONArray formElemsArr = new JSONArray();
            
            if(formElements.has(formid)){
                formElemsArr = formElements.getJSONArray(formid);
            }
            
            // Duplicates are found by searching the array's JSON text for this element's JSON, so
            // matching depends on both being serialised the same way.
            if(!formElemsArr.toString().contains(elem.toString())){
                  formElemsArr.put(elem);
              }
            formElements.put(formid+"", formElemsArr);
            
        }
        
        public static void addConnectionElements(Map<String, Object> contextMap, ElementParam elementPrm) throws JSONException{
            
            String elemId = (String)elementPrm.getParam("id");
            // connectionId must be in contextMap, or this throws.
            String connectionId = contextMap.get("connectionId").toString();
            
            JSONObject connectionElements= contextMap.containsKey("connectionElements") ? (JSONObject)contextMap.get("connectionElements") : new JSONObject();
                
            JSONObject elem = new JSONObject();
            String type = (String)elementPrm.getParam("eltype");
            // A dscript element is recorded with type dsp.
            type = type.equals("dscript") ? "dsp" : type;
            elem.put("id", elemId);
            elem.put("type", type);
            JSONArray connectionElemsArr = new JSONArray();
            
            if(connectionElements.has(connectionId)){
                connectionElemsArr = connectionElements.getJSONArray(connectionId);
            }
            
            if( !connectionElemsArr.toString().contains(elem.toString())){
                  connectionElemsArr.put(elem);
              }
            connectionElements.put(connectionId+"", connectionElemsArr);
            
        }
     
        public static void checkAndFillVarUsed(ElementParam elemParam, String[] attrs, String elemId, Map<String, Object> contextMap) throws Exception{
            Boolean isVarUsed  = false;
            if (contextMap.containsKey("onLoadScriptElements")){
                
                // When onLoadScriptElements is present, variablesSyntax must be present too. Each
                // named attribute must hold a String, because it is searched for every variable
                // syntax.
                ArrayList<String> variables = (ArrayList<String>)contextMap.get("variablesSyntax");
                JSONArray onLoadScriptElements = (JSONArray)contextMap.get("onLoadScriptElements");
                
                for(String attr : attrs ) {
                    String str = (String)elemParam.getParam(attr);
                    if(variables.stream().anyMatch(var -> str.contains(var))) {
                        JSONObject elem = new JSONObject();
                        String type = (String)elemParam.getParam("eltype");
                        // This reassigns elemId, so later attributes in the loop use the zmlId
                        // too.
                        if(contextMap.containsKey("isDSPZml") && contextMap.containsKey("zmlId") )
                        {
                            elemId = contextMap.get("zmlId") + "";
                            type = "dspZml";
                        }
                        elem.put("id", elemId);
                        elem.put("type", type);
                        if (!onLoadScriptElements.toString().contains(elem.toString())){
                            onLoadScriptElements.put(elem);
                          }
                    	isVarUsed = true;
                    }

                }
                
                // Throws only after every attribute has been checked and recorded. The caller
                // reads errorMap from contextMap.
                if(contextMap.containsKey("onloadScriptError") && isVarUsed){
                    
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put("errorMsg", contextMap.get("onloadScriptError"));
                    
                    String eltype = (String)elemParam.getParam("eltype");
                    errorMap.put("errorElement", eltype);
                        
                    // Text, image, pc and button elements show the panel message in place of the
                    // general one.
                    if(eltype.equals("text") || eltype.equals("image") || eltype.equals("pc") || eltype.equals("button") ) {
                        errorMap.put("errorMsg", contextMap.get("onloadScriptErrorForPanel"));
                    }
                    
                    errorMap.put("adminScriptError", contextMap.get("isAdministratorOrDeveloper"));
                    contextMap.put("errorMap", errorMap);
                    throw new Exception("Page script execution error");
                }
        }
     }
    
    public static String errorId="-1";
    
    public static Map<String, Object> jsonToMap(JSONObject obj, Map<String, Object> valueMap, String nestedKey) throws JSONException {
        Iterator<?> keys = obj.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            // Leaf values are stored as their string form, so a number 5 becomes "5".
            String value = obj.get(key)+"";
            if (obj.get(key) instanceof JSONObject) {
                JSONObject obj1 = (JSONObject)obj.get(key);
                // Nested keys get the parent key and a dot. {"a":{"b":1},"c":2} fills a.b=1 and
                // c=2 into valueMap, which is also returned.
                jsonToMap(obj1, valueMap, key+".");
            } else {
                valueMap.put(nestedKey+key, value);

            }
        }
        return valueMap;
    }
    
    public static String hashToString( Map<String, Object> map) {
        JSONObject mapObj = new JSONObject(map);
        // Escaped for XML so the JSON can sit inside markup.
        return StringEscapeUtils.escapeXml(mapObj.toString());
    }

    public static String prepareTextWithParam( String text , Map<String, Object> pageParams ) {
        // Text is returned as is when there are no params or no ${...} placeholder.
        if( pageParams == null || pageParams.isEmpty() || text == null || !text.trim().matches( ".*(\\$\\{.+\\})+.*" ) ) {
			return text;
		}
        // Copied so the lookups added below never reach the caller's map.
        pageParams = new HashMap<>( pageParams );
        Pattern pattern = Pattern.compile("\\$\\{(\\d+)\\.get\\(([\"]?[^\\)]+[\"]?)\\)\\}");
        // A match needs a numeric id and a parenthesised key, and the key keeps any quotes it has.
        // For ${3.get("name")}, group 1 is 3, group 2 is "name" with quotes, and the key built
        // below is 3.get("name"). StrSubstitutor then finds that key by the text between ${ and }.
        Matcher matcher = pattern.matcher(text);
        String value = "";
        while( matcher.find() ) {
            String paramId = matcher.group(1);
            String key = matcher.group(2);
            String template = paramId + ".get(" + key + ")";
			// A key already in the map, given or stored by an earlier match, is not fetched again.
			if( pageParams.containsKey(template) ) {
				continue;
			}

            if( pageParams.containsKey(paramId) ) {
				Object colVar = pageParams.get(paramId);
				
				try {
                    PageVariableProxy varProxy = (PageVariableProxy) BeanConnectorUtil.get("pageVariableDataBean");
                    value =  varProxy.getValueFromCollection( colVar , key  ) + "";
				} catch( Exception e ) {
					logger.log(Level.SEVERE, e.getMessage(), e);
				} 
				pageParams.put(template, value);
			}
        }
        StrSubstitutor sub = new StrSubstitutor( pageParams );
        String liveText = sub.replace( text );
        return liveText;
    }
    
    public static String getNewFontFamily(String oldFontFamily) {
    	String newFontFamily = ElementUtil.getModifiedFontFamily(oldFontFamily);
    	// Falls back to the given family when no mapping exists.
    	return(newFontFamily.isEmpty() ? oldFontFamily : newFontFamily);
    }
    
}
