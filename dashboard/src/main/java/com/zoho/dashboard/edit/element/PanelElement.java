/*
 * Renders an editable panel as builder HTML, as editor markup (also returned as Deluge output), as
 * config markup, or as its raw XML for import. The constructor reads the panel's params from
 * configXML once, skipping defaults. Each render method adds keys to that shared paramMap, hands
 * its rows to an Elements built from the same configXML, and then fills a template. The proxy is
 * looked up only when config markup is built in code-editor mode.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.PanelParam;
import com.zoho.dashboard.proxy.PanelProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * Editable panel container whose rows are rendered through the panel templates.
 */
public class  PanelElement extends PageBaseEditElement {
  private static Logger         logger    = Logger.getLogger(PanelElement.class.getName());
  
  private PanelParam            panelParam    = new PanelParam();
  /**
   * Looked up only in getConfigZML under codeEditor; stays null otherwise.
   */
  private PanelProxy            panelProxy;

  public PanelElement(Map<String, Object> contextMap, Element elemConfig) throws Exception {
    super(contextMap, elemConfig);
    // Later methods add to this same map, so calling several render methods on one instance piles
    // up their keys.
    this.paramMap = panelParam.getParamsSkipDefault(configXML);
  }
  
  public StringBuilder getBuilderContent() {
    StringBuilder panelContent = new StringBuilder();
    try {
      super.checkAndPopulateCompName(this.panelParam);
      // Always false for panels built here.
      this.paramMap.put("isDSP", false);
      Elements panelRows = new Elements(this.contextMap, configXML);
      this.paramMap.put("panelRows", panelRows.getBuilderContent());
      panelContent = processClientResource("panel.ftl");
    }
    catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
    }
    return panelContent;
  }
  
  public StringBuilder getEditorZML() {
    StringBuilder editContent = new StringBuilder();
    try {
      super.checkAndPopulateCompName(this.panelParam);
      Elements panelRows = new Elements(this.contextMap, configXML);
      // The flag is added only when the context carries isCustomLayout; otherwise the key is
      // absent.
      if(this.contextMap.containsKey("isCustomLayout")) {
        this.paramMap.put("isCustomLayout", true);
      }
      this.paramMap.put("panelRows", panelRows.getEditorZML());
      // Editor templates are loaded from the editor resource group, while the builder template
      // above is not.
      editContent = processClientResource("editor", "panelEditor.ftl");
    }
    catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(),e);
    }
    return editContent;
  }
  
  public StringBuilder getDelugeString() {
    return getEditorZML();
  }
  
  public StringBuilder handleImport() throws Exception {
    return new StringBuilder(ElementUtil.getElementAsString(configXML));
  }
  
  /**
   * Unlike builder and editor rendering, any exception here reaches the caller.
   */
  @Override
  public StringBuilder getConfigZML() throws Exception {
    // The component name is checked before the id, and both come before rows are rendered, so the
    // params snapshot below includes them.
    super.checkAndPopulateCompName(this.panelParam);
    this.paramMap.put("id", super.checkAndGetId(panelParam));
    
    if(this.contextMap.containsKey("codeEditor")) {
      // Link names are turned into ids only in code-editor mode.
      this.panelProxy = (PanelProxy)BeanConnectorUtil.get("panelDataBean");
      this.paramMap.putAll(this.panelProxy.changeLinkNameToId(panelParam, contextMap));
    }
    
    Elements rowElems = new Elements(this.contextMap, this.configXML);
    // Copied before "panelRows" is added, so params excludes the rendered rows.
    paramMap.put("params", new HashMap<String, Object>(this.paramMap));
    paramMap.put("panelRows", rowElems.getConfigZML());
    return processClientResource("editor", "panelContent.ftl");
  }
  
  @Override
  public void populateReferenceComps() throws Exception {
    Elements rowElems = new Elements(this.contextMap, this.configXML);
    rowElems.populateReferenceComps();
  }
}
