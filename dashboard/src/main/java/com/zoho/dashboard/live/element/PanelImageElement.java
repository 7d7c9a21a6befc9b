/*
 * Renders a panel image whose source depends on the type param. On mobile that is an icon, a
 * gallery image, a web URL or a record field; on live it is a gallery image, a web URL, a record
 * field or a user profile picture. Both paths resolve the variable params first and derive the
 * image value. They then apply the link configuration when it is non-empty and merge colour
 * variation and board multi-colour values into paramMap before the template step. On failure, both
 * paths log the error and fall back to panelTextError.ftl.
 */
package com.zoho.dashboard.live.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.PanelImageParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.PanelImageProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.Writer;
import java.net.URLDecoder;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class PanelImageElement extends PageBaseLiveElement {	
	private static Logger logger = Logger.getLogger(PanelImageElement.class.getName());
	private PanelImageParam panelImgParam;
	private PanelImageProxy imageProxy = (PanelImageProxy) BeanConnectorUtil.get("panelImageDataBean");

	public PanelImageElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) throws Exception {
		super(contextMap,elemConfig, writer);
		panelImgParam = new PanelImageParam();

		paramMap = panelImgParam.getParams(configXML);
		paramMap.put("pageParams", (Map)contextMap.get("pageParams"));
	}
	
	public StringBuilder getMobileZml() {
		StringBuilder zml  = new StringBuilder();		
		try {
			PageElementUtil.checkAndFillVarUsed(panelImgParam,PanelImageParam.VARIABLE_PARAMS,(String) panelImgParam.getParam("id"),contextMap);
			JSONObject configData = (JSONObject) panelImgParam.getParam("imgconfig");			
			// The starting value is imgconfig's data entry, kept for any type not matched below.
			// getString throws when data is missing, which leads to the error template.
			String value = configData.getString("data");
			String imgType = (String) panelImgParam.getParam("type");
			// Type checks here are case-sensitive, whereas getContent uses equalsIgnoreCase.
			if(imgType.equals("icon")) {
				String iconType = (String)panelImgParam.getParam("iconType");
				paramMap.put("isSolid",iconType.equals("solid"));
				// A non-empty unicodeValue wins. Otherwise the icon content is looked up by a
				// class string, for example "zc-li-solid home" when iconType is solid and data is
				// home.
				value = !((String)panelImgParam.getParam("unicodeValue")).isEmpty()?(String)panelImgParam.getParam("unicodeValue"):PageElementUtil.getNucleoIconContentVal("zc-li-"+iconType+" "+value);
			}
			else if(imgType.equals("gallery")) {
				value = (String)panelImgParam.getParam("value");
			}
			else if(imgType.equals("weburl")) {
				// Page params are substituted first and the whole result is then URL-encoded; the
				// live path decodes instead.
				value = IAMEncoder.encodeURL(PageElementUtil.prepareTextWithParam((String)panelImgParam.getParam("value"),(Map<String, Object>) contextMap.get("pageParams")));
			}
			else if (imgType.equals("field")) {
				value = imageProxy.getMobileFieldConf(panelImgParam, contextMap);
			}
			
			JSONObject linkconfigData = (JSONObject) panelImgParam.getParam("linkConfig");
			if(linkconfigData.length()!=0) {
				contextMap.put("linkConfig",linkconfigData);
				paramMap.putAll(imageProxy.prepareLinkConfigForMobileZml(panelImgParam, contextMap));
			}
			paramMap.putAll(imageProxy.processColorVariation(panelImgParam, contextMap));
			PageElementUtil.constructMultiColorForBoards(panelImgParam,paramMap,contextMap);
			// Set after the colour merges so that none of them can overwrite the computed value.
			paramMap.put("value",value);
			zml = processClientResource("mobileZml", "panelImage.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {
				if(contextMap.containsKey("errorMap")) {
					paramMap.putAll((Map)contextMap.get("errorMap"));
				}
				zml= processClientResource("mobileZml", "panelTextError.ftl");
			} catch (Exception e1) {	
				logger.log(Level.SEVERE, e1.getMessage(), e1);
			}
		}
		return zml;
	}
	
	@SuppressWarnings("deprecation")
	public void getContent() {		
		try {
			PageElementUtil.checkAndFillVarUsed(panelImgParam,PanelImageParam.VARIABLE_PARAMS,(String) panelImgParam.getParam("id"),contextMap);
			String imgType = (String) panelImgParam.getParam("type");
			if(imgType.equalsIgnoreCase("gallery")) {
				paramMap.put("value", imageProxy.getImageUrlForLive(panelImgParam,contextMap));
			}
			else if(imgType.equalsIgnoreCase("weburl")) {
				String url = PageElementUtil.prepareTextWithParam((String)panelImgParam.getParam("value"),(Map<String, Object>) contextMap.get("pageParams"));
				// Decoded as UTF-8, so a value of "a%20b" is output as "a b".
				paramMap.put("value",URLDecoder.decode(url,"UTF-8"));
			}
			else if (imgType.equalsIgnoreCase("field")) {
				// The type param is overwritten so the template can tell live field images apart.
				paramMap.put("type", "fieldLive");
				// With a value param of photo this gives "${photo::}", or "{{photo}}" when
				// contextMap has an isBoard key.
				String value = "${"+panelImgParam.getParam("value")+"::"+"}";
				if(contextMap.containsKey("isBoard")) {
					value = "{{"+panelImgParam.getParam("value")+"}}";
				}
				paramMap.put("value", value);
			}
			else if (imgType.equalsIgnoreCase("userprofile")) {
				paramMap.put("value", imageProxy.getUserProfileImageUrl(contextMap));
			}
			
			JSONObject linkConfigData = (JSONObject) panelImgParam.getParam("linkConfig");

			if(linkConfigData.length()!=0) {    
				imageProxy.updateLinkData(linkConfigData);
				contextMap.put("linkConfig",linkConfigData);
				linkConfigData = imageProxy.prepareLinkConfigForLive(panelImgParam, contextMap);
			}	
			
			// An empty linkConfig is still stored, as an empty map.
			paramMap.put("linkConfig", linkConfigData.toMap());

			paramMap.putAll(imageProxy.processColorVariation(panelImgParam, contextMap));
			PageElementUtil.constructMultiColorForBoards(panelImgParam,paramMap,contextMap);
			processFtl("live", "panelImage.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {	
				if(contextMap.containsKey("errorMap")) {
					paramMap.putAll((Map)contextMap.get("errorMap"));
				}
				processFtl("panelTextError.ftl");
			} catch (Exception e1) {	
				logger.log(Level.SEVERE, e1.getMessage(), e1);
			}
		}
	}
}
