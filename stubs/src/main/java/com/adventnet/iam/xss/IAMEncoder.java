package com.adventnet.iam.xss;

import org.owasp.encoder.Encode;

/**
 * Stand-in for the outside output encoder: the three calls the page engine makes, handed on to
 * the OWASP Java Encoder.
 */
public class IAMEncoder {

	public static String encodeHTML(String value) {
		return value == null ? null : Encode.forHtml(value);
	}

	public static String encodeHTMLAttribute(String value) {
		return value == null ? null : Encode.forHtmlAttribute(value);
	}

	public static String encodeURL(String value) {
		return value == null ? null : Encode.forUriComponent(value);
	}
}
