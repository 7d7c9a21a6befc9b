/*
 * Sends one page with a board through save, builder, editor-zml, live and mobile, and also saves a
 * board without a header.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;
import com.zoho.dashboard.util.ElementUtil;

import org.junit.Assert;
import org.junit.Test;

/**
 * A board with a header and a layout through the page jobs of the example program, over the
 * stand-in's rows of the form "Tasks".
 */
public class BoardJobsTest {

	@Test
	public void boardGoesThroughEveryJob() throws Exception {
		String page = "<zml><layout><row><column><board formLinkName=\"Tasks\" items=\"3\"><boardHeader><text value=\"{{boardHeader}}\"/></boardHeader>"
				+ "<boardLayout itemGap=\"12px\"><text type=\"boardData\" value=\"owner\"/><text type=\"boardData\" value=\"count\"/></boardLayout></board></column></row></layout></zml>";
		// Save returns the page as it is stored; saving that again must give the same text.
		String saved = PageJob.run("save", page).toString();
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());
		Assert.assertTrue(saved.matches("(?s).*<board [^>]*formLinkName=\"Tasks\"[^>]*><boardHeader><text [^>]*value=\"\\{\\{boardHeader}}\"/></boardHeader><boardLayout itemGap=\"12px\"><text .*</boardLayout></board>.*"));
		// editor-zml takes a single element, so the stored board is cut out of the saved page.
		String board = ElementUtil.getElementAsString((org.w3c.dom.Element) ElementUtil.getDocumentFromString(saved).getElementsByTagName("board").item(0));

		String builder = PageJob.run("builder", saved).toString();
		// The builder lays items out in a grid of three columns, from items="3", with itemGap as
		// the gap.
		Assert.assertTrue(builder.contains("<div class=\"zcpage-boardLayout\" style=\"display:grid;grid-template-columns:repeat(3,1fr);gap:12px;\"><div class=\"zcpage-boardItem\">"));
		Assert.assertTrue(PageJob.run("editor-zml", board).toString().matches("<board .*formLinkName=\"Tasks\".*><boardHeader><text .*</boardHeader><boardLayout itemGap=\"12px\"><text .*</boardLayout></board>"));
		String live = PageJob.run("live", saved).toString();
		// Live fills {{boardHeader}} and the data fields from the rows; text ids are numbered in
		// page order: the header gets text_1, the first item's fields text_2 and text_3.
		Assert.assertTrue(live.contains("<div class=\"zcpage-boardHeader\"><div class=\"zcpage-text\" id=\"text_1\" style=\"\"><span class=\"zcpage-textValue\">Tasks by owner</span>"));
		Assert.assertTrue(live.contains("<div class=\"zcpage-boardItem\"><div class=\"zcpage-text\" id=\"text_2\" style=\"\"><span class=\"zcpage-textValue\">Raj Patel</span></div><div class=\"zcpage-text\" id=\"text_3\" style=\"\"><span class=\"zcpage-textValue\">4</span>"));
		String mobile = PageJob.run("mobile", saved).toString();
		// A board without a header is stored without one.
		Assert.assertFalse(PageJob.run("save", page.replaceFirst("<boardHeader>.*</boardHeader>", "")).toString().contains("boardHeader"));
		// Mobile keeps the {{owner}} placeholders in the layout and sends the filled header inside
		// the boardResponse JSON attribute.
		Assert.assertTrue(mobile.matches("(?s).*<board [^>]*boardResponse=\"\\{&quot;boardHeader&quot;:&quot;Tasks by owner&quot;.*<boardLayout itemGap=\"12px\"><text .*value=\"\\{\\{owner}}\".*"));
	}
}
