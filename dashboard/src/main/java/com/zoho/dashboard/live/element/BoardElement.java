/*
 * Renders a board element, either as live page output or as mobile markup. The constructor loads
 * the board parameters from the config XML into paramMap. getContent resolves background images
 * and fetches the board data from the proxy. It renders the header, then renders one wrapped copy
 * of the layout for each data row, filling placeholders from that row, and finally processes
 * boardLive.ftl. getMobileZml follows the same order but takes the header and layout from
 * Elements' mobile output and hands the raw response to board.ftl. Both paths set "isBoard" and an
 * empty "boardColors" object in the shared contextMap before fetching data, and remove "isBoard"
 * before applying the board-level colors.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.common.params.BoardLayoutParam;
import com.zoho.dashboard.common.params.BoardParam;
import com.zoho.dashboard.element.util.PageElementUtil;
import com.zoho.dashboard.proxy.BoardProxy;
import com.zoho.dashboard.service.connector.BeanConnectorUtil;
import com.zoho.dashboard.util.ContentUtil;
import com.zoho.dashboard.util.ElementUtil;

import java.io.CharArrayWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BoardElement extends PageBaseLiveElement {
	private static Logger logger = Logger.getLogger(BoardElement.class.getName());
	private BoardParam boardParam;
	/**
	 * The proxy is looked up as a field initializer, so it is in place before the constructor body
	 * and every method can use it.
	 */
	private BoardProxy boardProxy = (BoardProxy) BeanConnectorUtil.get("boardDataBean");
	private BoardLayoutParam boardLayoutParam;

	public BoardElement(Map<String, Object> contextMap, Element elemConfig, Writer writer) throws Exception {
		super(contextMap, elemConfig, writer);
		boardParam = new BoardParam();
		// paramMap is replaced by the values parsed from configXML, so later puts such as bgImage
		// or boardHeader overwrite or add to these parsed entries.
		paramMap = boardParam.getParams(configXML);
		boardLayoutParam = new BoardLayoutParam();
	}

	@Override
	public void getContent() throws IOException {
		try {

			StringBuilder boardContent = new StringBuilder();
			contextMap.put("isBoard", true);
			contextMap.put("boardColors", new JSONObject());

			String bgtype = (String) boardParam.getParam("bgtype");
			String bgimage = (String) boardParam.getParam("bgImage");
			// An image is rewritten only when it is non-empty and not already in CSS url(...)
			// form. For any bgtype other than gallery or weburl the value is left as configured.
			// For example, weburl "a.png" becomes "url(a.png)" after page parameters are
			// substituted.
			if (!bgimage.isEmpty() && !bgimage.startsWith("url(")) {
				if (bgtype.equalsIgnoreCase("gallery")) {
					paramMap.put("bgImage", boardProxy.getBoardImageUrlForLive(bgimage, contextMap));
				} else if (bgtype.equalsIgnoreCase("weburl")) {
					paramMap.put("bgImage", "url(" + PageElementUtil.prepareTextWithParam(bgimage, (Map<String, Object>) contextMap.get("pageParams")) + ")");
				}
			}

			// The data is fetched after "isBoard" and "boardColors" are placed in contextMap, so
			// the proxy call sees both.
			JSONObject response = boardProxy.getBoardLiveData(boardParam, contextMap);

			if (configXML.getElementsByTagName("boardHeader").getLength() != 0) {
				String headerStructure = constructHTML((Element) configXML.getElementsByTagName("boardHeader").item(0));

				// Without a boardHeader value in the response, the rendered header keeps its
				// placeholders unchanged.
				if (response.has("boardHeader")) {
					Map<String, Object> titleMap = new HashMap();
					titleMap.put("boardHeader", response.get("boardHeader"));

					// placeholders may appear HTML-escaped or plain in the rendered markup
					headerStructure = ContentUtil.processSimpleTemplate(headerStructure, titleMap, "&#x7b;&#x7b;", "&#x7d;&#x7d;");
					headerStructure = ContentUtil.processSimpleTemplate(headerStructure, titleMap, "{{", "}}");
				}

				paramMap.put("boardHeader", headerStructure);

			}

			if (configXML.getElementsByTagName("boardLayout").getLength() != 0) {
				Element boardLayoutElem = (Element) configXML.getElementsByTagName("boardLayout").item(0);
				// The parsed layout values come first and the color variations are merged over
				// them, so a color key returned by the proxy replaces the parsed value.
				Map<String, Object> boardLayoutMap = boardLayoutParam.getParams(boardLayoutElem);

				Map<String, String> colorVariations = boardProxy.processColorVariation(boardLayoutParam, contextMap);
				boardLayoutMap.putAll(colorVariations);

				// The map is stored before bgImage and style are set, but because it is the same
				// object, those later puts still reach the template.
				paramMap.put("boardLayoutMap", boardLayoutMap);

				bgtype = (String) boardLayoutParam.getParam("bgtype");
				bgimage = (String) boardLayoutParam.getParam("bgImage");
				if (!bgimage.isEmpty() && !bgimage.startsWith("url(")) {
					if (bgtype.equalsIgnoreCase("gallery")) {
						boardLayoutMap.put("bgImage", boardProxy.getBoardImageUrlForLive(bgimage, contextMap));
					} else if (bgtype.equalsIgnoreCase("weburl")) {
						boardLayoutMap.put("bgImage", "url(" + PageElementUtil.prepareTextWithParam(bgimage, (Map<String, Object>) contextMap.get("pageParams")) + ")");
					}
				}

				// The style is rendered last from the finished layout map, so it picks up the
				// rewritten bgImage and the merged colors.
				boardLayoutMap.put("style", processClientResourceWithDynamicParamMap(boardLayoutMap, "boardStyle.ftl"));

				JSONArray dataset = response.optJSONArray("data");
				if (dataset.length() > 0) {

					// The layout markup is rendered once and then reused as a template for every
					// row, so only the placeholders differ between rows.
					String layoutStructure = constructHTML(boardLayoutElem);
					// boardColors is read only after the layout has been rendered, so it holds
					// whatever entries were added since it was set to an empty object.
					JSONObject boardColors = (JSONObject) contextMap.get("boardColors");
					for (int i = 0; i < dataset.length(); i++) {
						JSONObject obj = dataset.getJSONObject(i);
						// cycle through each color list so every row gets a color
						for (String key : boardColors.keySet()) {
							// With 3 colors under a key and 5 rows, rows 0 to 4 get the colors at
							// indices 0, 1, 2, 0, 1. A row field with the same name as a color key
							// is overwritten.
							obj.put(key, boardColors.getJSONArray(key).get(i % boardColors.getJSONArray(key).length()));

						}

						Map<String, Object> valueMap = PageElementUtil.jsonToMap(obj, new HashMap(), "");
						String rowCont = ContentUtil.processSimpleTemplate(layoutStructure, valueMap, "&#x7b;&#x7b;", "&#x7d;&#x7d;");
						rowCont = ContentUtil.processSimpleTemplate(rowCont, valueMap, "{{", "}}");

						// boardRowContent is overwritten on every pass, so boardWrapper.ftl must
						// be processed right away to capture this row before the next one replaces
						// it.
						paramMap.put("boardRowContent", rowCont);
						boardContent.append(processClientResource("live", "boardWrapper.ftl"));
					}
					// The count is capped by the configured items value: 8 rows with items set to
					// 5 gives 5.
					paramMap.put("items", Math.min(dataset.length(), (int) boardParam.getParam("items")));
					paramMap.put("boardLayout", boardContent);
				} else {
					String nodata;
					// With no rows, the classpath nodata.ftl is read and wrapped in a column
					// through the string overload of constructHTML, and items is set to 1.
					try (InputStream input = BoardElement.class.getResourceAsStream("/resources/ftl/nodata.ftl")) {
						nodata = IOUtils.toString(input);
					}
					paramMap.put("items", 1);
					paramMap.put("boardLayout", constructHTML(nodata));

				}

			}

			// The flag is removed before the board-level color call, so that call sees the context
			// without "isBoard". The "boardColors" entry stays in place.
			contextMap.remove("isBoard");
			Map<String, String> colorVariations = boardProxy.processColorVariation(boardParam, contextMap);
			paramMap.putAll(colorVariations);

			processFtl("live", "boardLive.ftl");

		} catch (Exception e) {
			// Any failure before this point is only logged, and boardLive.ftl is then not
			// processed at all.
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
	}

	@Override
	public StringBuilder getMobileZml() {
		// On failure an empty builder is returned.
		StringBuilder boardContent = new StringBuilder();
		try {
			contextMap.put("isBoard", true);
			contextMap.put("boardColors", new JSONObject());
			JSONObject response = boardProxy.getBoardLiveData(boardParam, contextMap);

			if (configXML.getElementsByTagName("boardHeader").getLength() != 0) {
				paramMap.put("boardHeader", new Elements(contextMap, (Element) configXML.getElementsByTagName("boardHeader").item(0), writer).getMobileZml());
			}

			if (configXML.getElementsByTagName("boardLayout").getLength() != 0) {
				Element boardLayoutElem = (Element) configXML.getElementsByTagName("boardLayout").item(0);
				// Unlike the live path, this uses getParamsSkipDefault, so defaults are not filled
				// into the layout map here.
				Map<String, Object> boardLayoutMap = boardLayoutParam.getParamsSkipDefault(boardLayoutElem);
				Map<String, String> colorVariations = boardProxy.processColorVariation(boardLayoutParam, contextMap);
				boardLayoutMap.putAll(colorVariations);
				paramMap.put("boardLayoutMap", boardLayoutMap);

				paramMap.put("boardLayout", new Elements(contextMap, boardLayoutElem, writer).getMobileZml());
			}
			// Re-parsing the string form gives the response its own copy of the collected colors.
			response.put("boardColors", new JSONObject(contextMap.get("boardColors").toString()));
			paramMap.put("boardResponse", response);
			contextMap.remove("isBoard");

			Map<String, String> colorVariations = boardProxy.processColorVariation(boardParam, contextMap);
			paramMap.putAll(colorVariations);
			boardContent = processClientResource("editor", "board.ftl");

		} catch (Exception e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
		}
		return boardContent;
	}

	// wraps the parsed markup in a column so it can be rendered as elements
	private String constructHTML(String panelZML) throws Exception {
		// The string is parsed and its root element is moved under a new column element, so
		// Elements renders it the way it renders a column's children.
		Document doc = ElementUtil.getDocumentFromString(panelZML);
		Element config = doc.createElement("column");
		config.appendChild(doc.getDocumentElement());
		Writer writer = new CharArrayWriter();
		Elements boardLiveHTML = new Elements(contextMap, config, writer);
		boardLiveHTML.getContent();
		String result = writer.toString();
		writer.close();

		return result;
	}

	/**
	 * The element is rendered through Elements into an in-memory writer, and the text is returned
	 * so callers can fill placeholders before it reaches the page writer.
	 */
	private String constructHTML(Element elemZML) throws Exception {
		Writer writer = new CharArrayWriter();
		Elements boardLiveHTML = new Elements(contextMap, elemZML, writer);
		boardLiveHTML.getContent();
		String result = writer.toString();
		writer.close();

		return result;
	}

}
