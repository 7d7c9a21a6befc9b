/*
 * Abstract base for script-backed page elements. It holds script parameters and a script service
 * bean, and getProcessedLiveContent passes both to that bean along with the context and the
 * writer.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.ScriptParam;
import com.zoho.dashboard.proxy.PageScriptProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.Writer;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

public abstract class ScriptElement extends PageBaseLiveElement {
    /**
     * This class never assigns the field, so it stays null unless a subclass sets it before
     * getProcessedLiveContent is called.
     */
    protected ScriptParam scriptParam;


    protected PageScriptProxy scriptProxy = (PageScriptProxy) BeanConnectorUtil.get("pageScriptDataBean");


    protected ScriptElement(Map<String, Object> contextMap, Element configXML, Writer writer) throws Exception {
        super(contextMap, configXML, writer);
    }

    public JSONObject getProcessedLiveContent() throws Exception {
        return this.scriptProxy.getProcessedLiveContent(this.scriptParam, contextMap, this.writer);
    }
}
