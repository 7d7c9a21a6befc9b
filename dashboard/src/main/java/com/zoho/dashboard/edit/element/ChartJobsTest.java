/*
 * Sends one stacked chart with two y fields through save, builder, editor-zml, live, data,
 * mobile-data and mobile. It checks the chartProp JSON that save stores in the config attribute,
 * then what each later job makes from the stored chart.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;
import com.zoho.dashboard.util.ElementUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Element;

/**
 * A chart with two y fields through every page job of the example program: save, builder, editor
 * ZML, live, data and mobile.
 */
public class ChartJobsTest {

	@Test
	public void chartGoesThroughEveryJob() throws Exception {
		String page = "<zml><layout><row><column><chart type=\"Stacked Column\" theme=\"theme1\" appLinkName=\"shop\" formLinkName=\"Orders\" xfield=\"Region\" xfieldId=\"1001\" yfields=\"sum:Amount,count:ID\" yfieldsId=\"sum:1002,count:1003.7\" groupById=\"1004\" xtitle=\"Region ${region}\"/></column></row></layout></zml>";
		String saved = PageJob.run("save", page).toString();
		Assert.assertEquals(saved, PageJob.run("save", saved).toString());
		Element stored = (Element) ElementUtil.getDocumentFromString(saved).getElementsByTagName("chart").item(0);
		// Save stores the parsed chart settings as JSON in the config attribute; chartProp holds
		// the y fields and group-by settings.
		JSONObject chartProp = new JSONObject(stored.getAttribute("config")).getJSONObject("chartProp");
		JSONArray yfields = chartProp.getJSONArray("yfield");
		Assert.assertEquals("sum", yfields.getJSONObject(0).getString("aggFunction"));
		// The second y field's id 1003.7 gives refFcid 7, the part after the dot.
		Assert.assertEquals("7", yfields.getJSONObject(1).getString("refFcid"));
		// Stacked types with a group-by also get the group-by list.
		Assert.assertTrue(chartProp.getJSONObject("groupByFields").getBoolean("multipleGroupBy"));
		String chart = ElementUtil.getElementAsString(stored);

		String builder = PageJob.run("builder", saved).toString();
		// The builder marks the chart type as column_2 and keeps the raw yfieldsId inside
		// HTML-escaped JSON.
		Assert.assertTrue(builder.contains("data-charttype=\"column_2\" data-colors=\"rgba(240, 72, 54,1 ),"));
		Assert.assertTrue(builder.contains("&quot;yfieldsId&quot;:&quot;sum:1002,count:1003.7&quot;"));
		Assert.assertTrue(PageJob.run("editor-zml", chart).toString().matches("<chart .*yfields=\"sum:Amount,count:ID\".*/>"));
		// Extra arguments are name=value page variables, so ${region} in xtitle becomes Goa.
		String live = PageJob.run("live", saved, "region=Goa").toString();
		Assert.assertTrue(live.contains("<div class=\"zcpage-chart\" id=\"chart_1\"") && live.contains("&#34;xtitle&#34;:&#34;Region Goa&#34;"));
		// The data and mobile-data jobs return a JSONObject rather than text.
		Assert.assertEquals("column_2", ((JSONObject) PageJob.run("data", chart)).getString("chartType"));
		Assert.assertTrue(((JSONObject) PageJob.run("mobile-data", chart)).getString("config").contains("&#34;aggFunction&#34;:&#34;count&#34;"));
		Assert.assertTrue(PageJob.run("mobile", saved).toString().matches("(?s).*<chart [^>]*id=\"chart_1\"[^>]*/>.*"));
	}
}
