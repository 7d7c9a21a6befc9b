/*
 * Saves a page holding one widget, whose name carries an escaped ampersand and whose title carries
 * a page variable. It then checks the builder, editor-zml, live, data and mobile output for that
 * widget.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;
import com.zoho.dashboard.util.ElementUtil;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;

/**
 * A widget through the page jobs of the example program.
 */
public class WidgetJobsTest {

	@Test
	public void widgetGoesThroughEveryJob() throws Exception {
		String page = "<zml><layout><row><column><widgets name=\"Clock &amp; Co\" widgetsId=\"42\" type=\"clock\" title=\"Time for ${who}\"/></column></row></layout></zml>";
		String saved = PageJob.run("save", page).toString();
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());
		String widget = ElementUtil.getElementAsString((org.w3c.dom.Element) ElementUtil.getDocumentFromString(saved).getElementsByTagName("widgets").item(0));
		// Save adds the id widgets_1 and keeps the ampersand in name escaped as &amp;.
		Assert.assertTrue(widget.matches("<widgets .*id=\"widgets_1\".*name=\"Clock &amp; Co\".*widgetsId=\"42\"/>"));

		Assert.assertTrue(PageJob.run("builder", saved).toString().contains("<div class=\"zcpage-elemMsg\">Widget Clock &amp; Co</div>"));
		Assert.assertTrue(PageJob.run("editor-zml", widget).toString().matches("<widgets .*widgetsId=\"42\".* name=\"Clock &amp; Co\"/>"));
		// The who pair fills ${who}, so the live title reads Time for followed by the given value.
		String live = PageJob.run("live", saved, "who=Kari").toString();
		Assert.assertTrue(live.contains("<div class=\"zcpage-widget\" id=\"widgets_1\" eltype=\"widgets\" data-config=\"{&#34;name&#34;:&#34;Clock &amp; Co&#34;,&#34;widgetsId&#34;:&#34;42&#34;"));
		Assert.assertTrue(live.contains("<div class=\"zcpage-elemTitle\">Time for Kari</div>"));
		// The data job reports that the widget can be accessed.
		Assert.assertTrue(((JSONObject) PageJob.run("data", widget)).getBoolean("hasWidgetAccess"));
		Assert.assertTrue(PageJob.run("mobile", saved).toString().matches("(?s).*<widgets [^>]*name=\"Clock &amp; Co\"[^>]*/>.*"));
	}
}
