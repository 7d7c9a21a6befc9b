/*
 * Test helpers that check a rendered element's JSON against expected values held as attributes on
 * an XML root element, load test resources, and create test objects named in a bean XML file.
 * compareTest walks the expected attributes and collects one JSON error object per mismatch
 * through getErrorTemplate. The config and plotData attributes go through compareJSON, which
 * parses both sides with Gson and tolerates differences only in plotdata and compareData lists
 * that compareJSONArray matches by substring. An empty result array means every expected attribute
 * matched.
 */
package com.zoho.dashboard.helper;

import com.adventnet.iam.security.SecurityUtil;
import com.google.common.collect.MapDifference;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class TestUtil {
    private static Logger logger = Logger.getLogger(TestUtil.class.getName());

    /**
     * Value fields are added only for a Not Equal difference; any other type, such as Missing
     * Value, yields just the type and attribute name.
     */
    public static JSONObject getErrorTemplate(String diffType,
            String attrName, String actValue, String expValue) {
        JSONObject errorJson = new JSONObject();
        errorJson.put("Difference Type:", diffType);
        errorJson.put("Attribute Name", attrName);
        if (diffType.equals("Not Equal")) {
            errorJson.put("Actual Value", actValue);
            errorJson.put("Expected Value", expValue);
        }
        return errorJson;
    }
    
    /**
     * Only attributes of the expected root are checked, so keys present only in the actual JSON go
     * unreported; other values are compared in their String.valueOf form.
     */
    public static JSONArray compareTest(String actualContentAsJson, String expectedAsXml) throws Exception {
        JSONObject actualJSON = new JSONObject(actualContentAsJson);
        Element expectedContent = ElementUtil.getDocumentFromString(expectedAsXml).getDocumentElement();
        
        JSONArray errorResponse=new JSONArray();
        NamedNodeMap attrs = expectedContent.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            JSONObject errorJson=null;
            Node attr = attrs.item(i);
            if (actualJSON.has(attr.getNodeName())) 
            {
              if(attr.getNodeName().equals("config") || attr.getNodeName().equals("plotData")) 
              {
                  // The XML value is passed as compareJSON's first argument, so in a reported
                  // difference Actual Value holds the XML text and Expected Value the JSON text.
                  JSONObject difference=compareJSON(attr.getNodeValue(),String.valueOf(actualJSON.get(attr.getNodeName())));
                  if(difference !=null)
                      errorJson=difference;
              }
              else if(!String.valueOf(actualJSON.get(attr.getNodeName()))
                      .equals(attr.getNodeValue())) 
              {
                  errorJson = getErrorTemplate("Not Equal", attr.getNodeName(),String.valueOf(actualJSON.get(attr.getNodeName())),attr.getNodeValue());
              }
            }
            else 
            {
                // The entry for a missing key carries no values, since getErrorTemplate drops them
                // for this type.
                errorJson = getErrorTemplate("Missing Value", attr.getNodeName(), attr.getNodeValue(), attr.getNodeValue());
            }
        
            if(errorJson !=null)
            {
                // compareJSON returns an empty object when the JSON matches or only tolerated
                // lists differ, and those empty objects are skipped here.
                if(errorJson.length() !=0)
                    errorResponse.put(errorJson);
            }
        }
        return errorResponse;
    }
    
    /**
     * Returns an empty object on a match and a Not Equal error otherwise; parse failures are
     * logged and rethrown. Gson reads JSON numbers into a Map<String, Object> as Double, so 5 and
     * 5.0 compare equal.
     */
    public static JSONObject compareJSON(String actual,String expected) 
    {
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<Map<String, Object>>() {}.getType();
        try
        {
            Map<String, Object> leftMap = gson.fromJson(actual, type);
            Map<String, Object> rightMap = gson.fromJson(expected, type);
            
            MapDifference<String, Object> difference = Maps.difference(leftMap, rightMap);
            if (!difference.areEqual()) 
            {
                // When the maps differ, they still pass only if every differing key is one of these
                // two lists and each list present passes compareJSONArray. If neither key is
                // present, a mismatch is reported.
                boolean isvalid=difference.entriesOnlyOnLeft().isEmpty() && difference.entriesOnlyOnRight().isEmpty()
                        && Arrays.asList("plotdata", "compareData").containsAll(difference.entriesDiffering().keySet());
                // The List casts throw ClassCastException when the value is not a JSON array,
                // which the catch below logs and rethrows.
                if(rightMap.containsKey("plotdata")) 
                {
                    isvalid=isvalid && compareJSONArray((List)leftMap.get("plotdata"),(List)rightMap.get("plotdata"));
                }
                if(rightMap.containsKey("compareData")) 
                {
                    isvalid=isvalid && compareJSONArray((List)leftMap.get("compareData"),(List)rightMap.get("compareData"));
                }
                if(isvalid) 
                {
                    return new JSONObject();
                }
                else {
                    return getErrorTemplate("Not Equal", "Config", actual, expected);
                }
            } 
        }catch(Exception e)
        {
            logger.log(Level.SEVERE,"Exception while comparing test Json using Gson",e);
            throw e;
        }
        return new JSONObject();
    }
    
    /**
     * Passes when each left element's toString appears somewhere in the right list's toString,
     * ignoring order, counts and extra right elements; an empty left list passes. For example left
     * [1.0] and right [11.0, 2.0] pass, since "[11.0, 2.0]" contains "1.0".
     */
    public static boolean compareJSONArray(List leftArr, List rightArr) 
    {
        boolean isValid=false;
        for(int i=0;i<leftArr.size();i++) {
            isValid=rightArr.toString().contains(leftArr.get(i).toString());
            if(!isValid) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Resolves fileName under resources/test/ through PageElementUtil's class loader and reads the
     * whole resource; any failure is logged with the full path and rethrown.
     */
    public static String getTestResourceString(String fileName) throws Exception{
        fileName = "resources/test/" + fileName;
        try (InputStream i = PageElementUtil.class.getClassLoader().getResourceAsStream(fileName)) {
            return IOUtils.toString(i);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Exception while getting resource " + fileName, ex);
            throw ex;
        }
    }

    /**
     * Gson turns the map into JSON text, which is handed back in a new StringBuilder so callers
     * can append to it.
     */
    public static StringBuilder getMapAsJson(Map<String, Object> paramMap) {
        String mapToJson = new Gson().toJson(paramMap);
        return new StringBuilder(mapToJson);
    }
    
    /**
     * Looks up beanName among the Bean elements of pagetest-bean.xml on the classpath and
     * instantiates the named class through its no-argument constructor.
     */
    public static Object getTestClassFromBeanName(String beanName) throws Exception {
        DocumentBuilder docBuilder = SecurityUtil.getDocumentBuilder();
        String path = "pagetest-bean.xml";
        Document doc;
        try (InputStream fis = BeanConnectorUtil.class.getClassLoader().getResourceAsStream(path)) {
            doc = docBuilder.parse(new InputSource(fis));
        }
        NodeList nodeList = doc.getElementsByTagName("Bean");
        String className="";
        // The loop does not stop at a match, so with duplicate bean_name entries the last one
        // wins; a missing classname attribute reads as "" and leads to the same exception as no
        // match.
        for (int i = 0; i < nodeList.getLength(); i++) {
            Element elem = (Element) nodeList.item(i);
            if(elem.getAttribute("bean_name").equals(beanName))
                className=elem.getAttribute("classname");
        }
        if(!className.isEmpty())
        {
            // Errors from Class.forName or the constructor reach the caller unchanged.
            Class<?> c = Class.forName(className);
            return c.getDeclaredConstructor().newInstance();
        }
        else {
            throw new Exception("No XML entries in test Bean "+beanName);
        }
    }

}
