/*
 * Renders a report element: paramMap is built from the element XML, and the report service bean is
 * asked for a mobile or live configuration before the matching template runs. getData returns the
 * live configuration as HTML-encoded JSON in one of two shapes, chosen by the importedTemplate
 * parameter. Rendering errors are logged and replaced by an error template, with the context's
 * errorMap merged in when present.
 */
package com.zoho.dashboard.live.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.ReportParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.ReportProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class ReportElement extends PageBaseLiveElement {

	private static Logger logger=Logger.getLogger(ReportElement.class.getName());

	/**
	 * Created when the field is initialised, which happens before the constructor body runs, so
	 * getParams can be called on it there.
	 */
	private ReportParam reportParam=new ReportParam();

	private ReportProxy reportProxy=(ReportProxy) BeanConnectorUtil.get("reportDataBean");

	public ReportElement(Map<String,Object> contextMap, Element elemConfig, Writer writer) throws Exception {
		super(contextMap,elemConfig,writer);
		// Replaces the map set by the superclass constructor with one built from the XML, then
		// adds the page parameters from the context.
		super.paramMap = reportParam.getParams(this.configXML);
		super.paramMap.put("pageParams", (Map<String, Object>)contextMap.get("pageParams"));
	}

	@Override
	public StringBuilder getMobileZml() {
		StringBuilder zml=new StringBuilder();
		try {
			PageElementUtil.checkAndFillVarUsed(reportParam, reportParam.VARIABLE_PARAMS, (String) this.reportParam.getParam("id"),this.contextMap);
			// Only the mobile path places the element itself in the context, under "baseElement",
			// before asking the proxy for its configuration.
			this.contextMap.put("baseElement", this);
			super.paramMap.putAll(reportProxy.prepareMobileConfig(reportParam, contextMap));
			zml=this.processClientResource("mobileZml","report.ftl");
		}catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {
				if(this.contextMap.containsKey("errorMap")) {
					super.paramMap.putAll((Map<String, Object>) this.contextMap.get("errorMap"));
				}
				// The mobile path falls back to chartError.ftl, while the live path below uses
				// errorElement.ftl.
				zml=this.processClientResource("mobileZml", "chartError.ftl");
			} catch (Exception e1) {
				logger.log(Level.SEVERE, e1.getMessage(), e1);
			}
		}
		return zml;
	}

	@Override
	public void getContent() throws IOException{
		try {
			PageElementUtil.checkAndFillVarUsed(reportParam, reportParam.VARIABLE_PARAMS, (String) this.reportParam.getParam("id"),this.contextMap);
			super.paramMap.putAll(reportProxy.prepareLiveConfig(reportParam,contextMap));
			this.processFtl("live","report.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {
				if(this.contextMap.containsKey("errorMap")) {
					super.paramMap.putAll((Map<String, Object>) this.contextMap.get("errorMap"));
				}
				this.processFtl("errorElement.ftl");
			} catch (Exception e1) {
				logger.log(Level.SEVERE, e1.getMessage(), e1);
			}
		}
	}

	@Override
	public JSONObject getData() throws Exception {
		JSONObject result = new JSONObject();
		Map<String, Object> liveConfig = reportProxy.prepareLiveConfig(this.reportParam, this.contextMap);
		if((boolean)this.reportParam.getParam("importedTemplate")) {
			result.put("importedTemplate", true);
			result.put("reportMsg", IAMEncoder.encodeHTML(liveConfig.get("reportMsg").toString()));
			result.put("reportSharedMsg", liveConfig.containsKey("reportSharedMsg") ? IAMEncoder.encodeHTML(liveConfig.get("reportSharedMsg").toString()) : "");
		} else {
			result.put("config", IAMEncoder.encodeHTMLAttribute(liveConfig.get("configJson").toString()));
		}
		return result;
	}
}
