package com.zoho.dashboard.host;

import com.zoho.dashboard.common.params.PanelFieldParam;
import com.zoho.dashboard.proxy.PanelFieldProxy;

import java.util.Map;

/**
 * Stand-in for the host platform's PanelFieldProxy (its apps, forms, reports and records are not here).
 * A field is named by its link name, which serves as its id too. Live, its value is read from the
 * page's parameters (there is no record here); mobile ZML carries the field name for the app to fill.
 */
public class HostPanelFieldProxy implements PanelFieldProxy {

	@Override
	public String getLiveFieldConf(PanelFieldParam fieldParam, Map<String, Object> collectionMap) throws Exception {
		Map<?, ?> pageParams = (Map<?, ?>) collectionMap.get("pageParams");
		Object value = pageParams == null ? null : pageParams.get(fieldParam.getParam("value"));
		return value == null ? "" : value.toString();
	}

	@Override
	public String getMobileFieldConf(PanelFieldParam fieldParam, Map<String, Object> collectionMap) throws Exception {
		return (String) fieldParam.getParam("value");
	}

	@Override
	public String changeIdToLinkName(PanelFieldParam fieldParam) throws Exception {
		return (String) fieldParam.getParam("value");
	}
}
