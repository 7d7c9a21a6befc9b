/*
 * JUnit tests that pass chart XML templates through PageChartElement and compare its resulting
 * paramMap, as JSON, with expected templates. For case N, the save stage reads chartN.ftl and
 * expects saveChartN.ftl. The editor and builder stages take saveChartN.ftl as input and expect
 * editChartN.ftl and builderChartN.ftl, so the saved form of each case feeds the other two stages.
 * Keys in FTLENTRIES are dropped before comparing.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseElementTest;
import com.zoho.dashboard.helper.TestUtil;
import com.zoho.dashboard.proxy.ChartTestProxy;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

public class ChartElementTest extends PageBaseElementTest {

	private static ChartTestProxy				chartTestProxy;

	@BeforeClass
	public static void init() throws Exception {
		// chartTemplatesMap is a static field from the base class and is loaded only while it is
		// still null; if it is already set, the existing map is reused and chartTestProxy is not
		// assigned.
		if (chartTemplatesMap == null) {
			chartTestProxy = (ChartTestProxy) TestUtil.getTestClassFromBeanName("ChartTestBean");
			chartTemplatesMap = chartTestProxy.getChartTemplate();
		}
	}

	public void processSave(int key) throws Exception {
		// String.valueOf turns a missing template into the text "null" instead of a null
		// reference.
		String inputZml = String.valueOf(chartTemplatesMap.get("chart" + key + ".ftl"));
		String expectedString = String.valueOf(chartTemplatesMap.get("saveChart" + key + ".ftl"));
		Element chart = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
		Map<String, Object> contextMap = new HashMap<String, Object>();
		// A fresh empty elementIDs set for each case, so ids recorded by earlier cases do not
		// carry over.
		contextMap.put("elementIDs", new HashSet<String>());
		contextMap.put("appLinkName", chartTemplatesMap.get("appLinkName"));
		contextMap.put("zcpage", chartTemplatesMap.get("zcpage"));
		// Cases 14, 15 and 16 add the codeEditor flag; every other case runs without it.
		if( key == 14 || key == 15 || key == 16 ) {
			contextMap.put("codeEditor", true);
		}
		PageChartElement test = new PageChartElement(contextMap, chart);
		test.getConfigZML();
		// FTLENTRIES keys are removed so only element data is compared.
		test.paramMap.keySet().removeAll(FTLENTRIES);
		String actualString = TestUtil.getMapAsJson(test.paramMap).toString();
		// compareTest returns the differences as a JSONArray; the case passes only when the array
		// is empty, and the failure message lists the differences otherwise.
		JSONArray difference = TestUtil.compareTest(actualString, expectedString);
		Assert.assertEquals("Difference Found: " + difference, difference.length(), 0L);
	}

	public void getEditorContent(int key) throws Exception {
		String inputZml = String.valueOf(chartTemplatesMap.get("saveChart" + key + ".ftl"));
		String expectedString = String.valueOf(chartTemplatesMap.get("editChart" + key + ".ftl"));
		Element chart = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
		Map<String, Object> contextMap = new HashMap<String, Object>();
		// Same context as the save stage, but without zcpage and without the codeEditor flag.
		contextMap.put("elementIDs", new HashSet<String>());
		contextMap.put("appLinkName", chartTemplatesMap.get("appLinkName"));
		PageChartElement test = new PageChartElement(contextMap, chart);
		test.getEditorZML();
		test.paramMap.keySet().removeAll(FTLENTRIES);
		String actualString = TestUtil.getMapAsJson(test.paramMap).toString();
		JSONArray difference = TestUtil.compareTest(actualString, expectedString);
		Assert.assertEquals("Difference Found: " + difference, difference.length(), 0L);
	}

	public void getBuilderContent(int key) throws Exception {
		String inputZml = String.valueOf(chartTemplatesMap.get("saveChart" + key + ".ftl"));
		String expectedString = String.valueOf(chartTemplatesMap.get("builderChart" + key + ".ftl"));
		Element chart = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
		Map<String, Object> contextMap = new HashMap<String, Object>();
		// The builder stage supplies only appLinkName; no elementIDs set is added.
		contextMap.put("appLinkName", chartTemplatesMap.get("appLinkName"));
		PageChartElement test = new PageChartElement(contextMap, chart);
		test.getBuilderContent();
		test.paramMap.keySet().removeAll(FTLENTRIES);
		String actualString = TestUtil.getMapAsJson(test.paramMap).toString();
		JSONArray difference = TestUtil.compareTest(actualString, expectedString);
		Assert.assertEquals("Difference Found: " + difference, difference.length(), 0L);
	}
	
	/**
	 * Save cases 1 to 15; each test method only selects its template number.
	 */
	@Test
	public void testColumnChartAggSumSave() throws Exception {
		processSave(1);
	}

	@Test
	public void testFunnelChartAggCountSave() throws Exception {
		processSave(2);
	}

	@Test
	public void testPieChartValueSave() throws Exception {
		processSave(3);
	}

	@Test
	public void testScatterChartAggSumWithCriteriaSave() throws Exception {
		processSave(4);
	}

	@Test
	public void testAreaChartAggCountWithCriteriaSave() throws Exception {
		processSave(5);
	}

	@Test
	public void testWebChartValueWithCriteriaSave() throws Exception {
		processSave(6);
	}

	@Test
	public void testStackedColumnChartAggSumSave() throws Exception {
		processSave(7);
	}

	@Test
	public void testStackedPercentageBarChartAggCountSave() throws Exception {
		processSave(8);
	}

	@Test
	public void testStackedWebChartAggSumWithCriteriaSave() throws Exception {
		processSave(9);
	}

	@Test
	public void testStackedAreaChartAggCountWithCriteriaSave() throws Exception {
		processSave(10);
	}

	@Test
	public void testLineChartMonoChromaticThemeSave() throws Exception {
		processSave(11);
	}

	@Test
	public void testBarChartBgColorSave() throws Exception {
		processSave(12);
	}
	
	@Test
	public void testStackedPercentageColumnWithTitleSave() throws Exception {
		processSave(13);
	}
	
	/**
	 * Cases 14 and 15 run with the codeEditor flag set by processSave and have no editor or
	 * builder counterpart.
	 */
	@Test
	public void testDonutChartAggSumWithTitleAppIDESave() throws Exception {
		processSave(14);
	}
	
	@Test
	public void testStackedColumnChartAggCountAppIDESave() throws Exception {
		processSave(15);
	}
	
	/**
	 * Editor cases 1 to 13 take the saved templates with the same numbers as input.
	 */
	@Test
	public void testColumnChartAggSumEditor() throws Exception {
		getEditorContent(1);
	}

	@Test
	public void testFunnelChartAggCountEditor() throws Exception {
		getEditorContent(2);
	}

	@Test
	public void testPieChartValueEditor() throws Exception {
		getEditorContent(3);
	}

	@Test
	public void testScatterChartAggSumWithCriteriaEditor() throws Exception {
		getEditorContent(4);
	}

	@Test
	public void testAreaChartAggCountWithCriteriaEditor() throws Exception {
		getEditorContent(5);
	}

	@Test
	public void testWebChartValueWithCriteriaEditor() throws Exception {
		getEditorContent(6);
	}

	@Test
	public void testStackedColumnChartAggSumEditor() throws Exception {
		getEditorContent(7);
	}

	@Test
	public void testStackedPercentageBarChartAggCountEditor() throws Exception {
		getEditorContent(8);
	}

	@Test
	public void testStackedWebChartAggSumWithCriteriaEditor() throws Exception {
		getEditorContent(9);
	}

	@Test
	public void testStackedAreaChartAggCountWithCriteriaEditor() throws Exception {
		getEditorContent(10);
	}

	@Test
	public void testLineChartMonoChromaticThemeEditor() throws Exception {
		getEditorContent(11);
	}

	@Test
	public void testBarChartBgColorEditor() throws Exception {
		getEditorContent(12);
	}
	
	@Test
	public void testStackedPercentageColumnWithTitleEditor() throws Exception {
		getEditorContent(13);
	}
	
	/**
	 * Builder cases 1 to 13, also fed from the saved templates.
	 */
	@Test
	public void testColumnChartAggSumBuilder() throws Exception {
		getBuilderContent(1);
	}

	@Test
	public void testFunnelChartAggCountBuilder() throws Exception {
		getBuilderContent(2);
	}

	@Test
	public void testPieChartValueBuilder() throws Exception {
		getBuilderContent(3);
	}

	@Test
	public void testScatterChartAggSumWithCriteriaBuilder() throws Exception {
		getBuilderContent(4);
	}

	@Test
	public void testAreaChartAggCountWithCriteriaBuilder() throws Exception {
		getBuilderContent(5);
	}

	@Test
	public void testWebChartValueWithCriteriaBuilder() throws Exception {
		getBuilderContent(6);
	}

	@Test
	public void testStackedColumnChartAggSumBuilder() throws Exception {
		getBuilderContent(7);
	}

	@Test
	public void testStackedPercentageBarChartAggCountBuilder() throws Exception {
		getBuilderContent(8);
	}

	@Test
	public void testStackedWebChartAggSumWithCriteriaBuilder() throws Exception {
		getBuilderContent(9);
	}

	@Test
	public void testStackedAreaChartAggCountWithCriteriaBuilder() throws Exception {
		getBuilderContent(10);
	}

	@Test
	public void testLineChartMonoChromaticThemeBuilder() throws Exception {
		getBuilderContent(11);
	}

	@Test
	public void testBarChartBgColorBuilder() throws Exception {
		getBuilderContent(12);
	}
	
	@Test
	public void testStackedPercentageColumnWithTitleBuilder() throws Exception {
		getBuilderContent(13);
	}
}
