package com.zoho.dashboard.element.util;

import java.io.ByteArrayInputStream;

import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * readXML, which the element-update and code-editor paths parse with, keeps text and CDATA bodies.
 */
public class PageElementUtilTest {

	@Test
	public void testReadXMLKeepsBodies() throws Exception {
		Element root = PageElementUtil.readXML(new ByteArrayInputStream("<dsp>a<b x=\"1\">in</b><![CDATA[<i>c</i>]]></dsp>".getBytes())).getDocumentElement();
		Assert.assertEquals("a", root.getFirstChild().getNodeValue());
		Assert.assertEquals("in", root.getElementsByTagName("b").item(0).getTextContent());
		Assert.assertEquals("ain<i>c</i>", root.getTextContent());
	}
}
