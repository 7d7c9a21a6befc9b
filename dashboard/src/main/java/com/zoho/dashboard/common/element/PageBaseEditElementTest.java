/*
 * Checks that checkAndGetId keeps a requested id when it is free and otherwise numbers a new one
 * from the type. In DSP ZML mode the generated ids also carry the zmlId as a prefix.
 */
package com.zoho.dashboard.common.element;

import com.zoho.dashboard.common.params.TestParam;
import com.zoho.dashboard.edit.element.Elements;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

@SuppressWarnings("unchecked")
public class PageBaseEditElementTest {

	@Test
	public void testCheckAndGetId() throws Exception{

		String[] elTypeList = { "chart", "chart", "panel", "zctile", "form", "chart","form"};
		String[] newId = { "chart_2", "chart_2", "panel_2", "panel_2", "null", "  chart_1  ", "MyPanelId" };
		// Traced: chart_2 is free; chart_2 again becomes chart_3 because chart_1 is taken; zctile
		// maps to panel and gets panel_1; "null" counts as missing; the padded id is kept
		// untrimmed.
		String[] expected = { "chart_2", "chart_3", "panel_2", "panel_1", "form_1", "  chart_1  ", "MyPanelId" };
		String[] actual = new String[7];
		Set<String> elemIds = new HashSet<>();
		elemIds.add("chart_1");
		elemIds.add("html_snippet_1");
		elemIds.add("zml_snippet_chart_1");
		Map<String, Object> contextMap = new HashMap<>();
		Elements elem  = new Elements(contextMap, null);
		for (int i = 0; i < elTypeList.length; i++) {
			// The same set is reused across both loops, so ids accumulate from one loop to the
			// next.
			contextMap.put("elementIDs", elemIds);
			TestParam testParam = new TestParam();
			testParam.updateParam("id", newId[i]);
			testParam.updateParam("eltype", elTypeList[i]);
			actual[i] = elem.checkAndGetId(testParam);
		}
		Assert.assertArrayEquals(actual, expected);

		// Every requested id is now taken; for example, chart_4 appears because
		// zml_snippet_chart_1 was preset and chart_2 and chart_3 were just issued.
		String[] expectedzmlids = { "zml_snippet_chart_2", "zml_snippet_chart_3", "zml_snippet_panel_1", "zml_snippet_panel_2", "zml_snippet_form_1", "zml_snippet_chart_4", "zml_snippet_form_2" };
		String[] actualzmlids = new String[7];
		contextMap.put("isDSPZml", true);
		contextMap.put("zmlId", "zml_snippet");
		elem  = new Elements(contextMap, null);
		for (int i = 0; i < elTypeList.length; i++) {
			contextMap.put("elementIDs", elemIds);
			TestParam testParam = new TestParam();
			testParam.updateParam("id", newId[i]);
			testParam.updateParam("eltype", elTypeList[i]);
			actualzmlids[i] = elem.checkAndGetId(testParam);
		}
		Assert.assertArrayEquals(actualzmlids, expectedzmlids);
	}
}
