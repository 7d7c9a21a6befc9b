/*
 * Checks report rendering against stored templates. Each test feeds a saved report definition,
 * numbered 1 to 7, into ReportElement and renders it on the mobile or live path. The resulting
 * paramMap is compared as JSON with an expected template of the same number. The template map is
 * loaded through a test bean and shared by all tests, and the entries in FTLENTRIES are removed
 * first so that only computed parameters are compared.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseElementTest;
import com.zoho.dashboard.helper.TestUtil;
import com.zoho.dashboard.proxy.ReportTestProxy;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

public class ReportElementTest extends PageBaseElementTest{
	
	private static ReportTestProxy reportTestProxy;
	
	@BeforeClass
	public static void init() throws Exception {
		// Loads only while the map is still null, so a map that is already filled is reused.
		if(reportTemplatesMap == null) {
			reportTestProxy = (ReportTestProxy) TestUtil.getTestClassFromBeanName("ReportTestBean");
			reportTemplatesMap = reportTestProxy.getReportTemplate();
		}
	}
	
	/**
	 * Keys are built from the number: key 3 reads "saveReport3.ftl" as input and
	 * "mobileReport3.ftl" as the expected output. The context holds only appLinkName and zcpage,
	 * and the writer is null.
	 */
	public void getMobileContent(int key) throws Exception {
		String inputZml = String.valueOf(reportTemplatesMap.get("saveReport"+key+".ftl"));
		String expectedString = String.valueOf(reportTemplatesMap.get("mobileReport"+key+".ftl"));
		Element report = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
		Map<String, Object> contextMap = new HashMap<String, Object>();
		contextMap.put("appLinkName", reportTemplatesMap.get("appLinkName"));
		contextMap.put("zcpage", reportTemplatesMap.get("zcpage"));
		ReportElement test = new ReportElement(contextMap, report, null);
		 // The returned markup is ignored; the test checks the paramMap that getMobileZml fills as
		 // it runs. Because rendering errors are caught inside the element, a failure shows up as
		 // a difference rather than an exception.
		 test.getMobileZml();
		test.paramMap.keySet().removeAll(FTLENTRIES);
		String actualString = TestUtil.getMapAsJson(test.paramMap).toString();
		JSONArray difference = TestUtil.compareTest(actualString, expectedString);
		// Passes only when compareTest reports no differences; the list of differences is included
		// in the failure message.
		Assert.assertEquals("Difference Found: "+difference, difference.length(), 0);
	}
	
	/**
	 * Same steps as getMobileContent, but the expected output is "liveReport<key>.ftl" and
	 * rendering goes through getContent.
	 */
	public void getLiveContent(int key) throws Exception {
		String inputZml = String.valueOf(reportTemplatesMap.get("saveReport"+key+".ftl"));
		String expectedString = String.valueOf(reportTemplatesMap.get("liveReport"+key+".ftl"));
		Element report = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
		Map<String, Object> contextMap = new HashMap<String, Object>();
		contextMap.put("appLinkName", reportTemplatesMap.get("appLinkName"));
		contextMap.put("zcpage", reportTemplatesMap.get("zcpage"));
		ReportElement test = new ReportElement(contextMap, report, null);
		 test.getContent();
		test.paramMap.keySet().removeAll(FTLENTRIES);
		String actualString = TestUtil.getMapAsJson(test.paramMap).toString();
		JSONArray difference = TestUtil.compareTest(actualString, expectedString);
		Assert.assertEquals("Difference Found: "+difference, difference.length(), 0);
	}
	
	/**
	 * Each test selects one numbered fixture pair; the same number is used for the mobile and live
	 * tests of one saved report.
	 */
	@Test
    public void testMobileZMLWithPropertiesEnabled() throws Exception {
    	getMobileContent(1);
    }
    
    @Test
    public void testMobileZMLWithNoPropertiesAndTitle() throws Exception {
    	getMobileContent(2);
    }
    
    @Test
    public void testMobileZMLWithCustomHeight() throws Exception {
    	getMobileContent(3);
    }
    
    @Test
    public void testMobileZMLForReportSavedViaAppIDE() throws Exception {
    	getMobileContent(4);
    }
    
    @Test
    public void testZReportMobileZML() throws Exception {
    	getMobileContent(5);
    }
    
    @Test
    public void testZReportMobileZMLSavedFromAppIDE() throws Exception {
    	getMobileContent(6);
    }
    
    @Test
    public void testReportMobileZMLWithCriteria() throws Exception {
    	getMobileContent(7);
    }
    
    @Test
    public void testGetContentWithPropertiesEnabled() throws Exception {
    	getLiveContent(1);
    }
    
    @Test
    public void testGetContentWithNoPropertiesAndTitle() throws Exception {
    	getLiveContent(2);
    }
    
    @Test
    public void testGetContentWithCustomHeight() throws Exception {
    	getLiveContent(3);
    }
    
    @Test
    public void testGetContentForReportSavedViaAppIDE() throws Exception {
    	getLiveContent(4);
    }
    
    @Test
    public void testZReportGetContent() throws Exception {
    	getLiveContent(5);
    }
    
    @Test
    public void testZReportGetContentSavedFromAppIDE() throws Exception {
    	getLiveContent(6);
    }
    
    @Test
    public void testReportGetContentWithCriteria() throws Exception {
    	getLiveContent(7);
    }
}
