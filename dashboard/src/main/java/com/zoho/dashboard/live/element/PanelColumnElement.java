/*
 * Renders one panel column and its nested elements, both as mobile markup and as live output. Both
 * paths resolve the variable params, apply the link configuration when it is non-empty, and add
 * colour variation values from the proxy. They then pass the column's children to an Elements
 * instance that shares this column's contextMap and writer. The live path also resolves the
 * background image and picks a CSS class for a column whose single child sizes itself. On failure,
 * both paths log the error and switch to panelTextError.ftl after merging any errorMap.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.PanelColumnParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.PanelColumnProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class PanelColumnElement extends PageBaseLiveElement {
	private static Logger logger = Logger.getLogger(PanelColumnElement.class.getName());
	private PanelColumnParam panelColParam;
	private PanelColumnProxy panelColProxy;
	private final String htmlCloseTags = "</div>";
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public PanelColumnElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) throws Exception {
		super(contextMap,elemConfig, writer);
		panelColParam = new PanelColumnParam();
		panelColProxy = (PanelColumnProxy) BeanConnectorUtil.get("panelColumnDataBean");
		paramMap = panelColParam.getParams(configXML);
		paramMap.put("pageParams", (Map)contextMap.get("pageParams"));
	}
	

	public StringBuilder getMobileZml() {
		StringBuilder zml  = new StringBuilder();		
		try {			
			PageElementUtil.checkAndFillVarUsed(panelColParam,PanelColumnParam.VARIABLE_PARAMS,(String) panelColParam.getParam("id"),contextMap);
			JSONObject linkconfigData = (JSONObject) panelColParam.getParam("linkConfig");
			// Only a non-empty link object is published in contextMap for the proxy, and it stays
			// there for any element rendered later on the same map.
			if(linkconfigData.length()!=0) {                                                             	
				contextMap.put("linkConfig",linkconfigData);
				paramMap.putAll(panelColProxy.prepareLinkConfigForMobileZml(panelColParam, contextMap));
			}
			// Children are rendered before the template call because their markup enters paramMap
			// as "elements".
			Elements panelColElems  = new Elements(contextMap, configXML, writer);
			paramMap.put("elements", panelColElems.getMobileZml());
			paramMap.putAll(panelColProxy.processColorVariation(panelColParam, contextMap));
			zml = processClientResource("mobileZml", "panelColumn.ftl");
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

	public void getContent() {		
		try {				
			PageElementUtil.checkAndFillVarUsed(panelColParam,PanelColumnParam.VARIABLE_PARAMS,(String) panelColParam.getParam("id"),contextMap);
			JSONObject linkconfigData = (JSONObject) panelColParam.getParam("linkConfig");
			// The proxy's live-ready object replaces the raw one. An empty object skips this block
			// and is still stored below as an empty map.
			if(linkconfigData.length()!=0) {    
				panelColProxy.updateLinkData(linkconfigData);
				contextMap.put("linkConfig",linkconfigData);
				linkconfigData = panelColProxy.prepareLinkConfigForLive(panelColParam, contextMap);
			}
			paramMap.put("linkConfig", linkconfigData.toMap());
			
			String bgtype = (String) panelColParam.getParam("bgtype");
			String bgimage = (String) panelColParam.getParam("bgImage");

			// Values already in url(...) form are left as configured. Otherwise gallery images
			// come from the proxy, and web URLs get page params substituted and are then wrapped,
			// so "pic.png" becomes "url(pic.png)". Other bgtype values keep the config value.
			if(!bgimage.isEmpty() && !bgimage.startsWith("url(")) {
				if(bgtype.equalsIgnoreCase("gallery")) {
					paramMap.put("bgImage", panelColProxy.getPanelImageUrlForLive(panelColParam,contextMap));
				}
				else if(bgtype.equalsIgnoreCase("weburl")) {
					paramMap.put("bgImage", "url("+PageElementUtil.prepareTextWithParam(bgimage,(Map) contextMap.get("pageParams"))+")");
				}
			}
			// A single blank is the class used when no auto rule matches.
			String colClass = " ";
			List<Element> elems = ElementUtil.getChildElements(configXML);
				// Only a column with exactly one child gets the auto class: a pr child whose
				// height and width are both "auto", or any text or image child.
				if(elems.size()== 1) {
					for(Element elem:elems) {
						if(elem.getTagName().equals("pr") && elem.getAttribute("height").equals("auto") && elem.getAttribute("width").equals("auto")) {
							colClass = "zcp-panel-rowtype-auto";
						}
						if(elem.getTagName().equals("text") || elem.getTagName().equals("image")){
							colClass = "zcp-panel-rowtype-auto";
						}
					}
				}
			paramMap.put("colClass", colClass);
			paramMap.putAll(panelColProxy.processColorVariation(panelColParam, contextMap));
			// The opening markup is written first, then the children straight to writer, then the
			// closing div, so this order keeps the nesting intact.
			processFtl("live", "panelColumn.ftl");
			Elements  panelColElems  = new Elements(contextMap, configXML, writer);
			panelColElems.getContent();
			writer.write(htmlCloseTags);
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
