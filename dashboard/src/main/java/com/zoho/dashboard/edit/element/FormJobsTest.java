/*
 * Sends one form through save, builder, editor-zml, live, data and mobile. It checks the ids that
 * save stores in the config JSON and the page variable filled in the title live.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;
import com.zoho.dashboard.util.ElementUtil;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * A form through every page job of the example program: save, builder, editor ZML, live, data and
 * mobile.
 */
public class FormJobsTest {

	@Test
	public void formGoesThroughEveryJob() throws Exception {
		String page = "<zml><layout><row><column><form title=\"Order for ${region}\" appLinkName=\"shop\" linkName=\"Orders\" formId=\"22\"/></column></row></layout></zml>";
		String saved = PageJob.run("save", page).toString();
		// The stored page reads back through the same code unchanged.
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());
		Element stored = (Element) ElementUtil.getDocumentFromString(saved).getElementsByTagName("form").item(0);
		JSONObject config = new JSONObject(stored.getAttribute("config"));
		// The formId attribute is stored as the number 22.
		Assert.assertEquals(22L, config.getLong("formId"));
		// appId is not in the source page, yet save fills in a positive value for it.
		Assert.assertTrue(config.getLong("appId") > 0);
		String form = ElementUtil.getElementAsString(stored);

		Assert.assertTrue(PageJob.run("builder", saved).toString().contains("<div class=\"zcpage-elemMsg\">Form Orders of application shop</div>"));
		Assert.assertTrue(PageJob.run("editor-zml", form).toString().matches("<form .*linkName=\"Orders\".*/>"));
		String live = PageJob.run("live", saved, "region=North").toString();
		Assert.assertTrue(live.contains("<div class=\"zcpage-elemTitle\">Order for North</div>"));
		// Live fills ${region} both in the visible title and in the escaped config JSON.
		Assert.assertTrue(live.contains("&#34;title&#34;:&#34;Order for North&#34;"));
		Assert.assertTrue(((JSONObject) PageJob.run("data", form)).getString("config").contains("&#34;linkName&#34;:&#34;Orders&#34;"));
		Assert.assertTrue(PageJob.run("mobile", saved).toString().matches("(?s).*<form [^>]*linkName=\"Orders\"[^>]*/>.*"));
	}
}
