/*
 * Holds the parameter defaults for a gauge element and reads its target, maximum-value and range
 * sub-sections from a DOM element. The constructor first registers the gauge's own keys with
 * addParam. It then hands the first "target" element and the first "maximumvalue" element to their
 * own param objects, and each "range" element to a new GaugeRangeParam. Each call stores the map
 * that getParamsSkipDefault returns, and the getters expose these maps and parsers.
 * getDefaultColors is separate from parsing: it maps the numeric "type" param to a fixed color
 * palette keyed by this class's constants.
 */
package com.zoho.dashboard.common.params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GaugeParam extends ElementParam {

	public static final String FORMLINKNAME = "formLinkName";
	public static final String APPID = "appId";
	public static final String FORMID = "formId";
	public static final String FIELDID = "fieldId";
	public static final String DISPLAYID = "displayId";
	public static final String DISPLAYVAL = "displayVal";
	public static final String FIELDNAME = "fieldName";
	public static final String VALUE = "value";
	public static final String VALUE_FORMATTED = "valueFormatted";
	public static final String CRITERIA = "criteria";
	public static final String FONTFAMILY = "fontFamily";
	public static final String RANGE = "range";
	public static final String RANGETYPE = "rangeType";
	public static final String NUMBEROFRANGES = "numberOfRanges";
	public static final String THEME = "theme";
	public static final String COMPARETO = "compareTo";
	public static final String DISPLAYTYPE = "displayType";
	public static final String MAXVAL = "maxVal";
	public static final String MAXVALFORMATTED = "maxValFormatted";
	public static final String SIZE = "size";
	public static final String TARGETVAL = "targetVal";
	public static final String TARGETVALFORMATTED = "targetValFormatted";
	public static final String FILLEDCOLOR = "filledColor";
	public static final String NONFILLEDCOLOR = "nonFilledColor";
	public static final String NEEDLECOLOR = "needleColor";
	public static final String RANGE1 = "range1";
	public static final String RANGE2 = "range2";
	public static final String WIDTH = "width";
	public static final String RANGECOLOR = "rangeColor";
	public static final String DELUGECRITERIAIDS = "DelugeCriteriaIds";
	public static final String GAUGETYPE = "gaugeType";
	public static final String NAME = "name";
	public static final String COLORS = "colors";
	public static final String CUSTOMCOLORS = "customColors";
	public static final String SOLIDFILL = "solidfill";
	public static final String TEXT = "text";
	public static final String FUNCTIONVAL = "functionval";
	public static final String CRITERIASTRING = "criteriaString";
	public static final String DELUGESTRING = "delugeString";
	public static final String TARGET = "target";
	public static final String MAXIMUMVALUE = "maximumvalue";
	public static final String REFFIELDID = "refFieldid";
	public static final String DISPLAYNAME = "displayName";
	public static final String DECIMALPOINTS = "decimalPoints";
	public static final String MICKEYCRITERIA = "mickeyCriteria";
	public static final String MINMAXFONTSIZE = "minmaxFontSize";
	public static final String MINMAXSTYLE = "minmaxStyle";
	public static final String MINMAXCOLOR = "minmaxColor";
	public static final String MINMAXBOLD = "minmaxBold";
	public static final String MINMAXITALIC = "minmaxItalic";
	public static final String MINMAXSIZE = "minmax-size";
	public static final String TARGETFONTSIZE = "targetFontSize";
	public static final String TARGETSTYLE = "targetStyle";
	public static final String TARGETCOLOR = "targetColor";
	public static final String TARGETBOLD = "targetBold";
	public static final String TARGETITALIC = "targetItalic";
	public static final String TARGETSIZE = "target-size";
	public static final String TARGETMARKERCOLOR = "targetMarkerColor";
	public static final String WEIGHT = "weight";
	public static final String VALUESIZE = "value-size";
	public static final String VALUESTYLE = "valueStyle";
	public static final String TARGETCONTENT = "targetContent";
	public static final String MAXIMUMVALUECONTENT = "maximumValueContent";
	public static final String RANGECONTENT = "rangeContent";
	public static final String GAUGEMSG = "gaugeMsg";
	public static final String GAUGESHAREDMSG = "gaugeSharedMsg";

	/**
	 * configXML must not be null, because setTarget calls getElementsByTagName on it straight
	 * away. The three set* calls each read their own tag, so none depends on the result of
	 * another.
	 */
	public GaugeParam(Element configXML) {
		addParam("eltype", "gauge");
		addParam("config", new JSONObject(), ParamProperty.VALUE_TYPE.JSONOBJECT);
		addParam(APPID, 0L, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(FORMID, 0L, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(FIELDID, "");
		addParam(DISPLAYID, "");
		addParam("appLinkName", "");
		addParam(FORMLINKNAME, "");
		addParam(FIELDNAME, "");
		addParam("style", "");
		addParam("displayVal", "");
		addParam("id", "");
		addParam("elementName", "");
		addParam("dspZmlId", "");
		addParam("bgColor", "#FFFFFF");
		addParam("color", "#FFFFFF");
		addParam("bold", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("italic", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("value", "displayvalue");
		addParam("criteria", "");
		addParam("criteriaFileId", 0L, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam("fontFamily", "default");
		addParam(NUMBEROFRANGES, "");
		addParam(RANGETYPE, "");
		addParam(THEME, "theme1");
		addParam(COMPARETO, "");
		addParam(DISPLAYTYPE, "");
		addParam(MAXVAL, "");
		// The default type of 0 is not matched by any case in getDefaultColors, so an unchanged
		// gauge gets an empty color map.
		addParam("type", 0, ParamProperty.VALUE_TYPE.INT, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(GaugeParam.SIZE, "15px");
		addParam(TARGETVAL, "");
		addParam(FILLEDCOLOR, "");
		addParam(NONFILLEDCOLOR, "");
		addParam(NEEDLECOLOR, "");
		addParam(TARGETCOLOR, "");
		addParam(RANGECOLOR, "");
		addParam(DELUGECRITERIAIDS, "");
		addParam(GaugeParam.TEXT, "");
		addParam("importedTemplate", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		setTarget(configXML);
		setMaximumValue(configXML);
		setRanges(configXML);
	}

	/**
	 * These initializers run before the constructor body even though they appear after it in the
	 * source. So target, maximumValue and the two lists already exist when the constructor calls
	 * the set* methods.
	 */
	GaugeTargetParam target = new GaugeTargetParam();
	GaugeMaximumValueParam maximumValue = new GaugeMaximumValueParam();
	GaugeRangeParam range = new GaugeRangeParam();
	/**
	 * The null initializers also run before the body, so they do not overwrite what setTarget and
	 * setMaximumValue assign. targetMap and maximumValueMap stay null when the config has no
	 * matching element, so callers of their getters must handle null.
	 */
	Map<String, Object> targetMap = null;
	Map<String, Object> maximumValueMap = null;
	Map<String, Object> rangeMap = null;
	/**
	 * rangesParam and rangesMap are filled together by setRanges, so index i in both lists comes
	 * from the same range element.
	 */
	List<GaugeRangeParam> rangesParam = new ArrayList<GaugeRangeParam>();
	List<Map<String, Object>> rangesMap = new ArrayList<Map<String, Object>>();

	/**
	 * "title" is listed here but is not registered by this class's constructor.
	 */
	public static final String[] VARIABLE_PARAMS = { "title", CRITERIA };

	public static final String[] MAX_TARGET_VARIABLE_PARAMS = { "value" };

	public Map<String, Object> getTargetMap() {
		return targetMap;
	}

	public GaugeTargetParam getTarget() {
		return target;
	}

	/**
	 * getElementsByTagName searches every descendant, not only direct children, and only the first
	 * match in document order is read. With no "target" element, targetMap keeps its current
	 * value, which is null after construction.
	 */
	public void setTarget(Element gaugeElement) {
		if (gaugeElement.getElementsByTagName(TARGET).getLength() > 0) {
			Element targetElement = (Element) (gaugeElement.getElementsByTagName(TARGET).item(0));
			// Qualifying with GaugeParam.this refers to the same object as plain this here,
			// because this is not an inner class.
			GaugeParam.this.targetMap = this.target.getParamsSkipDefault(targetElement);
		}
	}

	public Map<String, Object> getMaximumValueMap() {
		return maximumValueMap;
	}

	public GaugeMaximumValueParam getMaximumValue() {
		return maximumValue;
	}

	/**
	 * The tag name is the lowercase "maximumvalue", and DOM tag matching in XML is case-sensitive,
	 * so "maximumValue" would not be found.
	 */
	public void setMaximumValue(Element gaugeElement) {
		if (gaugeElement.getElementsByTagName(MAXIMUMVALUE).getLength() > 0) {
			Element maxValElement = (Element) (gaugeElement.getElementsByTagName(MAXIMUMVALUE).item(0));
			this.maximumValueMap = this.maximumValue.getParamsSkipDefault(maxValElement);
		}
	}

	public List<Map<String, Object>> getListOfRanges() {
		return rangesMap;
	}

	public List<GaugeRangeParam> getListOfRangesParam() {
		return rangesParam;
	}

	/**
	 * Every "range" descendant is read in document order, and each one is appended. A second call
	 * therefore adds to the lists instead of replacing them. For example, two range elements
	 * produce lists of size 2, and the range field ends up holding the parser for the second one.
	 */
	public void setRanges(Element gaugeElement) {
		NodeList rangesList = gaugeElement.getElementsByTagName(RANGE);
		Element rangeElement = null;
		for (int index = 0; index < rangesList.getLength(); index++) {
			rangeElement = (Element) rangesList.item(index);
			// A fresh parser is made for each element, so every map in the list is paired with its
			// own GaugeRangeParam. If there are no range elements, the field keeps the instance
			// created by its initializer.
			range = new GaugeRangeParam();
			this.rangesMap.add(range.getParamsSkipDefault(rangeElement));
			this.rangesParam.add(range);
		}
	}

	/**
	 * Reads "type" from the gaugeParam argument rather than from this. The value must be an
	 * Integer: any other type fails the cast, and null throws a NullPointerException when the
	 * switch unboxes it. Types 1 to 5 each return a palette; any other value returns an empty map.
	 */
	public Map<String, String> getDefaultColors(GaugeParam gaugeParam) {
		Map<String, String> result = new HashMap<>();
		Integer type = (Integer) gaugeParam.getParam("type");
		switch (type) {
		case 1:
			result.put(GaugeParam.FILLEDCOLOR, "#0BD6B1");
			result.put(GaugeParam.NONFILLEDCOLOR, "#E0F7F4");
			result.put(GaugeParam.TARGETCOLOR, "#D8D8D8");
			result.put(GaugeParam.TARGETMARKERCOLOR, "#D8D8D8");
			result.put(GaugeParam.NEEDLECOLOR, "#000000");
			break;
		case 2:
			result.put(GaugeParam.FILLEDCOLOR, "#FF7B19");
			result.put(GaugeParam.NONFILLEDCOLOR, "#F5F5F5");
			result.put(GaugeParam.TARGETCOLOR, "#D8D8D8");
			result.put(GaugeParam.TARGETMARKERCOLOR, "#D8D8D8");
			result.put(GaugeParam.NEEDLECOLOR, "#000000");
			break;
		// Type 3 sets RANGE1 and RANGE2 instead of the filled and non-filled colors. Only types 1
		// and 2 set a needle color, and type 4 returns just two entries, with no target colors.
		case 3:
			result.put(GaugeParam.RANGE1, "#2D72FF");
			result.put(GaugeParam.RANGE2, "#FF6C2D");
			result.put(GaugeParam.TARGETCOLOR, "#C3C3C3");
			result.put(GaugeParam.TARGETMARKERCOLOR, "#C3C3C3");
			break;
		case 4:
			result.put(GaugeParam.FILLEDCOLOR, "#FF7B19");
			result.put(GaugeParam.NONFILLEDCOLOR, "#F5F5F5");
			break;
		case 5:
			result.put(GaugeParam.FILLEDCOLOR, "#0BD6B1");
			result.put(GaugeParam.NONFILLEDCOLOR, "#F5F5F5");
			result.put(GaugeParam.TARGETCOLOR, "#E5E5E5");
			result.put(GaugeParam.TARGETMARKERCOLOR, "#E5E5E5");
			break;
		default:
			break;
		}
		return result;
	}

}
