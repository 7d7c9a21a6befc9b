/*
 * A container element that renders its child elements, which are built once as an Elements
 * instance from the same config. Live output wraps the children's markup in a layout div. Mobile
 * output places their ZML under "rows" in layout.ftl together with the proxy's layout values. A
 * config with no child elements renders noComponentError.ftl inside the div instead.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.proxy.LayoutProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.io.Writer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class Layout extends PageBaseLiveElement {

  private static Logger logger = Logger.getLogger(Layout.class.getName());

  private Elements elems = null;

  private LayoutProxy layoutProxy;

  /**
   * Written straight to the writer around the children's output, not through a template.
   */
  private final String htmlOpenTags = "<div class=\"Layout elemContainment\">";
  private final String htmlCloseTags = "</div>";

  public Layout(final Map<String, Object> contextMap, final Element elemConfig, final Writer writer)
      throws Exception {
    super(contextMap, elemConfig, writer);
    this.paramMap = new HashMap<String, Object>();
    layoutProxy = (LayoutProxy) BeanConnectorUtil.get("layoutDataBean");
    // The children share this context and writer, so their live output lands in the same stream
    // between the open and close tags.
    elems = new Elements(contextMap, configXML, writer);
  }

  @Override
  public StringBuilder getMobileZml() {
    StringBuilder zml = new StringBuilder();
    try {
      paramMap.putAll(layoutProxy.getLayoutZML(contextMap));
      paramMap.put("rows", elems.getMobileZml());
      zml = processClientResource("mobileZml", "layout.ftl");
    } catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
    }
    return zml;
  }


  @Override
  public void getContent() {
    try {
      writer.write(htmlOpenTags);
      List<Element> elementsList = ElementUtil.getChildElements(configXML);

      // paramMap is replaced with an empty map so the error template sees no values left over from
      // earlier calls.
      if (elementsList.isEmpty()) {
        paramMap = new HashMap<String, Object>();
        processFtl("live", "noComponentError.ftl");
      } else {
        elems.getContent();
      }

      writer.write(htmlCloseTags);
    } catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
    }
  }
}
