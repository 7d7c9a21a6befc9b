/*
 * Declares the default parameters of a text element and reads its optional prefix and suffix from
 * the element's configuration XML. The constructor first registers every key with its default
 * through the inherited addParam, then calls setPrefix and setSuffix. These search the supplied
 * DOM element for the first prefix and suffix descendants. When one is found, they keep a
 * PrefixElementParam or SuffixElementParam together with the map its getParamsSkipDefault returns.
 * The static unmodifiable maps translate aggregate function names and display type labels into
 * other strings and integers for code elsewhere.
 */
package com.zoho.dashboard.common.params;

import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

import com.zoho.dashboard.common.params.ParamProperty.STORAGE_TYPE;
import com.zoho.dashboard.common.params.ParamProperty.VALUE_TYPE;

/**
 * <code>PanelTextParam.java</code> holds the Default configuration value of
 * Text component.
 *  
 */
public class PanelTextParam extends ElementParam {
	public static final String VALUE = "value";
	public static final String CRITERIA = "criteria";
	public static final String SIZE = "size";
	public static final String FONTFAMILY = "fontFamily";
	public static final String TEXTALIGN = "textAlign";
	public static final String DISPLAYTYPE = "displayType";
	public static final String DISPLAYTYPENAME = "displayTypeName";
	public static final String DISPLAYFIELD = "displayField";
	public static final String DECIMALPLACES = "decimalPlaces";
	public static final String THOUSANDSSEPERATOR = "thousandsSeperator";
	public static final String DECIMALSEPERATOR = "decimalSeperator";
	public static final String ISINDIANFORMAT = "isIndianFormat";
	public static final String ISDEFAULT = "isDefault";
	public static final String NUMBERSCALE = "numberScale";
	public static final String COMPONENTLINKNAME = "componentLinkName";
	public static final String FUNCTIONNAME = "functionName";
	public static final String TARGET = "target";
	public static final String SUCCESSMSG = "successMsg";
	public static final String POPUPWIDTH = "popupWidth";
	public static final String POPUPHEIGHT = "popupHeight";
	public static final String PORTALID = "portalId";
	public static final String PROJECTID = "projectId";
	public static final String COUNTFOR = "countFor";
	public static final String PROJECTTYPE = "projectType";
	public static final String RESOURCEID = "resourceId";
	public static final String WORKSHEETNAME = "worksheetName";
	public static final String CELLADDRESS = "cellAddress";
	public static final String NAMEDRANGE = "namedRange";
	public static final String NUMBEROFLINES = "numOfLines";
	public static final String RENDERASHTML = "renderAsHtml";
	
	public static final String APPID = "appId";
	public static final String FORMID = "formId";
	public static final String ISREFFIELD = "isRefField";
	public static final String FCID = "fcid";
	public static final String FIELDID = "fieldId";
	public static final String REFFCID = "refFcid";
	public static final String ZC_DFLT = "zc_dflt";
	public static final String TEXTTYPE = "textType";
	
	public static final String TEXT = "text";
	public static final String TASKSTYPE = "tasksType";
	public static final String REQUESTSTYPE = "requestsType";
	
	public static final String DECIMALPOINTS = "decimalPoints";
	public static final String PREFIXSTYLE = "prefixStyle";
	public static final String PREFIXSIZE = "prefixSize";
	public static final String PREFIXVALUE = "prefixValue";
	public static final String SUFFIXSTYLE = "suffixStyle";
	public static final String SUFFIXSIZE = "suffixSize";
	public static final String SUFFIXVALUE = "suffixValue";
	public static final String UNIT = "unit";
	public static final String PREFIX = "prefix";
	public static final String SUFFIX = "suffix";
	
