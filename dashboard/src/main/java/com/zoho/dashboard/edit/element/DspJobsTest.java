/*
 * Sends an HTML snippet through save, builder, editor-zml, export, import, live and mobile. Before
 * each test page.snippet.dir points at a temporary folder, so the snippet bodies kept during the
 * test land there, and the property is cleared after each test. A snippet whose body is its only
 * child, with no line breaks around it, is also checked to reach live.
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
 * An HTML snippet through the page jobs of the example program: its body, kept by the stand-in
 * under the htmlViewId that save returns, survives save, export and import and reaches live.
 */
public class DspJobsTest {

	@Rule
	public TemporaryFolder snippets = new TemporaryFolder();

	@Before
	public void keepSnippetsInTemp() {
		// Set before any job runs, so every save in the test uses the temporary folder.
		System.setProperty("page.snippet.dir", snippets.getRoot().getPath());
	}

	@After
	public void forgetSnippets() {
		// Cleared so later tests in the same JVM do not inherit this folder.
		System.clearProperty("page.snippet.dir");
	}

	@Test
	public void dspGoesThroughEveryJob() throws Exception {
		String page = "<zml><layout><row><column><dsp heightValue=\"120px\" title=\"For ${who}\">\n<![CDATA[<p class=\"greet\">Hello, welcome</p>]]>\n</dsp></column></row></layout></zml>";
		String saved = PageJob.run("save", page).toString();
		// Save moves the body out of the page: the element keeps its attributes plus htmlViewId 1
		// and id dscript_1, with ${who} still unfilled.
		Assert.assertTrue(saved.contains("<dsp config=\"{}\" eltype=\"dscript\" heightValue=\"120px\" htmlViewId=\"1\" id=\"dscript_1\" title=\"For ${who}\"/>"));
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());

		// The builder shows the body as escaped text inside a pre block instead of running it.
		Assert.assertTrue(PageJob.run("builder", saved).toString().contains("<pre class=\"zcpage-snippetBody\">&lt;p class=&#34;greet&#34;&gt;Hello, welcome&lt;/p&gt;</pre>"));
		Assert.assertTrue(PageJob.run("editor-zml", "<dsp htmlViewId=\"1\" id=\"dscript_1\"/>").toString().matches("<dsp .*htmlViewId=\"1\".*/>"));
		String exported = PageJob.run("export", saved).toString();
		// Export puts the body back inline as CDATA, with its markup escaped.
		Assert.assertTrue(exported.contains(">\n<![CDATA[&lt;p class=&quot;greet&quot;&gt;Hello, welcome&lt;/p&gt;]]>\n</dsp>"));
		String imported = PageJob.run("save", PageJob.run("import", exported).toString()).toString();
		Assert.assertTrue(PageJob.run("live", imported, "who=Kari").toString().contains("<div class=\"zcpage-elemTitle\">For Kari</div>"));
		// Live emits the body as real HTML, followed by an end marker that carries the htmlViewId.
		Assert.assertTrue(PageJob.run("live", imported).toString().contains("<div class=\"zcpage-dspContent\"><p class=\"greet\">Hello, welcome</p><div class=\"zcpage-dspEnd\" data-htmlviewid=\"1\"></div></div></div></div></div></div>"));
		Assert.assertTrue(PageJob.run("mobile", saved).toString().contains("><![CDATA[<p class=\"greet\">Hello, welcome</p>]]></dsp>"));

		// A body that is the only child node, with no line breaks around it.
		String tight = PageJob.run("save", "<zml><layout><row><column><dsp><![CDATA[<p>Tight</p>]]></dsp></column></row></layout></zml>").toString();
		Assert.assertTrue(PageJob.run("live", tight).toString().contains("<p>Tight</p>"));
	}
}
