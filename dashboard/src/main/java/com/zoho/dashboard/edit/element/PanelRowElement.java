/*
 * Renders a panel row by building a PanelColumnElement for each child node of its config. Each
 * column's output is concatenated under panelColumns, and then the row's template is processed.
 * The builder, editor, import and config paths follow this pattern, and reference registration
 * walks the columns the same way. Only the config path sizes columns: in a fill-width row, each
 * column without a width gets an equal percentage share.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.PanelRowParams;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class  PanelRowElement extends PageBaseEditElement {
  
  private static Logger logger        = Logger.getLogger(PanelRowElement.class.getName());
  private PanelRowParams panelRowParam = new PanelRowParams();

  public PanelRowElement(Map<String, Object> contextMap, Element elemConfig) {
    super(contextMap, elemConfig);
    this.paramMap = panelRowParam.getParamsSkipDefault(configXML);
  }
  
  public StringBuilder getBuilderContent() {
    StringBuilder pageContent = new StringBuilder();
    try {
      
      // Every child node is treated as a column, whatever its tag. If a column constructor throws,
      // the loop stops and an empty builder is returned. A failure inside a column's own render is
      // logged by that column and adds empty content.
      List<Element> panelColumns = ElementUtil.getChildElements(configXML);
      StringBuilder panelRowContent = new StringBuilder();
      for (Element column : panelColumns) {
        PanelColumnElement panelColumnElem = new PanelColumnElement(contextMap, column);
        panelRowContent.append(panelColumnElem.getBuilderContent());
      }
      paramMap.put("panelColumns", panelRowContent);
      paramMap.put("wrapper", false);
      pageContent = processClientResource("panelRow.ftl");
    }
    catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
    }
    return pageContent;
  }
  
  public StringBuilder getEditorZML() {
    StringBuilder editorContent = new StringBuilder();
    try {
      // Follows the same column loop and failure behaviour as the builder path, using each
      // column's editor output.
      List<Element> panelColumns = ElementUtil.getChildElements(configXML);
      StringBuilder panelRowContent = new StringBuilder();
      for (Element column : panelColumns) {
        PanelColumnElement panelColumnElem = new PanelColumnElement(contextMap, column);
        panelRowContent.append(panelColumnElem.getEditorZML());
      }
      paramMap.put("panelColumns", panelRowContent);
      editorContent = processClientResource("editor", "panelRowEditor.ftl");
    }
    catch (Exception e) {
      logger.log(Level.SEVERE, e.getMessage(), e);
    }
    
    return editorContent;
  }
  
  public StringBuilder getDelugeString() {
    return getEditorZML();
  }
  
  /**
   * Import still goes through the row editor template, with each column contributing its raw XML.
   * Exceptions here propagate to the caller.
   */
  public StringBuilder handleImport() throws Exception {
    List<Element> panelColumns = ElementUtil.getChildElements(this.configXML);
    StringBuilder panelRowContent = new StringBuilder();
    for (Element column : panelColumns) {
      PanelColumnElement panelColumnElem = new PanelColumnElement(contextMap, column);
      panelRowContent.append(panelColumnElem.handleImport());
    }
    paramMap.put("panelColumns", panelRowContent);
    return processClientResource("editor", "panelRowEditor.ftl");
  }
  
  public StringBuilder getConfigZML() throws Exception {
    List<Element> elems = ElementUtil.getChildElements(this.configXML);
    String calcWidth = "";
    // Integer division: 3 columns give 100/3 = 33, so calcWidth is "33%". For an empty row or a
    // non-fill width it stays empty, and no widths are set.
    if(((String)this.panelRowParam.getParam("width")).equalsIgnoreCase("fill") && !elems.isEmpty()) {
      calcWidth = (100/elems.size()) + "%";
    }
    StringBuilder panelRowContent = new StringBuilder();
    for(Element elem: elems) {
      // Only columns with no width attribute get the share. It is written into the DOM before the
      // column is constructed, so that column reads it as its width.
      if(calcWidth.contains("%") && elem.getAttribute("width").isEmpty()) {
        elem.setAttribute("width", calcWidth);
      }
      PageBaseEditElement element = new PanelColumnElement(this.contextMap, elem);
      panelRowContent.append(element.getConfigZML());
    }
    
    // params is copied before panelColumns is added, so it holds only the row's own attributes.
    this.paramMap.put("params", new HashMap<String, Object>(this.paramMap));
    paramMap.put("panelColumns", panelRowContent);
    
    return processClientResource("editor","panelRowContent.ftl");
  }

  @Override
  public void populateReferenceComps() throws Exception {
    // Delegates to each column, which also registers its own children.
    List<Element> columns = ElementUtil.getChildElements(this.configXML);
    for(Element column : columns) {
      PanelColumnElement columnElem = new PanelColumnElement(contextMap, column);
      columnElem.populateReferenceComps();
    }
  }
}
