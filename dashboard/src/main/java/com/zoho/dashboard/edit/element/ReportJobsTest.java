/*
 * Runs one report element through the page jobs. It saves a page, reads the stored report's config
 * attribute as JSON, and then passes either the whole saved page or the lone report element to the
 * later jobs. The live job is given region=North so that the ${region} placeholder in the criteria
 * gets filled.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;
import com.zoho.dashboard.util.ElementUtil;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * A report through every page job of the example program: save, builder, editor ZML, live, data
 * and mobile.
 */
public class ReportJobsTest {

	@Test
	public void reportGoesThroughEveryJob() throws Exception {
		String page = "<zml><layout><row><column><report appLinkName=\"shop\" linkName=\"Open_Orders\" reportId=\"44\" criteriaString=\"Region == '${region}'\" zc_Export=\"false\"/></column></row></layout></zml>";
		String saved = PageJob.run("save", page).toString();
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());
		Element stored = (Element) ElementUtil.getDocumentFromString(saved).getElementsByTagName("report").item(0);
		// Saving gathers the report attributes into a JSON config, where reportId reads back as a
		// number and zc_Export as a boolean.
		JSONObject config = new JSONObject(stored.getAttribute("config"));
		Assert.assertEquals(44L, config.getLong("reportId"));
		Assert.assertFalse(config.getBoolean("zc_Export"));
		String report = ElementUtil.getElementAsString(stored);

		Assert.assertTrue(PageJob.run("builder", saved).toString().contains("Report Open_Orders of application shop"));
		Assert.assertTrue(PageJob.run("editor-zml", report).toString().matches("<report .*zc_Export=\"false\".*/>"));
		// The criteria Region == '${region}' becomes Region == 'North', seen inside HTML-escaped
		// JSON with &#34; and &#39;.
		Assert.assertTrue(PageJob.run("live", saved, "region=North").toString().contains("&#34;criteriaString&#34;:&#34;Region == &#39;North&#39;&#34;"));
		// The data job takes only the report element, not the whole page.
		Assert.assertTrue(((JSONObject) PageJob.run("data", report)).getString("config").contains("&#34;reportId&#34;:44"));
		Assert.assertTrue(PageJob.run("mobile", saved).toString().matches("(?s).*<report [^>]*reportId=\"44\"[^>]*/>.*"));
	}
}
