/*
 * Wraps a gauge component's XML for the dashboard editor and renders it as builder HTML, editor
 * ZML or saved config ZML. The constructor parses the XML into gaugeParam, takes its target and
 * maximum-value sub-parameters and the gaugeDataBean proxy, and seeds paramMap with non-default
 * values. Every path first checks importedTemplate: imported gauges get only default colours and
 * error messages, or a bare params snapshot, while other gauges get full style, target, maximum
 * and range data. Gauge type 3 also gets range colours, and type 4 has no target section. With the
 * codeEditor flag, getConfigZML first calls changeLinkNametoIDs, which turns the dotted value path
 * into app, form and field ids and writes them back into gaugeParam.
 */
package com.zoho.dashboard.edit.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.GaugeMaximumValueParam;
import com.zoho.dashboard.common.params.GaugeParam;
import com.zoho.dashboard.common.params.GaugeRangeParam;
import com.zoho.dashboard.common.params.GaugeTargetParam;
import com.zoho.dashboard.common.params.PanelTextParam;
import com.zoho.dashboard.element.util.GaugeUtil;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.GaugeProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * Create Gauge.
 *
 */
public class GaugeElement extends PageBaseEditElement
{
  private static Logger logger = Logger.getLogger(GaugeElement.class.getName());
  private GaugeParam gaugeParam;
  private GaugeTargetParam targetParam;
  private GaugeMaximumValueParam maximumParam;
	private GaugeProxy gaugeProxy;
	/**
	 * Filled only by the editor and config paths, from gaugeParam's target map, and only when the
	 * gauge type is not 4.
	 */
	private Map<String,Object> targetParamMap;
	/**
	 * Taken once in the constructor; changeLinkNametoIDs adds id values to it with putAll, and the
	 * editor and config templates receive it as maximumValueContent.
	 */
	private Map<String, Object> maximumParamMap;

  public GaugeElement(Map<String, Object> contextMap, Element configXML) throws Exception {
    super(contextMap, configXML);
    this.gaugeParam = new GaugeParam(configXML);
    this.targetParam = gaugeParam.getTarget();
    this.maximumParam = gaugeParam.getMaximumValue();
    this.gaugeProxy = (GaugeProxy) BeanConnectorUtil.get("gaugeDataBean");
    paramMap = gaugeParam.getParamsSkipDefault(this.configXML);
    this.maximumParamMap = gaugeParam.getMaximumValueMap();
  }

  /**
   * Construct the panel content using Edit mode.
   *
   * @return The Gauge content
   */
  @Override
  public StringBuilder getBuilderContent()
  {
    StringBuilder gaugeContent = new StringBuilder();
    try
    {
      // Fails here or in populateBuilderParams are logged, and the initial empty builder is
      // returned.
      super.checkAndPopulateCompName(this.gaugeParam);
      populateBuilderParams();
      gaugeContent = processClientResource("gaugeedit.ftl");
    }
    catch (Exception e)
    {
		logger.log(Level.SEVERE, e.getMessage(), e);
    }
    return gaugeContent;
  }
  
  @Override
  public Map<String, Object> getBuilderData() throws Exception
  {
	  Map<String, Object> result = new HashMap<>();
	  
	  try
	  {
		  // The type is stored as a string, so a gauge of type 3 gives "3".
		  result.put("gaugeType", ((Integer) gaugeParam.getParam("type")).toString());
		  
		  // Imported templates return early with only the type, the flag and the proxy's error
		  // messages, without building any config.
		  if ((Boolean) gaugeParam.getParam("importedTemplate"))
		  {
			  result.put("importedTemplate", true);
			  result.putAll(gaugeProxy.populateErrorMessages(this.gaugeParam, this.contextMap, Boolean.TRUE));

			  return result;
		  }
		  
		  populateBuilderParams();
		  
		  // Both entries are read from paramMap after populateBuilderParams has filled "value" and
		  // "configJson".
		  result.put("value", paramMap.get("value").toString());
		  result.put("config", IAMEncoder.encodeHTMLAttribute(paramMap.get("configJson").toString()));
	  }
	  catch (Exception e)
	  {
		  logger.log(Level.SEVERE, e.getMessage(), e);
	  }
	  
	  return result;
  }
  
