/*
 * Wraps a frame component's XML for the dashboard editor and renders it through named templates as
 * builder content, editor ZML or saved config ZML. The constructor parses the XML into frameParam,
 * takes the frameDataBean proxy, and seeds paramMap with the parameters that differ from their
 * defaults. Each output method adds to that shared paramMap and then renders a template. The
 * builder and editor methods log failures and return an empty builder, while the config and import
 * methods let exceptions reach the caller.
 */
package com.zoho.dashboard.edit.element;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.FrameParam;
import com.zoho.dashboard.proxy.FrameProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class FrameElement extends PageBaseEditElement
{
	private static final Logger LOGGER = Logger.getLogger(FrameElement.class.getName());

	private FrameParam frameParam;
	private FrameProxy frameProxy;
	
	public FrameElement(Map<String, Object> contextMap, Element elemConfig) throws Exception
	{
		super(contextMap, elemConfig);

		frameParam = new FrameParam(elemConfig);
		frameProxy = (FrameProxy) BeanConnectorUtil.get("frameDataBean");
		// paramMap is filled here, so every later output method starts from these non-default
		// parameters.
		paramMap = frameParam.getParamsSkipDefault(configXML);
	}

	@Override
	public  StringBuilder getBuilderContent() {
		StringBuilder frameContent = new StringBuilder();

		try
		{
			super.checkAndPopulateCompName(frameParam);
	
			// The proxy's edit details are merged over the parsed parameters before rendering, so
			// its values win on shared keys.
			paramMap.putAll(frameProxy.getEditDetails(frameParam, this.contextMap));
	
			frameContent = processClientResource("frame.ftl");
		}
		catch (Exception e)
		{
			// If anything above throws, the initial empty builder is returned instead.
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
		}
		
		return frameContent;
	}
	
	@Override
	public Map<String, Object> getBuilderData()
	{
		Map<String, Object> result = new HashMap<>();

		// Asks the proxy for the edit details again instead of reading paramMap, and only the
		// config entry is HTML-attribute-encoded for the result.
		result.put("config", IAMEncoder.encodeHTMLAttribute(frameProxy.getEditDetails(frameParam, this.contextMap).get("config").toString()));

		return result;
	}

	@Override
	public StringBuilder getEditorZML()
	{
		StringBuilder zml = new StringBuilder();
		try
		{
			super.checkAndPopulateCompName(frameParam);
	
			zml = processClientResource("editor", "frame.ftl");
		}
		catch (Exception e)
		{
			LOGGER.log(Level.SEVERE, e.getMessage(), e);
		}
		
		return zml;
	}	
	
	@Override
	public StringBuilder getDelugeString()
	{
		// Deluge output is the same text as the editor ZML.
		return getEditorZML();
	}

	@Override
	public StringBuilder handleImport() throws Exception
	{
		// Import returns the element's XML as it stands, with no template rendering.
		return new StringBuilder(ElementUtil.getElementAsString(configXML));
	}

	@Override
	public StringBuilder getConfigZML() throws Exception {

		super.checkAndPopulateCompName(frameParam);
		paramMap.put("id",super.checkAndGetId(frameParam));
		if (contextMap.containsKey("codeEditor")) {
			// With the codeEditor flag set, the proxy's id-based values replace the variable-name
			// entries before the snapshot below is taken.
			paramMap.putAll(frameProxy.changeVarNameToId(frameParam, contextMap));
		}
		// A copy taken at this point, so "params" holds the id and any codeEditor values but
		// nothing added to paramMap later.
		paramMap.put("params", new HashMap<>(paramMap));
		
		// In the design studio context, referenced components are not populated.
		if (!contextMap.containsKey("isDesignStudio")) {
			populateReferenceComps();
		}
		
		return processClientResource("editor", "frameContent.ftl");
	}

	@Override
	public void populateReferenceComps() throws Exception {
		frameProxy.populateReferenceComps(frameParam, contextMap);
	}
}
