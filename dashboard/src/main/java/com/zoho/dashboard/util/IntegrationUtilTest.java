/*
 * Shares PAGE with other tests and saves it fresh in each test through saved(), so no test depends
 * on another test's output. Several tests edit the saved text with replaceFirst to break or insert
 * one element. They then check that the rest of the page still renders in builder, live, editor
 * and mobile output.
 */
package com.zoho.dashboard.util;

import com.zoho.dashboard.example.PageJob;

import org.junit.Assert;
import org.junit.Test;

/**
 * The page jobs the README's example runs, on a page with two rows and a panel holding text (one
 * plain, one page variable with a prefix), a field, an image and a button.
 */
public class IntegrationUtilTest {

	/**
	 * The second row holds only an empty column, yet it must still get an id (row_2) on save.
	 */
	public static final String PAGE = "<zml service=\"icreator\"><layout><row><column><panel elementName=\"P\"><pr>"
			+ "<pc><text value=\"A &amp; B\" bold=\"true\"/></pc>"
			+ "<pc><text type=\"variable\" value=\"${name}\" action=\"Link\" url=\"https://docs.test/a\" target=\"new\"><prefix value=\"Hi \"/></text></pc></pr><pr>"
			+ "<pc><field value=\"Amount\"/></pc><pc><image imageType=\"weburl\" value=\"https://example.com/a.png\"/></pc>"
			+ "<pc><button text=\"Go\" action=\"Link\" url=\"https://example.com\"/></pc></pr></panel></column></row>"
			+ "<row><column/></row></layout></zml>";

	static String saved() throws Exception {
		return (String) PageJob.run("save", PAGE);
	}

	@Test
	public void testSaveReadsBack() throws Exception {
		String saved = saved();
		// The variable text becomes text_2, and its prefix child gets eltype and id both set to
		// prefix.
		Assert.assertTrue(saved.contains("id=\"text_2\"") && saved.contains("<prefix eltype=\"prefix\" id=\"prefix\" value=\"Hi \"/>"));
		Assert.assertTrue(saved.contains("<row ") && saved.contains("id=\"row_2\"") && saved.contains("id=\"button_1\""));
		Assert.assertEquals(saved, PageJob.run("save", saved));
	}

	@Test
	public void testBuilder() throws Exception {
		String html = (String) PageJob.run("builder", saved());
		Assert.assertTrue(html.contains(">A &amp; B</span>") && html.contains("<span class=\"zcpage-prefix\" style=\"\">Hi </span>"));
		Assert.assertTrue(html.contains(">Amount</span>") && html.contains("src=\"https://example.com/a.png\"") && html.contains(">Go</button>"));
	}

	@Test
	public void testLive() throws Exception {
		// The name pair fills ${name} after the prefix, and the Amount pair gives the field its
		// shown value 42.
		String html = (String) PageJob.run("live", saved(), "name=Ann", "Amount=42");
		Assert.assertTrue(html.contains(">Hi </span><span class=\"zcpage-textValue\">Ann</span>") && html.contains(">42</span>"));
		Assert.assertTrue(html.contains("data-url=\"https://docs.test/a\" data-target=\"new\""));
		// Counts every opening <div against its closing tag; split with -1 keeps the trailing
		// empty piece, so the final </div> is counted too.
		Assert.assertEquals(html.split("<div").length - 1, html.split("</div>", -1).length - 1);
	}

	@Test
	public void testLiveTextWithoutConfigShowsErrorTemplate() throws Exception {
		// Removes the config attribute from the first, bold text only, so only that element fails.
		String html = (String) PageJob.run("live", saved().replaceFirst("<text bold=\"true\" config=\"[^\"]*\"", "<text bold=\"true\""), "name=Ann");
		Assert.assertTrue(html.contains("<div class=\"zcpage-elementError\" eltype=\"text\" id=\"text_1\">This element could not be shown.</div>"));
		// The rest of the page still renders, and the output ends with all four enclosing divs
		// closed.
		Assert.assertTrue(html.contains(">Ann</span>") && html.endsWith("</div></div></div></div>"));
	}

	@Test
	public void testUnknownElementIsSkipped() throws Exception {
		// An unknown foo element is placed before the first text, and every job must skip it and
		// still render that text.
		String page = saved().replaceFirst("<text bold=\"true\"", "<foo/><text bold=\"true\"");
		Assert.assertTrue(((String) PageJob.run("builder", page)).contains(">A &amp; B</span>"));
		Assert.assertTrue(PageJob.run("page-editor-zml", page).toString().contains("value=\"A &amp; B\""));
		Assert.assertTrue(((String) PageJob.run("live", page)).contains(">A &amp; B</span>"));
		Assert.assertTrue(((String) PageJob.run("mobile", page)).contains("value=\"A &amp; B\""));
	}

	@Test
	public void testFailingFieldShowsErrorTemplate() throws Exception {
		// The config names a prefix that the field does not hold.
		String page = saved().replaceFirst("<field config=\"\\{\\}\"", "<field config=\"{&quot;prefixValue&quot;:&quot;Total: &quot;}\"");
		// The field is stored as text_3 with eltype text, so its failure is reported under that
		// id, as HTML in live output and as an error tag in mobile output.
		Assert.assertTrue(((String) PageJob.run("live", page, "Amount=42")).contains("<div class=\"zcpage-elementError\" eltype=\"text\" id=\"text_3\">This element could not be shown.</div>"));
		Assert.assertTrue(((String) PageJob.run("mobile", page)).contains("<error eltype=\"text\" id=\"text_3\">This element could not be shown.</error>"));
	}

	@Test
	public void testMobile() throws Exception {
		String zml = (String) PageJob.run("mobile", saved());
		Assert.assertEquals("zml", ElementUtil.getDocumentFromString(zml).getDocumentElement().getTagName());
		// Mobile keeps the ${name} placeholder unfilled and URL-encodes the image value.
		Assert.assertTrue(zml.contains("value=\"${name}\"><prefix") && zml.contains("<field ") && zml.contains("value=\"https%3A%2F%2Fexample.com%2Fa.png\""));
	}

	@Test
	public void testSaveElementAndEditorZml() throws Exception {
		String text = "<text value=\"x\"><prefix value=\"$\"/></text>";
		String saved = (String) PageJob.run("save-element", text);
		// save-element builds a JSON config from the attributes and the prefix child, with empty
		// size and prefixStyle, and adds linkConfig {} and type Text.
		Assert.assertTrue(saved.endsWith("<text config=\"{&quot;size&quot;:&quot;&quot;,&quot;prefixValue&quot;:&quot;$&quot;,&quot;prefixStyle&quot;:&quot;&quot;,&quot;textType&quot;:&quot;Text&quot;,&quot;text&quot;:&quot;x&quot;}\" eltype=\"text\" id=\"text_1\" linkConfig=\"{}\" type=\"Text\" value=\"x\"><prefix eltype=\"prefix\" id=\"prefix\" value=\"$\"/></text>"));
		// editor-zml on an unsaved element returns that element as the root and adds eltype and id
		// to its prefix.
		String editor = (String) PageJob.run("editor-zml", text);
		Assert.assertEquals("text", ElementUtil.getDocumentFromString(editor).getDocumentElement().getTagName());
		Assert.assertTrue(editor.contains("value=\"x\"><prefix eltype=\"prefix\" id=\"prefix\" value=\"$\"/></text>"));
	}
}
