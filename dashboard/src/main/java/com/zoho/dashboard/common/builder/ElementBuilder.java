package com.zoho.dashboard.common.builder;

import java.io.IOException;

/**
 * Contract for supplying a template's text, folder path and file name.
 */
public interface ElementBuilder {

	public String getTemplateString() throws IOException;

	public String getFilePath();

	public String getFileName();

}
