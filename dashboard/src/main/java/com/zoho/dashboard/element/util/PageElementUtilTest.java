/*
 * Four independent checks on the page element helpers. readXML parses a string mixing text, an
 * element and a CDATA section. prepareTextWithParam fills ${key.get("field")} placeholders from a
 * map of JSON strings. addFormElements and addConnectionElements record an element's id and type
 * in the context map, and ColorUtil builds palettes from a hex colour or a palette name.
 */
package com.zoho.dashboard.element.util;

import com.zoho.dashboard.common.params.ElementParam;
import com.zoho.dashboard.common.params.TestParam;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * readXML, which the element-update and code-editor paths parse with, keeps text and CDATA bodies;
 * page variable lookups, the element records kept in the context, and the colour palettes.
 */
public class PageElementUtilTest {

	@Test
	public void testReadXMLKeepsBodies() throws Exception {
		Element root = PageElementUtil.readXML(new ByteArrayInputStream("<dsp>a<b x=\"1\">in</b><![CDATA[<i>c</i>]]></dsp>".getBytes())).getDocumentElement();
		// The leading text stays a separate first node rather than being merged into a neighbour
		// or dropped.
		Assert.assertEquals("a", root.getFirstChild().getNodeValue());
		Assert.assertEquals("in", root.getElementsByTagName("b").item(0).getTextContent());
		// Text content joins the plain text, the element body and the CDATA body in order; the
		// markup inside CDATA stays literal.
		Assert.assertEquals("ain<i>c</i>", root.getTextContent());
	}

	@Test
	public void testPageVariableLookups() throws Exception {
		Map<String, Object> pageParams = new HashMap<String, Object>();
		pageParams.put("3", "{\"first\":\"Ann\"}");
		// The value under key 4 is not JSON, so a field lookup on it cannot succeed.
		pageParams.put("4", "not a row");
		// A lookup that fails leaves its placeholder; it never takes an earlier lookup's value.
		Assert.assertEquals("Ann / ${4.get(\"last\")}", PageElementUtil.prepareTextWithParam("${3.get(\"first\")} / ${4.get(\"last\")}", pageParams));
	}

	@Test
	public void testElementsAreRecordedInContext() throws Exception {
		Map<String, Object> contextMap = new HashMap<String, Object>();
		contextMap.put("connectionId", 5);
		ElementParam param = new TestParam();
		param.updateParam("id", "chart_1");
		param.updateParam("eltype", "chart");
		// Form records go under the form id passed here and connection records under the context's
		// connectionId 5, each as a list of {id, type}.
		PageElementUtil.addFormElements(contextMap, "22", param);
		PageElementUtil.addConnectionElements(contextMap, param);
		Assert.assertEquals("{\"22\":[{\"id\":\"chart_1\",\"type\":\"chart\"}]}", contextMap.get("formElements").toString());
		Assert.assertEquals("{\"5\":[{\"id\":\"chart_1\",\"type\":\"chart\"}]}", contextMap.get("connectionElements").toString());
	}

	@Test
	public void testColorPalettes() throws Exception {
		// Eight shades of a base colour, from opacity 1.0 down to 0.3.
		JSONArray shades = ColorUtil.getColorPalette("#3A6BFF");
		Assert.assertEquals(8, shades.length());
		// #3A6BFF splits into 58,107,255; with opacity falling 0.1 per shade, index 3 is 0.7 and
		// index 7 is 0.3.
		Assert.assertEquals("rgba(58,107,255,0.7)", shades.getString(3));
		Assert.assertEquals("rgba(58,107,255,0.3)", shades.getString(7));
		// Every series of a palette gets a colour of its own.
		for (int i = 1; i <= 8; i++) {
			// Named palettes palette1 to palette8 each hold six distinct colours, counted by
			// putting them into a HashSet.
			Assert.assertEquals("palette" + i, 6, new HashSet<Object>(ColorUtil.getColorPalette("palette" + i).toList()).size());
		}
	}
}
