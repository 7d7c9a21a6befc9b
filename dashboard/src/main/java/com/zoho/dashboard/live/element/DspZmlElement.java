/*
 * Renders a script element whose output is itself ZML. The script result from
 * getProcessedLiveContent is parsed, wrapped in a column, turned into config ZML by the edit-side
 * ColumnElement, and then rendered through an Elements container as live HTML or mobile ZML. The
 * shared contextMap carries the isDSPZml, zmlId and codeEditor flags only while a render runs.
 * Errors end in an error template rather than propagating.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.ScriptParam;
import com.zoho.dashboard.util.ElementUtil;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DspZmlElement extends ScriptElement {
    
    private static Logger logger = Logger.getLogger(DspZmlElement.class.getName());
    
    /**
     * Assigns scriptParam a ScriptParam built with the flag true and re-reads paramMap from
     * configXML; id and workflowId are later read from this scriptParam.
     */
    public DspZmlElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) throws Exception {
        super(contextMap, elemConfig, writer);
        scriptParam = new ScriptParam(true);
        paramMap = scriptParam.getParams(configXML);
    }

    /**
     * dspOutput must be well-formed XML, because its root element is moved under a new column
     * element and stamped with dspZmlId. startTime is recorded before parsing so that it goes into
     * any error log entry.
     */
    public StringBuilder getMetaForZml(String dspOutput) throws Exception {
        Map<String, Object> logContentMap = new HashMap<String, Object>();
        logContentMap.put("startTime", System.currentTimeMillis());
        
        Document doc = ElementUtil.getDocumentFromString(dspOutput);

        Element config = doc.createElement("column");
        Element elem = doc.getDocumentElement();
        elem.setAttribute("dspZmlId", (String) scriptParam.getParam("id"));
        // appendChild moves the parsed root under the column, which is never inserted into the
        // document and serves only as the wrapper passed to ColumnElement.
        config.appendChild(elem);
        scriptProxy.getMetaForZml(contextMap);

        // A new empty elementIDs set is placed in the context for each conversion. codeEditor is
        // set only for the conversion and is removed in the finally block even when the conversion
        // fails.
        contextMap.put("elementIDs", new HashSet<String>()); //NO I18N
        contextMap.put("codeEditor", true); //NO I18N
        com.zoho.dashboard.edit.element.ColumnElement dspZMLElement = new com.zoho.dashboard.edit.element.ColumnElement(contextMap,
                config);
        StringBuilder content = new StringBuilder();

        try {
            content = dspZMLElement.getConfigZML();
        } catch (Exception e) {
            logContentMap.put("zcpage", contextMap.get("zcpage")); //NO I18N
            logContentMap.put("snippetId", scriptParam.getParam("id")); //NO I18N
            logContentMap.put("workflowId", scriptParam.getParam("workflowId")); //NO I18N
            logContentMap.put("exception", e); //NO I18N
            // The failure is recorded in the app logs with page, snippet id and workflow id, and
            // is then rethrown so that the calling render method falls back to its own error
            // template.
            scriptProxy.addErrorToAppLogs(logContentMap);
            throw e; 
        } finally {
            contextMap.remove("codeEditor");
        }

        return content;
    }
    
    /**
     * Parses the generated config ZML and wraps its root in an Elements container, which builds
     * and renders each child.
     */
    protected PageBaseLiveElement getStorableConfigForLive(StringBuilder configXMLContent) throws Exception {
        Document doc = ElementUtil.getDocumentFromString(configXMLContent.toString());
        return new Elements(contextMap, doc.getDocumentElement(), writer);
    }
    
    
    /**
     * Failures from the proxy are only logged, so getContent goes on rendering whatever the
     * validation result.
     */
    public void validatePageZML(String content) {
        //Validation
        Map<String, Object> contentMap = new HashMap<String, Object>();
        contentMap.put("zcpage", contextMap.get("zcpage")); //NO I18N
        contentMap.put("snippetId", scriptParam.getParam("id")); //NO I18N
        contentMap.put("zmlValue", content); //NO I18N
        contentMap.put("workflowId", scriptParam.getParam("workflowId")); //NO I18N
        contentMap.put("startTime", System.currentTimeMillis());
        
        try {
            scriptProxy.validatePageZML(contentMap);
        } catch (Exception e) {
           logger.log(Level.SEVERE, e.getMessage(), e);
        }
    }
    
    @Override
    public StringBuilder getMobileZml() {
        StringBuilder zml = new StringBuilder();
        try {
            JSONObject filteredResultJSON = getProcessedLiveContent();
            // When the processed content has an exception key, its htmlViewString is returned as
            // it is and the ZML conversion is skipped.
            if (filteredResultJSON.has("exception")) {
                zml.append(filteredResultJSON.get("htmlViewString"));
            } else  {
                String filteredresult = filteredResultJSON.getString("htmlViewString");
                
                // These flags are removed in the finally block, whether the render succeeds or not.
                contextMap.put("isDSPZml", true);
                contextMap.put("zmlId", scriptParam.getParam("id"));
                StringBuilder configXMLContent = getMetaForZml(filteredresult);
                zml = getStorableConfigForLive(configXMLContent).getMobileZml();
            }
        } catch (Exception e) {
            try{
                // If the error template also fails, zml is still the empty builder and is returned
                // empty.
                zml = scriptProxy.getErrorTemplate(scriptParam, contextMap, "zmlDspMobileError.ftl");
                logger.log(Level.SEVERE, e.getMessage(), e);
            } catch (Exception e1) {
                logger.log(Level.SEVERE, e.getMessage(), e1);
            }
        } finally {
            contextMap.remove("isDSPZml");
            contextMap.remove("zmlId");
        }
        return zml;
    }

    @Override
    public void getContent() {
        try {
            JSONObject filteredResultJSON = getProcessedLiveContent();
            if (filteredResultJSON.has("exception")) {
                writer.write(filteredResultJSON.get("htmlViewString").toString());
            } else {
                String filteredresult = filteredResultJSON.getString("htmlViewString");
                // Validation runs before the flags are set and before conversion, and only on this
                // live path.
                validatePageZML(filteredresult);
                
                contextMap.put("isDSPZml", true);
                contextMap.put("zmlId", scriptParam.getParam("id"));
                StringBuilder configXMLContent = getMetaForZml(filteredresult);
                getStorableConfigForLive(configXMLContent).getContent();
            }
        } catch (Exception e) {
            try {
                // Errors write the errorElement template to the writer instead of rethrowing.
                writer.write(scriptProxy.getErrorTemplate(scriptParam, contextMap, "errorElement.ftl").toString());
                logger.log(Level.SEVERE, e.getMessage(), e);
            } catch (Exception e1) {
                logger.log(Level.SEVERE, e.getMessage(), e1);
            }
        } finally {
            contextMap.remove("isDSPZml");
            contextMap.remove("zmlId");
        }

    }
}
