/*
 * Holds shared static fixtures: a set filled once with five names, and three template maps that
 * are null here.
 */
package com.zoho.dashboard.common.element;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PageBaseElementTest {

	public static final Set<String> FTLENTRIES = new HashSet<>();
	public static Map<String, String> formTemplatesMap;
	public static Map<String, Object>  reportTemplatesMap;
	public static Map<String, Object> chartTemplatesMap;

	static {
		FTLENTRIES.add("translate");
		FTLENTRIES.add("StringEscapeUtils");
		FTLENTRIES.add("IAMEncoder");
		FTLENTRIES.add("ElementUtil");
		FTLENTRIES.add("PanelTextUtil");
	}
}
