/*
 * Checks FormElement by rendering numbered form cases through two paths, mobile ZML and live
 * content. For each path it compares the parameters left in paramMap with a stored JSON
 * expectation. Input and expected text come from a shared template map, looked up by names such as
 * "saveForm3.ftl", "mobileForm3.ftl" or "liveForm3.ftl". The map is filled in init only when it is
 * still null. Each test method only chooses a case number, and the two helpers do the parsing,
 * rendering, filtering and comparing.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseElementTest;
import com.zoho.dashboard.helper.TestUtil;
import com.zoho.dashboard.proxy.FormTestProxy;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

public class FormElementTest extends PageBaseElementTest {

  /**
   * Fetched by bean name, and only when the template map has not been loaded yet.
   */
  private static FormTestProxy formTestProxy;

  @BeforeClass
  public static void init() throws Exception {
    // When formTemplatesMap already holds templates the lookup is skipped, so formTestProxy can
    // stay null; nothing else in this class reads it.
    if (formTemplatesMap == null) {
      formTestProxy = (FormTestProxy) TestUtil.getTestClassFromBeanName("FormTestBean");
      formTemplatesMap = formTestProxy.getFormTemplate();
    }
  }

  /**
   * For key 2 this reads "saveForm2.ftl" as the input ZML and "mobileForm2.ftl" as the expected
   * JSON. The element gets a null writer because only paramMap is inspected afterwards.
   */
  public void getMobileContent(final int key) throws Exception {
    String inputZml = formTemplatesMap.get("saveForm" + key + ".ftl");
    String expectedString = formTemplatesMap.get("mobileForm" + key + ".ftl");
    Element form = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
    Map<String, Object> contextMap = new HashMap<String, Object>();
    contextMap.put("appLinkName", formTemplatesMap.get("appLinkName"));
    FormElement formElem = new FormElement(contextMap, form, null);
    formElem.getMobileZml();
    // Keys listed in FTLENTRIES are removed so they take no part in the comparison with the
    // expected JSON.
    formElem.paramMap.keySet().removeAll(FTLENTRIES);
    String actualString = TestUtil.getMapAsJson(formElem.paramMap).toString();
    // compareTest returns the differences as a JSONArray, and the case passes only when that array
    // is empty.
    JSONArray difference = TestUtil.compareTest(actualString, expectedString);
    Assert.assertEquals("Difference Found: " + difference, difference.length(), 0L);
  }

  /**
   * Same steps as getMobileContent, except that rendering goes through getContent and the expected
   * text is "liveForm<key>.ftl".
   */
  public void getLiveContent(final int key) throws Exception {
    String inputZml = formTemplatesMap.get("saveForm" + key + ".ftl");
    String expectedString = formTemplatesMap.get("liveForm" + key + ".ftl");
    Element form = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
    Map<String, Object> contextMap = new HashMap<String, Object>();
    contextMap.put("appLinkName", formTemplatesMap.get("appLinkName"));
    FormElement formElem = new FormElement(contextMap, form, null);
    formElem.getContent();
    formElem.paramMap.keySet().removeAll(FTLENTRIES);
    String actualString = TestUtil.getMapAsJson(formElem.paramMap).toString();
    JSONArray difference = TestUtil.compareTest(actualString, expectedString);
    Assert.assertEquals("Difference Found: " + difference, difference.length(), 0L);
  }

  /**
   * Each test passes only its case number, and the data for that case lives in the matching
   * numbered template files.
   */
  @Test
  public void testGetMobileZml() throws Exception {
    getMobileContent(1);
  }

  @Test
  public void testGetMobileZmlWithTitle() throws Exception {
    getMobileContent(2);
  }

  @Test
  public void testGetMobileZmlWithRedirectPage() throws Exception {
    getMobileContent(3);
  }

  @Test
  public void testGetMobileZmlWithRedirectForm() throws Exception {
    getMobileContent(4);
  }

  @Test
  public void testGetMobileZmlWithRedirectURI() throws Exception {
    getMobileContent(5);
  }

  @Test
  public void testGetMobileZmlWithSearchString() throws Exception {
    getMobileContent(6);
  }

  @Test
  public void testGetMobileZmlWithRedirectReport() throws Exception {
    getMobileContent(7);
  }

  @Test
  public void testGetContent() throws Exception {
    getLiveContent(1);
  }

  @Test
  public void testGetContentWithTitle() throws Exception {
    getLiveContent(2);
  }

  @Test
  public void testGetContentWithRedirectPage() throws Exception {
    getLiveContent(3);
  }

  @Test
  public void testGetContentWithRedirectForm() throws Exception {
    getLiveContent(4);
  }

  @Test
  public void testGetContentWithRedirectURI() throws Exception {
    getLiveContent(5);
  }

  @Test
  public void testGetContentWithSearchString() throws Exception {
    getLiveContent(6);
  }

  @Test
  public void testGetContentWithRedirectReport() throws Exception {
    getLiveContent(7);
  }
}