	public static final String REFFIELDID = "refFieldid";
	public static final String COMPARETO = "compareTo";
	public static final String FUNCTIONVAL = "functionval";
	public static final String FORMDATA = "Form Data";
	public static final String PROJECTSDATA = "projectsData";
	public static final String SHEETVALUE = "sheetValue";
	public static final String BOARDAGGREGATE = "Aggregate";
	public static final String BOARDDATA = "boardData";
	public static final String ISEXTERNALDATA = "isExternalData";
	public static final String MICKEYCRITERIA = "mickeyCriteria";
	public static final String ELVALUE = "elValue";
	public static final String DELUGECRITERIA = "DelugeCriteria";
	public static final String CRITERIASTRING = "criteriaString";
	public static final String FIELDNAME = "fieldName";
	public static final String APPDISPLAYNAME = "appDisplayName";
	public static final String FORMDISPLAYNAME = "formDisplayName";
	public static final String TOOLTIP = "tooltip";
	public static final String CONTEXT = "context";
	public static final String INTEGRATION = "Integration";
	public static final String CONFIGDATA = "configData";
	public static final String ERRORMAP = "errorMap";
	public static final String PRESET = "preset";
	public static final String PRESETID = "presetId";
	public static final String PRESETCONFIG = "presetConfig";
	public static final String PRESETNAME = "presetName";
	public static final String MODULE = "module";
	public static final String CRITERIARULE = "criteriaRule";
	public static final String VARIABLE = "variable";
	public static final String VALUEATTRIBUTE = "valueAttribute";
	public static final String LINEHEIGHT = "lineHeight";
	/**
	 * These four fields stay null until setPrefix or setSuffix finds a matching element. Each pair
	 * is assigned together, so callers of the getters must handle null when the XML has no prefix
	 * or suffix.
	 */
	PrefixElementParam prefix = null;
	SuffixElementParam suffix = null;
	Map<String,Object> prefixMap = null;
	Map<String,Object> suffixMap = null;

	/**
	 * Ten keys, and the constructor also registers every one of them. Compared with the image
	 * element's list it adds CRITERIA and writes "url" as a literal.
	 */
	public static final String[] VARIABLE_PARAMS = {VALUE, CRITERIA, "parameters", "url", 
		POPUPWIDTH, POPUPHEIGHT, SUCCESSMSG, "confirmationMsg",
		"confirmButtonText", "cancelButtonText"};
	
