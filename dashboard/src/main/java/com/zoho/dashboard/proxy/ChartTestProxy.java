/*
 * Declares one abstract method, with no default, that returns a chart template map.
 */
package com.zoho.dashboard.proxy;

import java.util.Map;

public interface ChartTestProxy {
	public Map<String, Object> getChartTemplate() throws Exception;
}
