/*
 * Describes a chart element: declares its parameter key names, registers their defaults in the
 * constructor, and offers two lookups. getChartType maps a display name such as "Stacked Bar" to a
 * type code, and addThemeColor turns a theme name into a color map: three fixed RGBA values for
 * the four built-in themes, or one color string otherwise. The defaults cover the data source
 * (app, form, x and y fields, group-by, criteria), titles, theme and legend, height, filters, data
 * labels, underlying report and public access.
 */
package com.zoho.dashboard.common.params;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChartParam extends ElementParam {
	
	public static final String FORMLINKNAME = "formLinkName";
	
	public static final String XTITLE = "xtitle";
	
	public static final String XFIELD = "xfield";
	
	public static final String HEIGHTTYPE = "heightType";
	
	public static final String HEIGHTVALUE = "heightValue";
	
	public static final String GROUPBY = "groupBy";
	
	public static final String YTITLE = "ytitle";
	
	public static final String YFIELDS = "yfields";
	
	public static final String YFIELD = "yfield";
	
	public static final String DELUGECRITERIA = "DelugeCriteria";
	
	public static final String DELUGESTRING = "DelugeString";
	
	public static final String CRITERIASTRING = "criteriaString";
	
	public static final String MICKEYCRITERIA = "mickeyCriteria";
	
	public static final String THEME = "theme";
	
	public static final String LEGENDPOS = "legendPos";
	
	public static final String GROUPBYID = "groupById";
	
	public static final String APPID = "appId";
	
	public static final String FORMID = "formId";
	
	public static final String XFIELDID = "xfieldId";
	
	public static final String YFIELDSID = "yfieldsId";
	
	public static final String CHARTTYPE = "chartType";
	
	public static final String CHARTPROP = "chartProp";
	
	public static final String WIDGETID = "widgetId";
	
	public static final String CHARTMSG = "chartMsg";
	
	public static final String CHARTSHAREDMSG = "chartSharedMsg";
	
	public static final String FORMNAME = "formName";
	
	public static final String THEMECOLORS = "themeColors";
	
	public static final String PLOTDATA = "plotData";
	
	public static final String CONFIGOBJECT = "configObject";
	
	public static final String ISLIVE = "isLive";
	
	public static final String GROUPBYFIELDS = "groupByFields";
	
	public static final String GROUPBYS = "groupBys";
	
	public static final String MULTIPLEGROUPBYS = "multipleGroupBy"; 
	
	public static final String AGGFUNCTION = "aggFunction";
	
	public static final String REFFCID = "refFcid";
	
	public static final String FCID = "fcid";
	
	public static final String ISREFFIELD = "isRefField";
	
	public static final String REFLABELNAME = "reflabelname";
	
	public static final String LABELNAME = "labelname";
	
	public static final String JSON = "json";
	
	public static final String QUICKFILTERS = "quickFilters";
	
	public static final String QUICKFILTERIDS = "quickFilterIds";
	
	public static final String YAXISINTERVAL = "yAxisInterval";
	
	public static final String SHOWDATALABEL = "showDataLabel";
	
	public static final String UNDERLYINGREPORT = "underlyingReport";
	
	public static final String UNDERLYINGREPORTID = "underlyingReportId";
	
	public static final String ALLOW_PUBLIC_ACCESS = "allowPublicAccess";
	
	public static final String APPNAME = "appName";
	
	public static final String COMPNAME = "compName";
	
	public static final String DATEGROUPING = "dateGrouping";
	
	/**
	 * Map keys that addThemeColor uses for a built-in theme's three colors.
	 */
	public static final String COLOR1 = "color1";
	public static final String COLOR2 = "color2";
	public static final String COLOR3 = "color3";
	
	/**
	 * Theme names that addThemeColor matches to fixed color triples.
	 */
	public static final String THEME1 = "theme1";
	public static final String THEME2 = "theme2";
	public static final String THEME3 = "theme3";
	public static final String THEME4 = "theme4";

	public ChartParam() {
		
		addParam(GROUPBYID, "");
		addParam("config", new JSONObject(), ParamProperty.VALUE_TYPE.JSONOBJECT);
		addParam("eltype", "chart");
		addParam(HEIGHTTYPE, "auto");
		addParam(HEIGHTVALUE, "300px");
		// appId and formId default to the long 0 with no storage type given; formId is also passed
		// a second name, "formid".
		addParam(APPID, 0l, ParamProperty.VALUE_TYPE.LONG);
		addParam(FORMID, 0l, "formid", ParamProperty.VALUE_TYPE.LONG);
		addParam(XFIELDID, "");
		addParam(YFIELDSID, "");
		addParam("importedTemplate", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("id", "");
		addParam("elementName", "");
		addParam("type", "");
		addParam("appLinkName", "");
		addParam(FORMLINKNAME, "");
		addParam(XTITLE, "");
		addParam(XFIELD, "");
		addParam(GROUPBY, "");
		addParam(YTITLE, "");
		addParam(YFIELDS, "");
		addParam(DELUGECRITERIA, "");
		addParam("criteriaFileId", 0l, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("bgColor", "");
		addParam(THEME, "");
		addParam(LEGENDPOS, "");
		addParam("style", "");
		addParam("dspZmlId", "");
		addParam(YAXISINTERVAL, "", ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(QUICKFILTERS, "", ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(QUICKFILTERIDS, "");
		addParam(SHOWDATALABEL, false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(UNDERLYINGREPORT, "",ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(UNDERLYINGREPORTID, 0l, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(ALLOW_PUBLIC_ACCESS, false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		// Date grouping defaults to "actual" here, while the board class registers it with an
		// empty default.
		addParam(DATEGROUPING, "actual", ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
	}
	
	/**
	 * Groups four parameter names: title, both axis titles and DelugeCriteria.
	 */
	public static final String[] VARIABLE_PARAMS = {"title", XTITLE, YTITLE, DELUGECRITERIA};
	
	/**
	 * A fixed lookup from display name to type code, built once by double-brace initialization,
	 * which creates an anonymous HashMap subclass. Each code is a family plus a variant number, so
	 * "Stacked Column" gives "column_2" and "Semi Donut" gives "pie_3".
	 */
	private static final Map<String, String> CHART_TYPE = new HashMap<String, String>() {
		{
			put("Column","column_1");
			put("Stacked Column","column_2");
			put("Stacked Percentage Column","column_3");
			put("Bar","bar_1");
			put("Stacked Bar","bar_2");
			put("Stacked Percentage Bar","bar_3");
			put("Line","line_1");
			put("Scatter","scatter_1");
			put("Area","area_1");
			put("Stacked Area","area_2");
			put("Web","web_1");
			put("Stacked Web","web_2");
			put("Pie","pie_1");
			put("Donut","pie_2");
			put("Semi Donut","pie_3");
			put("Funnel","funnel_1");
		}
	};
	
	/**
	 * Needs an exact, case-sensitive display name; an unknown name such as "column" returns null,
	 * and so does a null type, because HashMap.get accepts a null key.
	 */
	public String getChartType(String type) {
		return CHART_TYPE.get(type);
	}
	
	/**
	 * Builds a new map on each call. A null theme throws NullPointerException, because a switch on
	 * a String cannot take null. For "theme2" the result is color1 "rgba(121, 181, 227,1 )",
	 * color2 "rgba(105, 232, 92,1 )" and color3 "rgba(99, 207, 216,1 )"; for "#336699" it is only
	 * color "#336699".
	 */
	public Map<String, Object> addThemeColor(String theme) {
		String[] color = new String[6];
		// Stays empty for the four built-in themes; a non-empty value selects the single-color
		// result below.
		String newThemeColor = "";
		switch (theme) {
			case THEME1:
				color[0] = "rgba(240, 72, 54,1 )";
				color[1] = "rgba(239, 162, 27,1 )";
				color[2] = "rgba(72, 163, 232,1 )";
				break;
			case THEME2:
				color[0] = "rgba(121, 181, 227,1 )";
				color[1] = "rgba(105, 232, 92,1 )";
				color[2] = "rgba(99, 207, 216,1 )";
				break;
			case THEME3:
				color[0] = "rgba(244, 179, 128,1 )";
				color[1] = "rgba(218, 110, 239,1 )";
				color[2] = "rgba(255, 191, 97,1 )";
				break;
			case THEME4:
				color[0] = "rgba(251, 124, 87,1 )";
				color[1] = "rgba(237, 171, 118,1 )";
				color[2] = "rgba(255, 194, 124,1 )";
				break;
			// The generic name "theme" selects THEMEBRANDVAR as the single color.
			case THEME:
				newThemeColor = THEMEBRANDVAR;
				break;
			// Any other name, such as a color string, passes through unchanged as the color.
			default:
				newThemeColor = theme;
				break;
		}
		Map<String, Object> colorMap = new HashMap<>();
		// An empty theme reaches default and leaves newThemeColor empty, so it lands in the else
		// branch and puts color1 to color3 as null, since nothing filled the array.
		if(!newThemeColor.isEmpty()) {
			colorMap.put("color", newThemeColor);
		}else {
			colorMap.put(COLOR1, color[0]);
			colorMap.put(COLOR2, color[1]);
			colorMap.put(COLOR3, color[2]);
		}
		return colorMap;
	}
}
