/*
 * Renders a list widget. The config's "title" and "layout" elements are turned into HTML through
 * nested Elements, and then their "{{key}}" placeholders are filled from the proxy response. The
 * title receives "listTitle". The layout is repeated once per object in the response's "data"
 * array, each copy filled from that object's fields. When the array is empty, bundled nodata.ftl
 * markup is rendered instead. Every value is encoded for an HTML attribute before substitution,
 * and mobile output is always empty.
 */
package com.zoho.dashboard.live.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.ListParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.ListProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ContentUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ListElement extends PageBaseLiveElement {
  private static Logger logger = Logger.getLogger(ListElement.class.getName());

  private ListParam listParam;
  private ListProxy listProxy = (ListProxy) BeanConnectorUtil.get("listDataBean");

  public ListElement(final Map<String, Object> contextMap, final Element elemConfig,
      final Writer writer) throws Exception {
    super(contextMap, elemConfig, writer);
    // Created without config; getParams then reads the element config into paramMap.
    listParam = new ListParam();
    paramMap = listParam.getParams(configXML);
  }

  @Override
  public void getContent() {
    try {

      StringBuilder listRows = new StringBuilder();
      JSONObject response = listProxy.getResponse(listParam, contextMap);

      // getElementsByTagName searches all descendants, not only direct children, and only the
      // first match is used.
      if (configXML.getElementsByTagName("title").getLength() != 0) {
        String headerStructure = constructHTML((Element) configXML.getElementsByTagName("title").item(0));

        if (response.has("listTitle")) {
          Map<String,Object> titleMap = new HashMap<>();
          titleMap.put("listTitle", response.get("listTitle"));
          titleMap = encodeValues(titleMap);
          // Placeholders are filled twice, once with braces written as character references and
          // once with literal braces, so both spellings are replaced.
          headerStructure = ContentUtil.processSimpleTemplate(headerStructure, titleMap,
              "&#x7b;&#x7b;", "&#x7d;&#x7d;");
          headerStructure = ContentUtil.processSimpleTemplate(headerStructure, titleMap, "{{",
              "}}");
        }
        paramMap.put("header", headerStructure);
      }

      if (configXML.getElementsByTagName("layout").getLength() != 0) {
        // A layout requires a "data" array in the response. optJSONArray returns null otherwise,
        // and the resulting exception ends in the catch below.
        JSONArray dataset = response.optJSONArray("data");

        if (dataset.length() > 0) {
          // The layout HTML is rendered once and reused as the template for every row.
          String layoutStructure = constructHTML((Element) configXML.getElementsByTagName("layout").item(0));
          for (int i = 0; i < dataset.length(); i++) {
            JSONObject obj = dataset.getJSONObject(i);
            // Each row object becomes a map through jsonToMap and is then encoded. For example, a
            // row {"name":"Ann"} replaces "{{name}}" in that row's copy with Ann.
            Map<String, Object> valueMap = encodeValues(
                PageElementUtil.jsonToMap(obj, new HashMap<String, Object>(), ""));
            String rowCont = ContentUtil.processSimpleTemplate(layoutStructure, valueMap, "&#x7b;&#x7b;",
                "&#x7d;&#x7d;");
            rowCont = ContentUtil.processSimpleTemplate(rowCont, valueMap, "{{", "}}");
            listRows.append(rowCont);
          }
          paramMap.put("layout", listRows);
        } else {
          String nodata;
          // The markup is loaded from the classpath and then rendered through the String overload
          // of constructHTML, so it passes through the same element pipeline.
          try (InputStream input = ListElement.class.getResourceAsStream("/resources/ftl/nodata.ftl")) {
            nodata = IOUtils.toString(input);
          }
          paramMap.put("layout", constructHTML(nodata));
        }
      }

      processFtl("live", "liveList.ftl");
    } catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
    }
  }

  @Override
  public StringBuilder getMobileZml() {
    return new StringBuilder();
  }

  /**
   * Returns a new map and leaves the input untouched. Null values stay null, and every other value
   * is converted with toString and then HTML-attribute encoded.
   */
  private static Map<String, Object> encodeValues(final Map<String, Object> values) {
    Map<String, Object> encoded = new HashMap<String, Object>();
    for (Map.Entry<String, Object> entry : values.entrySet()) {
      Object value = entry.getValue();
      encoded.put(entry.getKey(),
          value == null ? null : IAMEncoder.encodeHTMLAttribute(value.toString()));
    }
    return encoded;
  }


  /**
   * The parsed root is moved under a new detached "column" element, so Elements receives a
   * container whose child is the given markup.
   */
  private String constructHTML(final String panelZML) throws Exception {
    Document doc = ElementUtil.getDocumentFromString(panelZML);
    Element config = doc.createElement("column");
    config.appendChild(doc.getDocumentElement());
    Writer writer = new CharArrayWriter();
    Elements liveListWidget = new Elements(contextMap, config, writer);
    liveListWidget.getContent();
    String result = writer.toString();
    writer.close();
    return result;
  }
  
  /**
   * Renders the element through Elements into a private in-memory writer and returns the text.
   * This keeps the nested output out of this element's own writer until it is placed in paramMap.
   */
  private String constructHTML(final Element elemZML) throws IOException {
    Writer writer = new CharArrayWriter();
    Elements liveListWidget = new Elements(contextMap, elemZML, writer);
    liveListWidget.getContent();
    String result = writer.toString();
    writer.close();
    return result;
  }

}
