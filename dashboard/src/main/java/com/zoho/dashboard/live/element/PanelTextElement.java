/*
 * Renders a configured text panel as a live page fragment or as mobile markup, and can also return
 * only its computed value as JSON. The constructor parses the element's XML into a parameter
 * object and seeds the shared paramMap. Each render path resolves variables, merges prefix and
 * suffix colour settings, computes the display value through computeLiveValueForText, and adds
 * further entries to paramMap before a template reads it. Any failure while rendering is logged,
 * and an error template is rendered instead, with the context's errorMap merged in first when one
 * is present.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.PanelTextParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.element.util.PanelTextUtil;
import com.zoho.dashboard.proxy.PanelTextProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.Writer;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class PanelTextElement extends PageBaseLiveElement {

	private static Logger logger=Logger.getLogger(PanelTextElement.class.getName());

	/**
	 * Parsed form of the element's XML; both render paths and getData read config, id, linkConfig,
	 * prefix and suffix from it.
	 */
	private PanelTextParam panelTextParam;

	/**
	 * Service bean looked up by name when the object is built; it supplies colour variation, link
	 * setup and all non-literal text values.
	 */
	private PanelTextProxy textProxy =  (PanelTextProxy) BeanConnectorUtil.get("panelTextDataBean");

	public PanelTextElement(Map<String, Object> contextMap, Element elemConfig,Writer writer) throws Exception {
		super(contextMap, elemConfig, writer);
		panelTextParam=new PanelTextParam(elemConfig);
		// Replaces the map set by the superclass constructor with one built from the XML, then
		// adds the page parameters so templates and text substitution can read them.
		super.paramMap = this.panelTextParam.getParams(this.configXML);
		super.paramMap.put("pageParams", (Map<String, Object>)this.contextMap.get("pageParams"));
	}

	@Override
	public StringBuilder getMobileZml() {
		StringBuilder zml = new StringBuilder();
		try {
			// Variable-dependent parameters are filled from the context before config is read, so
			// every later step sees resolved values.
			PageElementUtil.checkAndFillVarUsed(panelTextParam, panelTextParam.VARIABLE_PARAMS, (String) panelTextParam.getParam("id"), this.contextMap);
			JSONObject configData = (JSONObject) this.panelTextParam.getParam("config");
			// Runs the same colour-variation merge once for the prefix and once for the suffix; a
			// side whose map is null is skipped. The == test matches because the array entries and
			// the compared literal are the same interned constant.
			String[] fixs = new String[] {"prefix","suffix"};
			for(int i=0;i<fixs.length;i++){
				Map<String, Object> prefixSuffixMap=fixs[i]=="prefix" ? this.panelTextParam.getPrefixMap() : this.panelTextParam.getSuffixMap();
				if(prefixSuffixMap!=null){
					prefixSuffixMap.putAll(textProxy.processColorVariation(fixs[i]=="prefix" ? this.panelTextParam.getPrefix() : this.panelTextParam.getSuffix(), this.contextMap));
				}
			}

			// Runs before the formatter and colour steps because it sets value, textType and
			// locale in paramMap and may add prefix and suffix entries.
			computeLiveValueForText(configData);
			PanelTextUtil.configureFormatters(this.panelTextParam, configData);
			super.paramMap.putAll(textProxy.processColorVariation(this.panelTextParam, this.contextMap));
			if(this.panelTextParam.getPrefix()!=null){
				PageElementUtil.constructMultiColorForBoards(this.panelTextParam.getPrefix(), this.panelTextParam.getPrefixMap(), this.contextMap);
			}
			if(this.panelTextParam.getSuffix()!=null){
				PageElementUtil.constructMultiColorForBoards(this.panelTextParam.getSuffix(), this.panelTextParam.getSuffixMap(), this.contextMap);
			}
			PageElementUtil.constructMultiColorForBoards(this.panelTextParam, this.paramMap, this.contextMap);
			super.paramMap.put("compareTo", PageElementUtil.constructCompareToValueForZML(configData));
			JSONObject linkconfigData = (JSONObject) this.panelTextParam.getParam("linkConfig");
			// A non-empty link config is stored in the context before the proxy call, since the
			// proxy receives only the parameter object and the context.
			if(linkconfigData.length() != 0){
				this.contextMap.put("linkConfig", linkconfigData);
				super.paramMap.putAll(textProxy.prepareLinkConfigForMobileZml(panelTextParam, this.contextMap));
			}
			super.paramMap.put("configData", configData);
			zml=this.processClientResource("mobileZml", "panelText.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {
				if(this.contextMap.containsKey("errorMap")) {
					super.paramMap.putAll((Map<String, Object>) this.contextMap.get("errorMap"));
				}
				zml=this.processClientResource("mobileZml", "panelTextError.ftl");
			} catch (Exception e1) {
				logger.log(Level.SEVERE, e1.getMessage(), e1);
			}
		}
		return zml;
	}

	@Override
	public void getContent(){
		try {
			PageElementUtil.checkAndFillVarUsed(panelTextParam, panelTextParam.VARIABLE_PARAMS, (String) this.panelTextParam.getParam("id"), this.contextMap);
			JSONObject configData = (JSONObject) this.panelTextParam.getParam("config");
			configData.put("id", this.panelTextParam.getParam("id"));
			String[] fixs = new String[] {"prefix","suffix"};
			for(int i=0;i<fixs.length;i++){
				Map<String, Object> prefixSuffixMap=fixs[i]=="prefix" ? this.panelTextParam.getPrefixMap() : this.panelTextParam.getSuffixMap();
				if(prefixSuffixMap!=null){
					prefixSuffixMap.putAll(textProxy.processColorVariation(fixs[i]=="prefix" ? this.panelTextParam.getPrefix() : this.panelTextParam.getSuffix(), this.contextMap));
				}
			}
			computeLiveValueForText(configData);
			PanelTextUtil.configureFormatters(this.panelTextParam, configData);
			JSONObject linkConfigData = (JSONObject) this.panelTextParam.getParam("linkConfig");
			if(linkConfigData.length() != 0){
				// The proxy updates the link data first, and the prepared live version then
				// replaces the local reference, which is put into paramMap below.
				textProxy.updateLinkData(linkConfigData);
				this.contextMap.put("linkConfig", linkConfigData);
				linkConfigData = textProxy.prepareLinkConfigForLive(this.panelTextParam, this.contextMap);
			}
			super.paramMap.putAll(textProxy.processColorVariation(this.panelTextParam,this.contextMap));
			if(this.panelTextParam.getPrefix()!=null){
				PageElementUtil.constructMultiColorForBoards(this.panelTextParam.getPrefix(), this.panelTextParam.getPrefixMap(), this.contextMap);
			}
			if(this.panelTextParam.getSuffix()!=null){
				PageElementUtil.constructMultiColorForBoards(this.panelTextParam.getSuffix(), this.panelTextParam.getSuffixMap(), this.contextMap);
			}
			PageElementUtil.constructMultiColorForBoards(this.panelTextParam, this.paramMap, this.contextMap);
			// Removed before config is converted below, so the key reaches the template in neither
			// the "config" map nor "configData", which is the same object.
			configData.remove("mickeyCriteria");
			// An empty link config is passed through unchanged and becomes an empty map.
			super.paramMap.put("linkConfig",linkConfigData.toMap());
			super.paramMap.put("config", configData.toMap());
			super.paramMap.put("configData", configData);
			super.paramMap.putAll(PageElementUtil.modifyFontStyle(this.panelTextParam));
			this.processFtl("live","panelText.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {
				if(this.contextMap.containsKey("errorMap")) {
					super.paramMap.putAll((Map<String, Object>) this.contextMap.get("errorMap"));
				}
				this.processFtl("panelTextError.ftl");
			} catch (Exception e1) {
				logger.log(Level.SEVERE, e1.getMessage(), e1);
			}
		}
	}

	/**
	 * Chooses how to get the display value from config's "textType", which is also copied to
	 * "type". It then stores the trimmed value, the type and a locale in paramMap. For example,
	 * "Aggregate" with a "value" parameter of total yields "{{total}}", a placeholder that is
	 * filled later. getString throws when textType is absent, and the callers turn that into the
	 * error template.
	 */
	public void computeLiveValueForText(JSONObject configData) throws Exception{
		String type = configData.getString("textType");
		configData.put("type", type);
		String elValue = "";
		switch (type) {
			// Form data adds the proxy's criteria entries first, then prefix and suffix, and only
			// then asks the proxy for the value.
			case "Form Data":
				putMiscValuesForFormData(configData);
				super.paramMap.putAll(PanelTextUtil.getPrefixAndSuffixIfAny(this.panelTextParam, configData));
				elValue = textProxy.processTextLiveData(this.panelTextParam, configData,this.contextMap);
				break;
			case "Aggregate":
			case "boardData":
				super.paramMap.putAll(PanelTextUtil.getPrefixAndSuffixIfAny(this.panelTextParam, configData));
				elValue = "{{"+this.panelTextParam.getParam("value")+"}}";
				break;
			// Page parameters are substituted into the text. When a "renderAsHtml" key exists,
			// whatever its value, XML entities are unescaped: "&lt;b&gt;" becomes "<b>".
			case "Text":
				elValue = textProxy.getProcessedTextData(configData, contextMap);
				elValue = PageElementUtil.prepareTextWithParam(elValue, (Map<String, Object>) this.contextMap.get("pageParams"));
				if(configData.has("renderAsHtml")){
					elValue = StringEscapeUtils.unescapeXml(elValue);
				}
				break;
			case "Integration":
				this.contextMap.put("configData", configData);
				elValue = this.textProxy.getSummaryWidget(this.panelTextParam,this.contextMap);
				break;
			// Both types check the connection and set isExternalData; the value stays "" and is
			// not fetched here.
			case "projectsData":
			case "sheetValue":
				this.textProxy.checkIfAuthorizedConnection(this.panelTextParam, this.contextMap);
				super.paramMap.putAll(PanelTextUtil.getPrefixAndSuffixIfAny(this.panelTextParam, configData));
				super.paramMap.put("isExternalData", true);
				break;
			case "variable":
				elValue = configData.getString("text");
				elValue = PageElementUtil.prepareTextWithParam(elValue, (Map<String, Object>) this.contextMap.get("pageParams"));
				super.paramMap.putAll(PanelTextUtil.getPrefixAndSuffixIfAny(this.panelTextParam, configData));
				if(configData.has("renderAsHtml")){
					elValue = StringEscapeUtils.unescapeXml(elValue);
				}
				break;
			case "preset":
				elValue = textProxy.loadLiveDataFromPreset(panelTextParam, configData, contextMap);
				super.paramMap.putAll(PanelTextUtil.getPrefixAndSuffixIfAny(this.panelTextParam, configData));
				break;
			// Any type not listed above puts config into the context under "config" and takes its
			// value from getExternalData.
			default:
				this.contextMap.put("config", configData);
				elValue = textProxy.getExternalData(this.contextMap);
				break;
		}
		super.paramMap.put("value", elValue.trim());
		super.paramMap.put("textType", type);
		// Locale is chosen in this order: an explicit "reqLocale" in the context, then the locale
		// of the servlet request stored under "request", and otherwise English.
		if(this.contextMap.containsKey("reqLocale")) {
			super.paramMap.put("locale", this.contextMap.get("reqLocale"));
		} else if(this.contextMap.containsKey("request")) {
			super.paramMap.put("locale", ((HttpServletRequest)this.contextMap.get("request")).getLocale());
		} else {
			super.paramMap.put("locale", Locale.ENGLISH);
		}
	}
	
	/**
	 * Used only for the form-data case; merges the criteria entries the proxy derives from config
	 * and context into paramMap.
	 */
	public void putMiscValuesForFormData(JSONObject configData) throws Exception{
		Map<String, Object> criteriaMap = textProxy.getCriteriaForLive(configData, this.contextMap);
		super.paramMap.putAll(criteriaMap);
	}

	@Override
	public JSONObject getData() throws Exception {
		JSONObject data = new JSONObject();
		JSONObject configData = (JSONObject) this.panelTextParam.getParam("config");
		computeLiveValueForText(configData);
		data.put("value",this.paramMap.get("value"));
		return data;
	}

	@Override
	public JSONObject getMobileData() throws Exception {
		return getData();
	}
}
