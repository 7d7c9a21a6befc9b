/*
 * Declares the default parameters of a panel tile. The constructor registers six keys through the
 * inherited addParam, all defaulting to empty strings except eltype, which is fixed to "zctile".
 * The remaining constants are key names for other code.
 */
package com.zoho.dashboard.common.params;

/**
 * <code>PanelParam.java</code> holds the Default configuration value of
 * Panel/Tile component.
 *  
 */
public class PanelParam extends ElementParam {
	public static final String TILEBG = "tileBg";
	public static final String DSPZMLID = "dspZmlId";
	public static final String ISDSP = "isDSP";
	public static final String PANELROWS = "panelRows";
	public static final String BGSTYLE = "bgStyle";
	public static final String RECORDACTION = "recordAction";
	public static final String RECLINKID = "reclinkid";
	public static final String[] VARIABLE_PARAMS = {"title"};
			
	public PanelParam() {
		addParam("id","");
		addParam("elementName","");
		addParam("style","");
		addParam("eltype","zctile");
		addParam(TILEBG,"");
		addParam(DSPZMLID,"");
		
	}
}
