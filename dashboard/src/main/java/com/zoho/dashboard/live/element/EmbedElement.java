/*
 * Renders an embed element for the live page and for mobile. The constructor reads EmbedParam
 * values from the config and adds the page parameters. Each render resolves the variables the
 * element uses, merges content from the proxy into paramMap, and processes a template. On failure,
 * any errorMap values in the context are merged in and an error template is used instead.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.EmbedParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.EmbedProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class EmbedElement extends PageBaseLiveElement {

    private static Logger logger = Logger.getLogger(EmbedElement.class.getName());
    private EmbedParam embedParam = new EmbedParam();
    private EmbedProxy embedProxy =  (EmbedProxy) BeanConnectorUtil.get("embedDataBean"); //NO I18N
    
    public EmbedElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) throws Exception {
        super(contextMap, elemConfig, writer);
        paramMap = embedParam.getParams(configXML);
        paramMap.put("pageParams", (Map) contextMap.get("pageParams"));
    }

    @Override
    public StringBuilder getMobileZml() {
        StringBuilder zml = new StringBuilder();
        try {
            PageElementUtil.checkAndFillVarUsed(embedParam, EmbedParam.VARIABLE_PARAMS, (String) embedParam.getParam("id"), contextMap);
            // Only the mobile path registers this element as baseElement in the shared context,
            // and it does so before the proxy call.
            contextMap.put("baseElement", this);
            paramMap.putAll(embedProxy.getMobileLiveContent(embedParam, contextMap));
            zml = processClientResource("mobileZml", "embed.ftl"); //NO I18N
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
            PageElementUtil.checkAndFillVarUsed(embedParam, EmbedParam.VARIABLE_PARAMS, (String) embedParam.getParam("id"), contextMap);
            paramMap.putAll(embedProxy.getLiveContent(embedParam, contextMap));
            processFtl("embedlive.ftl");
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
}
