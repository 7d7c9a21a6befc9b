/*
 * Saves single elements with save-element and reads their data back through the data and
 * mobile-data jobs of PageJob.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.example.PageJob;

import org.junit.Assert;
import org.junit.Test;

/**
 * Element data for one saved element.
 */
public class ElementsTest {

	@Test
	public void testDataAndMobileData() throws Exception {
		String text = (String) PageJob.run("save-element", "<text value=\"Total\"/>");
		// For a text element, both jobs give only the value.
		Assert.assertEquals("{\"value\":\"Total\"}", PageJob.run("data", text).toString());
		Assert.assertEquals("{\"value\":\"Total\"}", PageJob.run("mobile-data", text).toString());
		String button = (String) PageJob.run("save-element", "<button text=\"Go\" action=\"Link\" url=\"https://example.com\"/>");
		// A link button's URL comes back under linkConfig.
		Assert.assertEquals("https://example.com", ((org.json.JSONObject) PageJob.run("data", button)).getJSONObject("linkConfig").getString("url"));
	}
}