  /**
   * Fills paramMap with the display styles that the builder template and getBuilderData use, and
   * mirrors the font sizes into the config's style object.
   */
  private void populateBuilderParams() throws Exception
  {
	  Integer type = (Integer) gaugeParam.getParam("type");
	  if (!(Boolean) gaugeParam.getParam("importedTemplate"))
	  {
  		// The style object is changed in place below, so the size keys end up inside the config
  		// that is stored at the end.
  		JSONObject config = gaugeProxy.getUpdatedCriteria(this.gaugeParam);
    	JSONObject style = config.getJSONObject("style");
    	
      // The encoded size goes both into the inline style and into the config; for example, a size
      // of "14px" gives valueStyle "font-size:14px;" and value-size "14px".
      String valuesize = IAMEncoder.encodeHTMLAttribute((String) this.gaugeParam.getParam("size"));
      
      paramMap.put("valueStyle", "font-size:" + valuesize + ";");
      style.put("value-size", valuesize);
      
      // Bold maps to font weight "600" and plain to "400"; italic maps to "italic" or "normal".
      paramMap.put("bold", ((Boolean) this.gaugeParam.getParam("bold")).booleanValue() ? "600" : "400");
      paramMap.put("italic", ((Boolean) this.gaugeParam.getParam("italic")).booleanValue() ? "italic" : "normal");
      // Type 3 gauges always use the fixed grey target marker, whatever targetColor is set.
      paramMap.put("targetMarkerColor", (((Integer) this.gaugeParam.getParam("type")).intValue() == 3) ? "#C3C3C3" : IAMEncoder.encodeHTMLAttribute((String) this.gaugeParam.getParam("targetColor")));
      paramMap.put("value", IAMEncoder.encodeHTML((String) this.gaugeParam.getParam("text")));
      
      if (type.intValue() == 3) {
        prepareRangeElement();
      }
      
      // In the design studio, the min/max and target text styles are not set.
      if (!contextMap.containsKey("isDesignStudio"))
      {
        String minmaxsize = IAMEncoder.encodeHTMLAttribute((String) this.maximumParam.getParam("size"));
        paramMap.put("minmaxStyle", "font-size:" + minmaxsize + ";");
        style.put("minmax-size", minmaxsize);
        
        paramMap.put("minmaxColor", IAMEncoder.encodeHTMLAttribute((String) this.maximumParam.getParam("color")));
        paramMap.put("minmaxBold", ((Boolean) this.maximumParam.getParam("bold")).booleanValue() ? "600" : "400");
        paramMap.put("minmaxItalic", ((Boolean) this.maximumParam.getParam("italic")).booleanValue() ? "italic" : "normal");
        
        // Type 4 gauges have no target, so no target styles are set for them.
        if (type.intValue() != 4)
        {
          String targetsize = IAMEncoder.encodeHTMLAttribute((String) this.targetParam.getParam("size"));
          paramMap.put("targetStyle", "font-size:" + targetsize + ";");
          style.put("target-size", targetsize);
          
          paramMap.put("targetColor", IAMEncoder.encodeHTMLAttribute((String) this.targetParam.getParam("color")));
          paramMap.put("targetBold", ((Boolean) this.targetParam.getParam("bold")).booleanValue() ? "600" : "400");
          paramMap.put("targetItalic", ((Boolean) this.targetParam.getParam("italic")).booleanValue() ? "italic" : "normal");
        }
      }
      // The config is kept both as a JSONObject for getBuilderData and as a map for the template.
      paramMap.put("configJson", config);
      paramMap.put("config", config.toMap());
    }
    else
    {
      // Imported templates skip the style work and get default colours plus the error messages.
      paramMap.putAll(this.gaugeParam.getDefaultColors(this.gaugeParam));
      paramMap.putAll(gaugeProxy.populateErrorMessages(this.gaugeParam, this.contextMap, Boolean.TRUE));
    }
  }
  

