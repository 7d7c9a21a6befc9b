/*
 * Renders a configurable search box with an optional button as dashboard output. It builds three
 * outputs: page markup, editor markup, and a saved configuration. The constructor reads every
 * parameter object once from the element's XML. Each render method turns those parameters into
 * nested JSON style and display objects, puts them into the inherited parameter map, and passes
 * that map to a template chosen from the XML tag name. The proxy bean supplies image URLs, color
 * variations, publish checks and ID lookups. getConfigZML can first turn application and component
 * link names into IDs, and it writes them back into the parameter object so that later reads use
 * the IDs.
 */
package com.zoho.dashboard.edit.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.ElementParam;
import com.zoho.dashboard.common.params.SearchBarParam;
import com.zoho.dashboard.common.params.SearchButtonParam;
import com.zoho.dashboard.common.params.SearchParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.SearchProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class SearchElement extends PageBaseEditElement {

    /**
     * One logger for the class. Both template-rendering methods log caught failures here at SEVERE
     * level.
     */
    private static Logger logger = Logger.getLogger(SearchElement.class.getName());

    /**
     * Parses the element XML. Every method reads parameters through it, and changeLinkNametoIDs
     * and getConfigZML write values back into it.
     */
    private SearchParam searchParam;
    /**
     * Looked up once by bean name in the constructor. It is shared by all render methods for
     * image, color, criteria and ID resolution.
     */
    private SearchProxy searchProxy;
    private SearchBarParam searchBar;
    private SearchButtonParam srchBtn;
    /**
     * Template map for the search bar. It is used without a null check, unlike the button map
     * below.
     */
    private Map<String, Object> searchBarMap;
    /**
     * Template map for the button. Every method checks it for null first, and when it is null the
     * button style blocks are skipped.
     */
    private Map<String, Object> searchBtnMap;

    /**
     * Order matters: searchParam must be built first, because the parameter map and the bar and
     * button objects and maps all come from it. paramMap keeps only the non-default parameters
     * returned by getParamsSkipDefault.
     */
    public SearchElement(Map<String, Object> contextMap, Element configXML) throws Exception {
        super(contextMap, configXML);
        searchParam = new SearchParam(configXML);
        paramMap = searchParam.getParamsSkipDefault(configXML);
        searchProxy = (SearchProxy) BeanConnectorUtil.get("searchDataBean");
        searchBar = searchParam.getSearchBar();
        searchBarMap = searchParam.getSearchBarMap();
        srchBtn = searchParam.getSearchButton();
        searchBtnMap = searchParam.getSearchButtonMap();
    }

    @Override
    public StringBuilder getBuilderContent() {
        StringBuilder searchContent = new StringBuilder();
        try {
            super.checkAndPopulateCompName(searchParam);

            String bgtype = (String) searchParam.getParam("bgtype");
            String bgimage = (String) searchParam.getParam("bgImage");
            // The template image is rewritten only when the value is non-empty and not already CSS
            // url(...) text. For example, weburl with "a.png" becomes "url('a.png')", while a
            // gallery image is resolved through the proxy. Other background types leave the value
            // unchanged.
            if (!bgimage.isEmpty() && !bgimage.startsWith("url(")) {
                if (bgtype.equalsIgnoreCase("gallery")) {
                    paramMap.put("bgImage", searchProxy.getPanelImageUrl(searchParam, contextMap));
                } else if (bgtype.equalsIgnoreCase("weburl")) {
                    paramMap.put("bgImage", "url('" + bgimage + "')");
                }
            }

            JSONObject config = (JSONObject) searchParam.getParam("config");
            JSONObject style = new JSONObject();
            style.put("btntype", searchParam.getParam("shape"));
            style.put("fontFace", searchParam.getParam("fontFamily"));
            if(searchBtnMap!=null){
                JSONObject searchButton = new JSONObject();
                JSONObject fontStyle = new JSONObject();
                fontStyle.put("bold", String.valueOf(srchBtn.getParam("bold")));
                fontStyle.put("italic", String.valueOf(srchBtn.getParam("italic")));
                searchButton.put("fontStyle", fontStyle);
                // Strips the unit for the client style JSON, so "14px" becomes "14".
                searchButton.put("fontSize", ((String)srchBtn.getParam("fontSize")).replace("px", ""));

                JSONObject color = new JSONObject();
                JSONObject fontColor = new JSONObject();
                fontColor.put("type", srchBtn.getParam("colorType"));
                String btnFontColor = (String) srchBtn.getParam("color");
                fontColor.put("value", btnFontColor);
                color.put("fontcolor", fontColor);
                JSONObject bgColor = new JSONObject();
                bgColor.put("type", srchBtn.getParam("bgColorType"));
                String backgroundColor = (String) srchBtn.getParam("bgColor");
                bgColor.put("value", backgroundColor);
                // The key is lowercased, so the JSON key is "bgcolor". The same pattern gives
                // "searchbtn" in the next step.
                color.put("bgColor".toLowerCase(), bgColor);
                searchButton.put("color", color);
                style.put("searchBtn".toLowerCase(), searchButton);
                
                // Font-style entries are merged first and proxy color variations second, so a
                // color entry wins if both produce the same key.
                searchBtnMap.putAll(PageElementUtil.modifyFontStyle(srchBtn));
                searchBtnMap.putAll(searchProxy.processColorVariation(srchBtn, contextMap));
                paramMap.put("searchBtn", searchBtnMap);
            }

            JSONObject padding = new JSONObject();
            padding.put("top", ((String) searchParam.getParam("paddingTop")).replace("px", ""));
            padding.put("bottom", ((String) searchParam.getParam("paddingBottom")).replace("px", ""));
            padding.put("left", ((String) searchParam.getParam("paddingLeft")).replace("px", ""));
            padding.put("right", ((String) searchParam.getParam("paddingRight")).replace("px", ""));
            style.put("padding", padding);

            JSONObject searchBarObj = new JSONObject();
            JSONObject fontStyle = new JSONObject();
            fontStyle.put("bold", String.valueOf(searchBar.getParam("bold")));
            fontStyle.put("italic", String.valueOf(searchBar.getParam("italic")));
            searchBarObj.put("fontStyle", fontStyle);
            // The bar font size is HTML-attribute encoded before "px" is removed. "16px" yields
            // "16".
            searchBarObj.put("fontSize", IAMEncoder.encodeHTMLAttribute((String)searchBar.getParam("fontSize")).replace("px", ""));
            
            JSONObject color = new JSONObject();
            JSONObject fontColor = new JSONObject();
            fontColor.put("type", searchBar.getParam("colorType"));
            String barFontColor = (String) searchBar.getParam("color");
            fontColor.put("value", barFontColor);
            color.put("fontcolor", fontColor);
            JSONObject bgColor = new JSONObject();
            bgColor.put("type", searchBar.getParam("bgColorType"));
            String backgroundColor = (String) searchBar.getParam("bgColor");
            bgColor.put("value", backgroundColor);
            color.put("bgColor".toLowerCase(), bgColor);
            searchBarObj.put("color", color);
            style.put("searchBar".toLowerCase(), searchBarObj);
            
            // The same merge order as for the button applies here. The merged map replaces any
            // "searchBar" entry already in paramMap.
            searchBarMap.putAll(PageElementUtil.modifyFontStyle(searchBar));
            searchBarMap.putAll(searchProxy.processColorVariation(searchBar, contextMap));
            paramMap.put("searchBar", searchBarMap);

            JSONObject columnBackground = new JSONObject();
            color = new JSONObject();
            JSONObject bgcolor = new JSONObject();
            bgcolor.put("type", searchParam.getParam("bgColorType"));
            String bgclr = (String) searchParam.getParam("bgColor");
            bgcolor.put("value", bgclr);
            color.put("bgColor".toLowerCase(), bgcolor);
            columnBackground.put("color", color);

            // The raw parameter values are read again here. The image name below is not the
            // url(...) form that may have been stored in paramMap above.
            String bgType = (String) searchParam.getParam("bgtype");
            columnBackground.put("bgType", bgType);

            String bgImageName = (String) searchParam.getParam("bgImage");
            // Only gallery and weburl backgrounds carry the image name. Any other type leaves
            // bgImage out of columnBackground.
            switch (bgType) {
                case "gallery":
                case "weburl":
                    columnBackground.put("bgImage", bgImageName);
                    break;
            }

            // Unlike getConfigZML, the overlay is added here even when no image is set.
            columnBackground.put("overlay", searchParam.getParam("overlayColor"));

            String imagePosition = (String) searchParam.getParam("bgImagePosition");
            // Position and repeat or alignment are emitted only for a non-blank image name, and
            // trim makes a whitespace-only name count as empty. The position is concatenated with
            // no separator, so "center" gives "imagepositioncenter".
            if (!bgImageName.trim().isEmpty()) {
                columnBackground.put("imagePosition", "imageposition" + imagePosition);
                if (imagePosition.equalsIgnoreCase("tile")) {
                    JSONObject repeat = new JSONObject();
                    // Maps the CSS repeat keyword to two flags. For example, "repeat-x" gives
                    // repeatx=true and repeaty=false. "repeat" and any unknown value both give
                    // true and true.
                    switch ((String) searchParam.getParam("bgImageRepeat")) {
                        case "no-repeat":
                            repeat.put("repeatx", false);
                            repeat.put("repeaty", false);
                            break;
                        case "repeat-x":
                            repeat.put("repeatx", true);
                            repeat.put("repeaty", false);
                            break;
                        case "repeat-y":
                            repeat.put("repeatx", false);
                            repeat.put("repeaty", true);
                            break;
                        case "repeat":
                        default:
                            repeat.put("repeatx", true);
                            repeat.put("repeaty", true);
                            break;
                    }
                    columnBackground.put("repeatImage", repeat);
                } else {
                    columnBackground.put("imageHorizontalAlign", searchParam.getParam("bgHorizontalAlign"));
                    columnBackground.put("imageVerticalAlign", searchParam.getParam("bgVerticalAlign"));
                }
            }
            style.put("columnBackground", columnBackground);
            config.put("style", style);
            String resultComp = (String) searchParam.getParam("resultComponent");
            JSONObject displayConfig = config.getJSONObject("display");
            if (resultComp.equalsIgnoreCase("report")) {
            	config = searchProxy.getUpdatedCriteria(searchParam);
                displayConfig.put("isCompPublished", searchProxy.isReportPublished(searchParam));
                displayConfig.put("allowPublicAccess", searchParam.getParam("allowPublicAccess"));
                // IDs are turned into strings through getLong, so a stored 123 is sent as "123".
                // With org.json, getLong throws if the key is missing or not numeric, and that
                // exception is caught and logged below.
                displayConfig.put("reportId", String.valueOf(displayConfig.getLong("reportId")));
                displayConfig.put("appId", String.valueOf(displayConfig.getLong("appId")));
            } else if (resultComp.equalsIgnoreCase("page")) {
                displayConfig.put("pageId", String.valueOf(displayConfig.getLong("pageId")));
                displayConfig.put("appId", String.valueOf(displayConfig.getLong("appId")));
            }
            config.put("display", displayConfig);
            // The JSON tree is turned into plain maps and lists for the template. Proxy color
            // variations for the whole element are then merged over the top-level entries.
            paramMap.put("config", config.toMap());
            paramMap.putAll(searchProxy.processColorVariation(searchParam, contextMap));
            paramMap.put("wrapper", Boolean.FALSE);

            // The template name comes from the lowercased XML tag name plus ".ftl".
            searchContent = processClientResource(configXML.getTagName().toLowerCase() + ".ftl");
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        return searchContent;
    }

    @Override
    public StringBuilder getEditorZML() {
        StringBuilder editorContent = new StringBuilder();
        try {
            super.checkAndPopulateCompName(searchParam);
            paramMap.putAll(searchProxy.getEditorZML(searchParam, contextMap));
            paramMap.put("searchBar", searchBarMap);
            if(searchBtnMap != null){
                paramMap.put("searchBtn", searchBtnMap);
            }

            // Uses the "editor" resource group with the same tag-based template name. As in
            // getBuilderContent, a failure yields an empty builder.
            editorContent = processClientResource("editor", configXML.getTagName().toLowerCase() + ".ftl");
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        return editorContent;
    }

    @Override
    public StringBuilder getDelugeString() {
        // Deluge output is the same as the editor markup.
        return getEditorZML();
    }

    @Override
    public StringBuilder handleImport() throws Exception {
        // Import returns the element XML serialized unchanged. No parameter processing is done.
        return new StringBuilder(ElementUtil.getElementAsString(configXML));
    }

    @Override
    public StringBuilder getConfigZML() throws Exception {
        super.checkAndPopulateCompName(searchParam);
        // Link-name conversion must run before the display block, because it writes the resolved
        // appId, reportId and pageId back into searchParam, and those are read immediately
        // afterwards.
        if (contextMap.containsKey("codeEditor")) {
            changeLinkNametoIDs();
        }

        JSONObject config = new JSONObject();
        JSONObject display = new JSONObject();
        String resultComponent = (String) searchParam.getParam("resultComponent");
        display.put("resultComponent", resultComponent);
        display.put("appId", searchParam.getParam("appId"));
        if (resultComponent.equalsIgnoreCase("report")) {
            display.put("reportId", searchParam.getParam("reportId"));
            // Format is ids, then "::", then the XML-escaped criteria. Example: "12" and "a<b"
            // give "12::a&lt;b".
            display.put("criteria", searchParam.getParam("DelugeCriteriaIds") + "::" + StringEscapeUtils.escapeXml((String)searchParam.getParam("criteriaString")));
            config = searchProxy.saveCriteriaInConfig(searchParam, contextMap);
            // Public access is kept only when the proxy reports the target as published; otherwise
            // it is forced to FALSE. The page branch below applies the same rule.
            display.put("allowPublicAccess", searchProxy.isReportPublished(searchParam) ? searchParam.getParam("allowPublicAccess") : Boolean.FALSE);
        } else if (resultComponent.equalsIgnoreCase("page")) {
            display.put("pageId", searchParam.getParam("pageId"));
            display.put("parameters", searchParam.getParam("parameters"));
            display.put("allowPublicAccess", searchProxy.isPagePublished(searchParam) ? searchParam.getParam("allowPublicAccess") : Boolean.FALSE);
        }
        display.put("target", searchParam.getParam("target"));
        // putOpt skips null values, so the popup size keys appear only when set.
        display.putOpt("popupHeight", searchParam.getParam("popupHeight"));
        display.putOpt("popupWidth", searchParam.getParam("popupWidth"));
        display.put("defaultValue", searchParam.getParam("defaultValue"));
        display.put("placeholder", searchParam.getParam("placeholder"));
        config.put("display", display);

        JSONObject style = new JSONObject();

        JSONObject btnfontstyle = new JSONObject();

        JSONObject btnfontcolor = new JSONObject();

        JSONObject fontstyle = new JSONObject();
        JSONObject fontcolor = new JSONObject();
        JSONObject padding = new JSONObject();
        JSONObject overlay = new JSONObject();
        JSONObject background = new JSONObject();
        style.put("btntype", searchParam.getParam("shape"));
        if(searchBtnMap != null){
            JSONObject btnweight = new JSONObject();
            btnweight.put("type", "btnweight");
            btnweight.put("value", String.valueOf(srchBtn.getParam("bold")));
            JSONObject btnstyle = new JSONObject();
            btnstyle.put("type", "btnstyle");
            btnstyle.put("value", String.valueOf(srchBtn.getParam("italic")));
            btnfontstyle.put("btnweight", btnweight);
            btnfontstyle.put("btnstyle", btnstyle);

            JSONObject btncolor = new JSONObject();
            btncolor.put("type", "btncolor");
            String btnFontColor = (String)srchBtn.getParam("color");
            // The literal color "theme" is replaced by the shared brand-variable constant, and any
            // other color is passed through. The same mapping is used for every color in this
            // method.
            btncolor.put("value", btnFontColor.equals("theme") ? ElementParam.THEMEBRANDVAR:btnFontColor);
            JSONObject btnbgcolor = new JSONObject();
            btnbgcolor.put("type", "btnbgcolor");
            String btnbgClr = (String)srchBtn.getParam("bgColor");
            btnbgcolor.put("value", btnbgClr.equals("theme") ? ElementParam.THEMEBRANDVAR:btnbgClr);
            btnfontcolor.put("btncolor", btncolor);
            btnfontcolor.put("btnbgcolor", btnbgcolor);
            style.put("btnfontstyle", btnfontstyle);
            style.put("btnfontcolor", btnfontcolor);
            style.put("btnfontsize", srchBtn.getParam("fontSize"));
        }

        JSONObject weight = new JSONObject();
        weight.put("type", "weight");
        weight.put("value", String.valueOf(searchBar.getParam("bold")));
        JSONObject textstyle = new JSONObject();
        textstyle.put("type", "style");
        textstyle.put("value", String.valueOf(searchBar.getParam("italic")));
        fontstyle.put("weight", weight);
        fontstyle.put("style", textstyle);

        JSONObject color = new JSONObject();
        color.put("type", "color");
        String barColor = (String)searchBar.getParam("color");
  		// The bar colors are null-guarded. A null color is stored as-is and is not substituted.
  		color.put("value", (barColor != null && barColor.equals("theme")) ? ElementParam.THEMEBRANDVAR:barColor);

        JSONObject searchbgcolor = new JSONObject();
        searchbgcolor.put("type", "searchbgcolor");
        String barBgColor = (String)searchBar.getParam("bgColor");
        searchbgcolor.put("value", (barBgColor != null && barBgColor.equals("theme")) ? ElementParam.THEMEBRANDVAR:barBgColor);
        fontcolor.put("color", color);
        fontcolor.put("searchbgcolor", searchbgcolor);

        JSONObject paddingtop = new JSONObject();
        paddingtop.put("type", "top");
        // Each padding side becomes an object with a type and a unitless value. For example,
        // "10px" gives {type:"top", value:"10"}.
        paddingtop.put("value", ((String) searchParam.getParam("paddingTop")).replace("px", ""));
        JSONObject paddingbottom = new JSONObject();
        paddingbottom.put("type", "bottom");
        paddingbottom.put("value", ((String) searchParam.getParam("paddingBottom")).replace("px", ""));
        JSONObject paddingright = new JSONObject();
        paddingright.put("type", "right");
        paddingright.put("value", ((String) searchParam.getParam("paddingRight")).replace("px", ""));
        JSONObject paddingleft = new JSONObject();
        paddingleft.put("type", "left");
        paddingleft.put("value", ((String) searchParam.getParam("paddingLeft")).replace("px", ""));
        padding.put("top", paddingtop);
        padding.put("bottom", paddingbottom);
        padding.put("left", paddingleft);
        padding.put("right", paddingright);

        JSONObject bgcolor = new JSONObject();
        bgcolor.put("type", "bgColor".toLowerCase());
        String bgclr = (String) searchParam.getParam("bgColor");
  		bgcolor.put("value", bgclr.equals("theme") ? ElementParam.THEMEBRANDVAR:bgclr);

        String bgType = (String) searchParam.getParam("bgtype");
        String bgImageName = (String) searchParam.getParam("bgImage");
        // As in getBuilderContent, only gallery and weburl store the image name, here under the
        // lowercased key "bgimage".
        switch (bgType) {
            case "gallery":
            case "weburl":
                style.put("bgImage".toLowerCase(), bgImageName);
                break;
        }

        background.put("bgColor".toLowerCase(), bgcolor);

        String imagePosition = (String) searchParam.getParam("bgImagePosition");
        JSONObject repeatx = new JSONObject();
        repeatx.put("type", "repeatx");
        JSONObject repeaty = new JSONObject();
        repeaty.put("type", "repeaty");
        // The repeat flags are always computed, but they are attached only when a non-blank image
        // uses the tile position. The mapping is the same as in getBuilderContent.
        switch ((String) searchParam.getParam("bgImageRepeat")) {
            case "no-repeat":
                repeatx.put("value", false);
                repeaty.put("value", false);
                break;
            case "repeat-x":
                repeatx.put("value", true);
                repeaty.put("value", false);
                break;
            case "repeat-y":
                repeatx.put("value", false);
                repeaty.put("value", true);
                break;
            case "repeat":
            default:
                repeatx.put("value", true);
                repeaty.put("value", true);
                break;
        }

        JSONObject imageRepeat = new JSONObject();
        imageRepeat.put("repeatx", repeatx);
        imageRepeat.put("repeaty", repeaty);

        JSONObject overlayValue = new JSONObject();
        overlayValue.put("value", searchParam.getParam("overlayColor"));
        overlay.put("overlay", overlayValue);

        style.put("bgtype", bgType);
        style.put("fontFace", searchParam.getParam("fontFamily"));
        style.put("fontStyle".toLowerCase(), fontstyle);
        style.put("fontcolor", fontcolor);
        style.put("fontSize".toLowerCase(), searchBar.getParam("fontSize"));
        style.put("padding", padding);
        style.put("background", background);

        // Here the position prefix includes a hyphen, so "center" gives "imageposition-center".
        // Alignment values are prefixed the same way. The overlay is added only when an image is
        // present.
        if (!bgImageName.trim().isEmpty()) {
            style.put("imageposition", "imageposition-" + imagePosition);
            if (imagePosition.equalsIgnoreCase("tile")) {
                style.put("imagerepeat", imageRepeat);
            } else {
                style.put("imageHorizontalAlign", "image-horizontal-" + searchParam.getParam("bgHorizontalAlign"));
                style.put("imageVerticalAlign", "image-vertical-" + searchParam.getParam("bgVerticalAlign"));
            }
            style.put("overlay", overlay);
        }
        config.put("style", style);
        // The ID and serialized config go into paramMap before the snapshot, so they appear in
        // both the top level and "params".
        paramMap.put("id", super.checkAndGetId(searchParam));
        paramMap.put("config", config.toString());
        // Writes the config back so later getParam("config") reads return this JSON string.
        searchParam.updateParam("config", config.toString());
        // "params" is a shallow HashMap copy of paramMap taken at this moment. Entries put
        // afterwards, such as the bar and button maps, are not in the snapshot.
        paramMap.put("params", new HashMap<>(paramMap));
        paramMap.put("searchBar", searchBarMap);
        paramMap.put("searchBtn", searchBtnMap);
        // Reference components are populated only outside design studio. Inside it, the flag is
        // passed to the template instead.
        if (!contextMap.containsKey("isDesignStudio")) {
            populateReferenceComps();
        }
        if (contextMap.containsKey("isDesignStudio")) {
            paramMap.put("isDesignStudio", contextMap.get("isDesignStudio"));
        }
        return processClientResource("editor", configXML.getTagName().toLowerCase() + "Content.ftl");
    }

    @Override
    public void populateReferenceComps() throws Exception {
        // Delegates entirely to the proxy, which reads the same parameters and context.
        searchProxy.populateReferenceComps(searchParam, contextMap);
    }

    /**
     * Resolves the stored link names to environment-specific IDs. Each resolved value goes into
     * paramMap for templates and into searchParam for later reads, and the app link name is also
     * stored in contextMap under "tempAppLinkName".
     */
    public void changeLinkNametoIDs() throws Exception {
        String appLinkName = (String) searchParam.getParam("appLinkName");
        appLinkName = searchProxy.getAppLinkNameForEnvironment(appLinkName, contextMap);
        paramMap.put("appLinkName", appLinkName);
        searchParam.updateParam("appLinkName", appLinkName);
        contextMap.put("tempAppLinkName", appLinkName);
        // The app ID is looked up from the link name already adjusted for the environment, not
        // from the raw parameter.
        String appId = searchProxy.getApplicationId(appLinkName);
        paramMap.put("appId", appId);
        searchParam.updateParam("appId", appId);
        if (((String) searchParam.getParam("resultComponent")).equalsIgnoreCase("report")) {
            // Runs after appLinkName and appId are updated in searchParam, so the proxy reads the
            // resolved values. The same ID lookup fills reportId or pageId depending on the result
            // type.
            String compId = searchProxy.getPageCompId(searchParam, contextMap);
            paramMap.put("reportId", compId);
            searchParam.updateParam("reportId", compId);
            // Criteria are checked and saved to a file only when the context has no "isDSPZml" key
            // and the criteria string is non-empty.
            if(!contextMap.containsKey("isDSPZml") && !((String) searchParam.getParam("criteriaString")).isEmpty()) {
                String criteriaFileId = searchProxy.populateValidCriteria(searchParam, contextMap);
                paramMap.put("criteriaFileId", criteriaFileId);
                searchParam.updateParam("criteriaFileId", criteriaFileId);
            }
        } else if (((String) searchParam.getParam("resultComponent")).equalsIgnoreCase("page")) {
            String compId = searchProxy.getPageCompId(searchParam, contextMap);
            paramMap.put("pageId", compId);
            searchParam.updateParam("pageId", compId);
        }
		// Merged last, so variable-ID entries from the proxy override any paramMap keys of the
		// same name set above.
		paramMap.putAll(searchProxy.changeVarNameToId(searchParam, contextMap));
    }
}
