/*
 * Turns a panel configuration XML string into builder content in two passes. A panel is built from
 * the parsed input, its regenerated configuration markup is reparsed, and a second panel built
 * from that gives the returned string. The record-listing variant adds style exclusions and a flag
 * to the context first.
 */
package com.zoho.dashboard.util;

import com.zoho.dashboard.edit.element.PanelElement;
import com.zoho.dashboard.proxy.PanelProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class PageZMLUtil {

	private PageZMLUtil() {

	}

	public static String getPanelContent(String configXml) throws Exception {

		Map<String, Object> context = new HashMap<String, Object>();
		Set<String> elemIds = new HashSet<String>();
		// One context map is passed to both panel constructions, so this ID set and the stored
		// document carry over into the second pass.
		context.put("elementIDs", elemIds);

		Document doc1 = ElementUtil.getDocumentFromString(configXml);

		context.put("document", doc1);

		Element config = doc1.getDocumentElement();

		PanelProxy panelProxy = (PanelProxy) BeanConnectorUtil.get("panelDataBean");
		// Runs before either panel is built, so whatever it puts into the context is there for
		// both passes.
		panelProxy.getDaoAndService(context);

		PanelElement panelElement = new PanelElement(context, config);

		Document doc2 = ElementUtil.getDocumentFromString(panelElement.getConfigZML().toString());

		// The second pass works on the reparsed output of the first, not on the caller's XML.
		panelElement = new PanelElement(context, doc2.getDocumentElement());

		return panelElement.getBuilderContent().toString();

	}

	public static String getRecListingPanelContent(String configXml) throws Exception {

		Map<String, Object> context = new HashMap<String, Object>();
		Set<String> elemIds = new HashSet<String>();
		context.put("elementIDs", elemIds);

		Document doc1 = ElementUtil.getDocumentFromString(configXml);

		context.put("document", doc1);

		Element config = doc1.getDocumentElement();

		PanelProxy panelProxy = (PanelProxy) BeanConnectorUtil.get("panelDataBean");
		panelProxy.getDaoAndService(context);
		List<String> recListingStyle = new ArrayList<String>();
		recListingStyle.add("font");
		recListingStyle.add("fontWeight");
		recListingStyle.add("fontStyle");
		// The style exclusions and the record-listing flag are set before the first construction,
		// so both passes see them.
		context.put("excludeStyle", recListingStyle);
		context.put("isRecordListing", true);
		PanelElement panelElement = new PanelElement(context, config);

		Document doc2 = ElementUtil.getDocumentFromString(panelElement.getConfigZML().toString());

		panelElement = new PanelElement(context, doc2.getDocumentElement());

		return panelElement.getBuilderContent().toString();

	}

}
