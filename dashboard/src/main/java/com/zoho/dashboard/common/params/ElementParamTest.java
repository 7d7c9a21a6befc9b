/*
 * Unit tests for ElementParam run through TestParam instances. They cover registration and keying
 * by name or alias, typed updates, lookups, reading a DOM element and text-to-type conversion.
 * Each test builds its own instance, so no state passes between tests.
 */
package com.zoho.dashboard.common.params;

import com.zoho.dashboard.common.params.ParamProperty.VALUE_TYPE;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;

import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Element;

public class ElementParamTest {
	
	@Test
	public void addParamTestWithDefault() {
		TestParam testParam = new TestParam();
	    testParam.addParam("id", "form");
	    // The default is read straight from the package-private map.
	    Assert.assertTrue(testParam.params.get("id").getDefValue().equals("form"));
	}
	
	@Test
	public void addParamWithAlternateName() {
		TestParam testParam = new TestParam();
	    testParam.addParam("formId", 0L, "formid");
	    // Checks that an entry added with an alternate name is stored only under the alternate
	    // key.
	    Assert.assertTrue(testParam.params.get("formId") == null && testParam.params.get("formid") != null);
	}
	
	@Test
	public void addParamWithValueType() {
		TestParam testParam = new TestParam();
	    testParam.addParam("formId", 0L, VALUE_TYPE.LONG);
	    // The value exceeds the int range, so it needs the LONG type to parse; under STRING it
	    // would stay text.
	    testParam.updateParam("formId", "2000000002017");
	    Assert.assertTrue(testParam.getParam("formId") instanceof java.lang.Long);
	}
	
	@Test
	public void addParam() {
		TestParam testParam = new TestParam();
	    testParam.addParam("formId", 0L, "formid", VALUE_TYPE.LONG);
	    // The update goes through the alias key; afterwards the actual value is a Long while the
	    // default stays 0L.
	    testParam.updateParam("formid", "2000000002017");
	    Assert.assertTrue(testParam.getParam("formid") instanceof java.lang.Long
	    		&& testParam.params.get("formid") != null 
	    		&& testParam.params.get("formid").getDefValue().equals(0L));
	}
	
	@Test
	public void updateParam() {
		TestParam testParam = new TestParam();
	    testParam.addParam("id", "panel");
	    testParam.updateParam("id", "chart");
	    Assert.assertTrue(testParam.getParam("id").equals("chart"));
	}
	
	@Test
	public void hasParam() {
		TestParam testParam = new TestParam();
	    testParam.addParam("id", "panel");
	    Assert.assertTrue(testParam.hasParam("id") && !testParam.hasParam("unit"));
	}
	
	@Test
	public void getParam() {
		String sampleText = "lorem_ipsum";
		TestParam testParam = new TestParam();
		testParam.addParam("text", "");
		testParam.updateParam("text", sampleText);
		Assert.assertTrue(testParam.getParam("text").equals(sampleText));
	}
	
	@Test
	public void getParams() throws Exception {
		// ElementUtil turns this single-quoted markup into a document whose root is the chart
		// element.
		String zml = "<chart type='Column' bgColor='rgb(255, 255, 255)' theme='theme1'/>";
		Element elemZml = ElementUtil.getDocumentFromString(zml).getDocumentElement();
		
		TestParam testParam = new TestParam();		
		@SuppressWarnings("unchecked")
		HashMap<String, Object> paramMap = (HashMap<String, Object>) testParam.getParams(elemZml);
		// The map keys are the registered aliases, and the values are the attribute texts
		// unchanged.
		Assert.assertTrue(paramMap.get("type").equals("Column") 
				&& paramMap.get("bgColor").equals("rgb(255, 255, 255)")
				&& paramMap.get("theme").equals("theme1"));
	}
	
	@Test
	public void getTypedValue() {
		TestParam testParam = new TestParam();
	    // The JSON samples use unquoted keys, which the org.json parser accepts.
	    Assert.assertTrue(testParam.getTypedValue("false", VALUE_TYPE.BOOLEAN) instanceof java.lang.Boolean
	    		&& testParam.getTypedValue("{type: \"chart\"}", VALUE_TYPE.JSONOBJECT) instanceof org.json.JSONObject 
	    		&& testParam.getTypedValue("0", VALUE_TYPE.LONG) instanceof java.lang.Long
	    		&& testParam.getTypedValue("[{type: \"chart\"},{type: \"panel\"}]", VALUE_TYPE.JSONARRAY) instanceof org.json.JSONArray);
	}
}
