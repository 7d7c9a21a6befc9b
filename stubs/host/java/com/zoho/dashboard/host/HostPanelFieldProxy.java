package com.zoho.dashboard.host;

import com.zoho.dashboard.proxy.PanelFieldProxy;

/**
 * Stand-in for the host platform's PanelFieldProxy (its apps, forms, reports and records are not here).
 */
public class HostPanelFieldProxy implements PanelFieldProxy {
}
