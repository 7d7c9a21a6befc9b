/*
 * Tests FormElement by loading XML templates from a shared name-to-text map, running one
 * conversion, and comparing the resulting parameter map as JSON with an expected template. Each
 * test passes a numeric key to one of three helpers, and the key picks the input and expected
 * templates by name, such as "form3.ftl" and "saveForm3.ftl". The expected save templates are the
 * inputs of the editor and builder helpers, so the three stages form a chain over the same
 * numbered cases. init fills the inherited template map once per class, and every test reads it
 * afterwards.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseElementTest;
import com.zoho.dashboard.helper.TestUtil;
import com.zoho.dashboard.proxy.FormTestProxy;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

public class FormElementTest extends PageBaseElementTest {

 	private static FormTestProxy formTestProxy;
 
  @BeforeClass
  public static void init() throws Exception
  {
    // The null check loads the templates on the first run only; if the inherited map is already
    // filled, neither the proxy nor the map is fetched again.
    if(formTemplatesMap == null)
    {
    	formTestProxy = (FormTestProxy) TestUtil.getTestClassFromBeanName("FormTestBean");
  		formTemplatesMap = formTestProxy.getFormTemplate();
    }
  }
  
  /**
   * Parses "form<key>.ftl" into an element, runs the save step, and checks the parameters against
   * "saveForm<key>.ftl"; for example, key 5 compares form5 output with saveForm5.
   */
  public void processSave(int key) throws Exception
  {
	  String inputZml = formTemplatesMap.get("form" + key + ".ftl");
	  String expectedString = formTemplatesMap.get("saveForm" + key + ".ftl");
	  Element form = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
	  Map<String,Object> contextMap = new HashMap<>();
	  // A new empty set on each call, so no test sees ids left in it by another.
	  contextMap.put("elementIDs", new HashSet<>());
	  contextMap.put("appLinkName", formTemplatesMap.get("appLinkName"));
	  // Key 8 alone sets the codeEditor flag in the context; this is the case run by
	  // testCodeEditorSave.
	  if(key == 8){
		  contextMap.put("codeEditor", true);
	  }
	  FormElement test = new FormElement(contextMap, form);
	  test.getConfigZML();
	  // Strips the keys listed in FTLENTRIES so that only the element's own parameters are
	  // compared with the expected JSON.
	  test.paramMap.keySet().removeAll(FTLENTRIES);
	  String actualString = TestUtil.getMapAsJson(test.paramMap).toString();
	  // compareTest returns the differences as a JSON array, and the assertion passes only when
	  // that array is empty; the message prints the array so a failure shows what differed.
	  JSONArray difference = TestUtil.compareTest(actualString,expectedString);
	  Assert.assertEquals("Difference Found: " + difference, difference.length(), 0);
  }
  
  /**
   * Starts from the saved form "saveForm<key>.ftl" and checks the editor ZML parameters against
   * "editForm<key>.ftl".
   */
  public void getEditorContent(int key) throws Exception
  {
	  String inputZml = formTemplatesMap.get("saveForm" + key + ".ftl");
	  String expectedString = formTemplatesMap.get("editForm" + key + ".ftl");
	  Element form = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
	  Map<String,Object> contextMap = new HashMap<>();
	  contextMap.put("elementIDs", new HashSet<>());
	  contextMap.put("appLinkName", formTemplatesMap.get("appLinkName"));
	  FormElement test = new FormElement(contextMap, form);
	  test.getEditorZML();
	  test.paramMap.keySet().removeAll(FTLENTRIES);
	  String actualString = TestUtil.getMapAsJson(test.paramMap).toString();
	  JSONArray difference = TestUtil.compareTest(actualString,expectedString);
	  Assert.assertEquals("Difference Found: " + difference, difference.length(), 0);
  } 
  
  /**
   * Starts from the saved form "saveForm<key>.ftl" and checks the builder parameters against
   * "builderForm<key>.ftl".
   */
  public void getBuilderContent(int key) throws Exception
  {
	  String inputZml = formTemplatesMap.get("saveForm" + key + ".ftl");
	  String expectedString = formTemplatesMap.get("builderForm" + key + ".ftl");
	  Element form = ElementUtil.getDocumentFromString(inputZml).getDocumentElement();
	  Map<String,Object> contextMap = new HashMap<>();
	  // Unlike the other two helpers, this context has no elementIDs entry, only the app link
	  // name.
	  contextMap.put("appLinkName", formTemplatesMap.get("appLinkName"));
	  FormElement formElem = new FormElement(contextMap, form);
	  formElem.getBuilderContent();
	  formElem.paramMap.keySet().removeAll(FTLENTRIES);
	  String actualString = TestUtil.getMapAsJson(formElem.paramMap).toString();
	  JSONArray difference = TestUtil.compareTest(actualString,expectedString);
	  Assert.assertEquals("Difference Found: " + difference, difference.length(), 0);
  }
  
  /**
   * Each test below only picks a numbered template case; the case content lives in the template
   * map, not here.
   */
  @Test
  public void testFormSave() throws Exception{
	  processSave(1);
  }
  @Test
  public void testFormSaveWithTitle() throws Exception{
	  processSave(2);
  }
  @Test
  public void testFormSaveWithRedirectForm() throws Exception{
	  processSave(3);
  }
  @Test
  public void testFormSaveWithRedirectPage() throws Exception{
	  processSave(4);
  }
  @Test
  public void testFormSaveWithRedirectURI() throws Exception{
	  processSave(5);
  }
  @Test
  public void testFormSaveWithSearchString() throws Exception{
	  processSave(6);
  }
  @Test
  public void testFormSaveWithRedirectReport() throws Exception{
	  processSave(7);
  }
  @Test
  public void testCodeEditorSave() throws Exception{
	  processSave(8);
  }
  @Test
  public void testGetEditorZml() throws Exception {
	  getEditorContent(1);
  }
  @Test
  public void testGetEditorZmlWithTitle() throws Exception {
	  getEditorContent(2);
  }
  @Test
  public void testGetEditorZmlWithRedirectForm() throws Exception {
	  getEditorContent(3);
  }
  @Test
  public void testGetEditorZmlWithRedirectPage() throws Exception {
	  getEditorContent(4);
  }
  @Test
  public void testGetEditorZmlWithRedirectURI() throws Exception {
	  getEditorContent(5);
  }
  @Test
  public void testGetEditorZmlWithSearchString() throws Exception {
	  getEditorContent(6);
  }
  @Test
  public void testGetEditorZmlWithRedirectReport() throws Exception {
	  getEditorContent(7);
  }
  @Test
  public void testGetBuilderContent() throws Exception {
	  getBuilderContent(1);
  }
  @Test
  public void testGetBuilderContentWithTitle() throws Exception {
	  getBuilderContent(2);
  }
  @Test
  public void testGetBuilderContentWithRedirectPage() throws Exception {
	  getBuilderContent(3);
  }
  @Test
  public void testGetBuilderContentWithRedirectForm() throws Exception {
	  getBuilderContent(4);
  }
  @Test
  public void testGetBuilderContentWithRedirectURI() throws Exception {
	  getBuilderContent(5);
  }
  @Test
  public void testGetBuilderContentWithSearchString() throws Exception {
	  getBuilderContent(6);
  }
  @Test
  public void testGetBuilderContentWithRedirectReport() throws Exception {
	  getBuilderContent(7);
  }
}
