/*
 * Holds the page values as nine plain fields, eight strings and one boolean, each with a getter
 * and setter that do no checking. Until set, every string is null and isElementUpdate is false.
 */
package com.zoho.dashboard.bean;

/**
 * The page values that the PageEdit action binds from the request and reads back.
 */
public class PageBean {

	String projectName;
	String scopeId;
	String pageId;
	/**
	 * The getter is named getIsElementUpdate, so bean tools see a property called isElementUpdate,
	 * the same name its setter gives.
	 */
	boolean isElementUpdate;
	String displayName;
	String linkName;
	String theme;
	String serviceName;
	/**
	 * After createPage this holds the theme's template text, as PageEditTest checks through the
	 * action's model.
	 */
	String pageContent;

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getScopeId() {
		return scopeId;
	}

	public void setScopeId(String scopeId) {
		this.scopeId = scopeId;
	}

	public String getPageId() {
		return pageId;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public boolean getIsElementUpdate() {
		return isElementUpdate;
	}

	public void setIsElementUpdate(boolean isElementUpdate) {
		this.isElementUpdate = isElementUpdate;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getPageContent() {
		return pageContent;
	}

	public void setPageContent(String pageContent) {
		this.pageContent = pageContent;
	}
}
