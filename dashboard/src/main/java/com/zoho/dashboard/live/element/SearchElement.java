/*
 * Renders a search element as live HTML, as mobile markup, or as a JSON payload. The constructor
 * reads params from the config XML and looks up the search proxy bean. Each render method then
 * fills the shared paramMap with resolved variables, color variations and the search bar and
 * button maps before handing it to a template. On any exception both render methods merge
 * contextMap's errorMap, when present, and render an error template, while getData lets exceptions
 * propagate.
 */
package com.zoho.dashboard.live.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.SearchBarParam;
import com.zoho.dashboard.common.params.SearchButtonParam;
import com.zoho.dashboard.common.params.SearchParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.SearchProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class SearchElement extends PageBaseLiveElement {

	private static Logger logger = Logger.getLogger(SearchElement.class.getName());

	/**
	 * Field initializers run after super(...) returns and before the constructor body, so this
	 * reads configXML as the superclass constructor left it.
	 */
	private SearchParam searchParam = new SearchParam(configXML);
	private SearchProxy searchProxy;

	private SearchBarParam searchBar;
	private SearchButtonParam srchBtn;
	/**
	 * searchBtnMap may be null, and both render paths then leave the searchBtn key out of paramMap
	 * entirely.
	 */
	private Map<String, Object> searchBarMap;
	private Map<String, Object> searchBtnMap;

	public SearchElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) throws Exception {
		super(contextMap, elemConfig, writer);

		// Replaces paramMap with the params read from configXML; every later put, including
		// pageParams below, adds to this map.
		paramMap = searchParam.getParams(configXML);

		searchProxy = (SearchProxy) BeanConnectorUtil.get("searchDataBean");

		searchBar = searchParam.getSearchBar();
		searchBarMap = searchParam.getSearchBarMap();
		srchBtn = searchParam.getSearchButton();
		searchBtnMap = searchParam.getSearchButtonMap();

		// Stored as is, so the value is null when contextMap holds no pageParams entry.
		paramMap.put("pageParams", (Map<String, String>) contextMap.get("pageParams"));
	}

	@Override
	public StringBuilder getMobileZml() {
		StringBuilder zml = new StringBuilder();
		try {
			// Runs first so every later proxy call sees searchParam after its variable params for
			// this element id have been processed against contextMap.
			PageElementUtil.checkAndFillVarUsed(searchParam, SearchParam.VARIABLE_PARAMS,
					(String) searchParam.getParam("id"), contextMap);
			paramMap.putAll(searchProxy.changeIdtoLinkname(searchParam, contextMap));
			JSONObject json = searchProxy.getUpdatedCriteria(searchParam);
			if (json.has("criteriaString")) {
				// Escaped because the value goes into markup; for example, a criterion containing
				// a < becomes &lt;.
				paramMap.put("criteriaString", StringEscapeUtils.escapeXml(json.getString("criteriaString")));
			}

			searchBarMap.putAll(searchProxy.processColorVariation(searchBar, contextMap));
			paramMap.put("searchBar", searchBarMap);

			if (searchBtnMap != null) {
				searchBtnMap.putAll(searchProxy.processColorVariation(srchBtn, contextMap));
				paramMap.put("searchBtn", searchBtnMap);
			}

			paramMap.putAll(searchProxy.processColorVariation(searchParam, contextMap));

			// zml stays an empty builder if both this template and the error template throw.
			zml = processClientResource("mobileZml", "search.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {
				if (contextMap.containsKey("errorMap")) {
					paramMap.putAll((Map<String, Object>) contextMap.get("errorMap"));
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
			PageElementUtil.checkAndFillVarUsed(searchParam, SearchParam.VARIABLE_PARAMS,
					(String) searchParam.getParam("id"), contextMap);

			String bgtype = (String) searchParam.getParam("bgtype");
			String bgimage = (String) searchParam.getParam("bgImage");
			// Only a non-empty value not yet in url(...) form is rewritten. For gallery the proxy
			// supplies a URL, for weburl the page-param-filled text is wrapped in url(...), and
			// any other bgtype keeps the value as read.
			if (!bgimage.isEmpty() && !bgimage.startsWith("url(")) {
				if (bgtype.equalsIgnoreCase("gallery")) {
					paramMap.put("bgImage", searchProxy.getPanelImageUrlForLive(searchParam, contextMap));
				} else if (bgtype.equalsIgnoreCase("weburl")) {
					paramMap.put("bgImage", "url("+ PageElementUtil.prepareTextWithParam(bgimage, (Map)contextMap.get("pageParams"))+")");
				}
			}

			if (searchBtnMap != null) {
				// Font style goes in before color variation, so on a shared key the color value
				// wins.
				searchBtnMap.putAll(PageElementUtil.modifyFontStyle(srchBtn));
				searchBtnMap.putAll(searchProxy.processColorVariation(srchBtn, contextMap));
				paramMap.put("searchBtn", searchBtnMap);
			}

			searchBarMap.putAll(PageElementUtil.modifyFontStyle(searchBar));
			searchBarMap.putAll(searchProxy.processColorVariation(searchBar, contextMap));
			paramMap.put("searchBar", searchBarMap);

			paramMap.putAll(searchProxy.processColorVariation(searchParam, contextMap));

			paramMap.put("config", searchProxy.getLiveConfig(searchParam, contextMap).toMap());

			if (configXML.getTagName().equalsIgnoreCase("panelsearch")) {
				paramMap.put("placeholder", searchProxy.translatePlaceholder(searchParam));
			}

			// The template name is the tag name lowercased, so a PanelSearch tag renders
			// panelsearch.ftl.
			processFtl("live", configXML.getTagName().toLowerCase() + ".ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			try {
				if (contextMap.containsKey("errorMap")) {
					paramMap.putAll((Map<String, Object>) contextMap.get("errorMap"));
				}
				processFtl("errorElement.ftl");
			} catch (Exception e1) {
				logger.log(Level.SEVERE, e1.getMessage(), e1);
			}
		}
	}

	@Override
	public JSONObject getData() throws Exception {
		JSONObject config = searchProxy.getLiveConfig(searchParam, contextMap);
		// Returns only the live config, serialized and encoded for an HTML attribute; unlike the
		// render methods, it does not catch failures.
		return new JSONObject().put("config", IAMEncoder.encodeHTMLAttribute(config.toString()));
	}
}
