/*
 * Renders a panel image element as builder markup, editor markup, config markup or its raw XML.
 * The image source depends on the type parameter. Gallery and user-profile images get their URL
 * from the proxy, while field images name a record field. In the builder path only, an empty type
 * counts as weburl. Besides filling paramMap for the templates, the builder and config paths may
 * append the field to JSON arrays shared through contextMap (usedFields and boardField). Callers
 * reading those arrays after rendering therefore see these additions.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.PanelImageParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.PanelImageProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class  PanelImageElement extends PageBaseEditElement {
  
  private static Logger            logger    = Logger.getLogger(PanelImageElement.class.getName());
  private PanelImageParam          panelImgParam;
  /**
   * Proxy found by bean name; it resolves image URLs, link data and colour variations, and
   * converts field values between link names and ids.
   */
  private PanelImageProxy          imageProxy = (PanelImageProxy) BeanConnectorUtil.get("panelImageDataBean");

  public PanelImageElement(Map<String, Object> contextMap, Element elemConfig) throws Exception {
    super(contextMap, elemConfig);
    this.panelImgParam = new PanelImageParam();
    // paramMap is seeded from configXML; later methods add keys to it.
    this.paramMap = this.panelImgParam.getParamsSkipDefault(configXML);
  }
  
  public StringBuilder getBuilderContent() {
    StringBuilder pagecontent = new StringBuilder();
    try {
      JSONObject linkConfig = (JSONObject)this.panelImgParam.getParam("linkConfig");
      // An empty link config is passed on as an empty map; only a non-empty one is refreshed by
      // the proxy.
      if(linkConfig.length() != 0) {
        linkConfig = this.imageProxy.updateLinkDataEdit(this.panelImgParam, this.contextMap);
      }
      
      paramMap.put("linkConfig", linkConfig.toMap());
      
      String type = (String)this.panelImgParam.getParam("type");
      // An empty type falls back to weburl, which matches no branch below, so imgConfig keeps its
      // stored data.
      String bgtype = type.isEmpty() ? "weburl" : type;
      JSONObject imgConfig =(JSONObject)this.panelImgParam.getParam("config");
      // Gallery and user-profile images replace data with a URL from the proxy and record bgtype.
      // A field image keeps data as the field reference and appends it to usedFields, but only
      // when the context supplies that array.
      if(bgtype.equalsIgnoreCase("gallery")) {
        imgConfig.put("bgtype", bgtype);
        imgConfig.put("data", this.imageProxy.getImageUrl(panelImgParam, contextMap));
      }
      else if (bgtype.equalsIgnoreCase("field") && this.contextMap.containsKey("usedFields")) {
        ((JSONArray)this.contextMap.get("usedFields")).put(imgConfig.get("data"));
      }
      else if (bgtype.equalsIgnoreCase("userprofile")) {
        imgConfig.put("bgtype", bgtype);
        imgConfig.put("data", this.imageProxy.getUserProfileImageUrl(contextMap));
      }
      // value mirrors config.data after any replacement above.
      paramMap.put("value", imgConfig.get("data"));
      paramMap.put("styleConfig", PageElementUtil.constructStyleConfig(panelImgParam));
      paramMap.put("config", imgConfig.toString());
      paramMap.putAll(this.imageProxy.processColorVariation(this.panelImgParam, this.contextMap));
      // Board multi-colour settings are written straight into paramMap after the proxy's colour
      // variations, so they can overwrite them.
      PageElementUtil.constructMultiColorForBoards(this.panelImgParam, paramMap, contextMap);
      paramMap.put("wrapper", false);
      pagecontent = processClientResource("panelImage.ftl");
    }
    catch (Exception e) {
      // Any failure is logged, and an empty builder is returned.
      logger.log(Level.SEVERE, e.getMessage(), e);
    }
    return pagecontent;
  }
  
  public StringBuilder getEditorZML() {
    StringBuilder editorContent = new StringBuilder();
    try {
      
      // For field images the stored id is turned into a link name for the editor. Unlike
      // getConfigZML, this type check is case-sensitive.
      if(this.panelImgParam.getParam("type").equals("field")) {
        String value = this.imageProxy.changeIdToLinkName(panelImgParam);
        this.paramMap.put("value", value);
      }
      paramMap.putAll(this.imageProxy.updateLinkDataInParamMap(panelImgParam, contextMap));
      editorContent = processClientResource("editor", "panelImageEditor.ftl");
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
    return new StringBuilder(ElementUtil.getElementAsString(this.configXML));
  }
  
  public StringBuilder getConfigZML() throws Exception {
    // This is the raw type with no weburl fallback. An empty type skips every field branch and
    // writes an empty bgtype into config.
    String bgtype = (String) panelImgParam.getParam("type");
    
    if(this.contextMap.containsKey("codeEditor")) {
      this.paramMap.putAll(this.imageProxy.getLinkDataIds(this.panelImgParam, this.contextMap));
      this.paramMap.putAll(this.imageProxy.changeVarNameToId(this.panelImgParam, this.contextMap));
      // In the code editor, a field image's link name is turned back into an id and stored on the
      // param, so the value read below is that id.
      if(bgtype.equalsIgnoreCase("field")) {
        String value = this.imageProxy.changeLinkNameToId(this.panelImgParam, this.contextMap);
        this.panelImgParam.updateParam("value", value);
      }
    }
    
    // On boards, the field value, after any conversion above, is appended to the shared boardField
    // array.
    if(this.contextMap.containsKey("isBoard") && bgtype.equalsIgnoreCase("field")) {
      JSONArray fieldArray = (JSONArray)this.contextMap.get("boardField");
      fieldArray.put(this.panelImgParam.getParam("value"));
    }
    
    this.paramMap.put("id", super.checkAndGetId(this.panelImgParam));
    
    if(!((String)this.panelImgParam.getParam("action")).isEmpty()) {
      JSONObject linkConfig = this.imageProxy.getLinkDataFromInlineMeta(panelImgParam);
      this.paramMap.put("linkConfig", linkConfig.toString());
    }
    
    // config is built fresh from value, type and size rather than from the stored config param,
    // and is written under both imgconfig and config.
    JSONObject config = new JSONObject();
    String imgValue =  (String)this.panelImgParam.getParam("value");
    config.put("data", imgValue);
    
    if(bgtype.equalsIgnoreCase("field")) {
      this.paramMap.put("value", imgValue);
      this.panelImgParam.updateParam("value", imgValue);
      config.put("imgField", imgValue);
    }
    config.put("bgtype", bgtype);
    config.put("imageType", bgtype);
    config.put("size", this.panelImgParam.getParam("size"));
    this.paramMap.put("imgconfig", config.toString());
    this.paramMap.put("config", config.toString());
    // params is a shallow snapshot of paramMap, including both config strings.
    this.paramMap.put("params", new HashMap<String, Object>(this.paramMap));
    // Reference components are registered before the template runs.
    this.populateReferenceComps();
    return processClientResource("editor", "panelImageContent.ftl");
  }
  
  public void populateReferenceComps() throws Exception{
    this.imageProxy.populateReferenceComps(this.panelImgParam, this.contextMap);
  }
  
}
