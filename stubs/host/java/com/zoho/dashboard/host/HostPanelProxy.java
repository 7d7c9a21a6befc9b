package com.zoho.dashboard.host;

import com.zoho.dashboard.proxy.PanelProxy;

/**
 * Stand-in for the host platform's PanelProxy (its apps, forms, reports and records are not here).
 */
public class HostPanelProxy implements PanelProxy {
}
