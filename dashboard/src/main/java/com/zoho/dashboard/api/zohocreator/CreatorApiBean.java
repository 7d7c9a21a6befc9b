/*
 * Holds the request parameters CreatorAction passes to CreatorUrl: the application and form link
 * names and the sharedBy value used when fetching form fields.
 */
package com.zoho.dashboard.api.zohocreator;

public class CreatorApiBean {

	String appLinkName;
	String formLinkName;
	String sharedBy;
	
	public String getSharedBy() {
		return sharedBy;
	}
	public void setSharedBy(String sharedBy) {
		this.sharedBy = sharedBy;
	}
	public String getAppLinkName() {
		return appLinkName;
	}
	public void setAppLinkName(String appLinkName) {
		this.appLinkName = appLinkName;
	}
	public String getFormLinkName() {
		return formLinkName;
	}
	public void setFormLinkName(String formLinkName) {
		this.formLinkName = formLinkName;
	}
	
	
}
