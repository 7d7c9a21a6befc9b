/*
 * JUnit tests for the chart element that compare its resolved parameter map against stored
 * expectations. Each numbered case parses saveChartN.ftl from the template map and builds a
 * PageChartElement whose context holds only appLinkName and whose writer is null. It then runs
 * either getContent or getMobileZml. The keys in FTLENTRIES are removed from paramMap, the rest is
 * serialized to JSON and compared with liveChartN.ftl or mobileChartN.ftl. The test passes only
 * when that comparison reports no differences.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseElementTest;
import com.zoho.dashboard.helper.TestUtil;
import com.zoho.dashboard.proxy.ChartTestProxy;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

public class ChartElementTest extends PageBaseElementTest {
	private static ChartTestProxy chartTestProxy;

	@BeforeClass
	public static void init() throws Exception {
		// The bean lookup is skipped when the inherited map is already loaded, so the templates
		// are fetched at most once.
		if (chartTemplatesMap == null) {
			chartTestProxy = ((ChartTestProxy) TestUtil.getTestClassFromBeanName("ChartTestBean"));
			chartTemplatesMap = chartTestProxy.getChartTemplate();
		}
	}

	/**
	 * The key picks a template pair, for example 3 selects saveChart3.ftl and mobileChart3.ftl.
	 */
	public void getMobileContent(int key) throws Exception {
		// String.valueOf turns a missing entry into the text "null" rather than a null reference.
		String inputZml = String.valueOf(chartTemplatesMap.get("saveChart" + key + ".ftl"));
		String expectedString = String.valueOf(chartTemplatesMap.get("mobileChart" + key + ".ftl"));
		Element chart = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();

		Map<String, Object> contextMap = new HashMap<String, Object>();
		contextMap.put("appLinkName", chartTemplatesMap.get("appLinkName"));
		// The writer is null because only paramMap is inspected, not the rendered output.
		PageChartElement test = new PageChartElement(contextMap, chart, null);
		test.getMobileZml();

		// Entries listed in FTLENTRIES are dropped so that only the element's own parameters are
		// compared.
		test.paramMap.keySet().removeAll(FTLENTRIES);
		String actualString = TestUtil.getMapAsJson(test.paramMap).toString();
		JSONArray difference = TestUtil.compareTest(actualString, expectedString);
		// The assertion holds only when the difference array is empty, and the message includes
		// the differences it found.
		Assert.assertEquals("Difference Found: " + difference, difference.length(), 0L);

	}

	public void getLiveContent(int key) throws Exception {
		String inputZml = String.valueOf(chartTemplatesMap.get("saveChart" + key + ".ftl"));
		String expectedString = String.valueOf(chartTemplatesMap.get("liveChart" + key + ".ftl"));
		Element chart = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();

		Map<String, Object> contextMap = new HashMap<String, Object>();
		contextMap.put("appLinkName", chartTemplatesMap.get("appLinkName"));
		PageChartElement test = new PageChartElement(contextMap, chart, null);
		test.getContent();

		test.paramMap.keySet().removeAll(FTLENTRIES);
		String actualString = TestUtil.getMapAsJson(test.paramMap).toString();
		JSONArray difference = TestUtil.compareTest(actualString, expectedString);
		Assert.assertEquals("Difference Found: " + difference, difference.length(), 0L);
	}

	/**
	 * Each test runs one numbered case, and the same number is used for its live and mobile
	 * variants.
	 */
	@Test
	public void testColumnChartAggSumLive() throws Exception {
		getLiveContent(1);
	}

	@Test
	public void testFunnelChartAggCountLive() throws Exception {
		getLiveContent(2);
	}

	@Test
	public void testPieChartValueLive() throws Exception {
		getLiveContent(3);
	}

	@Test
	public void testScatterChartAggSumWithCriteriaLive() throws Exception {
		getLiveContent(4);
	}

	@Test
	public void testAreaChartAggCountWithCriteriaLive() throws Exception {
		getLiveContent(5);
	}

	@Test
	public void testWebChartValueWithCriteriaLive() throws Exception {
		getLiveContent(6);
	}

	@Test
	public void testStackedColumnChartAggSumLive() throws Exception {
		getLiveContent(7);
	}

	@Test
	public void testStackedPercentageBarChartAggCountLive() throws Exception {
		getLiveContent(8);
	}

	@Test
	public void testStackedWebChartAggSumWithCriteriaLive() throws Exception {
		getLiveContent(9);
	}

	@Test
	public void testStackedAreaChartAggCountWithCriteriaLive() throws Exception {
		getLiveContent(10);
	}

	@Test
	public void testLineChartMonoChromaticThemeLive() throws Exception {
		getLiveContent(11);
	}

	@Test
	public void testBarChartBgColorLive() throws Exception {
		getLiveContent(12);
	}

	@Test
	public void testStackedPercentageColumnWithTitleLive() throws Exception {
		getLiveContent(13);
	}

	@Test
	public void testColumnChartAggSumMobile() throws Exception {
		getMobileContent(1);
	}

	@Test
	public void testFunnelChartAggCountMobile() throws Exception {
		getMobileContent(2);
	}

	@Test
	public void testPieChartValueMobile() throws Exception {
		getMobileContent(3);
	}

	@Test
	public void testScatterChartAggSumWithCriteriaMobile() throws Exception {
		getMobileContent(4);
	}

	@Test
	public void testAreaChartAggCountWithCriteriaMobile() throws Exception {
		getMobileContent(5);
	}

	@Test
	public void testWebChartValueWithCriteriaMobile() throws Exception {
		getMobileContent(6);
	}

	@Test
	public void testStackedColumnChartAggSumMobile() throws Exception {
		getMobileContent(7);
	}

	@Test
	public void testStackedPercentageBarChartAggCountMobile() throws Exception {
		getMobileContent(8);
	}

	@Test
	public void testStackedWebChartAggSumWithCriteriaMobile() throws Exception {
		getMobileContent(9);
	}

	@Test
	public void testStackedAreaChartAggCountWithCriteriaMobile() throws Exception {
		getMobileContent(10);
	}

	@Test
	public void testLineChartMonoChromaticThemeMobile() throws Exception {
		getMobileContent(11);
	}

	@Test
	public void testBarChartBgColorMobile() throws Exception {
		getMobileContent(12);
	}

	@Test
	public void testStackedPercentageColumnWithTitleMobile() throws Exception {
		getMobileContent(13);
	}
}
