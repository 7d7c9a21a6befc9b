/*
 * Runs the panel and reclisting-panel jobs on one unsaved panel that has two cells.
 */
package com.zoho.dashboard.util;

import com.zoho.dashboard.example.PageJob;

import org.junit.Assert;
import org.junit.Test;

/**
 * Panel content and record-listing panel content from an unsaved panel.
 */
public class PageZMLUtilTest {

	@Test
	public void testPanelContent() throws Exception {
		String panel = "<panel><pr><pc bgImage=\"b.png\" bgtype=\"weburl\"><text value=\"T\"/></pc><pc><field value=\"Amount\"/></pc></pr></panel>";
		String html = (String) PageJob.run("panel", panel);
		// The panel job renders HTML with the id panel_1 and the content of both cells.
		Assert.assertTrue(html.startsWith("<div class=\"zcpage-panel\" id=\"panel_1\"") && html.contains(">T</span>") && html.contains(">Amount</span>"));
		String listing = (String) PageJob.run("reclisting-panel", panel);
		// Record-listing output gives the first cell the id pc_1 and turns bgImage into a
		// background-image style.
		Assert.assertTrue(listing.contains("id=\"pc_1\"") && listing.contains("background-image:url('b.png')"));
	}
}
