/*
 * Sends a uiblock with a routed page variable and a custom height through save, builder,
 * editor-zml, live, data and mobile.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;
import com.zoho.dashboard.util.ElementUtil;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;

/**
 * A uiblock through the page jobs of the example program; live fills the page variables of its
 * route.
 */
public class FrameJobsTest {

	@Test
	public void uiblockGoesThroughEveryJob() throws Exception {
		String page = "<zml><layout><row><column><uiblock route=\"/orders/${orderId}\" heightType=\"custom\" heightValue=\"200px\"/></column></row></layout></zml>";
		String saved = PageJob.run("save", page).toString();
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());
		String uiblock = ElementUtil.getElementAsString((org.w3c.dom.Element) ElementUtil.getDocumentFromString(saved).getElementsByTagName("uiblock").item(0));
		// Save gives the block the id uiblock_1 and stores the route with ${orderId} unfilled.
		Assert.assertTrue(uiblock.matches("<uiblock .*id=\"uiblock_1\".*route=\"/orders/\\$\\{orderId\\}\".*/>"));

		// The builder uses heightValue as a min-height and shows the raw route.
		Assert.assertTrue(PageJob.run("builder", saved).toString().contains("style=\"min-height:200px\"><div class=\"zcpage-elemMsg\">UI block /orders/${orderId}</div>"));
		Assert.assertTrue(PageJob.run("editor-zml", uiblock).toString().matches("<uiblock .*route=\"/orders/\\$\\{orderId\\}\".*/>"));
		// Live fills the route from the orderId=77 variable, giving /orders/77.
		Assert.assertTrue(PageJob.run("live", saved, "orderId=77").toString().contains("&#34;route&#34;:&#34;/orders/77&#34;"));
		Assert.assertTrue(((JSONObject) PageJob.run("data", uiblock)).getString("config").contains("&#34;id&#34;:&#34;uiblock_1&#34;"));
		// Mobile turns the same heightValue into a fixed height style.
		Assert.assertTrue(PageJob.run("mobile", saved).toString().matches("(?s).*<uiblock [^>]*heightStyle=\"height:200px\"[^>]*/>.*"));
	}
}
