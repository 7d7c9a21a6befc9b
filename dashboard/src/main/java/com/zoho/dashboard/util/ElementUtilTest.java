/*
 * JUnit tests for the ElementUtil helpers and for ChartParam.getChartType. Most tests run each
 * input through the method in a loop and compare the whole result array with the expected one, so
 * one mismatch fails the test. The XML tests first parse a one-element string, then check its
 * serialised form or its attribute JSON.
 */
package com.zoho.dashboard.util;

import com.zoho.dashboard.common.params.ChartParam;
import com.zoho.dashboard.helper.TestUtil;

import java.util.Set;

import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;
import org.w3c.dom.Element;

public class ElementUtilTest {
    @Test
    public void testGetPageStyleAttributes() throws Exception{
        // The expected key set comes from the styleMap.json test resource. Any key added to or
        // removed from styleMap has to be changed there too.
        String styleString = TestUtil.getTestResourceString("styleMap.json");
        JSONObject styleJson = new JSONObject(styleString);
        Set<String> pageStyle = ElementUtil.getPageStyleAttributes();
        Assert.assertEquals(styleJson.keySet(),pageStyle);
    }

    @Test
    public void testGetElementAsString() throws Exception{
        String zml = "<chart size=\"10\"/>";
        Element zmlElem = ElementUtil.getDocumentFromString(zml).getDocumentElement();
        String actual = ElementUtil.getElementAsString(zmlElem);
        // Passes only if serialisation leaves out the XML declaration and keeps the self-closing
        // form of the empty element.
        Assert.assertEquals(actual, zml);
    }

    @Test
    public void testGetPageStyle() throws Exception{
        String[] inputs = {"margin", "fontFamily", "border", "Unknown"};
        String[] expected = {"margin", "font-family", "border", ""};
        String[] actual = new String[4];
        for(int i = 0; i < inputs.length; i++){
            actual[i] = ElementUtil.getPageStyle(inputs[i]);
        }
        Assert.assertArrayEquals(actual,expected);
    }

    @Test
    public void testGetBackgroundStyle() throws Exception{
        String[] inputs = {"bgColor", "bgImage", "bgImageRepeat", "bgHorizontalAlign", "bgVerticalAlign", "background", "unknown"};
        String[] expected = {"background-color", "background-image", "background-repeat","background-position-x","background-position-y","background",""};
        String[] actual = new String[7];
        for(int i = 0; i < inputs.length; i++){
            actual[i] = ElementUtil.getBackgroundStyle(inputs[i]);
        }
        Assert.assertArrayEquals(actual,expected);
    }

    @Test
    public void testGetModifiedFontFamily(){
        // The mixed-case "proximaNova" input checks the lowercasing step, and "unknown" and ""
        // check that unmatched values come back unchanged.
        String[] inputs = {"arial,helvetica,sans-serif", "georgia,timesnewroman,times,serif", "proximaNova,arial,sans-serif", "robotoslab-regular,arial,sans-serif", "lato,arial,sans-serif","unknown",""};
        String[] expected = {"", "", "", "RobotoSlab, arimo, sans-serif", "lato, arimo, sans-serif","unknown",""};
        String[] actual = new String[7];
        for(int i = 0; i < inputs.length; i++){
            actual[i] = ElementUtil.getModifiedFontFamily(inputs[i]);
        }
        Assert.assertArrayEquals(actual,expected);
    }

    @Test
    public void getElementAttributes() throws Exception{
        String zml = "<chart size=\"10\"/>";
        Element zmlElem = ElementUtil.getDocumentFromString(zml).getDocumentElement();
        String output = "{\"size\":\"10\"}";
        JSONObject actual = ElementUtil.getElementAttributes(zmlElem);
        // Passes only when compareJSON returns a zero-length result for the two JSON texts.
        Assert.assertEquals(TestUtil.compareJSON(actual.toString(), output).length(), 0L);
    }

    @Test
    public void getChartType() {
        // Unknown names and "" are expected to give null. Within a family the suffix separates the
        // variants: Column gives column_1, Stacked Column gives column_2 and Stacked Percentage
        // Column gives column_3.
        String[] inputs = {"Column", "Line", "Stacked Percentage Column", "Area", "Bar", "Scatter", "Pie", "unknown", "Web", "Semi Donut", "", "Funnel", "Stacked Column", "Stacked Bar", "Stacked Area", "Stacked Web", "Donut", "Stacked Percentage Bar"};
        String[] expecteds = {"column_1", "line_1", "column_3", "area_1", "bar_1", "scatter_1", "pie_1", null, "web_1", "pie_3", null, "funnel_1", "column_2", "bar_2", "area_2", "web_2", "pie_2", "bar_3"};
        String[] actuals = new String[18];

        for(int i = 0; i < inputs.length; i++){
            actuals[i] = new ChartParam().getChartType(inputs[i]);
        }
        Assert.assertArrayEquals(actuals, expecteds);
    }
}
