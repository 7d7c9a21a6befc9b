/*
 * Renders a form element for the live page and for mobile, using FormParam values read from the
 * config plus the page parameters. Both render paths resolve the variables the form uses, merge
 * the proxy's prepared configuration into paramMap, and process form.ftl from the live or
 * mobileZml group. They fall back to an error template with any errorMap values from the context.
 * getData returns the live configuration as HTML-encoded JSON fields.
 */
package com.zoho.dashboard.live.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.FormParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.FormProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class FormElement extends PageBaseLiveElement {
    
    private static Logger logger = Logger.getLogger(FormElement.class.getName());
    private FormParam formParam = new FormParam();
    private FormProxy formProxy =  (FormProxy) BeanConnectorUtil.get("formDataBean"); //NO I18N
    
    public FormElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) throws Exception {
        super(contextMap, elemConfig, writer);
        paramMap = formParam.getParams(configXML);
        paramMap.put("pageParams", (Map) contextMap.get("pageParams"));
    }
    
    @Override
    public StringBuilder getMobileZml() {
        StringBuilder zml = new StringBuilder();
        try {
            PageElementUtil.checkAndFillVarUsed(formParam, FormParam.VARIABLE_PARAMS, (String) formParam.getParam("id"), contextMap);
            // Only the mobile path registers this element as baseElement in the shared context.
            contextMap.put("baseElement", this);
            paramMap.putAll(formProxy.prepareMobileConfig(formParam, contextMap));
            zml = processClientResource("mobileZml", "form.ftl"); //NO I18N
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
            try {
                if(contextMap.containsKey("errorMap")) {
                    paramMap.putAll((Map) contextMap.get("errorMap")); //NO I18N
                }
                // The mobile fallback uses chartError.ftl, while getContent falls back to
                // errorElement.ftl.
                zml = processClientResource("mobileZml", "chartError.ftl"); //NO I18N
            } catch (Exception e1) {
                logger.log(Level.SEVERE, e1.getMessage(), e1);
            }
        }
        return zml;
    }
    
    @Override
    public void getContent() throws IOException {
        try {
            PageElementUtil.checkAndFillVarUsed(formParam, FormParam.VARIABLE_PARAMS, (String) formParam.getParam("id"), contextMap);
            paramMap.putAll(formProxy.prepareLiveConfig(formParam, contextMap));
            processFtl("live", "form.ftl"); //NO I18N
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
            try {
                if(contextMap.containsKey("errorMap")) {
                    paramMap.putAll((Map) contextMap.get("errorMap")); //NO I18N
                }
                processFtl("errorElement.ftl");
            } catch (Exception e1) {
                logger.log(Level.SEVERE, e1.getMessage(), e1);
            }
        }
    }

    @Override
    public JSONObject getData() throws Exception {
        JSONObject result = new JSONObject();
        Map<String, Object> liveConfig = formProxy.prepareLiveConfig(formParam, contextMap);
        if((Boolean) formParam.getParam("importedTemplate")) { //NO I18N
            result.put("importedTemplate", true); //NO I18N
            result.put("formMsg", IAMEncoder.encodeHTML(liveConfig.get("formMsg").toString())); //NO I18N
            result.put("formSharedMsg", liveConfig.containsKey("formSharedMsg") ? IAMEncoder.encodeHTML(liveConfig.get("formSharedMsg").toString()) : ""); //NO I18N
            return result;
        }
        result.put("config", IAMEncoder.encodeHTMLAttribute(liveConfig.get("configJson").toString())); //NO I18N
        return result;
    }
}
