/*
 * Checks a report element's three conversions against stored templates for seven numbered cases.
 * Case n runs as a chain. processSave turns report n into config output and compares it with
 * saveReport n, then getEditorContent and getBuilderContent each start from saveReport n and
 * compare with editReport n and builderReport n. Each helper builds a context map, runs one
 * ReportElement method, drops the FTLENTRIES keys from its paramMap, serializes the rest to JSON
 * and asserts that the comparison finds no difference. The template map is loaded once and shared
 * by every test.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseElementTest;
import com.zoho.dashboard.helper.TestUtil;
import com.zoho.dashboard.proxy.ReportTestProxy;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

public class ReportElementTest extends PageBaseElementTest {

	/**
	 * Holds the bean looked up in init, where it is used only to fetch the templates.
	 */
	private static ReportTestProxy reportTestProxy;
	
	@BeforeClass
	public static void init() throws Exception {
		// The bean lookup and template fetch run only while the inherited reportTemplatesMap is
		// still null, so later calls reuse the map already loaded.
		if (reportTemplatesMap == null) {
			reportTestProxy = (ReportTestProxy) TestUtil.getTestClassFromBeanName("ReportTestBean");
			reportTemplatesMap = reportTestProxy.getReportTemplate();
		}
	}
	
	public void processSave(int key) throws Exception {
		// String.valueOf turns a missing template into the text "null" instead of null, so a wrong
		// key is not caught on this line.
		String inputZml = String.valueOf(reportTemplatesMap.get("report"+key+".ftl"));
		String expectedString = String.valueOf(reportTemplatesMap.get("saveReport"+key+".ftl"));
		
		Element report = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
		Map<String, Object> contextMap = new HashMap<String, Object>();
		// Each run gets its own new, empty elementIDs set.
		contextMap.put("elementIDs", new HashSet<String>());
		contextMap.put("appLinkName", reportTemplatesMap.get("appLinkName"));
		// Only cases 4 and 6, whose tests are named for the app IDE, run with codeEditor set; the
		// check amounts to key == 4 or key == 6.
		if(String.valueOf(key).equals("4") || String.valueOf(key).equals("6")) {
			contextMap.put("codeEditor", true);
		}
		ReportElement test = new ReportElement(contextMap, report);
		test.getConfigZML();
		// Keys listed in the inherited FTLENTRIES are removed so that only the remaining entries
		// take part in the JSON comparison.
		test.paramMap.keySet().removeAll(FTLENTRIES);
		String actualString = TestUtil.getMapAsJson(test.paramMap).toString();
		// compareTest returns the differences as a JSONArray; the assertion passes only when that
		// array is empty, and its message lists what differed.
		JSONArray difference = TestUtil.compareTest(actualString, expectedString);
		Assert.assertEquals(
				"Difference Found: "+ difference,
				difference.length(), 0);
	}
	
	public void getEditorContent(int key) throws Exception {
		// Starts from the saved template of the same case, so editor output is checked against the
		// form the save step is expected to produce.
		String inputZml = String.valueOf(reportTemplatesMap.get("saveReport"+key+".ftl"));
		String expectedString = String.valueOf(reportTemplatesMap.get("editReport"+key+".ftl"));
		 
		Element report = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
		Map<String, Object> contextMap = new HashMap<String, Object>();
		contextMap.put("elementIDs", new HashSet<String>());
		contextMap.put("appLinkName", reportTemplatesMap.get("appLinkName"));
		ReportElement test = new ReportElement(contextMap, report);
		test.getEditorZML();
		test.paramMap.keySet().removeAll(FTLENTRIES);
		String actualString = TestUtil.getMapAsJson(test.paramMap).toString();
		JSONArray difference = TestUtil.compareTest(actualString, expectedString);
		Assert.assertEquals(
				"Difference Found: "+ difference,
				difference.length(), 0);
	}
	
	public void getBuilderContent(int key) throws Exception {
		String inputZml = String.valueOf(reportTemplatesMap.get("saveReport"+key+".ftl"));
		String expectedString = String.valueOf(reportTemplatesMap.get("builderReport"+key+".ftl"));
		
		Element report = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
		Map<String, Object> contextMap = new HashMap<String, Object>();
		// Unlike the other two helpers, no elementIDs set is placed in the context for the builder
		// run.
		contextMap.put("appLinkName", reportTemplatesMap.get("appLinkName"));
		ReportElement test = new ReportElement(contextMap, report);
		test.getBuilderContent();
		test.paramMap.keySet().removeAll(FTLENTRIES);
		String actualString = TestUtil.getMapAsJson(test.paramMap).toString();
		JSONArray difference = TestUtil.compareTest(actualString, expectedString);
		Assert.assertEquals(
				"Difference Found: "+ difference,
				difference.length(), 0);
	}
	
	/**
	 * Each test passes only its case number, and the same number selects the matching report,
	 * saveReport, editReport and builderReport templates.
	 */
	@Test
	public void testReportSaveWithPropertiesEnabled() throws Exception {
		processSave(1);
	}
	
	@Test
	public void testReportSaveWithNoPropertiesAndTitle() throws Exception {
		processSave(2);
	}

	@Test
	public void testReportSaveWithCustomHeight() throws Exception {
		processSave(3);
	}

	@Test
	public void testReportSaveViaAppIDE() throws Exception {
		processSave(4);
	}
	
	@Test
	public void testZReportSave() throws Exception {
		processSave(5);
	}
	
	@Test
	public void testZReportSaveViaAppIDE() throws Exception {
		processSave(6);
	}
	
	@Test
	public void testReportSaveWithCriteria() throws Exception {
		processSave(7);
	}
	
	@Test
	public void testEditorZMLWithPropertiesEnabled() throws Exception {
		getEditorContent(1);
	}
	
	@Test
	public void testEditorZMLWithNoPropertiesAndTitle() throws Exception {
		getEditorContent(2);
	}

	@Test
	public void testEditorZMLWithCustomHeight() throws Exception {
		getEditorContent(3);
	}

	@Test
	public void testEditorZMLForReportSavedViaAppIDE() throws Exception {
		getEditorContent(4);
	}
	
	@Test
	public void testEditorZMLforZReport() throws Exception {
		getEditorContent(5);
	}
	
	@Test
	public void testEditorZMLforZReportSavedViaAppIDE() throws Exception {
		getEditorContent(6);
	}
	
	@Test
	public void testEditorZMLReportWithCriteria() throws Exception {
		getEditorContent(7);
	}
	
	@Test
	public void testBuilderContentWithPropertiesEnabled() throws Exception {
		getBuilderContent(1);
	}
	
	@Test
	public void testBuilderContentWithNoPropertiesAndTitle() throws Exception {
		getBuilderContent(2);
	}

	@Test
	public void testBuilderContentWithCustomHeight() throws Exception {
		getBuilderContent(3);
	}

	@Test
	public void testBuilderContentForReportSavedViaAppIDE() throws Exception {
		getBuilderContent(4);
	}
	
	@Test
	public void testBuilderContentforZReport() throws Exception {
		getBuilderContent(5);
	}
	
	@Test
	public void testBuilderContentforZReportSavedFromAppIDE() throws Exception {
		getBuilderContent(6);
	}
	
	@Test
	public void testBuilderContentforReportWithCriteria() throws Exception {
		getBuilderContent(7);
	}
}
