/*
 * The only abstract hook here, so each implementation must supply the report template map.
 */
package com.zoho.dashboard.proxy;

import java.util.Map;

public interface ReportTestProxy {
    Map<String, Object> getReportTemplate() throws Exception;
}
