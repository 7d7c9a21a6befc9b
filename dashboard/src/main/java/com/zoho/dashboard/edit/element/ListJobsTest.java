/*
 * Builds a page with two lists as ZML strings and saves it through PageJob.run. The saved form
 * then goes to the builder, live and mobile jobs, while the editor-zml job gets only the unsaved
 * list element. Saving the saved text again must give it back unchanged.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;

import org.junit.Assert;
import org.junit.Test;

/**
 * Lists through the page jobs of the example program: one over the stand-in's rows of "requests",
 * one over a source without rows, which shows nodata.ftl.
 */
public class ListJobsTest {

	@Test
	public void listGoesThroughEveryJob() throws Exception {
		// Template for a text element: %s fills the text, and the single-quoted attribute lets the
		// JSON keep its double quotes unescaped.
		String text = "<text config='{\"textType\":\"Text\",\"text\":\"%s\"}'/>";
		String list = "<list source=\"requests\"><title>" + String.format(text, "{{listTitle}}") + "</title><layout>" + String.format(text, "{{subject}} ({{requester.name}})") + "</layout></list>";
		String page = "<zml><layout><row><column>" + list + "<list source=\"announcements\"><layout>" + String.format(text, "{{subject}}") + "</layout></list></column></row></layout></zml>";
		String saved = PageJob.run("save", page).toString();
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());
		// Saving rewrites the single-quoted config into a double-quoted attribute, escaping the
		// JSON quotes as &quot;.
		Assert.assertTrue(saved.contains("<list source=\"requests\"><title><text config=\"{&quot;textType&quot;:&quot;Text&quot;"));

		Assert.assertTrue(PageJob.run("builder", saved).toString().contains("data-config=\"{&#34;source&#34;:&#34;requests&#34;}\"><div class=\"zcpage-elemMsg\">List of requests</div>"));
		Assert.assertTrue(PageJob.run("editor-zml", list).toString().matches("<list .*eltype=\"list\".* source=\"requests\".*/>"));
		String live = PageJob.run("live", saved).toString();
		Assert.assertTrue(live.contains("<div class=\"zcpage-listHeader\"><div class=\"zcpage-text\" id=\"\" style=\"\"><span class=\"zcpage-textValue\">Open requests</span>"));
		Assert.assertTrue(live.contains(">Printer out of toner (Ann Lee)</span>"));
		Assert.assertTrue(live.contains(">New laptop for Raj (Raj Patel)</span>"));
		// The announcements list has no rows, so its layout shows the no-records message once
		// instead of repeating per row.
		Assert.assertTrue(live.contains("data-source=\"announcements\"><div class=\"zcpage-listLayout\"><div class=\"zcpage-text\" id=\"\" style=\"\"><span class=\"zcpage-textValue\">No records found</span>"));
		// Mobile output holds no list tag for either list.
		Assert.assertFalse(PageJob.run("mobile", saved).toString().contains("<list"));
	}
}
