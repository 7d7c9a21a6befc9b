/*
 * Declares a row's default parameters: the constructor registers height, width, max-width and id,
 * each defaulting to an empty string, through the inherited addParam.
 */
package com.zoho.dashboard.common.params;

/**
 * <code>PanelRowParams.java</code> holds the Default configuration value of
 * Row.
 *  
 */
public class PanelRowParams extends ElementParam {
	public static final String HEIGHT = "height";
	public static final String WIDTH = "width";
	public static final String MAXWIDTH ="max-width";
	public static final String PANELCOLUMNS = "panelColumns";
	
	public PanelRowParams(){
		addParam(HEIGHT, "");
		addParam(WIDTH, "");
		addParam(MAXWIDTH, "");
		addParam("id", "");
	}
}
