/*
 * Keeps a registry of named parameters for a page element and fills their values from the
 * attributes of a DOM element. Each parameter is a ParamProperty that carries a default, a value
 * type and a storage flag. The base constructor registers the style attributes from ElementUtil
 * plus the title and display params. Subclass constructors then add their own, and a later
 * registration under the same key replaces the earlier one. getParams and getParamsSkipDefault
 * read each attribute through checkAndGetAlternateVal, which rewrites action names, sizes and font
 * families, and then convert the text with getTypedValue. Reading an element also stores the value
 * in the shared property, so getParam afterwards returns what the last element read held.
 */
package com.zoho.dashboard.common.params;

import com.zoho.dashboard.common.params.ParamProperty.STORAGE_TYPE;
import com.zoho.dashboard.common.params.ParamProperty.VALUE_TYPE;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public abstract class ElementParam {
	/**
	 * Keyed by a property's name or its alias, depending on the addParam overload used; it is
	 * package-private so the tests in this package can inspect it directly. Every getParams call
	 * changes the properties in this map, so sharing one instance across threads or across
	 * elements mixes their values.
	 */
	HashMap<String, ParamProperty> params = null;
	
	/**
	 * Attribute and map key names used by this class, its subclasses and callers; THEMEBRANDVAR is
	 * the exception, being a CSS variable reference rather than a key.
	 */
	public static final String ISDESIGNSTUDIO = "isDesignStudio";
	public static final String PARAMMAP = "paramMap";
	public static final String ISSIMPLETEMPLATE = "isSimpleTemplate";
	public static final String TEMPLATE = "template";
	public static final String WRAPPER = "wrapper";
	public static final String COMPONENTTYPE = "componenttype";
	public static final String TYPE = "type";
	public static final String CODEEDITOR = "codeEditor";
	public static final String ISPREVIEW = "isPreview";
	public static final String CONFIGURATIONS = "configurations";
	public static final String CONFIG = "config";
	public static final String ACTION = "action";
	public static final String LINKCONFIG = "linkConfig";
	public static final String TARGET = "target";
	public static final String PARAMS = "params";
	public static final String ELTYPE = "eltype";
	public static final String ISDSPZML = "isDSPZml";
	public static final String ZMLID = "zmlId";
	public static final String ROWS = "rows";
	public static final String SERVICE = "service";
	public static final String SERVICETYPE = "serviceType";
	public static final String CREATORSERVICE = "creator";
	public static final String ID = "id";
	public static final String BASEELEMENT = "baseElement";
	public static final String DISPLAY = "display";
	public static final String ERRORCONTENT = "errorContent";
	public static final String IMPORTEDTEMPLATE = "importedTemplate";
	public static final String ELEMTYPE = "elemType";
	public static final String URLATTR = "urlAttr";
	public static final String THISAPP = "thisapp";
	public static final String DSPZMLID = "dspZmlId";
	public static final String ELEMENTIDS = "elementIDs";
	public static final String SEARCHSTRING = "searchString";
	public static final String PAGEPARAMS = "pageParams";
	public static final String ZCPAGE = "zcpage";
	public static final String DRAFDAO = "drafDao";
	public static final String EXCEPTION = "exception";
	public static final String NOOFSTMTSEXECUTED = "noOfStmtsExecuted";
	public static final String USEDFIELDS = "usedFields";
	public static final String APPLINKNAME = "appLinkName";
	public static final String PAGEDUPLICATION = "pageDuplication";
	public static final String ERRORTITLE = "errorTitle";
	public static final String ERRORMSG = "errorMsg";
	public static final String ERROR_ELEMENT = "errorElement";
	public static final String ISCONNECTIONERROR = "isConnectionError";
	public static final String PRIVATELINK = "privatelink";
	public static final String PAGEPARAMETERS = "pageParameters";
	public static final String FORMCOMPS = "formComps";
	public static final String REQUEST = "request";
	public static final String ISADMINUSER = "isAdminUser";
	public static final String TEMPAPPLINKNAME = "tempAppLinkName";
	public static final String TEMPFORMLINKNAME = "tempFormLinkName"; 
	public static final String CRITERIAFILEID = "criteriaFileId";
	public static final String CRIJSON = "criJson";
	public static final String FORM = "form";
	public static final String REPORT = "report";
	public static final String PAGE = "page";
	public static final String URL = "url";
	public static final String ACTIONAPPID = "actionAppId";
	public static final String ACTIONCOMPID = "actionCompId";
	public static final String FUNCTIONID = "functionId";
	public static final String ACTIONID = "actionId";
	public static final String ACTIONNAME = "actionName";
	public static final String STYLE = "style";
	public static final String UNDERLINE = "underline";
	public static final String UPPERCASE = "uppercase";
	public static final String BOLD = "bold";
	public static final String ITALIC = "italic";
	public static final String STRIKE = "strike";
	public static final String MARGIN = "margin";
	public static final String MARGINLEFT = "marginLeft";
	public static final String MARGINRIGHT = "marginRight";
	public static final String MARGINBOTTOM = "marginBottom";
	public static final String MARGINTOP = "marginTop";
	public static final String PADDING = "padding";
	public static final String PADDINGLEFT = "paddingLeft";
	public static final String PADDINGRIGHT = "paddingRight";
	public static final String PADDINGBOTTOM = "paddingBottom";
	public static final String PADDINGTOP = "paddingTop";
	public static final String BORDERCOLORTYPE = "borderColorType";
	public static final String BORDERCOLOR = "borderColor";
	public static final String BORDERWIDTH = "borderWidth";
	public static final String BORDERLEFTWIDTH = "borderLeftWidth";
	public static final String BORDERRIGHTWIDTH = "borderRightWidth";
	public static final String BORDERBOTTOMWIDTH = "borderBottomWidth";
	public static final String BORDERTOPWIDTH = "borderTopWidth";
	public static final String TITLESIZE = "titleSize";
	public static final String TITLESTYLE = "titleStyle";
	public static final String ITALICTITLE = "italicTitle";
	public static final String TITLEWEIGHT = "titleWeight";
	public static final String BOLDTITLE = "boldTitle";
	public static final String TITLE = "title";
	public static final String TITLECOLOR = "titleColor";
	public static final String TITLEENABLED ="titleEnabled";	
	public static final String TITLEFONTFAMILY = "titleFontFamily";
	public static final String TITLESTYLES = "titleStyles";
	public static final String PARAMETERS = "parameters";
	public static final String FUNARGS = "funArgs";
	public static final String ERRORMAP = "errorMap";
	public static final String CONFIRMATIONMSG = "confirmationMsg";
	public static final String CONFIRMBUTTONTEXT = "confirmButtonText";
	public static final String CANCELBUTTONTEXT = "cancelButtonText";
	public static final String EXECUTEWORKFLOW = "executeWorkflow";
	public static final String ENVIRONMENT = "environment";
	public static final String ELEMENTNAME = "elementName";
	public static final String ELEMENTNAMES = "elementNames";
	public static final String CONNECTIONID = "connectionId";
	public static final String CONNECTIONLINKNAME = "connectionLinkName";
	public static final String CONNECTIONTYPE = "connectionType";
	public static final String THEMEBRANDVAR = "var(--theme_brand_color)";
	public static final String STYLECONFIG = "styleConfig";
	public static final String BGCOLOR = "bgColor";
	public static final String BGCOLORTYPE = "bgColorType";
	public static final String BGTYPE = "bgtype";
	public static final String BGIMAGE = "bgImage";
	public static final String SHADOW = "shadow";
	public static final String COLOR = "color";
	public static final String COLORTYPE = "colorType";
	public static final String CORNERRADIUS = "cornerRadius";
	public  static final String ISBOARD = "isBoard";
	public static final String BOARDCOLORS = "boardColors";
	public static final String BOARDAGGREGATES = "boardAggregates";
	public static final String BOARDFIELD = "boardField";
	public static final String BOARDRANKING = "boardRanking";
	public static final String BOARDFORMID = "boardFormId";
	public static final String BOARDGROUPBYFORMID = "boardGroupByFormId";
	public static final String OVERLAYCOLOR = "overlayColor";
	
	/**
	 * Runs before any subclass constructor body, so a subclass addParam call with the same key
	 * overwrites the default registered here.
	 */
	public ElementParam() {
		params = new HashMap<>();
		populateStyleAttributes();
		// Stored as STRING with the default "20px"; when read from an element, the attribute text
		// is first converted by getPxFromScale in checkAndGetAlternateVal.
		addParam(TITLESIZE, "20px",STORAGE_TYPE.OPTIONAL);
		// Registered under the alternate names italicTitle and boldTitle, which become both the
		// map key and the getParams output key; the type is BOOLEAN, so the attribute text is
		// parsed with Boolean.valueOf.
		addParam(TITLESTYLE, Boolean.FALSE, ITALICTITLE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL);
		addParam(TITLEWEIGHT, Boolean.FALSE, BOLDTITLE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL);
		addParam(TITLE, "");
		addParam(TITLECOLOR, "");
		addParam(TITLEENABLED, Boolean.FALSE, VALUE_TYPE.BOOLEAN, STORAGE_TYPE.OPTIONAL);
		addParam(TITLEFONTFAMILY, "");
		addParam(TITLESTYLES, "");
		addParam(DISPLAY, "");
	}
	
	/**
	 * Every overload without a VALUE_TYPE stores the type STRING whatever the class of the
	 * default, so a matching attribute comes back as raw text: a default of 0L with attribute "5"
	 * yields the String "5".
	 */
	public <T> void addParam(String name, T  defaultValue){
		ParamProperty<T> prop = new ParamProperty<>(name, defaultValue, VALUE_TYPE.STRING);
		params.put(prop.getName(), prop);
	}
	
	public <T> void addParam(String name, T  defaultValue, STORAGE_TYPE storage){
		ParamProperty<T> prop = new ParamProperty<>(name, defaultValue, VALUE_TYPE.STRING, storage);
		params.put(prop.getName(), prop);
	}
	
	/**
	 * Keyed by the alias, so the entry is not found by the plain name: after addParam("formId",
	 * 0L, "formid"), hasParam("formId") is false, as the tests check.
	 */
	public <T> void addParam(String name, T  defaultValue, String alternateName){
		ParamProperty<T> prop = new ParamProperty<T>(name, defaultValue, alternateName, VALUE_TYPE.STRING);
		params.put(prop.getAliasName(), prop);
	}
	
	  public <T> void addParam(String name, T defaultValue, VALUE_TYPE type){
		    ParamProperty<T> prop = new ParamProperty<>(name, defaultValue, type);
		    params.put(prop.getName(), prop);
	  }
	  
	  public <T> void addParam(String name, T  defaultValue, String alternateName, VALUE_TYPE type){
		    ParamProperty<T> prop = new ParamProperty<>(name, defaultValue, alternateName, type);
		    params.put(prop.getAliasName(), prop);
	  }
	  
	  public <T> void addParam(String name, T  defaultValue, String alternateName, VALUE_TYPE type, STORAGE_TYPE storage){
		    ParamProperty<T> prop = new ParamProperty<>(name, defaultValue, alternateName, type, storage);
		    params.put(prop.getAliasName(), prop);
	  }
	  
	  /**
	   * Unlike the other overloads without an alternate name, this one keys the entry by
	   * getAliasName().
	   */
	  public <T> void addParam(String name, T  defaultValue, VALUE_TYPE type, STORAGE_TYPE storage){
		    ParamProperty<T> prop = new ParamProperty<>(name, defaultValue, type, storage);
		    params.put(prop.getAliasName(), prop);
	  }
	  
	  /**
	   * Throws NullPointerException when no entry has this key, and NumberFormatException or a
	   * JSON exception when the text does not parse for the property's type. The property is
	   * changed in place and then put back under getName(), which adds a second key when that
	   * differs from the key it was stored under.
	   */
	  public <T> void updateParam(String name, String value){
		  ParamProperty<T> property = (ParamProperty<T>) params.get(name); 
		  property.setActualValue((T)getTypedValue(value, property.getType()));
		  params.put(property.getName(), property);
	  }
	  
	  /**
	   * Checks the map key, which is the alias for entries added with an alternate name.
	   */
	  public boolean hasParam(String paramKey){
		  return   params.containsKey(paramKey);
	  }
	  
	  
	/**
	 * Returns null for an unknown key. Callers cast the value, so asking for the wrong type fails
	 * with `ClassCastException` at the caller.
	 */
	public Object getParam(String paramKey){
	  Object paramValue = null;
	  if(params.containsKey(paramKey)){
		  ParamProperty<?> property = params.get(paramKey);
	    // Holds whatever the last updateParam or element read set for this property.
	    paramValue = property.getActualValue();
	  }
	  return paramValue;
	}
	

	/**
	 * Output keys are aliases, and each value is the element's attribute or else the default. For
	 * example, an EmbedParam reading an element with only url='a' returns hAlign "center" from the
	 * default and url "a" from the attribute.
	 */
	public Map<String, Object> getParams(Element elemConfig){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		for(ParamProperty param : params.values()) {
			paramsMap.put(param.getAliasName(), populateValues(param, elemConfig));  
		}
		return paramsMap;
	}
	
	/**
	 * Keeps every non-optional param. An optional one is kept only when the element has the
	 * attribute under its alias and its raw text differs from the default's toString(). For
	 * titleEnabled (default false), a missing attribute or titleEnabled="false" drops it, while
	 * titleEnabled="true" keeps it as Boolean true. The comparison uses the raw attribute before
	 * checkAndGetAlternateVal rewrites it, and a value supplied only under getName() is dropped.
	 */
	public Map<String, Object> getParamsSkipDefault(Element elemConfig){
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		for(ParamProperty param : params.values()) {
				// This first call stores the actual value even for params that the condition below
				// then drops.
				populateValues(param, elemConfig);
				if(!param.isOptional() || (elemConfig.hasAttribute(param.getAliasName()) && !param.getDefValue().toString().equals(elemConfig.getAttribute(param.getAliasName())))) {
					paramsMap.put(param.getAliasName(), populateValues(param, elemConfig));
				}
		}
		return paramsMap;
	}
	
	/**
	 * Each style attribute key is registered as a STRING param with an empty default.
	 */
	private void populateStyleAttributes() {
		Set<String> styleAttr = ElementUtil.getPageStyleAttributes();
		for(String attrKey : styleAttr) {
			addParam(attrKey, "");
		}
	}
	
	 
	@SuppressWarnings("unchecked")
	private <T> T populateValues(ParamProperty<T> param, Element elemConfig) {
		T returnVal = param.getDefValue();
		String value = "";
		if (elemConfig.hasAttribute(param.getName())) {
		    value = checkAndGetAlternateVal(param.getName(), elemConfig);
		} else if (elemConfig.hasAttribute(param.getAliasName())) {
		    value = checkAndGetAlternateVal(param.getAliasName(), elemConfig);
		}
		// Only non-empty text is converted, so an empty attribute never reaches Integer.valueOf or
		// the JSON parsers.
		returnVal = value.isEmpty() ? returnVal : (T) getTypedValue(value, param.getType());
		param.setActualValue(returnVal);
		return returnVal;
	}
	
	/**
	 * Chooses the rewrite by attribute name; names not listed return the attribute text unchanged.
	 * DOM getAttribute returns "" for a missing attribute, so neither switch sees null.
	 */
	public String checkAndGetAlternateVal(String name, Element elemConfig) {
		String alterVal = elemConfig.getAttribute(name);
		switch(name) {
			case ElementParam.TYPE:
			  case "imageType":
				// The tag name is compared case-sensitively here, while the size branch below
				// ignores case on the node name.
				if (elemConfig.getTagName().equals("image") && alterVal.equals("computer")) {
		          alterVal = "gallery";
		        }
			    break;
			// Maps the action labels "Function" to "ExecuteFunction", "Link" to "OpenURL", and
			// "Form", "Report" and "Page" to "OpenForm", "OpenReport" and "OpenPage"; any other
			// value passes through.
			case ElementParam.ACTION:
				switch(alterVal) {
					case "Function":
					  alterVal = "ExecuteFunction";
					  break;
					case "Link":
					  alterVal = "OpenURL";
					  break;
					case "Form":
					case "Report":
					case "Page":
					  alterVal = "Open" + alterVal;
					  break;
				}
				break;
			case "size":
			case ElementParam.TITLESIZE:
			case "fontSize":
				 // Image nodes convert with the "icon" scale and every other node with the "text"
				 // scale; the node name is compared ignoring case.
				 if(elemConfig.getNodeName().equalsIgnoreCase("image")) {
					   alterVal = PageElementUtil.getPxFromScale(alterVal, "icon");
				   }else {
					   alterVal = PageElementUtil.getPxFromScale(alterVal, "text");
				   }
				break;
			case "fontFamily":
			case ElementParam.TITLEFONTFAMILY:
				alterVal = PageElementUtil.getNewFontFamily(alterVal);
				String tagName = elemConfig.getTagName(); 
				// An empty font family on a gauge or search element becomes "default", which stops
				// populateValues from falling back to the registered default.
				alterVal = (alterVal.isEmpty() && (tagName.equals("gauge") || tagName.equals("search"))) ? "default" : alterVal;
				break;
			default:
				break;
		}		 
		return alterVal;
	}
	
	@SuppressWarnings("unchecked")
	public <T> T getTypedValue(String attributeVal, VALUE_TYPE paramType){
		T actualValue = null;
		switch (paramType) {
			case INT:
				actualValue = (T) Integer.valueOf(attributeVal);
				break;
			case LONG:
				actualValue = (T) Long.valueOf(attributeVal);
				break;
			case STRING:
				actualValue = (T) attributeVal;
				break;
			case JSONOBJECT:
				actualValue = (T) new JSONObject(attributeVal);
				break;
			case BOOLEAN:
				actualValue = (T) Boolean.valueOf(attributeVal);
				break;
			case JSONARRAY:
				actualValue = (T) new JSONArray(attributeVal);
				break;
			default:
				break;		 
		}
		return actualValue;
	}
}
