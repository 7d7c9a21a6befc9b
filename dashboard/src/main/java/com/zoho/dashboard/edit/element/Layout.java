/*
 * Lays out a group of nested child elements: each output method asks the Elements wrapper for the
 * same kind of output and renders it into layout.ftl under the key "rows". layoutContent holds the
 * result of the latest call. The builder, editor and deluge methods log failures and return null,
 * while import and config let exceptions reach the caller. populateReferenceComps rebuilds the
 * child wrapper from configXML before delegating to it.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.proxy.LayoutProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class Layout extends PageBaseEditElement {

  private static Logger logger = Logger.getLogger(Layout.class.getName());
  
  /**
   * Built in the constructor and replaced in populateReferenceComps; every output method reads
   * whichever instance is current.
   */
  private Elements elems = null;
  
  /**
   * Shared by all output methods and overwritten on each call.
   */
  private StringBuilder layoutContent;
  private LayoutProxy layoutProxy;
  
  /**
   * Construct Layout with the input element.
   *
   * @param contextMap
   * @param configXML
   * @throws Exception
   */
  public Layout(Map<String, Object> contextMap, Element configXML) throws Exception {
    super(contextMap,configXML);
    this.elems = new Elements(contextMap, this.configXML);
    // Starts empty, so the template sees only the keys set by the method that renders it.
    this.paramMap = new HashMap<>();
    this.layoutProxy = (LayoutProxy) BeanConnectorUtil.get("layoutDataBean");
  }

  /**
   * Construct the layout content using Edit mode.
   *
   * @return The layout content
   */
  @Override
	public StringBuilder getBuilderContent() {
    try {
      StringBuilder layoutCnt = this.elems.getBuilderContent();
      // isPreview is true whenever the key is present in the context, whatever its value.
      this.paramMap.put("isPreview", this.contextMap.containsKey("isPreview"));
      this.paramMap.put("rows",layoutCnt.toString());
      this.layoutContent = processClientResource("layout.ftl");  
    } catch (Exception e) {
    	logger.log(Level.SEVERE, e.getMessage(), e);
    	this.layoutContent = null;
    }
    // A failed call returns null, never the result of an earlier call.
    return this.layoutContent;
  }
  
  /**
   * Construct the layout content using Viewer mode.
   *
   * @return The layout content
   */
  @Override
	public StringBuilder getEditorZML() {
	    try {
		    // The editor path puts the child builder itself under "rows", while the builder path
		    // puts its string.
		    this.paramMap.put("rows",this.elems.getEditorZML());
	        this.layoutContent = processClientResource("editor","layout.ftl");
	      } catch (Exception e) {
	    	  logger.log(Level.SEVERE, e.getMessage(), e);
	    	  // Any failure leaves null, never the content of an earlier call.
	    	  this.layoutContent = null;
	      }
	    return this.layoutContent;
	  }
  
  @Override
	public StringBuilder getDelugeString()
  {
  	try
  	{
  		this.paramMap.put("rows", this.elems.getDelugeString());
  		this.layoutContent = processClientResource("editor", "layout.ftl");
  	} catch (Exception e) {
  		logger.log(Level.SEVERE, e.getMessage(), e);
  		this.layoutContent = null;
  	}
  	
  	return this.layoutContent;
  }
  
	@Override
	public StringBuilder handleImport() throws Exception {
		this.paramMap.put("rows", this.elems.handleImport());
		this.layoutContent = processClientResource("editor", "layout.ftl");
		
		return this.layoutContent;
	}

	@Override
	public StringBuilder getConfigZML() throws Exception {
	    	this.paramMap.put("rows", this.elems.getConfigZML());
	        this.layoutContent = processClientResource("editor","layout.ftl");		
	        return this.layoutContent;
	}
  
  @Override
	public void	populateReferenceComps() throws Exception
  {
  	// A new Elements instance is built from the same XML, and later output calls use it instead of
  	// the one made in the constructor.
  	this.elems = new Elements(this.contextMap, configXML);
  	this.elems.populateReferenceComps();
	}
}