  /**
   * Construct the panel Content using Viewer mode.
   *
   * @return The gauge editor content
   */
  @Override
	public StringBuilder getEditorZML()
  {
    StringBuilder editorContent = new StringBuilder();
    try
    {
    	super.checkAndPopulateCompName(this.gaugeParam);
    	
      // Imported templates render gauge.ftl with only the inherited parameters and the component
      // name.
      if (!(Boolean) this.gaugeParam.getParam("importedTemplate"))
      {
        // The proxy's editor meta is merged before the type-specific entries are added.
        this.paramMap.putAll(gaugeProxy.getEditorMeta(this.gaugeParam, this.contextMap));
        
        if (((Integer) this.gaugeParam.getParam("type")).intValue() == 3) {
          prepareRangeElement();
        }
        if (((Integer) this.gaugeParam.getParam("type")).intValue() != 4)
        {
        	this.targetParamMap = this.gaugeParam.getTargetMap();
          this.paramMap.put("targetContent", this.targetParamMap);
        }
        this.paramMap.put("maximumValueContent", this.maximumParamMap);
        // The compare-to value is built from the display section of the gauge's config JSON.
        this.paramMap.put("compareTo", PageElementUtil.constructCompareToValueForZML(((JSONObject)this.gaugeParam.getParam("config")).getJSONObject("display")));
      }
      editorContent = this.processClientResource("editor", "gauge.ftl");
    }
    catch (Exception e)
    {
		logger.log(Level.SEVERE, e.getMessage(), e);
    }
    
    return editorContent;
  }
  
	@Override
	public StringBuilder getDelugeString()
	{
		return getEditorZML();
	}
  
  @Override
	public StringBuilder handleImport() throws Exception
  {
    return new StringBuilder(ElementUtil.getElementAsString(this.configXML));
  }

  @Override
	public StringBuilder getConfigZML() throws Exception
  {
  	super.checkAndPopulateCompName(this.gaugeParam);
  	
    // The id is written both into gaugeParam and into paramMap, so later proxy calls that read
    // gaugeParam see it.
    String id = super.checkAndGetId(gaugeParam);
    this.gaugeParam.updateParam("id", id);
    paramMap.put("id", id);
    
    if (!(Boolean) this.gaugeParam.getParam("importedTemplate"))
    {
      // Must run before displayVal is read below, because changeLinkNametoIDs rewrites displayVal
      // in gaugeParam.
      if (contextMap.containsKey("codeEditor")) {
        changeLinkNametoIDs();
      }
      
      paramMap.putAll(PageElementUtil.modifyFontStyle(this.gaugeParam));
      
      JSONObject config = new JSONObject();
      String functionval = (String) this.gaugeParam.getParam("displayVal");
      config.put("functionval", functionval);
      // The text shown comes from the function name through PanelTextParam's function map.
      this.paramMap.put("text", PanelTextParam.functionValMap.get(functionval));

      // The proxy receives the config object that is still being built, together with the context;
      // its return value is not used here.
      this.gaugeProxy.getCriteriaMeta(this.gaugeParam, config, contextMap);

      config.put("display", GaugeUtil.constructDisplayConfig(this.gaugeParam));
      // The snapshot is taken before the target, maximum, range and config entries are added, so
      // "params" does not hold them.
      this.paramMap.put("params", new HashMap<>(this.paramMap));

      if (((Integer) this.gaugeParam.getParam("type")).intValue() != 4)
      {
      	this.targetParamMap = this.gaugeParam.getTargetMap();
        this.paramMap.put("targetContent", this.targetParamMap);
      }
      this.paramMap.put("maximumValueContent", this.maximumParamMap);
      
      List<Map<String, Object>> gaugeRangesMap = this.gaugeParam.getListOfRanges();
      this.paramMap.put("rangeContent", gaugeRangesMap);
      this.paramMap.put("config", config.toMap());
      // The finished config is written back into gaugeParam as a JSON string.
      this.gaugeParam.updateParam("config", config.toString());
      
      if (!contextMap.containsKey("isDesignStudio"))
      {
  			populateReferenceComps();
      }
    }
    else
    {
      // Imported templates keep only the id and a params snapshot.
      this.paramMap.put("params", new HashMap<>(paramMap));
    }
    
    return processClientResource("editor", "gaugeContent.ftl");
  }
  

	@Override
	public void populateReferenceComps() throws Exception
	{
		gaugeProxy.populateReferenceComps(gaugeParam, this.contextMap);
	}

