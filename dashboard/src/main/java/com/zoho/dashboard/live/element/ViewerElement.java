/*
 * Renders a viewer element as live HTML, mobile markup or a JSON payload, all built from
 * configuration that the viewer proxy bean returns for the params read from the config XML. Both
 * render methods first process the element's variable params against contextMap, then fill
 * paramMap and render a template. On failure they merge contextMap's errorMap and render an error
 * template.
 */
package com.zoho.dashboard.live.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.ViewerParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.ViewerProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class ViewerElement extends PageBaseLiveElement {

	private static Logger logger = Logger.getLogger(ViewerElement.class.getName());
	private ViewerParam viewerParam;
	private ViewerProxy viewerProxy;

	public ViewerElement(Map<String, Object> contextMap, Element configXML, Writer writer) throws Exception {
		super(contextMap, configXML, writer);

		viewerParam = new ViewerParam();
		paramMap = viewerParam.getParams(configXML);

		viewerProxy = (ViewerProxy) BeanConnectorUtil.get("viewerDataBean");

		paramMap.put("pageParams", (Map<String, String>) contextMap.get("pageParams"));
	}

	@Override
	public void getContent() throws IOException {
		try {
			PageElementUtil.checkAndFillVarUsed(viewerParam, ViewerParam.VARIABLE_PARAMS,
					(String) viewerParam.getParam("id"), contextMap);

			JSONObject config = viewerProxy.getViewerLiveConfig(viewerParam, contextMap);

			// The JSON config is turned into a plain map so the template can read it.
			paramMap.put("config", config.toMap());

			processFtl("live", "viewer.ftl");

		} catch(Exception e) {
			// errorMap is merged unconditionally, and the original exception is logged only once
			// the error template has rendered. If this fallback throws, the log carries the
			// original message with the second exception.
			try {
				paramMap.putAll((Map<String, Object>) contextMap.get("errorMap"));
				processFtl("errorElement.ftl");
				logger.log(Level.SEVERE, e.getMessage(), e);
			} catch (Exception e1) {
				logger.log(Level.SEVERE, e.getMessage(), e1);
			}
		}
	}

	@Override
	public StringBuilder getMobileZml() {
		StringBuilder mobileContent = new StringBuilder();
		try {

			PageElementUtil.checkAndFillVarUsed(viewerParam, ViewerParam.VARIABLE_PARAMS,
					(String) viewerParam.getParam("id"), contextMap);

			// Mobile config entries merge straight into paramMap instead of sitting under a config
			// key.
			paramMap.putAll(viewerProxy.getViewerMobileConfig(viewerParam, contextMap));

			mobileContent = processClientResource("mobileZml", "viewer.ftl");
		} catch (Exception e) {
			try {
				paramMap.putAll((Map<String, Object>) contextMap.get("errorMap"));
				mobileContent = processClientResource("mobileZml", "chartError.ftl");
				logger.log(Level.SEVERE, e.getMessage(), e);
			} catch (Exception e1) {
				logger.log(Level.SEVERE, e.getMessage(), e1);
			}
		}
		// Empty when both the viewer and error templates fail.
		return mobileContent;
	}

	@Override
	public JSONObject getData() throws Exception {
		JSONObject result = new JSONObject();

		// getViewerLiveConfig is called again here rather than reused from getContent, and its
		// result is encoded for an HTML attribute.
		result.put("config", IAMEncoder
				.encodeHTMLAttribute(viewerProxy.getViewerLiveConfig(viewerParam, contextMap).toString()));

		return result;
	}
}
