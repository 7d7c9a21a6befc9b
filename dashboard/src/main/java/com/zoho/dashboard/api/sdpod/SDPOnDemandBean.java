/*
 * Carries request parameters for SDPODAction; scopeId chooses the OAuth token and tasksType
 * chooses the status filter for counts.
 */
package com.zoho.dashboard.api.sdpod;

public class SDPOnDemandBean {

	String requestId;
	/**
	 * Expected to be open, onHold or closed when a count is requested.
	 */
	String tasksType;
	String scopeId;
	String pageId;
	
	public String getPageId() {
		return pageId;
	}
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	public String getTasksType() {
		return tasksType;
	}
	
	public void setTasksType(String tasksType) {
		this.tasksType = tasksType;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	public String getScopeId() {
		return scopeId;
	}

	public void setScopeId(String scopeId) {
		this.scopeId = scopeId;
	}

	}