	/**
	 * Splits the dotted value into app, form, field and function parts, resolves each link name to
	 * an id through the proxy, and records every id in both paramMap and gaugeParam. With four
	 * parts, "app.form.fld.sum" gives the field "fld" and the function "sum". With five parts,
	 * "app.form.sub.fld.sum" gives the field "sub.fld". With six parts, "a.f.x.y.z.sum" gives the
	 * field "x.y.z". The value needs at least four parts; with three, reading valueData[3] throws.
	 */
	public void changeLinkNametoIDs() throws Exception
	{
		String value = (String) this.gaugeParam.getParam("value");
		String[] valueData = value.split("\\.");
		String appLinkName = valueData[0];
		String formLinkName = valueData[1];
		String fieldLinkName = "";
		String functionVal = "";
		if(valueData.length == 4)
		{
			fieldLinkName = valueData[2];
			functionVal = valueData[3];
		}
		else 
		{
			 fieldLinkName = valueData[2] + "." + valueData[3];
			 if(valueData.length == 6)
			 {
				 fieldLinkName = fieldLinkName + "." + valueData[4];
				 functionVal = valueData[5];
			 }
			 else
			 {
				 functionVal = valueData[4];
			 }
		}

		// For the function "sum", displayId becomes "gauge-sum".
		this.paramMap.put("displayId", "gauge-" + functionVal);
		gaugeParam.updateParam("displayId", "gauge-" + functionVal);
		
		this.paramMap.put("displayVal", functionVal);
		gaugeParam.updateParam("displayVal", functionVal);
		
		// The app link name is replaced by the proxy's environment-specific one before any id
		// lookup uses it.
		appLinkName = gaugeProxy.getAppLinkNameForEnvironment(appLinkName, contextMap);
		this.paramMap.put("appLinkName", appLinkName);
		gaugeParam.updateParam("appLinkName", appLinkName);
		
		this.paramMap.putAll(gaugeProxy.changeVarNameToId(gaugeParam, contextMap));
		
		// As elsewhere, type 4 gauges have no target, so only the maximum-value map is converted
		// for them.
		if (((Integer) this.gaugeParam.getParam("type")).intValue() != 4)
		{
			this.gaugeParam.getTargetMap().putAll(gaugeProxy.changeVarNameToId(targetParam, contextMap));
		}
		
		this.maximumParamMap.putAll(gaugeProxy.changeVarNameToId(maximumParam, contextMap));
		
		Long appId = gaugeProxy.getApplicationId(appLinkName);
		this.paramMap.put("appId", appId);
		gaugeParam.updateParam("appId", String.valueOf(appId));
		
		Long formId = gaugeProxy.getFormId(appLinkName, formLinkName);
		this.paramMap.put("formId", formId);
		gaugeParam.updateParam("formId", String.valueOf(formId));
		
		String fieldId =  gaugeProxy.getFieldId(gaugeParam, fieldLinkName);
		this.paramMap.put("fieldId", fieldId);
		gaugeParam.updateParam("fieldId", fieldId);
		
		// With isDSPZml set, or with an empty criteria string, no criteria file is produced.
		if (!contextMap.containsKey("isDSPZml"))
		{
			if ( !((String) gaugeParam.getParam("criteria")).isEmpty())
			{
				// The temporary link names go into the shared contextMap and stay there after this
				// call.
				contextMap.put("tempAppLinkName", appLinkName);
				contextMap.put("tempFormLinkName", formLinkName);
				String criteriaFileId = gaugeProxy.populateValidCriteria(gaugeParam, contextMap);
				gaugeParam.updateParam("criteriaFileId", criteriaFileId);
				this.paramMap.put("criteriaFileId", criteriaFileId);
			}
		}
	}
  
	/**
	 * Copies each range's colour into paramMap as range1, range2 and so on, and picks one as
	 * rangeColor. With one or two ranges it is range1; with three or more it is range2. For
	 * example, colours A, B and C give range1 A, range2 B, range3 C and rangeColor B. rangeType is
	 * set to the number of ranges.
	 */
	private void prepareRangeElement() throws Exception
	{
		GaugeRangeParam gaugeRange = null;
		List<GaugeRangeParam> gaugeRangesParam = this.gaugeParam.getListOfRangesParam();
		List<Map<String, Object>> gaugeRangesMap = this.gaugeParam.getListOfRanges();
		int numberOfRanges = gaugeRangesParam.size();
		for (int i = 0; i < numberOfRanges; i++)
		{
			gaugeRange = gaugeRangesParam.get(i);
			paramMap.put("range" + (i + 1), gaugeRange.getParam("color"));
		}
		String rangeColor;
		if (numberOfRanges <= 2) {
			rangeColor = "" + paramMap.get("range1");
		} else {
			rangeColor = "" + paramMap.get("range2");
		}
		paramMap.put("rangeColor", rangeColor);
		paramMap.put("rangeType", numberOfRanges);
		paramMap.put("rangeContent", gaugeRangesMap);
	}
}
