/*
 * Saves a page holding a search with a styled search bar and a panel search, and checks that the
 * stored config nests reportId under display. It then runs builder, editor-zml, live, data and
 * mobile on the page. Finally it strips the first searchbar from the saved text. Live and mobile
 * must then show an error entry in place of the search while the panel search still renders.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;
import com.zoho.dashboard.util.ElementUtil;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * A search and a panel search through every page job of the example program: save, builder, editor
 * ZML, live, data and mobile. A search without its search bar shows the error template in live and
 * mobile output while the rest of the page renders.
 */
public class SearchJobsTest {

	@Test
	public void searchGoesThroughEveryJob() throws Exception {
		String page = "<zml><layout><row><column><search resultComponent=\"report\" appId=\"11\" reportId=\"44\" defaultValue=\"${region}\"><searchbar color=\"#222222\" bold=\"true\"/><searchbutton/></search></column></row>"
				+ "<row><column><panel><pr><pc><panelsearch resultComponent=\"page\" appId=\"11\" pageId=\"55\" placeholder=\"Find\"><searchbar/></panelsearch></pc></pr></panel></column></row></layout></zml>";
		String saved = PageJob.run("save", page).toString();
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());
		Element stored = (Element) ElementUtil.getDocumentFromString(saved).getElementsByTagName("search").item(0);
		// On save, the reportId attribute moves into the config's display object.
		Assert.assertEquals(44L, new JSONObject(stored.getAttribute("config")).getJSONObject("display").getLong("reportId"));
		String search = ElementUtil.getElementAsString(stored);

		String builder = PageJob.run("builder", saved).toString();
		// Only color and bold were given, so the builder fills in a white background, size 15px
		// and weight 600 for bold.
		Assert.assertTrue(builder.contains("style=\"color:#222222;background-color:#ffffff;font-size:15px;font-weight:600;\""));
		Assert.assertTrue(builder.contains("<div class=\"zcpage-panelsearch\""));
		Assert.assertTrue(PageJob.run("editor-zml", search).toString().matches("<search .*><searchbar .*/><searchbutton .*/></search>"));
		Assert.assertTrue(PageJob.run("live", saved, "region=North").toString().contains("value=\"North\""));
		Assert.assertTrue(((JSONObject) PageJob.run("data", search)).has("config"));
		// Mobile writes the search bar style as attributes in name order, with the same defaults
		// as the builder.
		Assert.assertTrue(PageJob.run("mobile", saved).toString().contains("<searchbar bgColor=\"#ffffff\" bold=\"true\" color=\"#222222\" fontSize=\"15px\"/>"));

		// replaceFirst removes only the search's own bar, which comes first in the text, so the
		// panel search keeps its bar.
		String broken = saved.replaceFirst("<searchbar [^>]*/>", "");
		String live = PageJob.run("live", broken).toString();
		Assert.assertTrue(live.contains("<div class=\"zcpage-elemError\" id=\"search_1\" eltype=\"search\"><div class=\"zcpage-errorMsg\">This element could not be shown.</div></div>"));
		Assert.assertTrue(live.contains("<div class=\"zcpage-panelsearch\""));
		String mobile = PageJob.run("mobile", broken).toString();
		Assert.assertTrue(mobile.contains("<error id=\"search_1\" eltype=\"search\" message=\"This element could not be shown.\"/>"));
		// The panel search bar had no style, so it gets default colours and no bold attribute.
		Assert.assertTrue(mobile.contains("<searchbar bgColor=\"#ffffff\" color=\"#000000\" fontSize=\"15px\"/>"));
	}
}
