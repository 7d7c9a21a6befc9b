package com.zoho.dashboard.host;

import com.zoho.dashboard.common.params.BoardParam;
import com.zoho.dashboard.proxy.BoardProxy;

import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the host platform's BoardProxy (its apps, forms, reports and records are not here).
 * The rows of a board are those kept under its form (formLinkName) in the stand-in data file
 * host-rows.json.
 */
public class HostBoardProxy implements BoardProxy {

	@Override
	public JSONObject getBoardLiveData(BoardParam boardParam, Map<String, Object> contextMap) {
		return HostRows.get((String) boardParam.getParam("formLinkName"));
	}
}
