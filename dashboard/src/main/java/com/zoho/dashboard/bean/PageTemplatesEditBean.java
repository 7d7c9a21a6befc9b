/*
 * Holds a page template's name, create header and footer text, control name and an integer type as
 * a mutable bean whose setters store values unchecked, so nulls and any int are kept as given.
 */
package com.zoho.dashboard.bean;

public class PageTemplatesEditBean {

	/**
	 * These fields have package access, so classes in this package can read or change them without
	 * going through the accessors.
	 */
	String templateName;
	String createHeader;
	String createFooter;
	String controlName;
	/**
	 * Stays 0 until setType is called, and no range of valid values is enforced here.
	 */
	int type;

	public String getCreateHeader() {
		return createHeader;
	}

	public void setCreateHeader(String createHeader) {
		this.createHeader = createHeader;
	}

	public String getCreateFooter() {
		return createFooter;
	}

	public void setCreateFooter(String createFooter) {
		this.createFooter = createFooter;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getControlName() {
		return controlName;
	}

	public void setControlName(String controlName) {
		this.controlName = controlName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