	/**
	 * configXML must be non-null. Once the defaults are registered, setPrefix and setSuffix call
	 * getElementsByTagName on it, so a null argument raises NullPointerException only after all
	 * the addParam calls have run.
	 */
	@SuppressWarnings("unchecked")
	public PanelTextParam(Element configXML) {
		addParam("id", "");
		// renderAsHtml defaults to Boolean.FALSE with BOOLEAN type and OPTIONAL storage, the same
		// pattern used for bold, italic, underline and uppercase below.
		addParam(RENDERASHTML, Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL);
		addParam("type", "Text");
		addParam("eltype", "text");
		addParam(VALUE, "");
		addParam(CRITERIA, "");
		addParam(DELUGECRITERIA, "");
		addParam(SIZE, "");
		addParam("color", "");
		addParam("colorType", "solid", STORAGE_TYPE.OPTIONAL);
		addParam(FONTFAMILY, "");
		addParam("bold", Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL); //default : false
		addParam("italic", Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL); //default : false
		addParam("bgColor", "");
		addParam("bgColorType", "solid", STORAGE_TYPE.OPTIONAL); // default : solid
		addParam("underline", Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL); //default : false
		addParam("uppercase", Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL); //default : false
		addParam("margin", "");
		addParam("marginLeft", "");
		addParam("marginRight", "");
		addParam("marginTop", "");
		addParam("marginBottom", "");
		addParam("cornerRadius", "");
		addParam("shadow", "");
		addParam("borderColor", "");
		addParam("borderColorType", "solid", STORAGE_TYPE.OPTIONAL); //default : solid
		addParam("borderWidth", "");
		addParam("borderLeftWidth", "");
		addParam("borderRightWidth", "");
		addParam("borderBottomWidth", "");
		addParam("borderTopWidth", "");
		addParam(TEXTALIGN, "");
		addParam(DISPLAYTYPE, "");
		addParam(DISPLAYFIELD, "");
		// Six numeric id parameters default to a long zero, typed LONG and OPTIONAL. The suffix in
		// 0l is the long marker, not a digit.
		addParam(APPID, 0l, VALUE_TYPE.LONG,STORAGE_TYPE.OPTIONAL);
		addParam(FORMID, 0l, VALUE_TYPE.LONG,STORAGE_TYPE.OPTIONAL);
		addParam("functionId", 0l, VALUE_TYPE.LONG,STORAGE_TYPE.OPTIONAL);
		addParam("actionCompId", 0l, VALUE_TYPE.LONG,STORAGE_TYPE.OPTIONAL);
		addParam("actionAppId", 0l, VALUE_TYPE.LONG,STORAGE_TYPE.OPTIONAL);
		addParam("criteriaFileId", 0l, VALUE_TYPE.LONG,STORAGE_TYPE.OPTIONAL);
		addParam(FIELDID, "");
		addParam(DECIMALPLACES, "");
		addParam(THOUSANDSSEPERATOR, "");
		addParam(DECIMALSEPERATOR, "");
		addParam(NUMBERSCALE, "");
		addParam("action", "");
		addParam("url", "");
		addParam("appLinkName", "");
		addParam(COMPONENTLINKNAME, "");
		addParam(FUNCTIONNAME, "");
		addParam("parameters", "");
		addParam(TARGET, "");
		addParam(SUCCESSMSG, "");
		addParam(POPUPWIDTH, "");
		addParam(POPUPHEIGHT, "");
		addParam(ISINDIANFORMAT, Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL); //default : false
		addParam(ISDEFAULT, Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL); //default : false
		// config and linkConfig each get a fresh JSONObject per instance, so changing one text
		// element's default object never touches another's.
		addParam("config", new JSONObject(), VALUE_TYPE.JSONOBJECT);
		addParam("linkConfig", new JSONObject(), VALUE_TYPE.JSONOBJECT);
		addParam("style", "");
		addParam(ZC_DFLT, "");
		addParam("display", "");
		addParam(COMPARETO, "");
		addParam(REQUESTSTYPE, "");
		addParam(TASKSTYPE, "");
		addParam(MODULE,"");
		addParam(CRITERIARULE, "");
		// lineHeight and numOfLines are INT-typed with default 0, unlike the empty-string defaults
		// used for most other keys.
		addParam(LINEHEIGHT, 0, VALUE_TYPE.INT,STORAGE_TYPE.OPTIONAL);
		addParam(NUMBEROFLINES, 0, VALUE_TYPE.INT,STORAGE_TYPE.OPTIONAL);
		addParam(PORTALID, "");
		addParam(PROJECTID, "");
		addParam(COUNTFOR, "");
		addParam(PROJECTTYPE, "");
		addParam(RESOURCEID, "");
		addParam(WORKSHEETNAME, "");
		addParam(CELLADDRESS, "");
		addParam(NAMEDRANGE, "");
		
		addParam("connectionLinkName", "");
		addParam("connectionId", 0L, VALUE_TYPE.LONG,STORAGE_TYPE.OPTIONAL);
		
		// The confirmation texts and executeWorkflow get the same non-empty OPTIONAL defaults as
		// in PanelImageParam.
		addParam("confirmationMsg", "Are you sure you want to execute the action?", STORAGE_TYPE.OPTIONAL);
		addParam("confirmButtonText", "Yes", STORAGE_TYPE.OPTIONAL);
		addParam("cancelButtonText", "No", STORAGE_TYPE.OPTIONAL);
		addParam("executeWorkflow", "atOnce", STORAGE_TYPE.OPTIONAL);
		
		// Among the preset constants, only presetId is registered, with a default of 0L.
		addParam(PRESETID, 0L, VALUE_TYPE.LONG,STORAGE_TYPE.OPTIONAL);
		
		// Each call leaves its fields null when configXML has no matching descendant.
		setPrefix(configXML);
		setSuffix(configXML);
	}
	
	public Map<String,Object> getPrefixMap(){
		return prefixMap;
	}
	public PrefixElementParam getPrefix() {
		return prefix;
	}

