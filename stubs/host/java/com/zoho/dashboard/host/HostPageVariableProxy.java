package com.zoho.dashboard.host;

import com.zoho.dashboard.proxy.PageVariableProxy;

/**
 * Stand-in for the host platform's PageVariableProxy (its apps, forms, reports and records are not here).
 */
public class HostPageVariableProxy implements PageVariableProxy {
}
