/*
 * Declares one abstract method, with no default, that returns a form template as a string map.
 */
package com.zoho.dashboard.proxy;

import java.util.Map;

public interface FormTestProxy {
    public Map<String, String> getFormTemplate() throws Exception;
}
