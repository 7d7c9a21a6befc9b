/*
 * Sends an embed with a URL, a height and a titled page variable through save, builder,
 * editor-zml, live and mobile. It then checks live output for an embed with nothing to show and
 * one with only HTML in its config, and the builder message for a saved empty embed.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;
import com.zoho.dashboard.util.ElementUtil;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * An embed through the page jobs of the example program: its URL becomes the stored iframe HTML
 * that live and mobile serve; an embed with neither URL nor HTML shows the error template live.
 */
public class EmbedJobsTest {

	@Test
	public void embedGoesThroughEveryJob() throws Exception {
		// The &amp; is the XML escape for the & in the URL's query string.
		String page = "<zml><layout><row><column><embed url=\"https://example.com/?a=1&amp;b=2\" height=\"300px\" title=\"Map of ${who}\"/></column></row></layout></zml>";
		String saved = PageJob.run("save", page).toString();
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());
		Element stored = (Element) ElementUtil.getDocumentFromString(saved).getElementsByTagName("embed").item(0);
		String iframe = "<iframe src=\"https://example.com/?a=1&amp;b=2\" width=\"100%\" height=\"300px\" frameborder=\"0\"></iframe>";
		// Save builds the iframe from the URL and height, with width 100%, and stores it as html
		// in the config JSON.
		Assert.assertEquals(iframe, new JSONObject(stored.getAttribute("config")).getString("html"));
		String embed = ElementUtil.getElementAsString(stored);

		Assert.assertTrue(PageJob.run("builder", saved).toString().contains(iframe));
		Assert.assertTrue(PageJob.run("editor-zml", embed).toString().matches("<embed .*url=\"https://example.com/\\?a=1&amp;b=2\".*/>"));
		Assert.assertTrue(PageJob.run("live", saved, "who=Kari").toString().contains("<div class=\"zcpage-elemTitle\">Map of Kari</div>" + iframe + "</div>"));
		// The mobile content attribute escapes the iframe HTML once more, so the URL's &amp;
		// appears as &amp;amp;.
		Assert.assertTrue(PageJob.run("mobile", saved).toString().contains(" content=\"&lt;iframe src=&quot;https://example.com/?a=1&amp;amp;b=2&quot;"));

		String live = PageJob.run("live", "<zml><layout><row><column><embed id=\"e9\"/><embed id=\"e10\" config='{\"html\":\"&lt;b&gt;Hi&lt;/b&gt;\"}'/></column></row></layout></zml>").toString();
		// e9 has neither URL nor HTML, so live shows the error template with eltype "embbed".
		Assert.assertTrue(live.contains("<div class=\"zcpage-elemError\" id=\"e9\" eltype=\"embbed\">"));
		// e10's html from config is shown unescaped.
		Assert.assertTrue(live.contains("<b>Hi</b></div>"));
		// A saved embed with neither URL nor HTML holds an empty html; the builder says so.
		String empty = PageJob.run("save", "<zml><layout><row><column><embed/></column></row></layout></zml>").toString();
		Assert.assertTrue(PageJob.run("builder", empty).toString().contains("<div class=\"zcpage-elemMsg\">Give this embed a URL or HTML to show.</div>"));
	}
}
