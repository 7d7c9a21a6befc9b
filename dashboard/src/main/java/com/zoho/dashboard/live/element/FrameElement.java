/*
 * Renders a frame widget. The constructor parses FrameParam from the element config into paramMap.
 * Each output path then asks the frame proxy for details and merges them in before rendering a
 * template. getContent writes live output through frame.ftl, getMobileZml returns widgets.ftl
 * output, and getData returns only the config, encoded for an HTML attribute.
 */
package com.zoho.dashboard.live.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.FrameParam;
import com.zoho.dashboard.proxy.FrameProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class FrameElement extends PageBaseLiveElement {

  private static final Logger LOGGER = Logger.getLogger(FrameElement.class.getName());

  private FrameParam frameParam;

  /**
   * Looked up by bean name each time an instance is created.
   */
  private FrameProxy frameProxy = (FrameProxy) BeanConnectorUtil.get("frameDataBean");

  public FrameElement(final Map<String, Object> contextMap, final Element elemConfig,
      final Writer writer) throws Exception {
    super(contextMap, elemConfig, writer);
    frameParam = new FrameParam(elemConfig);
    paramMap = frameParam.getParams(configXML);
  }

  @Override
  public void getContent() throws IOException {
    // Proxy and template failures are logged and swallowed, so callers never see an exception from
    // this method.
    try {
      paramMap.putAll(frameProxy.getLiveDetails(frameParam, contextMap));
      processFtl("live", "frame.ftl");
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    }
  }

  @Override
  public JSONObject getData() throws Exception {
    JSONObject result = new JSONObject();
    // Calls getLiveDetails again instead of reading paramMap, so it does not depend on getContent
    // having run first.
    result.put("config", IAMEncoder.encodeHTMLAttribute(
        frameProxy.getLiveDetails(frameParam, contextMap).get("config").toString()));
    return result;
  }

  @Override
  public StringBuilder getMobileZml() {
    StringBuilder zml = new StringBuilder();
    try {
      paramMap.putAll(frameProxy.getMobileZml(frameParam, contextMap));
      // If anything fails, the empty builder created above is returned.
      zml = processClientResource("mobileZml", "widgets.ftl");
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, e.getMessage(), e);
    }
    return zml;
  }
}
