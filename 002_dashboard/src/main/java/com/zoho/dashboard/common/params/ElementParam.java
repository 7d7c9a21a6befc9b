package com.zoho.dashboard.common.params;

import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * All the common params that occur in an element are used here.
 * 
 */
public abstract class ElementParam {

	/**
	 * Keyed by getName() or getAliasName(), depending on which addParam overload registered the
	 * entry. A later put on the same key replaces the earlier entry.
	 */
	HashMap<String, ParamProperty> params = null;
	
	public static final String PARAMMAP="paramMap";
	public static final String ISSIMPLETEMPLATE="isSimpleTemplate";
	public static final String TEMPLATE="template";
	public static final String WRAPPER="wrapper";
	public static final String COMPONENTTYPE="componenttype";
	public static final String TYPE="type";
	public static final String CODEEDITOR="codeEditor";
	public static final String ISPREVIEW="isPreview";
	public static final String CONFIGURATIONS="configurations";
	public static final String CONFIG="config";
	public static final String ACTION="action";
	public static final String LINKCONFIG="linkConfig";
	public static final String TARGET="target";
	public static final String PARAMS="params";
	public static final String ELTYPE="eltype";
	public static final String ISDSPZML="isDSPZml";
	public static final String ZMLID="zmlId";
	public static final String ROWS="rows";
	public static final String SERVICE="service";
	public static final String SERVICETYPE="serviceType";
	public static final String CREATORSERVICE="creator";
	public static final String ID="id";
	public static final String BASEELEMENT="baseElement";
	public static final String DISPLAY="display";
	public static final String ERRORCONTENT="errorContent";
	public static final String IMPORTEDTEMPLATE= "importedTemplate";
	public static final String ELEMTYPE= "elemType";
	public static final String URLATTR= "urlAttr";
	public static final String THISAPP= "thisapp";
	public static final String DSPZMLID= "dspZmlId";
	public static final String ELEMENTIDS="elementIDs";
	public static final String SEARCHSTRING="searchString";
	public static final String PAGEPARAMS="pageParams";
	public static final String ZCPAGE="zcpage";
	public static final String DRAFDAO="drafDao";
	public static final String EXCEPTION="exception";
	public static final String NOOFSTMTSEXECUTED="noOfStmtsExecuted";
	public static final String USEDFIELDS="usedFields";
	public static final String APPLINKNAME="appLinkName";
	public static final String PAGEDUPLICATION="pageDuplication";
	public static final String ERRORTITLE="errorTitle";
	public static final String ERRORMSG="errorMsg";
	public static final String ERROR_ELEMENT="errorElement";
	public static final String ISCONNECTIONERROR="isConnectionError";
	public static final String PRIVATELINK="privatelink";
	public static final String PAGEPARAMETERS="pageParameters";
	public static final String FORMCOMPS="formComps";
	public static final String REQUEST="request";
	public static final String ISADMINUSER="isAdminUser";
	public static final String TEMPAPPLINKNAME="tempAppLinkName";
	public static final String TEMPFORMLINKNAME="tempFormLinkName";
	public static final String CRITERIAFILEID="criteriaFileId";
	public static final String CRIJSON="criJson";
	public static final String FORM="form";
	public static final String REPORT="report";
	public static final String PAGE="page";
	public static final String URL="url";
	public static final String ACTIONAPPID="actionAppId";
	public static final String ACTIONCOMPID="actionCompId";
	public static final String FUNCTIONID="functionId";
	public static final String STYLE="style";
	public static final String UNDERLINE="underline";
	public static final String UPPERCASE="uppercase";
	public static final String BOLD="bold";
	public static final String ITALIC="italic";
	public static final String STRIKE="strike";
	public static final String MARGINLEFT="marginLeft";
	public static final String MARGINRIGHT="marginRight";
	public static final String MARGINBOTTOM="marginBottom";
	public static final String MARGINTOP="marginTop";
	public static final String TITLESIZE="titleSize";
	public static final String TITLESTYLE="titleStyle";
	public static final String ITALICTITLE="italicTitle";
	public static final String TITLEWEIGHT="titleWeight";
	public static final String BOLDTITLE="boldTitle";
	public static final String TITLE="title";
	public static final String TITLECOLOR="titleColor";
	public static final String TITLEENABLED="titleEnabled";
	public static final String TITLEFONTFAMILY="titleFontFamily";
	public static final String TITLESTYLES="titleStyles";
	public static final String PARAMETERS="parameters";
	public static final String FUNARGS="funArgs";
	public static final String ERRORMAP="errorMap";
	public static final String CONFIRMATIONMSG="confirmationMsg";
	public static final String CONFIRMBUTTONTEXT="confirmButtonText";
	public static final String CANCELBUTTONTEXT="cancelButtonText";
	public static final String EXECUTEWORKFLOW = "executeWorkflow";
	public static final String ENVIRONMENT = "environment";
	public static final String ELEMENTNAME = "elementName";
	public static final String ELEMENTNAMES = "elementNames";
	public static final String CONNECTIONID = "connectionId";
	public static final String CONNECTIONLINKNAME = "connectionLinkName";
	public static final String CONNECTIONTYPE = "connectionType";
	
	
	
