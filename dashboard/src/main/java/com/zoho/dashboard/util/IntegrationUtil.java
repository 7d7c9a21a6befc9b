/*
 * Runs page markup through the page pipeline for callers outside the builder. Each method builds a
 * fresh context map with the keys that pipeline reads (serviceType, pageContent, pageParams,
 * scopeID) and passes it to PageContent, Elements or PageLive. getLiveContent, getResourceJson,
 * getBuilderContent and getMobileZML catch every exception, log it and return an empty result. The
 * class also reads JSON files from the classpath and per-service tokens from ConfigUtil settings.
 */
package com.zoho.dashboard.util;

import com.zoho.dashboard.action.PageContent;
import com.zoho.dashboard.edit.element.Elements;
import com.zoho.dashboard.live.element.PageLive;

import java.io.CharArrayWriter;
import java.io.InputStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class IntegrationUtil{
  
    protected static Logger logger = Logger.getLogger(IntegrationUtil.class.getName());

    private IntegrationUtil(){}
  
    /**
     * The fixed id 1234 is passed both to the constructor and as scopeID in the context.
     * Exceptions reach the caller.
     */
    public static String getStorableContent(String pageContent) throws Exception{
        String result = "";
        HashMap<String, Object> context = new HashMap<String, Object>();
        context.put("scopeID", 1234);
        context.put("pageContent", pageContent);
        PageContent templateContent = new PageContent(1234L, context);
        result = templateContent.getUpdateContent();
        return result;
    }

    /**
     * The markup is rewritten by getUpdatedElementContent and parsed again. Elements then picks
     * the handler for the root element, and that handler's editor markup is returned as text.
     */
    public static String getEditorZml(String pageContent, String serviceName) throws Exception{
        HashMap<String, Object> context = new HashMap<String, Object>();
        context.put("serviceType", serviceName);
        PageContent templateContent = new PageContent(1234L, context);
        Element docElement = ElementUtil.getDocumentFromString(templateContent.getUpdatedElementContent(pageContent)).getDocumentElement();
        return Elements.getElementForConfig(context, docElement).getEditorZML().toString();
    }

    public static String getLiveContent(String pageContent, HashMap<String, Object> pageVariables){
        Writer writer = null;
        String result = "";
        try {
            HashMap<String, Object> context = new HashMap<String, Object>();
            Element config = ElementUtil.getDocumentFromString(pageContent).getDocumentElement();
            // The root's service attribute sets the service type, and a fixed default name is used
            // when the attribute is absent.
            String service = config.hasAttribute("service") ? config.getAttribute("service") : "icreator";
            context.put("serviceType", service);
            context.put("pageParams", pageVariables);
            writer = new CharArrayWriter();
            // PageLive writes the page into the writer during getContent, so the text is read only
            // after that call. If anything throws before then, "" is returned.
            PageLive pageElement = new PageLive(context, config, writer);
            pageElement.getContent();
            result = writer.toString();
            writer.close();
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        return result;
    }

    public static JSONObject getResourceJson(String fileName) {
        // The file is looked up under resources/json/ from the classpath root. A missing resource
        // or malformed JSON ends in the catch, which logs the error and returns an empty
        // JSONObject.
        String path = "resources/json/" + fileName;
        try (InputStream inputStream = IntegrationUtil.class.getClassLoader().getResourceAsStream(path)) {
            return new JSONObject(IOUtils.toString(inputStream));
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
            return new JSONObject();
        }
    }

    public static String getBuilderContent(String zml){
        try{
            HashMap<String, Object> context = new HashMap<String, Object>();
            context.put("pageContent", zml);
            // Only the "template" entry of the edit response is returned, or "" when it is absent
            // or any step throws.
            PageContent pageContent = new PageContent(1234L, context);
            JSONObject response = pageContent.getEditContent();
            return response.optString("template");
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
            return "";
        }
    }

    /**
     * The auth token that an outside service takes in its query: the setting <service>.authtoken.
     */
    public static String getAuthToken(String service){
        return ConfigUtil.SETTINGS.getProperty(service + ".authtoken");
    }

    /**
     * The request headers that carry the OAuth token of a service (the setting <service>.oauthtoken),
     * in a new map on each call that the caller may add to.
     */
    public static Map<String, String> getOAuthToken(String service, String scopeId){
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", "Bearer " + ConfigUtil.SETTINGS.getProperty(service + ".oauthtoken"));
        return headers;
    }

    public static String getMobileZML(String zml){
        String result = "";
        try {
            HashMap<String, Object> context = new HashMap<String, Object>();
            Element config = ElementUtil.getDocumentFromString(zml).getDocumentElement();
            String service = config.hasAttribute("service") ? config.getAttribute("service") : "icreator";
            context.put("serviceType", service);
            // PageLive gets a null writer here. Concatenating with "" turns a null mobile result
            // into the text "null".
            PageLive pageElement = new PageLive(context, config, null);
            result = pageElement.getMobileZml() + "";
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        return result;
    }
}
