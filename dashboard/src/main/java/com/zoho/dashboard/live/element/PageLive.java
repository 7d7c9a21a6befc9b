/*
 * Renders the top-level page around a Layout that the constructor builds from the first child
 * element of the page config. getMobileZml collects the layout's mobile markup, the client tasks,
 * the relationships and the proxy values into paramMap before its template step. getContent writes
 * the page template first, then the layout straight to the shared writer, then the closing tags.
 * Both paths only log errors, so a failure leaves partial or empty output.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.PageParam;
import com.zoho.dashboard.proxy.PageProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class PageLive extends PageBaseLiveElement {
	private static Logger logger = Logger.getLogger(PageLive.class.getName());
	private PageParam pageParam;
	private PageProxy pageProxy;
	private Layout pageLayout;
	/**
	 * Written after the layout so that the layout's markup sits before these three closing div
	 * tags.
	 */
	private final String htmlCloseTags = "</div></div></div>";
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public PageLive(Map<String, Object> contextMap, Element elemConfig, Writer writer) throws Exception {
		super(contextMap,elemConfig, writer);
		pageParam = new PageParam();
		pageProxy = (PageProxy) BeanConnectorUtil.get("pageDataBean");
		paramMap = pageParam.getParams(configXML);
		pageLayout  = new Layout(contextMap, ElementUtil.getChildElement(configXML), writer);
	}
	
	public StringBuilder getMobileZml() {
		StringBuilder zml  = new StringBuilder();
		try {
			paramMap.put("layout",pageLayout.getMobileZml());
			paramMap.put("tasks",contextMap.get("clientTasks"));
			paramMap.put("relationships", pageProxy.prepareRelationShip(contextMap));
			paramMap.putAll(pageProxy.getMobileZml(contextMap));
			zml =  processClientResource("mobileZml", "page.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}

		return zml;
	}


	public void getContent() {		
		try {
			String service = (String) pageParam.getParam("service");
			// An empty service param defaults to "creator". The value is stored in contextMap
			// before that map is passed to pageProxy.getContent.
			service = service.isEmpty()?"creator":service;
			contextMap.put("service",service);
			paramMap.put("id", "zppagesLive");
			paramMap.putAll(pageProxy.getContent(contextMap));
			processFtl("live", "page.ftl");
			pageLayout.getContent();
			writer.write(htmlCloseTags);
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}
}
