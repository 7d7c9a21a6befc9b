/*
 * Declares the string keys for board elements and registers each board parameter with a default
 * through the inherited addParam, sometimes with a value type and storage type. The registered set
 * covers identity and style, the data source (app, form, group-by and rank-by fields, criteria),
 * result shaping (limit, rank order, date grouping, ranking), JSON configuration and background
 * settings. Keys are plain strings, so a constant and any literal used for the same parameter
 * elsewhere must match exactly.
 */
package com.zoho.dashboard.common.params;

import org.json.JSONArray;
import org.json.JSONObject;

public class BoardParam extends ElementParam {

	// Parameters

	public static final String BOARDHEADER = "boardHeader";
	
	/**
	 * BOARDHEADER, BOARDLAYOUT, COLUMN, DATA, BOARDLAYOUTMAP and BOARDRESPONSE are key names only
	 * and are not registered by this constructor; ITEMGAP is registered by the layout parameter
	 * class instead.
	 */
	public static final String BOARDLAYOUT = "boardLayout";
	
	public static final String COLUMN = "column";
	
	public static final String DATA = "data";
	
	public static final String RANKBY = "rankBy";
	
	public static final String RANK_ORDER = "rankOrder";
	
	public static final String GROUPBY = "groupBy";
	
	public static final String LIMIT = "limit";

	public static final String LIMIT_ORDER = "limitOrder";
	
	public static final String APPLINKNAME = "appLinkName";
	
	public static final String FORMLINKNAME = "formLinkName";
	
	public static final String RANKAGGREGATE = "rankAggregate";
	
	public static final String APPID = "appId";
	
	public static final String FORMID = "formId";
	
	public static final String GROUPBYID = "groupById";
	
	public static final String RANKBYID = "rankById";
	
	public static final String CRITERIASTRING = "criteriaString";
	
	public static final String DATEGROUPING = "dateGrouping";
	
	public static final String BOARDCONFIG = "boardConfig";
	
	public static final String LAYOUTTYPE = "layoutType";
	
	public static final String ITEMS = "items";
	
	public static final String ITEMGAP = "itemGap";
	
	public static final String BGIMAGEREPEAT = "bgImageRepeat";
	
	public static final String BGIMAGEPOSITION = "bgImagePosition";
	
	public static final String BGHORIZONTALALIGN = "bgHorizontalAlign";
	
	public static final String BGVERTICALALIGN = "bgVerticalAlign";
	
	public static final String RANKING = "ranking";
	
	public static final String BOARDLAYOUTMAP = "boardLayoutMap";
	
	public static final String BOARDRESPONSE = "boardResponse";
	
	public BoardParam() {
		
		addParam("id", "");
		addParam("elementName", "");
		addParam("style", "");
		addParam("eltype", "zcboard");
		// limit defaults to the int 3 and limitOrder to "first"; these and the other typed
		// settings below are marked OPTIONAL for storage.
		addParam(LIMIT, 3, ParamProperty.VALUE_TYPE.INT, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(LIMIT_ORDER, "first", ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(APPLINKNAME, "");
		addParam(FORMLINKNAME, "");
		addParam(GROUPBY, "");
		addParam(RANKBY, "");
		addParam(RANK_ORDER, "lowestToHighest", ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
		// The IDs default to the long value 0 rather than an empty string.
		addParam(APPID, 0l, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(FORMID, 0l, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(GROUPBYID, "");
		addParam(RANKBYID, "");
		addParam(RANKAGGREGATE, "");
		addParam(CRITERIASTRING, "");
		addParam("criteriaFileId", 0l, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(DATEGROUPING, "", ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
		// config is a JSONArray here, while the button and chart classes register config as a
		// JSONObject, so code reading config must know which element it holds.
		addParam("config", new JSONArray(), ParamProperty.VALUE_TYPE.JSONARRAY);
		addParam(BOARDCONFIG, new JSONObject(), ParamProperty.VALUE_TYPE.JSONOBJECT);
		addParam("boardField", new JSONArray(), ParamProperty.VALUE_TYPE.JSONARRAY);
		// Layout defaults to "grid" with items set to 1.
		addParam(BoardParam.LAYOUTTYPE, "grid", ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(BoardParam.ITEMS, 1, ParamProperty.VALUE_TYPE.INT, ParamProperty.STORAGE_TYPE.OPTIONAL);
		// These background parameters repeat the layout class's names and defaults, bgColorType
		// "solid" included, so a change to one set needs the same change in the other.
		addParam("bgColor", "");
		addParam("bgColorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("bgtype", "");
		addParam(BoardParam.BGIMAGEREPEAT, "");
		addParam(BoardParam.BGIMAGEPOSITION, "");
		addParam(BoardParam.BGHORIZONTALALIGN, "");
		addParam(BoardParam.BGVERTICALALIGN, "");
		addParam("overlayColor", "");
		addParam("bgImage", "");
		// ranking defaults to the string "default".
		addParam(BoardParam.RANKING, "default", ParamProperty.VALUE_TYPE.STRING, ParamProperty.STORAGE_TYPE.OPTIONAL);
	}
}
