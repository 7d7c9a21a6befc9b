package com.zoho.dashboard.host;

import com.zoho.dashboard.proxy.PanelTextProxy;

/**
 * Stand-in for the host platform's PanelTextProxy (its apps, forms, reports and records are not here).
 */
public class HostPanelTextProxy implements PanelTextProxy {
}
