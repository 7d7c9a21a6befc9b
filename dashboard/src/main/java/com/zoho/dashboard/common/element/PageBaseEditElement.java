package com.zoho.dashboard.common.element;

import com.zoho.dashboard.common.params.ElementParam;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;

/**
 * Part of all Creator Edit Page Elements
 */
public abstract class PageBaseEditElement extends PageBaseElement {

	/**
	 * Constructor with contextMap and elemConfigXML
	 * 
	 * @param contextMap
	 * @param configXML
	 */
	protected PageBaseEditElement(Map<String, Object> contextMap, Element configXML) {
		super(contextMap, configXML);
	}

	/**
	 * checks for the conflict in element id and returns an unique id.
	 * 
	 * @param elemPrm
	 */
	@SuppressWarnings("unchecked")
	public String checkAndGetId(ElementParam elemPrm) {
		// Requires an "elementIDs" set in contextMap and a non-null eltype.
		String newId = (String) elemPrm.getParam("id");
		String elType = (String) elemPrm.getParam("eltype");
		String elemName = elType.equals("zctile") ? "panel" : elType;

		// Generated ids in a ZML snippet are prefixed with zmlId, e.g. "zml_snippet_chart_1".
		if (contextMap.containsKey("isDSPZml") && contextMap.containsKey("zmlId")) {
			elemName = contextMap.get("zmlId") + "_" + elemName;
		}

		Set<String> ids = ((Set<String>) contextMap.get("elementIDs"));
		int count = 1;
		// Blank, already used or literally "null" ids are replaced by the first free name_N. With
		// chart_1 and chart_2 taken, a duplicate "chart_2" becomes "chart_3". Ids are not trimmed,
		// so "  chart_1  " differs from chart_1.
		while (newId == null || newId.trim().isEmpty() || ids.contains(newId) || newId.equalsIgnoreCase("null")) {
			newId = elemName + "_" + count;
			count++;
		}
		// Recording the id makes later calls in the same pass avoid it.
		ids.add(newId);

		return newId;
	}

	@SuppressWarnings("unchecked")
	public void checkAndPopulateCompName(ElementParam elemPrm) throws Exception {

		// Naming is skipped unless the caller set up an elementNames list.
		if (!contextMap.containsKey("elementNames")) {
			return;
		}

		String elementName = (String) elemPrm.getParam("elementName");
		String defaultElementName = getDefaultNameForElement((String) elemPrm.getParam("eltype"));
		List<String> elementNames = ((List<String>) contextMap.get("elementNames"));
		int count = 1;
		if (elementName == null || elementName.trim().isEmpty()) {
			elementName = defaultElementName;
			// Defaults get a counter when taken: "Chart", then "Chart 1", "Chart 2". Names the
			// caller gave are added as is, even if duplicate.
			while (elementNames.contains(elementName)) {
				elementName = defaultElementName + " " + count;
				count++;
			}
			elemPrm.updateParam("elementName", elementName);
		}

		elementNames.add(elementName);
		contextMap.put("currentElementName", elementName);
		contextMap.put("currentElementType", defaultElementName);
		super.getElementParamMap().put("elementName", elementName);
	}

	public String getDefaultNameForElement(String elType){

		String defaultName = elType;
		switch (elType) {
		case "zctile":
			defaultName = "Panel";
			break;
		case "arviewer":
			defaultName = "AR Viewer";
			break;
		case "dspZml":
			defaultName = "ZML Snippet";
			break;
		case "embbed":
			defaultName = "Embed";
			break;
		case "dscript":
			defaultName = "HTML Snippet";
			break;
		case "widgets":
			defaultName = "Widget";
			break;
		case "zcboard":
			defaultName = "Board";
			break;
		default:
			//Capitalize first letter
			defaultName = defaultName.substring(0, 1).toUpperCase() + defaultName.substring(1);
			break;
		}
		return defaultName;
	}
	
	/**
	 * Process Builder Content
	 * 
	 * @return template builder content
	 */
	abstract public StringBuilder getBuilderContent();

	public Map<String, Object> getBuilderData() throws Exception {
		return new HashMap<String, Object>();
	}

	/**
	 * Get Editor ZML
	 */

	abstract public StringBuilder getEditorZML();
	/**
	 * Get Deluge String
	 */
	abstract public StringBuilder getDelugeString();
	
	/**
	 * Importing Element with new identifiers
	 */
	
	abstract public StringBuilder handleImport() throws Exception;

	/**
	 * Process Config ZML
	 * 
	 * @return config zml content
	 * @throws Exception
	 */

	abstract public StringBuilder getConfigZML() throws Exception;

	/**
	 * To populate the element names of component which is referenced/consumed by
	 * the element
	 */
	abstract public void populateReferenceComps() throws Exception;
}
