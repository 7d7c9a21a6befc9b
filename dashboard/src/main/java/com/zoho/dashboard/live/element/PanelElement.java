/*
 * Renders a panel whose child rows come from an Elements instance over the same config. Mobile
 * output puts the rows' markup into panel.ftl as panelRows. Live output writes an opening
 * template, then the rows, then five closing div tags to the shared writer.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.PanelParam;

import java.io.Writer;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class PanelElement extends PageBaseLiveElement {
	private static Logger logger = Logger.getLogger(PanelElement.class.getName());
	private PanelParam panelParam;
	private final String htmlCloseTags = "</div></div></div></div>";
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public PanelElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) {
		super(contextMap, elemConfig, writer);
		panelParam = new PanelParam();
		paramMap = panelParam.getParams(configXML);
		paramMap.put("pageParams", (Map) contextMap.get("pageParams"));
	}
	

	public StringBuilder getMobileZml() {
		StringBuilder zml = new StringBuilder();		
		try {
			Elements panelRows  = new Elements(contextMap, configXML, writer);
			paramMap.put("panelRows", panelRows.getMobileZml());
			zml = processClientResource("mobileZml", "panel.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}

		return zml;
	}

	public void getContent() {	
		try {			
			// isDSP is true whenever contextMap holds an isDSPZml key, whatever that key's value
			// is.
			paramMap.put("isDSP",contextMap.containsKey("isDSPZml"));
			// In record-action mode the QVlive template gets the literal strings ${ID} and
			// ${recordActionControl} rather than resolved values.
			if(contextMap.containsKey("recordAction")) {
				paramMap.put("reclinkid", "${ID}");
				paramMap.put("recordActionControl", "${recordActionControl}");
				processFtl("QVlive.ftl");
			}
			else {
				processFtl("live", "panel.ftl");
			}
			Elements panelRows  = new Elements(contextMap, configXML, writer);
			panelRows.getContent();
			writer.write(htmlCloseTags);
			writer.write("</div>");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}

	}
}