	/**
	 * getElementsByTagName searches all descendants in document order, so a prefix nested at any
	 * depth counts, and when there are two, item(0) picks the first. If there is none, the method
	 * returns without touching prefix or prefixMap. A later call with prefix-free XML therefore
	 * keeps the earlier values.
	 */
	@SuppressWarnings("unchecked")
	public void setPrefix(Element panelText) {
		if(panelText.getElementsByTagName("prefix").getLength() > 0){
			Element prefixElement = (Element)panelText.getElementsByTagName("prefix").item(0);
			this.prefix = new PrefixElementParam();
			this.prefixMap = prefix.getParamsSkipDefault(prefixElement);
		}
	}
	
	public Map<String,Object> getSuffixMap(){
		return suffixMap;
	}
	public SuffixElementParam getSuffix() {
		return suffix;
	}

	/**
	 * Mirrors setPrefix for the first suffix descendant, creating a SuffixElementParam and storing
	 * the map from its getParamsSkipDefault.
	 */
	@SuppressWarnings("unchecked")
	public void setSuffix(Element panelText) {
		if(panelText.getElementsByTagName("suffix").getLength() > 0){
			Element suffixElement = (Element)panelText.getElementsByTagName("suffix").item(0);
			this.suffix = new SuffixElementParam();
			this.suffixMap = suffix.getParamsSkipDefault(suffixElement);
		}
	}
	
	/**
	 * Wraps a Hashtable, filled through an anonymous subclass initialiser, in an unmodifiable
	 * view. put on the view throws UnsupportedOperationException, and get(null) throws
	 * NullPointerException because Hashtable rejects null keys. It maps seven function names to
	 * short labels; for example, "distinctCount" gives "Dist ()".
	 */
	public static Map<String, String> functionValMap = Collections.unmodifiableMap(new Hashtable<String, String>() {{
	      put("count", "Ct ()");
	      put("min", "Min ()");
	      put("sum", "Sum ()");
	      put("avg", "Avg ()");
	      put("max", "Max ()");
	      put("distinctCount", "Dist ()");
	      put("median", "Med ()");
	}});
	
	/**
	 * Maps eight display type labels, some long and descriptive and some short, to codes. For
	 * example, "Percentage against a number" gives "percentagainstnum", while "actual" and "Field
	 * Value" map to themselves. A label not listed returns null.
	 */
	public static Map<String, String> displayTypeMap = Collections.unmodifiableMap(new Hashtable<String, String>() {{
		  put("Percentage against total value", "percentagainstval");
		  put("Fraction with total value in denominator", "fracwithval");
		  put("Percentage against a number", "percentagainstnum");
		  put("Fraction with a text in denominator", "fracwithtext");
		  put("actual", "actual");
		  put("Field Value", "Field Value");
		  put("percentage", "percentage");
		  put("fraction", "fraction");
	}});
	
	/**
	 * Uses the same eight keys as displayTypeMap, but each collapses to a category. Both long
	 * percentage labels and "percentage" give "Percentage", both fraction labels and "fraction"
	 * give "Fraction", and "actual" and "Field Value" stay unchanged.
	 */
	public static Map<String, String> reverseDisplayTypeMap = Collections.unmodifiableMap(new Hashtable<String, String>() {{
		  put("Percentage against total value", "Percentage");
		  put("Fraction with total value in denominator", "Fraction");
		  put("Percentage against a number", "Percentage");
		  put("Fraction with a text in denominator", "Fraction");
		  put("actual", "actual");
		  put("Field Value", "Field Value");
		  put("percentage", "Percentage");
		  put("fraction", "Fraction");
	}});
	
	/**
	 * Covers exactly the seven function names of functionValMap, giving each a distinct integer
	 * from 1 to 7; for example, "median" gives 4. Any other name returns null, which throws
	 * NullPointerException if unboxed to int.
	 */
	public static Map<String, Integer> presetFunctionMap = Collections.unmodifiableMap(new Hashtable<String, Integer>() {{
        put("sum", 1);
        put("min", 2);
        put("max", 3);
        put("median", 4);
        put("avg", 5);
        put("count", 6);
        put("distinctCount", 7);
    }});
}
