/*
 * Renders a gauge widget as live markup, mobile ZML or JSON data. The constructor parses
 * GaugeParam along with its target and maximum-value sub-params, and puts the context's page
 * parameters into paramMap. Each output path first checks the "importedTemplate" flag. When it is
 * set, only error messages from the proxy are used. Otherwise prepareLiveData collects styles,
 * target, maximum and range values into one JSON object and has the proxy build the live config
 * from it. If rendering fails, an error template is filled from the context's "errorMap" instead.
 */
package com.zoho.dashboard.live.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.GaugeMaximumValueParam;
import com.zoho.dashboard.common.params.GaugeParam;
import com.zoho.dashboard.common.params.GaugeRangeParam;
import com.zoho.dashboard.common.params.GaugeTargetParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.GaugeProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class GaugeElement extends PageBaseLiveElement {

  private static Logger logger = Logger.getLogger(GaugeElement.class.getName());

  private GaugeParam gaugeParam;

  private GaugeTargetParam targetParam;

  private GaugeMaximumValueParam maximumParam;

  private GaugeProxy gaugeProxy;

  /**
   * Taken from the context key "pageParams". It substitutes values into the target and maximum
   * text and is exposed to templates under the same key.
   */
  private Map<String, Object> pageParamMap;

  public GaugeElement(final Map<String, Object> contextMap, final Element configXML,
      final Writer writer) throws Exception {
    super(contextMap, configXML, writer);
    gaugeParam = new GaugeParam(configXML);
    targetParam = gaugeParam.getTarget();
    maximumParam = gaugeParam.getMaximumValue();
    gaugeProxy = (GaugeProxy) BeanConnectorUtil.get("gaugeDataBean");
    paramMap = gaugeParam.getParams(this.configXML);
    pageParamMap = (Map<String, Object>) contextMap.get("pageParams");
    paramMap.put("pageParams", pageParamMap);
  }

  @Override
  public StringBuilder getMobileZml() {
    StringBuilder zml = new StringBuilder();
    try {
      // The flag is cast and unboxed, so a null value throws NullPointerException and sends
      // control to the error branch.
      if ((Boolean) gaugeParam.getParam("importedTemplate")) {
        // Only this mobile branch registers the element in the shared context under "baseElement"
        // before calling the proxy.
        contextMap.put("baseElement", this);
        paramMap.putAll(gaugeProxy.populateErrorMessages(gaugeParam, contextMap, Boolean.FALSE));
      } else {
        paramMap.putAll(prepareLiveData());
        // Mobile output also gets a "compareTo" value, built from the "display" object inside the
        // config JSON.
        paramMap.put("compareTo", PageElementUtil.constructCompareToValueForZML(
            ((JSONObject) gaugeParam.getParam("config")).getJSONObject("display")));
      }
      zml = processClientResource("mobileZml", "gauge.ftl");
    } catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
      // Entries from the context's errorMap overwrite same-named keys in paramMap before
      // chartError.ftl is rendered. If this also fails, the empty builder is returned.
      try {
        if (contextMap.containsKey("errorMap")) {
          paramMap.putAll((Map<String, String>) contextMap.get("errorMap"));
        }
        zml = processClientResource("mobileZml", "chartError.ftl");
      } catch (Exception e1) {
        logger.log(Level.SEVERE, e1.getMessage(), e1);
      }
    }
    return zml;
  }


  @Override
  public void getContent() throws IOException {
    try {
      if ((Boolean) gaugeParam.getParam("importedTemplate")) {
        // The live branch for imported templates also merges default colors, which the mobile
        // branch does not.
        paramMap.putAll(gaugeParam.getDefaultColors(gaugeParam));
        paramMap.putAll(gaugeProxy.populateErrorMessages(gaugeParam, contextMap, Boolean.FALSE));
      } else {
        paramMap.putAll(prepareLiveData());
      }
      processFtl("live", "gauge.ftl");

    } catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
      try {
        if (contextMap.containsKey("errorMap")) {
          paramMap.putAll((Map<String, String>) contextMap.get("errorMap"));
        }
        // This fallback renders errorElement.ftl with the template name only, unlike the "live"
        // call used for gauge.ftl.
        processFtl("errorElement.ftl");
      } catch (Exception e1) {
        logger.log(Level.SEVERE, e1.getMessage(), e1);
      }
    }
  }

  /**
   * Records variable usage for the main and maximum params under the gauge id, and for the target
   * only when the target applies. Then it fills liveData and returns the proxy's map, which
   * getData expects to hold "configJson".
   */
  public Map<String, Object> prepareLiveData() throws Exception {

    PageElementUtil.checkAndFillVarUsed(gaugeParam, GaugeParam.VARIABLE_PARAMS,
        (String) gaugeParam.getParam("id"), contextMap);
    PageElementUtil.checkAndFillVarUsed(maximumParam, GaugeParam.MAX_TARGET_VARIABLE_PARAMS,
        (String) gaugeParam.getParam("id"), contextMap);
    JSONObject liveData = new JSONObject();
    // type is an Integer compared with int literals, so it is unboxed. Type 4 skips the target
    // entirely. A type 3 gauge with a target fills the target values here and the ranges below.
    Integer type = (Integer) gaugeParam.getParam("type");
    if (type != 4 && targetParam != null) {
      PageElementUtil.checkAndFillVarUsed(targetParam, GaugeParam.MAX_TARGET_VARIABLE_PARAMS,
          (String) gaugeParam.getParam("id"), contextMap);
      // Only the presence of the "isDesignStudio" key is checked, whatever its value. Style keys
      // are left out when it is present, but targetVal is still set.
      if (!contextMap.containsKey("isDesignStudio")) {
        liveData.put("targetFontSize", targetParam.getParam("size"));
        liveData.put("targetColor", targetParam.getParam("color"));
        // A true flag gives "bold" (or "italic"), and a false flag gives the literal string
        // "null", not a JSON null.
        liveData.put("targetBold",
            ((Boolean) targetParam.getParam("bold")).booleanValue() ? "bold" : "null");
        liveData.put("targetItalic",
            ((Boolean) targetParam.getParam("italic")).booleanValue() ? "italic" : "null");
      }
      liveData.put("targetVal", PageElementUtil
          .prepareTextWithParam((String) targetParam.getParam("value"), pageParamMap));
    }

    if (!contextMap.containsKey("isDesignStudio")) {
      liveData.put("filledColor", gaugeParam.getParam("filledColor"));
      liveData.put("nonFilledColor", gaugeParam.getParam("nonFilledColor"));
      liveData.put("needleColor", gaugeParam.getParam("needleColor"));
      liveData.put("targetMarkerColor", gaugeParam.getParam("targetColor"));
      liveData.put("bgColor", gaugeParam.getParam("bgColor"));
      liveData.put("size", gaugeParam.getParam("size"));
      liveData.put("fontFamily",
          PageElementUtil.getNewFontFamily((String) gaugeParam.getParam("fontFamily")));
      liveData.put("color", gaugeParam.getParam("color"));
      liveData.put("bold",
          ((Boolean) gaugeParam.getParam("bold")).booleanValue() ? "bold" : "null");
      liveData.put("italic",
          ((Boolean) gaugeParam.getParam("italic")).booleanValue() ? "italic" : "null");
    }

    liveData.put("gaugeType", gaugeParam.getParam("type"));

    // Only type 3 lists ranges, each contributing its width and color in list order. For example,
    // two ranges give numberOfRanges 2 and a "range" array of two {width, color} objects.
    if (type == 3) {
      GaugeRangeParam gaugeRange = null;
      List<GaugeRangeParam> gaugeRangesParam = gaugeParam.getListOfRangesParam();
      int numberOfRanges = gaugeRangesParam.size();
      liveData.put("numberOfRanges", numberOfRanges);
      JSONArray ranges = new JSONArray();
      for (int i = 0; i < numberOfRanges; i++) {
        gaugeRange = gaugeRangesParam.get(i);
        JSONObject range = new JSONObject();
        range.put("width", gaugeRange.getParam("width"));
        range.put("color", gaugeRange.getParam("color"));
        ranges.put(range);
      }
      liveData.put("range", ranges);
    }

    // Maximum-value styling is added for every gauge type, whether or not "isDesignStudio" is
    // present.
    liveData.put("minmaxFontSize", maximumParam.getParam("size"));
    liveData.put("minmaxColor", maximumParam.getParam("color"));
    liveData.put("minmaxBold",
        ((Boolean) maximumParam.getParam("bold")).booleanValue() ? "bold" : "null");
    liveData.put("minmaxItalic",
        ((Boolean) maximumParam.getParam("italic")).booleanValue() ? "italic" : "null");
    liveData.put("maxVal", PageElementUtil
        .prepareTextWithParam((String) maximumParam.getParam("value"), pageParamMap));
    return gaugeProxy.constructLiveConfig(gaugeParam, liveData, contextMap);
  }

  @Override
  public JSONObject getData() throws Exception {
    JSONObject result = new JSONObject();
    result.put("gaugeType", ((Integer) gaugeParam.getParam("type")).toString());
    // For imported templates only the message keys are returned, and gaugeSharedMsg falls back to
    // an empty string when the proxy leaves it out.
    if ((Boolean) gaugeParam.getParam("importedTemplate")) {
      result.put("importedTemplate", true);
      Map<String, Object> map = gaugeProxy.populateErrorMessages(gaugeParam, contextMap,
          Boolean.FALSE);
      result.put("gaugeMsg", map.get("gaugeMsg"));
      result.put("gaugeSharedMsg", map.getOrDefault("gaugeSharedMsg", ""));
      return result;
    } else {
      Map<String, Object> liveConfig = prepareLiveData();
      // The generated config JSON is encoded for use inside an HTML attribute.
      result.put("config",
          IAMEncoder.encodeHTMLAttribute(liveConfig.get("configJson").toString()));
    }
    return result;
  }

  @Override
  public JSONObject getMobileData() throws Exception {
    return getData();
  }

}
