/*
 * Saves a page with one viewer element and follows it through builder, editor-zml, live, data and
 * mobile. Each job gets either the saved page or the viewer element cut out of it.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;
import com.zoho.dashboard.util.ElementUtil;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * A viewer through every page job of the example program: save, builder, editor ZML, live, data
 * and mobile.
 */
public class ViewerJobsTest {

	@Test
	public void viewerGoesThroughEveryJob() throws Exception {
		String page = "<zml><layout><row><column><viewer markerInput=\"marker-7\" directInput=\"${model}\" heightValue=\"360px\"/></column></row></layout></zml>";
		String saved = PageJob.run("save", page).toString();
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());
		Element stored = (Element) ElementUtil.getDocumentFromString(saved).getElementsByTagName("viewer").item(0);
		// Saving assigns the id arviewer_1 although the tag is viewer, so stored ids need not
		// start with the tag name.
		Assert.assertEquals("arviewer_1", stored.getAttribute("id"));
		String viewer = ElementUtil.getElementAsString(stored);

		Assert.assertTrue(PageJob.run("builder", saved).toString().contains("AR viewer: the model shows on the live page."));
		Assert.assertTrue(PageJob.run("editor-zml", viewer).toString().matches("<viewer .*markerInput=\"marker-7\".*/>"));
		// The model pair fills ${model} in directInput; live output escapes the JSON quotes as
		// &quot;, while the data job uses &#34;.
		Assert.assertTrue(PageJob.run("live", saved, "model=shelf.glb").toString().contains("&quot;directInput&quot;:&quot;shelf.glb&quot;"));
		Assert.assertTrue(((JSONObject) PageJob.run("data", viewer)).getString("config").contains("&#34;markerInput&#34;:&#34;marker-7&#34;"));
		Assert.assertTrue(PageJob.run("mobile", saved).toString().matches("(?s).*<viewer [^>]*markerInput=\"marker-7\"[^>]*/>.*"));
	}
}
