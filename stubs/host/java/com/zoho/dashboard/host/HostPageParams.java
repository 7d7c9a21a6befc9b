package com.zoho.dashboard.host;

import com.zoho.dashboard.element.util.PageElementUtil;

import java.util.Map;

/**
 * Part of the host stand-ins: fills the live page's variables (the context's "pageParams") into a
 * text, as the live configs of the host's elements carry them.
 */
final class HostPageParams {

	private HostPageParams() {
	}

	/** The text with its ${name} placeholders filled in; null stays null. */
	@SuppressWarnings("unchecked")
	static String fill(Object text, Map<String, Object> contextMap) {
		return PageElementUtil.prepareTextWithParam((String) text, (Map<String, Object>) contextMap.get("pageParams"));
	}
}
