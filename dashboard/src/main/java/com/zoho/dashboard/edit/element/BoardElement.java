/*
 * Renders a board element, which may hold one boardHeader child and one boardLayout child, as
 * builder markup, editor markup (also returned as the Deluge string), saved config markup, or its
 * raw XML on import. Each render method fills the inherited paramMap and hands it to a .ftl
 * template through processClientResource. Before the children render, the method puts shared
 * entries such as isBoard, boardConfig and the collector objects boardColors or boardAggregates
 * into contextMap, so the nested Elements receive them. Afterwards it reads the collectors back
 * into paramMap and removes isBoard.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.common.element.PageBaseEditElement;
import com.zoho.dashboard.common.params.BoardLayoutParam;
import com.zoho.dashboard.common.params.BoardParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.BoardProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;

public class BoardElement extends PageBaseEditElement {

	private static Logger			logger			= Logger.getLogger(BoardElement.class.getName());
	private BoardParam				boardParam		= new BoardParam();
	/**
	 * Looked up by bean name on each construction; every board-specific lookup below goes through
	 * it, including image URLs, color variations, criteria and link-name/ID conversion.
	 */
	private BoardProxy				boardProxy		= (BoardProxy) BeanConnectorUtil.get("boardDataBean");
	private BoardLayoutParam		boardLayoutParam;
	
	public BoardElement(Map<String, Object> contextMap,Element elemConfig) throws Exception {
		super(contextMap,elemConfig);
		// Populates boardParam from configXML and keeps the returned map as paramMap, so every
		// later boardParam.getParam call depends on this having run.
		paramMap = boardParam.getParams(configXML);
		boardLayoutParam = new BoardLayoutParam();
	}

	@Override
	public StringBuilder getBuilderContent() {
		StringBuilder builderContent = new StringBuilder();
		StringBuilder boardHeader = new StringBuilder();
		StringBuilder boardLayout = new StringBuilder();
		try {
			// Set before the header and layout children render so they receive these values
			// through contextMap; boardColors starts empty and is read back into paramMap once the
			// children finish.
			contextMap.put("isBoard", true);
			contextMap.put("boardConfig", boardParam.getParam("boardConfig"));
			contextMap.put("boardColors", new JSONObject());
			if(configXML.getElementsByTagName("boardHeader").getLength() != 0) {
				boardHeader = new Elements(contextMap,(Element)configXML.getElementsByTagName("boardHeader").item(0)).getBuilderContent();
			}
			if(configXML.getElementsByTagName("boardLayout").getLength() != 0) {
				Element boardLayoutElem = (Element)configXML.getElementsByTagName("boardLayout").item(0);
				// getParams must run before the getParam reads below, which return what it parsed
				// from the layout node.
				Map<String, Object> boardLayoutMap = boardLayoutParam.getParams(boardLayoutElem);
				String bgtype = (String)boardLayoutParam.getParam("bgtype");	
				String bgimage = (String)boardLayoutParam.getParam("bgImage");
				// A value already written as url(...) is left alone. A gallery image is resolved
				// by the proxy, and a web URL such as a/b.png is wrapped as url('a/b.png'). A
				// value made only of letters, digits, underscores, braces and dollar signs, such
				// as img_1, is kept unchanged.
				if(!bgimage.isEmpty() && !bgimage.startsWith("url(")) {
					if(bgtype.equalsIgnoreCase("gallery")) {
						boardLayoutMap.put("bgImage", boardProxy.getBoardImageUrl(bgimage, contextMap));
					} else if(bgtype.equalsIgnoreCase("weburl")) {
						if(!(bgimage).matches("[0-9a-zA-Z_{}\\$]+"))
							boardLayoutMap.put("bgImage", "url('"+bgimage+"')");
					}
				}
				boardLayoutMap.putAll(boardProxy.processColorVariation(boardLayoutParam, contextMap));
				// The style template is rendered after the color variation entries are merged in,
				// so it sees them.
				boardLayoutMap.put("style", processClientResourceWithDynamicParamMap(boardLayoutMap, "boardStyle.ftl"));
				boardLayoutMap.put("styleConfig",PageElementUtil.constructStyleConfig(boardLayoutParam));
				paramMap.put("boardLayoutMap",boardLayoutMap);
				boardLayout = new Elements(contextMap,boardLayoutElem).getBuilderContent();
			}
			// Replaces any boardConfig entry in paramMap with the proxy's updated version,
			// converted to a plain Map for the template.
			JSONObject boardConfig = boardProxy.getUpdatedCriteria(boardParam);
			paramMap.put("boardConfig", boardConfig.toMap());
			paramMap.put("styleConfig",PageElementUtil.constructStyleConfig(boardParam));
			String bgtype = (String)boardParam.getParam("bgtype");	
			String bgimage = (String)boardParam.getParam("bgImage");
			// Same background-image handling as for the layout, applied this time to the board's
			// own attributes.
			if(!bgimage.isEmpty() && !bgimage.startsWith("url(")) {
				if(bgtype.equalsIgnoreCase("gallery")) {
					paramMap.put("bgImage", boardProxy.getBoardImageUrl(bgimage, contextMap));
				} else if(bgtype.equalsIgnoreCase("weburl")) {
					if(!(bgimage).matches("[0-9a-zA-Z_{}\\$]+"))
						paramMap.put("bgImage", "url('"+bgimage+"')");
				}
			}
			// Shallow snapshot taken before the header, layout and colors are added, so params
			// holds only the board's own values.
			paramMap.put("params", new HashMap<String, Object>(paramMap));
			paramMap.put("boardHeader", boardHeader);
			paramMap.put("boardLayout", boardLayout);
			// Read only after both children rendered, so it picks up whatever they added to the
			// shared JSONObject.
			paramMap.put("boardColors", ((JSONObject)contextMap.get("boardColors")).toMap());
			// Cleared so later elements sharing this contextMap are not handled as board children;
			// if an exception occurs earlier, this line is skipped and the flag stays set.
			contextMap.remove("isBoard");
			paramMap.putAll(boardProxy.processColorVariation(boardParam, contextMap));
			// builderContent is assigned only here, so an exception at any earlier step makes the
			// method log it and return an empty builder.
			builderContent = processClientResource("board.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return builderContent;
	}

	@Override
	public StringBuilder getEditorZML() {
		StringBuilder editorContent = new StringBuilder();
		try {
			super.checkAndPopulateCompName(boardParam);
			paramMap.putAll(boardProxy.changeIDstoLinkName(boardParam, contextMap));
			if(configXML.getElementsByTagName("boardHeader").getLength() != 0) {
				// Header and layout editor markup uses the same shared contextMap; this path sets
				// no isBoard flag.
				paramMap.put("boardHeader",new Elements(contextMap,(Element)configXML.getElementsByTagName("boardHeader").item(0)).getEditorZML());
			}
			if(configXML.getElementsByTagName("boardLayout").getLength() != 0) {
				Element boardLayoutElem = (Element)configXML.getElementsByTagName("boardLayout").item(0);
				// Layout attributes are read with getParamsSkipDefault here, as in getConfigZML,
				// not with the getParams used by the builder view.
				Map<String, Object> boardLayoutMap = boardLayoutParam.getParamsSkipDefault(boardLayoutElem);
				paramMap.put("boardLayoutMap",boardLayoutMap);
				paramMap.put("boardLayout", new Elements(contextMap,boardLayoutElem).getEditorZML());
			}
			editorContent = processClientResource("editor", "board.ftl");
		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return editorContent;
	}

	@Override
	public StringBuilder getDelugeString() {
		return getEditorZML();
	}
	
	@Override
	public StringBuilder handleImport() throws Exception {
		// Returns the element's XML serialized as is; children are not rendered.
		return new StringBuilder(ElementUtil.getElementAsString(configXML));
	}
	
	@Override
	public StringBuilder getConfigZML() throws Exception {
		super.checkAndPopulateCompName(boardParam);
		// The resolved id goes into boardParam as well as paramMap, so later boardParam reads see
		// it.
		String id = super.checkAndGetId(boardParam);
		boardParam.updateParam("id", id);
		paramMap.put("id",id);
		StringBuilder boardHeader = null;
		StringBuilder boardLayout = new StringBuilder();
		// Collectors and defaults that the header and layout children may fill; boardAggregates,
		// boardField and boardRanking are read back after the layout renders.
		contextMap.put("boardAggregates", new JSONArray());
		contextMap.put("boardRanking", "default");
		contextMap.put("isBoard", true);
		contextMap.put("boardField", new JSONArray());
		// The proxy's link-name-to-ID results are merged into paramMap only when contextMap
		// carries codeEditor.
		if(contextMap.containsKey("codeEditor")) {
			paramMap.putAll(boardProxy.changeLinkNametoIDs(boardParam, contextMap));
		} 
		JSONObject boardConfig = new JSONObject();
		boardConfig.put("appId", boardParam.getParam("appId"));
		boardConfig.put("formId", boardParam.getParam("formId"));
		boardConfig.put("criteriaFileId", boardParam.getParam("criteriaFileId"));
		boardConfig.put("groupById", boardParam.getParam("groupById"));
		boardConfig.put("rankById", boardParam.getParam("rankById"));
		boardConfig.put("rankAggregate", boardParam.getParam("rankAggregate"));
		boardConfig.put("rankOrder", boardParam.getParam("rankOrder"));
		boardConfig.put("limit", boardParam.getParam("limit"));
		// Children receive the config as a JSONObject through contextMap, while the template
		// receives its JSON string.
		contextMap.put("boardConfig", boardConfig);
		paramMap.put("boardConfig", boardConfig.toString());
		// boardHeader stays null when there is no header node, whereas boardLayout falls back to
		// an empty builder.
		if(configXML.getElementsByTagName("boardHeader").getLength() != 0) {
			boardHeader = new Elements(contextMap,(Element)configXML.getElementsByTagName("boardHeader").item(0)).getConfigZML();
		}
		if(configXML.getElementsByTagName("boardLayout").getLength() != 0) {
			Element boardLayoutElem = (Element)configXML.getElementsByTagName("boardLayout").item(0);
			Map<String, Object> boardLayoutMap = boardLayoutParam.getParamsSkipDefault(boardLayoutElem);
			paramMap.put("boardLayoutMap",boardLayoutMap);
			boardLayout = new Elements(contextMap,boardLayoutElem).getConfigZML();
			// Aggregates collected by the layout children become config; this happens only when a
			// layout node exists.
			paramMap.put("config", contextMap.get("boardAggregates"));
			if(contextMap.containsKey("boardField")) {
				paramMap.put("boardField", contextMap.get("boardField"));
			}
		} 
		paramMap.put("ranking", contextMap.get("boardRanking"));
		// Shallow snapshot taken after id, config and ranking are set but before the header and
		// layout markup are added.
		paramMap.put("params", new HashMap<String, Object>(paramMap));
		paramMap.put("boardHeader", boardHeader);
		paramMap.put("boardLayout", boardLayout);
		StringBuilder boardContent = processClientResource("boardContent.ftl");
		// Removed only after the template renders; this method propagates exceptions, so a failure
		// before this point leaves isBoard set.
		contextMap.remove("isBoard");
		// Reference components are populated last, after the id and config have been settled.
		populateReferenceComps();
		return boardContent;
	}

	@Override
	public void populateReferenceComps() throws Exception
	{
		boardProxy.populateReferenceComps(boardParam,contextMap);
	}
}
