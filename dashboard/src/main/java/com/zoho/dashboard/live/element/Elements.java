/*
 * Builds and renders live page elements from ZML. getElementForConfig maps a tag name, ignoring
 * case, to the class that renders it. getContent and getMobileZml walk the direct children of
 * configXML and build an element for each. getContent writes each child to the writer and collects
 * its model under its id, while getMobileZml joins the children's mobile ZML. getData instead
 * builds an element from configXML itself. Build failures are logged and give null, so one bad
 * child does not stop its siblings.
 */
package com.zoho.dashboard.live.element;

import com.zoho.dashboard.common.element.PageBaseLiveElement;
import com.zoho.dashboard.util.ElementUtil;

import java.io.Writer;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;
import org.w3c.dom.Element;

public class Elements extends PageBaseLiveElement {

    private static Logger logger = Logger.getLogger(Elements.class.getName());
    /**
     * Children read by the most recent getContent or getMobileZml call; each of those calls
     * reassigns it.
     */
    List<Element> elems = null;

    public Elements(Map<String, Object> contextMap, Element elemConfig, Writer writer) {
        super(contextMap, elemConfig, writer);
    }

    /**
     * Returns null instead of throwing when the tag is unknown or a constructor fails, because the
     * exception is logged and swallowed, so callers must check for null. Example: the tag Chart
     * lowercases to chart and gives a PageChartElement, while table raises the
     * IllegalStateException and yields null.
     */
    public static PageBaseLiveElement getElementForConfig(Map<String, Object> contextMap, Element elem, Writer writer) {
        PageBaseLiveElement element = null;

        String type = elem.getTagName().toLowerCase();

        try {
            switch (type) {
            case "row":
                element = new RowElement(contextMap, elem, writer);
                break;
            case "panel":
                element = new PanelElement(contextMap, elem, writer);
                break;
            case "form":
                element = new FormElement(contextMap, elem, writer);
                break;
            case "report":
                element = new ReportElement(contextMap, elem, writer);
                break;
            case "chart":
                element = new PageChartElement(contextMap, elem, writer);
                break;
            case "dsp":
                element = new PageScriptElement(contextMap, elem, writer);
                break;
            case "embed":
                element = new EmbedElement(contextMap, elem, writer);
                break;
            case "uiblock":
                element = new FrameElement(contextMap, elem, writer);
                break;
            case "pr":
                element = new PanelRowElement(contextMap, elem, writer);
                break;
            // A text tag whose type attribute is field, in any case, becomes a FieldElement, the
            // same class as a field tag; any other text tag becomes a PanelTextElement. DOM
            // getAttribute returns an empty string for a missing attribute, so no null check is
            // needed.
            case "text":
                if (elem.getAttribute("type").equalsIgnoreCase("field")) {
                    element = new FieldElement(contextMap, elem, writer);
                } else {
                    element = new PanelTextElement(contextMap, elem, writer);
                }
                break;
            case "image":
                element = new PanelImageElement(contextMap, elem, writer);
                break;
            case "field":
                element = new FieldElement(contextMap, elem, writer);
                break;
            case "button":
                element = new ButtonElement(contextMap, elem, writer);
                break;
            // search and panelsearch both map to SearchElement.
            case "search":
            case "panelsearch":
                element = new SearchElement(contextMap, elem, writer);
                break;
            case "dspzml":
                element = new DspZmlElement(contextMap, elem, writer);
                break;
            case "gauge":
                element = new GaugeElement(contextMap, elem, writer);
                break;
            case "widgets":
                element = new WidgetElement(contextMap, elem, writer);
                break;
            case "list":
                element = new ListElement(contextMap, elem, writer);
                break;
            case "viewer":
                element = new ViewerElement(contextMap, elem, writer);
                break;
            case "board":
                element = new BoardElement(contextMap, elem, writer);
                break;
            default:
                throw new IllegalStateException("The "+type+" tag is not a valid ZML element name");
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }

        return element;
    }

    @Override
    public StringBuilder getMobileZml() {
        StringBuilder zml = new StringBuilder();
        try {
            elems = ElementUtil.getChildElements(configXML);
            for (Element elem : elems) {
                // A child the factory could not build (null) is skipped; its siblings still render.
                PageBaseLiveElement element = getElementForConfig(contextMap, elem, writer);
                if (element == null) {
                    continue;
                }
                // Empty child output is not appended. An exception from any child escapes the
                // loop, so only the ZML gathered up to that point is returned.
                StringBuilder elemContent = element.getMobileZml();
                if(!elemContent.toString().isEmpty()) {
                    zml.append(elemContent);
                }
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }

        return zml;
    }

    @Override
    public void getContent() {
        try {
            elems = ElementUtil.getChildElements(configXML);

            JSONObject elemsJSON = new JSONObject();
            for (Element elem : elems) {
                PageBaseLiveElement element = getElementForConfig(contextMap, elem, writer);
                if (element == null) {
                    continue;
                }
                // Each child writes to the shared writer, and then its model is stored under its
                // id; a later child with the same id overwrites the earlier model.
                element.getContent();
                elemsJSON.put(element.getId(), element.getModel());
            }
            // modelObj is assigned only after every child has rendered; an exception leaves it
            // unchanged.
            modelObj = elemsJSON;
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
    }

    @Override
    public JSONObject getData() {
        try {
            // Builds the element from configXML itself rather than from its children. A null
            // element or a failure is logged and null is returned.
            PageBaseLiveElement element = getElementForConfig(contextMap, configXML, writer);
            return element.getData();
        } catch (Exception e) {
            logger.log(Level.SEVERE, e.getMessage(), e);
        }
        return null;
    }
}
