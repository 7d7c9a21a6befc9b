/*
 * Holds the parameters of a search element together with two nested parameter sets, one for its
 * search bar and one for its button. The constructor first registers the element's own defaults,
 * then reads the given DOM element. It looks for a "searchbar" and a "searchbutton" descendant,
 * and for each one found it stores the map that the nested param's getParamsSkipDefault returns.
 * The button's nested param is built from the element's own "style" attribute, so its defaults
 * depend on the configuration. A map stays null when its descendant is absent.
 */
package com.zoho.dashboard.common.params;

import java.util.Map;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class SearchParam extends ElementParam {
    //Section: Criteria Attributes
    public static final String LINKNAME = "linkName";
    public static final String CRITERIASTRING = "criteriaString";

    //Section: Component Attributes
    public static final String REPORTID = "reportId";
    public static final String PAGEID = "pageId";
    public static final String APPID = "appId";
    public static final String SEARCHSTRING = "searchString";
    public static final String FONTFAMILY = "fontFamily";
    public static final String WIDTH = "width";
    public static final String BGIMAGEREPEAT = "bgImageRepeat";
    public static final String BGIMAGEPOSITION = "bgImagePosition";
    public static final String BGHORIZONTALALIGN = "bgHorizontalAlign";
    public static final String BGVERTICALALIGN = "bgVerticalAlign";
    public static final String RESULTCOMPONENT = "resultComponent";
    public static final String SHAPE = "shape";
    public static final String TARGET = "target";
    public static final String DEFAULTVALUE = "defaultValue";
    public static final String PLACEHOLDER = "placeholder";
    /**
     * The value starts with a capital letter ("DelugeCriteriaIds").
     */
    public static final String DELUGECRITERIAIDS = "DelugeCriteriaIds";
    public static final String IS_COMP_PUBLISHED = "isCompPublished";
    public static final String ALLOW_PUBLIC_ACCESS = "allowPublicAccess";

    //searchBar and btn attributes
    public static final String SIZE = "size";
    public static final String ICONSIZE = "iconSize";
    public static final String FONTSIZE = "fontSize";
    public static final String CRITERIA = "criteria";
    public static final String VALUE = "value";
    public static final String REPORT = "report";
    public static final String PAGE = "page";
    public static final String BTNTYPE = "btntype";
    public static final String TOP = "top";
    public static final String BOTTOM = "bottom";
    public static final String RIGHT = "right";
    public static final String LEFT = "left";
    public static final String REPEATX = "repeatx";
    public static final String REPEATY = "repeaty";
    public static final String OVERLAY = "overlay";

    public static final String FONTFACE = "fontFace";
    public static final String FONTSTYLE = "fontStyle";
    public static final String FONTCOLOR = "fontcolor";

    public static final String COLUMNBACKGROUND = "columnBackground";
    public static final String IMAGEPOSITION = "imagePosition";
    public static final String REPEATIMAGE = "repeatImage";
    public static final String IMAGEHORIZONTALALIGN = "imageHorizontalAlign";
    public static final String IMAGEVERTICALALIGN = "imageVerticalAlign";
    public static final String TEMPAPPLINKNAME = "tempAppLinkName";

    /**
     * SEARCHBAR and SEARCHBUTTON are lowercased before use as tag names, so the XML must use
     * "searchbar" and "searchbutton"; SEARCHBTN ("searchBtn") is not the tag that setSearchButton
     * looks up.
     */
    public static final String SEARCHBAR = "searchBar";
    public static final String SEARCHBTN = "searchBtn";
    public static final String FORMID = "formId";
    public static final String JSON = "json";
    public static final String COMPNAME = "compName";
    public static final String APPNAME = "appname";
    public static final String URL = "url";
    public static final String OPENTYPE = "openType";
    public static final String LIVECONFIG = "liveConfig";
    public static final String SEARCHBUTTON = "searchButton";
    public static final String POPUPWIDTH = "popupWidth";
    public static final String POPUPHEIGHT = "popupHeight";
    public static final String BTNSTYLE = "btnstyle";
    public static final String BTNFONTSIZE = "btnfontsize";
    public static final String BTNWEIGHT = "btnweight";
    public static final String BTNCOLOR = "btncolor";
    public static final String BTNBGCOLOR = "btnbgcolor";
    public static final String BTNFONTSTYLE = "btnfontstyle";
    public static final String BTNFONTCOLOR = "btnfontcolor";
    public static final String WEIGHT = "weight";
    public static final String SEARCHBGCOLOR = "searchbgcolor";
    public static final String BACKGROUND = "background";

    public static final String IMAGEPOSIION = "imageposition";
    public static final String IMAGEREPEAT = "imagerepeat";

    /**
     * The field initializer runs before the constructor body, so setSearchBar can already use this
     * object when the constructor calls it.
     */
    SearchBarParam searchBar = new SearchBarParam();
    /**
     * Null until setSearchButton runs; the constructor calls it, so after construction this holds
     * a button param built from the configuration's style.
     */
    SearchButtonParam searchBtn;

    /**
     * Each map stays null when its descendant is missing, and a later set call that finds no match
     * leaves the earlier map in place.
     */
    Map<String, Object> searchBarMap;
    Map<String, Object> searchBtnMap;

    public static final String[] VARIABLE_PARAMS = {
            "title", DEFAULTVALUE, PLACEHOLDER
    };

    /**
     * configXML must not be null, since setSearchBar and setSearchButton dereference it; both run
     * only after all of the element's own defaults are registered.
     */
    public SearchParam(Element configXML) {
        // config params
        addParam("id", "");
        addParam("elementName", "");
        addParam("width", "");
        addParam("bgColor", "");
        addParam("padding", "");
        addParam("paddingTop", "");
        addParam("paddingLeft", "");
        addParam("paddingRight", "");
        addParam("paddingBottom", "");
        addParam("bgtype", "");
        addParam("bgImageRepeat", "");
        addParam("bgImagePosition", "");
        addParam("bgHorizontalAlign", "");
        addParam("bgVerticalAlign", "");
        addParam("overlayColor", "");
        addParam("bgImage", "");
        addParam("config", new JSONObject(), ParamProperty.VALUE_TYPE.JSONOBJECT);

        // info params
        addParam("type", "search");
        addParam("eltype", "search");

        // attached params
        addParam("style", 1, ParamProperty.VALUE_TYPE.INT);
        // reportId, pageId and appId start at 0L; of the LONG keys, only criteriaFileId is also
        // marked OPTIONAL.
        addParam("reportId", 0L, ParamProperty.VALUE_TYPE.LONG);
        addParam("pageId", 0L, ParamProperty.VALUE_TYPE.LONG);
        addParam("appId", 0L, ParamProperty.VALUE_TYPE.LONG);
        addParam("criteriaFileId", 0L, ParamProperty.VALUE_TYPE.LONG, ParamProperty.STORAGE_TYPE.OPTIONAL);

        addParam("appLinkName", "");
        addParam(LINKNAME, "");

        addParam("searchString", "");
        addParam("criteriaString", "");
        addParam("resultComponent", "");
        addParam("fontFamily", "");
        addParam("shape", "");
        addParam("parameters", "");

        addParam("target", "");
        addParam("placeholder", "");
        addParam("defaultValue", "");
        addParam("isCompPublished", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam("allowPublicAccess", false, ParamProperty.VALUE_TYPE.BOOLEAN, ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam(DELUGECRITERIAIDS, "");

        //popup
        addParam("popupWidth", "");
        addParam("popupHeight", "");

        // The colour types default to "solid" and are optional, the same defaults the nested bar
        // and button params use.
        addParam("colorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);
        addParam("bgColorType", "solid", ParamProperty.STORAGE_TYPE.OPTIONAL);

        // Both calls come after the defaults are registered; the bar is read before the button,
        // but neither call reads the other's state.
        setSearchBar(configXML);
        setSearchButton(configXML);
    }

    /**
     * Returns the stored map itself, or null when no "searchbar" element was found.
     */
    public Map<String, Object> getSearchBarMap() {
        return searchBarMap;
    }

    /**
     * Returns the nested param created with the object; its defaults are those of a fresh
     * SearchBarParam and do not depend on the configuration.
     */
    public SearchBarParam getSearchBar() {
        return searchBar;
    }

    /**
     * getElementsByTagName searches all descendants in document order, not only direct children,
     * so the first "searchbar" at any depth is the one used.
     */
    public void setSearchBar(Element searchElement) {
        if (searchElement.getElementsByTagName(SEARCHBAR.toLowerCase()).getLength() > 0) {
            Element searchBarElement = (Element) searchElement.getElementsByTagName(SEARCHBAR.toLowerCase()).item(0);
            searchBarMap = searchBar.getParamsSkipDefault(searchBarElement);
        }
    }

    /**
     * Null when no "searchbutton" descendant was found.
     */
    public Map<String, Object> getSearchButtonMap() {
        return searchBtnMap;
    }

    public SearchButtonParam getSearchButton() {
        return searchBtn;
    }

    public void setSearchButton(Element searchElement) {
        // Each call builds a new SearchButtonParam from the element's "style" attribute. DOM
        // getAttribute returns "" for a missing attribute, which gives white text. A repeat call
        // therefore replaces searchBtn even when no "searchbutton" exists, while searchBtnMap
        // keeps its older value.
        searchBtn = new SearchButtonParam(searchElement.getAttribute("style"));
        if (searchElement.getElementsByTagName(SEARCHBUTTON.toLowerCase()).getLength() > 0) {
            Element searchButtonElement = (Element) searchElement.getElementsByTagName(SEARCHBUTTON.toLowerCase()).item(0);
            // The map comes from the button param built in this call, so it reflects this call's
            // style.
            searchBtnMap = searchBtn.getParamsSkipDefault(searchButtonElement);
        }
    }
}
