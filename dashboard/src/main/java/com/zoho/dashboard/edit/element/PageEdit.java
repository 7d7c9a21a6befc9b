/*
 * Renders a whole page in the editor by delegating its layout to a Layout built from the page
 * config's layout child element. A page template is then rendered around the layout output. Each
 * render method first stores the layout's output for the same mode under "layout" in paramMap, so
 * the layout is rendered before the page template that embeds it. Page-level data from the
 * PageProxy bean is merged in for preview, export, import and config updates.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.PageParam;
import com.zoho.dashboard.proxy.PageProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class PageEdit extends PageBaseEditElement {

	private static Logger logger = Logger.getLogger(PageEdit.class.getName());
	private Layout pageLayout;
	private PageParam pageParam = new PageParam();
	private PageProxy pageProxy = (PageProxy) BeanConnectorUtil.get("pageDataBean");
	/**
	 * Shared by every render method. If a render throws, the method returns null.
	 */
	private StringBuilder pageContent;

	public PageEdit(Map<String, Object> contextMap, Element configXML) throws Exception {
		super(contextMap, configXML);
		paramMap = pageParam.getParamsSkipDefault(configXML);
		pageLayout = new Layout(contextMap, ElementUtil.getChildElement(configXML, "layout"));
	}

	@Override
	public StringBuilder getBuilderContent() {
		// isPdf and isPrint go into contextMap before the layout renders, so anything reading that
		// map during the layout render sees them.
		contextMap.put("isPdf", pageParam.getParam("isPdfEnabled"));
		contextMap.put("isPrint", pageParam.getParam("isPrintEnabled"));
		paramMap.put("layout", pageLayout.getBuilderContent());
		try {
			pageContent = processClientResource("page.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			pageContent = null;
		}
		return pageContent;
	}

	public StringBuilder getPreviewContent() {
		try {
			paramMap.put("layout", pageLayout.getBuilderContent());
			// The preview uses the fixed id zppagespreview, set before the proxy's preview values
			// are merged.
			paramMap.put("id", "zppagespreview");
			paramMap.putAll(pageProxy.getPreviewContent(contextMap));
			pageContent = processClientResource("page.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			pageContent = null;
		}
		return pageContent;
	}

	@Override
	public StringBuilder getEditorZML() {
		try {
			paramMap.put("layout", pageLayout.getEditorZML());
			pageContent = processClientResource("editor", "pageedit.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			pageContent = null;
		}
		return pageContent;
	}

	@Override
	public StringBuilder getDelugeString() {
		try {
			paramMap.put("layout", pageLayout.getDelugeString());
			paramMap.putAll(pageProxy.getDelugeString(contextMap));
			pageContent = processClientResource("editor", "page.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			pageContent = null;
		}
		return pageContent;
	}

	@Override
	public StringBuilder handleImport() throws Exception {
		paramMap.put("layout", pageLayout.handleImport());
		// The layout import runs before the proxy imports the page params; exceptions here reach
		// the caller.
		pageProxy.handleImport(contextMap, pageParam);
		pageContent = processClientResource("editor", "page.ftl");
		return pageContent;
	}

	@Override
	public StringBuilder getConfigZML() throws Exception {
		// The proxy updates the page params before rendering only when the context has isDsUpdate.
		if (contextMap.containsKey("isDsUpdate")) {
			pageProxy.getConfigZML(contextMap, pageParam);
		}
		// params is copied before layout is added, so this snapshot does not contain the layout
		// output.
		paramMap.put("params", new HashMap<>(paramMap));
		paramMap.put("layout", pageLayout.getConfigZML());
		pageContent = processClientResource("editor", "pageContent.ftl");
		return pageContent;
	}

	@Override
	public void populateReferenceComps() throws Exception {
		pageLayout.populateReferenceComps();
	}
}