	/**
	 * Style attributes are registered first. The title and display entries below, and any added by
	 * a subclass constructor (which runs after this one), replace a style entry with the same key.
	 */
	public ElementParam() {
		params = new HashMap<String, ParamProperty>();
		populateStyleAttributes();
		addParam(TITLESIZE, "20px");
		// Optional, so getParamsSkipDefault leaves it out when the element keeps the default.
		addParam(TITLESTYLE, false, ITALICTITLE, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(TITLEWEIGHT, false, BOLDTITLE, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(TITLE, "");
		addParam(TITLECOLOR, "");
		addParam(TITLEENABLED, false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
		addParam(TITLEFONTFAMILY, "");
		addParam(TITLESTYLES, "");
		addParam(DISPLAY,"");
	}

	/**
	 * Overloads without a VALUE_TYPE store the param as STRING whatever T is. Pass a type to have
	 * attribute text parsed to INT, LONG, BOOLEAN or JSON.
	 */
	public <T> void addParam(String name, T defaultValue){
		ParamProperty<String> prop = new ParamProperty<String>(name, defaultValue, ParamProperty.VALUE_TYPE.STRING);
		params.put(prop.getName(), prop);
	}
	
	public <T> void addParam(String name, T defaultValue, ParamProperty.STORAGE_TYPE storage) {
		ParamProperty<String> prop = new ParamProperty<String>(name, defaultValue, ParamProperty.VALUE_TYPE.STRING, storage);
		params.put(prop.getName(), prop);
	}
	/**
	 * Overloads taking alternateName key the entry by getAliasName(), so hasParam, getParam and
	 * updateParam must be given that key.
	 */
	@SuppressWarnings("unsafe")
	public <T> void addParam(String name, T defaultValue, String alternateName){
		ParamProperty<String> prop = new ParamProperty<String>(name, defaultValue, alternateName, ParamProperty.VALUE_TYPE.STRING);
		params.put(prop.getAliasName(), prop);
	}
	
	@SuppressWarnings("unsafe")
	public <T> void addParam(String name, T defaultValue, ParamProperty.VALUE_TYPE type){
		ParamProperty<T> prop = new ParamProperty<T>(name, defaultValue, type);
		params.put(prop.getName(), prop);
	}
	@SuppressWarnings("unsafe")
	public <T> void addParam(String name, T defaultValue, String alternateName, ParamProperty.VALUE_TYPE type){
		ParamProperty<T> prop = new ParamProperty<T>(name, defaultValue, alternateName, type);
		params.put(prop.getAliasName(), prop);
	}
	
	@SuppressWarnings("unsafe")
	public <T> void addParam(String name, T defaultValue, String alternateName, ParamProperty.VALUE_TYPE type, ParamProperty.STORAGE_TYPE storage){
		ParamProperty<T> prop = new ParamProperty<T>(name, defaultValue, alternateName, type, storage);
		params.put(prop.getAliasName(), prop);
	}
	
	@SuppressWarnings("unsafe")
	public <T> void addParam(String name, T defaultValue, ParamProperty.VALUE_TYPE type, ParamProperty.STORAGE_TYPE storage){
		ParamProperty<T> prop = new ParamProperty<T>(name, defaultValue, type, storage);
		params.put(prop.getAliasName(), prop);
	}
	
	/**
	 * Precondition: name must already be a key in params, otherwise get returns null and the next
	 * line throws NullPointerException. The value is parsed with the property's declared type, so
	 * getTypedValue's format errors apply.
	 */
	@SuppressWarnings("unsafe")
	public <T> void updateParam(String name, String value) {
		ParamProperty<T> property = params.get(name);
		property.setActualValue(getTypedValue(value, property.getType()));
		params.put(property.getName(), property);
	}
	
	public boolean hasParam(String paramKey) {
		return params.containsKey(paramKey);
	}
	
	/**
	 * Returns null for an unknown key. The cast is unchecked, so a T that differs from the stored
	 * value's class fails with ClassCastException where the caller assigns the result.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getParam(String paramKey) {
		T paramValue = null; 
		if(params.containsKey(paramKey)) {
			ParamProperty<T> property = (ParamProperty<T>) params.get(paramKey);
			paramValue =  (T) property.getActualValue();
		}
		return paramValue;
	}
	
	/**
	 * Side effect: every property's actual value is overwritten from elemConfig, so later getParam
	 * calls see this element's values. Result keys are alias names.
	 */
	public Map<String, Object> getParams(Element elemConfig) {
		Map <String, Object> paramsMap = new HashMap<String,Object>();
		for(ParamProperty param: params.values()) {
			paramsMap.put(param.getAliasName(), populateValues(param, elemConfig));
		}
		return paramsMap;
	}
	
	/**
	 * Optional params are left out when the element lacks the alias attribute or its raw text
	 * equals the default's toString(). For example, an optional BOOLEAN defaulting to false with
	 * attribute "false" is skipped. The comparison uses the raw attribute, before
	 * checkAndGetAlternateVal. populateValues runs first, so actual values are refreshed even for
	 * skipped params.
	 */
	public Map<String, Object> getParamsSkipDefault(Element elemConfig) {
		Map <String, Object> paramsMap = new HashMap<String,Object>();
		for(ParamProperty param: params.values()) {
			populateValues(param, elemConfig);
			if(param.isOptional() && (!elemConfig.hasAttribute(param.getAliasName()) || param.getDefValue().toString().equals(elemConfig.getAttribute(param.getAliasName())))) {
				continue;
			}
			paramsMap.put(param.getAliasName(), populateValues(param, elemConfig));
		}
		return paramsMap;
	}
	
	private void populateStyleAttributes() {
		Set<String> styleAttr = ElementUtil.getPageStyleAttributes();
		for(String attrKey : styleAttr){
			addParam(attrKey, "");
		}
	}
	
	@SuppressWarnings("unsafe")
	private <T> T populateValues(ParamProperty<T> param, Element elemConfig) {
		T returnVal = param.getDefValue();
		String value = "";
		if(elemConfig.hasAttribute(param.getName())) {
			value = checkAndGetAlternateVal(param.getName(), elemConfig);
		} else if(elemConfig.hasAttribute(param.getAliasName())) {
			value = checkAndGetAlternateVal(param.getAliasName(), elemConfig);
		}
		returnVal = value.isEmpty() ? returnVal : getTypedValue(value, param.getType());
		param.setActualValue(returnVal);
		return returnVal;
	}
	
	/**
	 * Rewrites listed attribute values to their current form; other attributes return unchanged.
	 * The switch on name throws NullPointerException for a null name.
	 */
	public String checkAndGetAlternateVal(String name, Element elemConfig) {
		String alterVal = elemConfig.getAttribute(name);
		switch(name) {
			case ElementParam.TYPE:
			case "imageType":
				// Only image tags map "computer" to "gallery"; the same value elsewhere is kept.
				if (elemConfig.getTagName().equals("image")) {
					if (alterVal.equals("computer")) {
						alterVal = "gallery";
					}
				} 
				break;
			case ElementParam.ACTION:
				// For example, "Form" becomes "OpenForm" and "Function" becomes "ExecuteFunction";
				// unlisted actions pass through.
				switch(alterVal) {
				case "Link":
					alterVal = "OpenURL";
					break;
				case "Form":  case"Report":  case"Page":
					alterVal = "Open"+alterVal;
					break;
				case"Function":
					alterVal = "ExecuteFunction";
					break;
				}
				break;
			case "size":
			case "titleSize":
			case "fontSize": 
				// The node name is compared ignoring case here, while the type and fontFamily
				// cases compare tag names exactly.
				if(elemConfig.getNodeName().equalsIgnoreCase("image")) {
					alterVal = PageElementUtil.getPxFromScale(alterVal,"icon");
				}
				else {
					alterVal = PageElementUtil.getPxFromScale(alterVal, "text");
				}
				break;
			case "fontFamily":
			case ElementParam.TITLEFONTFAMILY:
				alterVal = PageElementUtil.getNewFontFamily(alterVal);
				String tagName= elemConfig.getTagName();
				// For gauge and search, an empty mapped family becomes "default" instead of
				// falling back to the param default in populateValues.
				if(alterVal.isEmpty() && (tagName.equals("gauge") || tagName.equals("search"))) {
					alterVal = "default";
				}
				break;
		}
		return alterVal;
	}
	
	@SuppressWarnings("unsafe")
	public <T> T getTypedValue(String attributeVal, ParamProperty.VALUE_TYPE paramType) {
		T actualValue=null;
		switch(paramType) {
			case INT:
				actualValue =  (T) Integer.valueOf(attributeVal);
				break;
			case LONG:
				actualValue =  (T) Long.valueOf(attributeVal);
				break;
			case STRING: 	
				actualValue =  (T) attributeVal;
				break;
			case JSONOBJECT:
				actualValue =  (T) new JSONObject(attributeVal);
				break;
			case BOOLEAN: 
				actualValue =  (T) Boolean.valueOf(attributeVal);
				break;
			case JSONARRAY: 
				actualValue =  (T) new JSONArray(attributeVal);
				break;					
		}		
		return actualValue;
	}
}
