/*
 * Renders one panel column in four forms: builder markup, editor markup, config markup and the raw
 * XML for import. The constructor seeds the inherited paramMap from the column's config node. Each
 * render path then adds its own keys and passes the map to a template through
 * processClientResource. Child elements are rendered by a nested Elements instance over the same
 * config node. A proxy bean handles background images, link data, colour variations and referenced
 * components, and getDelugeString reuses the editor output.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.PanelColumnParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.PanelColumnProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class  PanelColumnElement extends PageBaseEditElement {
  
  private static Logger                  logger   = Logger.getLogger(PanelColumnElement.class.getName());
  private PanelColumnParam               panelColParam = new PanelColumnParam();
  /**
   * Proxy looked up by bean name per instance; every render path below hands image, link and
   * reference work to it.
   */
  private PanelColumnProxy               panelColProxy = (PanelColumnProxy) BeanConnectorUtil.get("panelColumnDataBean");

  public PanelColumnElement(Map<String, Object> contextMap, Element elemConfig) throws Exception {
    super(contextMap, elemConfig);
    // Seeds paramMap from configXML through panelColParam; each render method adds its own keys to
    // this map.
    this.paramMap = panelColParam.getParamsSkipDefault(configXML);
  }
  
  public StringBuilder getBuilderContent() {
    StringBuilder pageContent = new StringBuilder();
    try {
      // In a record listing, a column with a background image gets fixed repeat, position and
      // alignment attributes written onto configXML, replacing any it had.
      if (contextMap.containsKey("isRecordListing") && !((String)panelColParam.getParam("bgImage")).isEmpty()) {
        configXML.setAttribute("bgImageRepeat", "no-repeat");
        configXML.setAttribute("bgImagePosition", "fill");
        configXML.setAttribute("bgHorizontalAlign", "center");
        configXML.setAttribute("bgVerticalAlign", "center");
      }
      // Children are rendered first, so their markup is already in paramMap when the column
      // template runs.
      paramMap.put("elements", new Elements(contextMap, configXML).getBuilderContent());
      String bgtype = (String)panelColParam.getParam("bgtype");
      String bgimage = (String)panelColParam.getParam("bgImage");
	  // Values already in url(...) form pass through untouched. A gallery image is resolved by the
	  // proxy. A web URL such as images/a.png becomes url('images/a.png'), unless it contains only
	  // letters, digits, underscores, braces and dollar signs, as in $img1, which stays plain.
	  if(!bgimage.isEmpty() && !(bgimage.startsWith("url("))) {
	      if(bgtype.equalsIgnoreCase("gallery")) {
	        bgimage = this.panelColProxy.getPanelImageUrl(panelColParam, contextMap);
	      } else if (bgtype.equalsIgnoreCase("weburl") && !(bgimage.matches("[0-9a-zA-Z_{}\\$]+"))) {
	          bgimage = "url('" + bgimage + "')";
	      }
	      // Only a non-empty image overrides the bgImage entry; an empty one leaves paramMap as
	      // seeded.
	      paramMap.put("bgImage", bgimage);
	  }
      paramMap.put("styleConfig", PageElementUtil.constructStyleConfig(panelColParam));
      paramMap.put("wrapper", false);
      paramMap.put("id", panelColParam.getParam("id"));
      
      JSONObject linkConfig = (JSONObject)panelColParam.getParam("linkConfig");
      // An empty link config is passed on as an empty map; only a non-empty one is refreshed by
      // the proxy for edit mode.
      if(linkConfig.length() != 0) {
        linkConfig = this.panelColProxy.updateLinkDataEdit(panelColParam, contextMap);
      }
      
      paramMap.put("linkConfig", linkConfig.toMap());
      // The default class is a single space. A column with exactly one child gets the auto row
      // class when that child is text or image, or is a pr whose height and width are both
      // something other than fill.
      String colClass = " ";
      List<Element> elems = ElementUtil.getChildElements(configXML);
      if(elems.size() == 1) {
        for(Element elem: elems) {
          if(elem.getTagName().equals("pr") && (!elem.getAttribute("height").equals("fill") && !elem.getAttribute("width").equals("fill"))) {
            colClass = "zcp-panel-rowtype-auto";
          }
          if(elem.getTagName().equals("text") || elem.getTagName().equals("image")) {
            colClass = "zcp-panel-rowtype-auto";
          }
        }
      }
      paramMap.put("colClass", colClass);
      // Colour variation entries are merged last, so they overwrite any same-named keys set above.
      paramMap.putAll(this.panelColProxy.processColorVariation(panelColParam, contextMap));
      pageContent = processClientResource("panelColumn.ftl");
    }
    catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
    }
    return pageContent;
  }
  
  public StringBuilder getEditorZML() {
    StringBuilder editorContent = new StringBuilder();
    try {
      Elements panelColElems = new Elements(contextMap, configXML);
      // Link data is merged first; the children's editor output then goes under elements.
      paramMap.putAll(this.panelColProxy.updateLinkDataInParamMap(panelColParam, contextMap));
      paramMap.put("elements", panelColElems.getEditorZML());
      editorContent = processClientResource("editor", "panelColumnEditor.ftl");
    }
    catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
    }
    
    return editorContent;
  }
  
  public StringBuilder getDelugeString() {
    return getEditorZML();
  }
  
  public StringBuilder handleImport() throws Exception {
    // Import returns the column's XML unchanged as a string, with no template involved.
    return new StringBuilder(ElementUtil.getElementAsString(this.configXML));
  }
  
  public StringBuilder getConfigZML() throws Exception {
    // The id is set first so it is part of the params snapshot taken below.
    this.paramMap.put("id", super.checkAndGetId(this.panelColParam));
    // In code-editor context, link data ids and variable-to-id substitutions are merged into
    // paramMap.
    if(this.contextMap.containsKey("codeEditor")) {
      this.paramMap.putAll(this.panelColProxy.getLinkDataIds(this.panelColParam, this.contextMap));
      this.paramMap.putAll(this.panelColProxy.changeVarNameToId(this.panelColParam, this.contextMap));
    }
    // A non-empty action yields a link config rebuilt from inline metadata. It is stored as a JSON
    // string, not as the map used by the builder path.
    if(!((String)this.panelColParam.getParam("action")).isEmpty()) {
      JSONObject linkConfig = this.panelColProxy.getLinkDataFromInlineMeta(this.panelColParam);
      this.paramMap.put("linkConfig", linkConfig.toString());
    }
    Elements colElems = new Elements(this.contextMap, this.configXML);
    // params is a shallow copy taken before elements is added, so it holds the column's own
    // parameters without child markup.
    paramMap.put("params", new HashMap<String, Object>(this.paramMap));
    paramMap.put("elements", colElems.getConfigZML());
    this.panelColProxy.populateReferenceComps(panelColParam, contextMap);
    return processClientResource("editor", "panelColumnContent.ftl");
  }
  
  /**
   * Registers this column's referenced components, then those of its children through Elements.
   */
  public void populateReferenceComps() throws Exception {
    this.panelColProxy.populateReferenceComps(this.panelColParam, this.contextMap);
    Elements colElems = new Elements(this.contextMap, this.configXML);
    colElems.populateReferenceComps();
  }
}
