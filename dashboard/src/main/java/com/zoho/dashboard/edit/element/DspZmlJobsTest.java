/*
 * Sends a ZML snippet through save, builder, editor-zml, export, live and mobile, with
 * page.snippet.dir pointed at a temporary folder around each test. A dspzml whose htmlViewId has
 * no stored body must show the error templates, and a body that fails must not stop later elements
 * from rendering.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A ZML snippet through the page jobs of the example program: its body, kept by the stand-in, is
 * parsed and rendered live and on mobile; a snippet with no body shows the error templates.
 */
public class DspZmlJobsTest {

	@Rule
	public TemporaryFolder snippets = new TemporaryFolder();

	@Before
	public void keepSnippetsInTemp() {
		System.setProperty("page.snippet.dir", snippets.getRoot().getPath());
	}

	@After
	public void forgetSnippets() {
		System.clearProperty("page.snippet.dir");
	}

	@Test
	public void dspzmlGoesThroughEveryJob() throws Exception {
		String page = "<zml><layout><row><column><dspzml>\n<![CDATA[<text value=\"From the ZML snippet\"/>]]>\n</dspzml></column></row></layout></zml>";
		String saved = PageJob.run("save", page).toString();
		// Save keeps only attributes on the element; the body goes elsewhere, under htmlViewId 1.
		Assert.assertTrue(saved.contains("<dspzml config=\"{}\" eltype=\"dspZml\" htmlViewId=\"1\" id=\"dspZml_1\"/>"));
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());

		Assert.assertTrue(PageJob.run("builder", saved).toString().contains("<div class=\"zcpage-elemMsg\">ZML snippet</div><pre class=\"zcpage-snippetBody\">&lt;text value=&#34;From the ZML snippet&#34;/&gt;</pre>"));
		Assert.assertTrue(PageJob.run("editor-zml", "<dspzml htmlViewId=\"1\" id=\"dspZml_1\"/>").toString().matches("<dspzml .*htmlViewId=\"1\".*/>"));
		Assert.assertTrue(PageJob.run("export", saved).toString().contains(">\n<![CDATA[&lt;text value=&quot;From the ZML snippet&quot;/&gt;]]>\n</dspzml>"));
		// Elements parsed from the body get ids prefixed with the snippet's id, here
		// dspZml_1_text_1.
		Assert.assertTrue(PageJob.run("live", saved).toString().contains("<div class=\"zcpage-text\" id=\"dspZml_1_text_1\" style=\"\"><span class=\"zcpage-textValue\">From the ZML snippet</span></div>"));
		Assert.assertTrue(PageJob.run("mobile", saved).toString().matches("(?s).*<text [^>]*id=\"dspZml_1_text_1\"[^>]*value=\"From the ZML snippet\".*"));

		// htmlViewId 9 was never saved in this test, so no body is found for it.
		String empty = "<zml><layout><row><column><dspzml id=\"z9\" htmlViewId=\"9\"/></column></row></layout></zml>";
		Assert.assertTrue(PageJob.run("live", empty).toString().contains("<div class=\"zcpage-elemError\" id=\"z9\" eltype=\"dspZml\"><div class=\"zcpage-errorMsg\">This snippet could not be shown.</div></div>"));
		Assert.assertTrue(PageJob.run("mobile", empty).toString().contains("<error id=\"z9\" eltype=\"dspZml\" message=\"This snippet could not be shown.\"/>"));
	}

	@Test
	public void failingSnippetLeavesLaterElementsAlone() throws Exception {
		String page = "<zml><layout><row><column><dspzml>\n<![CDATA[<foo/>]]>\n</dspzml><panel><pr><pc><text value=\"After\"/></pc></pr></panel></column></row></layout></zml>";
		String live = PageJob.run("live", PageJob.run("save", page).toString()).toString();
		// The panel after the failing snippet must still render in full.
		Assert.assertTrue(live.contains("This snippet could not be shown.") && live.contains("<div class=\"zcpage-panel\" elementName=\"\" data-dsp=\"false\""));
	}
}
