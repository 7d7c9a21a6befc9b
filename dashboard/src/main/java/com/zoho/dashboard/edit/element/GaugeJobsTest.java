/*
 * Sends a gauge with a target, a maximum value and two ranges through save, builder, editor-zml,
 * live, data and mobile. It checks that save keeps the child elements and stores the ids in
 * config, then what each later job makes from the stored gauge.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;
import com.zoho.dashboard.util.ElementUtil;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A gauge with target, maximum value and two ranges through every page job of the example
 * program: save, builder, editor ZML, live, data and mobile.
 */
public class GaugeJobsTest {

	@Test
	public void gaugeGoesThroughEveryJob() throws Exception {
		String page = "<zml><layout><row><column><gauge type=\"3\" appLinkName=\"shop\" formLinkName=\"Orders\" fieldName=\"Amount\" appId=\"11\" formId=\"22\" fieldId=\"33\" displayVal=\"sum\" size=\"4\" criteria=\"Stage == ${stage}\">"
				+ "<target value=\"${goal}\" color=\"#333333\"/><maximumvalue value=\"1000\"/><range color=\"#2D72FF\" width=\"60\"/><range color=\"#FF6C2D\" width=\"40\"/></gauge></column></row></layout></zml>";
		String saved = PageJob.run("save", page).toString();
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());
		Document doc = ElementUtil.getDocumentFromString(saved);
		// Both range children survive save, in addition to target and maximumvalue.
		Assert.assertEquals(2, doc.getElementsByTagName("range").getLength());
		Assert.assertEquals("1000", ((Element) doc.getElementsByTagName("maximumvalue").item(0)).getAttribute("value"));
		Element stored = (Element) doc.getElementsByTagName("gauge").item(0);
		// The display formId joins appId 11 and formId 22 with a colon, giving "11:22".
		Assert.assertEquals("11:22", new JSONObject(stored.getAttribute("config")).getJSONObject("display").getString("formId"));
		String gauge = ElementUtil.getElementAsString(stored);

		String builder = PageJob.run("builder", saved).toString();
		// Each range becomes a coloured span whose width is its width attribute, written without a
		// unit.
		Assert.assertTrue(builder.contains("<span style=\"background-color:#FF6C2D;width:40\"></span>"));
		Assert.assertTrue(builder.contains("&#34;value-size&#34;:&#34;20px&#34;"));
		String editor = PageJob.run("editor-zml", gauge).toString();
		// editor-zml rebuilds a value of the form app.form.field.function, here
		// shop.Orders.Amount.sum.
		Assert.assertTrue(editor.matches("<gauge .*value=\"shop.Orders.Amount.sum\".*><target .*/><maximumvalue .*/><range .*/><range .*/></gauge>"));
		String live = PageJob.run("live", saved, "goal=500", "stage=Won").toString();
		// Live fills ${goal} and ${stage}; the criteria gains a leading "::".
		Assert.assertTrue(live.contains("&#34;targetVal&#34;:&#34;500&#34;") && live.contains("&#34;criteria&#34;:&#34;::Stage == Won&#34;"));
		// The data job counts the gauge's ranges, giving 2.
		Assert.assertTrue(((JSONObject) PageJob.run("data", gauge)).getString("config").contains("&#34;numberOfRanges&#34;:2"));
		Assert.assertTrue(PageJob.run("mobile", saved).toString().matches("(?s).*<gauge [^>]*id=\"gauge_1\"[^>]*/>.*"));
	}
}
