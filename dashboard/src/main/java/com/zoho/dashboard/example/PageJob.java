/*
 * Turns one job name and one ZML text into the result of the matching page-engine call. main reads
 * the file named by the second argument as UTF-8 and prints what run returns. run builds a fresh
 * context map holding the ZML as pageContent on every call, so no state carries over between runs.
 * Jobs that work on a whole page in the editor go through editPage, which applies the service
 * configuration from the root element before building the page editor.
 */
package com.zoho.dashboard.example;

import com.zoho.dashboard.action.PageContent;
import com.zoho.dashboard.edit.element.PageEdit;
import com.zoho.dashboard.live.element.Elements;
import com.zoho.dashboard.util.ElementUtil;
import com.zoho.dashboard.util.IntegrationUtil;
import com.zoho.dashboard.util.PageZMLUtil;

import java.io.CharArrayWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.w3c.dom.Element;

/**
 * The README's example: does the host's part for one page job. It reads a ZML file and prints
 * what the job named on its command line returns.
 *
 * Usage: PageJob &lt;job&gt; &lt;zmlFile&gt; [name=value ...]
 * Jobs: builder, model, save, save-element, editor-zml, preview, page-editor-zml, export, import,
 * live (name=value pairs are the page variables), data, mobile-data, mobile, panel,
 * reclisting-panel. editor-zml takes the service as its third argument (default "icreator").
 */
public class PageJob {

	public static void main(String[] args) throws Exception {
		String zml = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8);
		// Arguments after the file are passed on as extra; with none, an empty array keeps extra
		// non-null.
		System.out.println(run(args[0], zml, args.length > 2 ? java.util.Arrays.copyOfRange(args, 2, args.length) : new String[0]));
	}

	public static Object run(String job, String zml, String... extra) throws Exception {
		// A new map per call, so each job sees only pageContent and, for preview, isPreview.
		HashMap<String, Object> context = new HashMap<String, Object>();
		context.put("pageContent", zml);
		switch (job) {
		case "builder":
			return IntegrationUtil.getBuilderContent(zml);
		case "model":
			return new PageContent(1234L, context).getEditContent().get("model");
		case "save":
			return IntegrationUtil.getStorableContent(zml);
		case "save-element":
			return new PageContent(1234L, context).getUpdatedElementContent(zml);
		case "editor-zml":
			return IntegrationUtil.getEditorZml(zml, extra.length > 0 ? extra[0] : "icreator");
		case "preview":
			// Set before editPage so that the page editor receives the flag in the context it is
			// built with.
			context.put("isPreview", true);
			return editPage(zml, context).getPreviewContent();
		case "page-editor-zml":
			return editPage(zml, context).getEditorZML();
		case "export":
			return editPage(zml, context).getDelugeString();
		case "import":
			return editPage(zml, context).handleImport();
		case "live":
			HashMap<String, Object> pageVariables = new HashMap<String, Object>();
			for (String pair : extra) {
				// Splits at the first '=', so a=b=c gives a -> b=c; a pair without '=' makes
				// substring throw StringIndexOutOfBoundsException.
				pageVariables.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
			return IntegrationUtil.getLiveContent(zml, pageVariables);
		case "data":
			// data and mobile-data take a single element as the root of zml, not a whole page, and
			// their writer output is not returned.
			return new Elements(context, ElementUtil.getDocumentFromString(zml).getDocumentElement(), new CharArrayWriter()).getData();
		case "mobile-data":
			return Elements.getElementForConfig(context, ElementUtil.getDocumentFromString(zml).getDocumentElement(), new CharArrayWriter()).getMobileData();
		case "mobile":
			return IntegrationUtil.getMobileZML(zml);
		case "panel":
			return PageZMLUtil.getPanelContent(zml);
		case "reclisting-panel":
			return PageZMLUtil.getRecListingPanelContent(zml);
		default:
			// Unknown job names fail before any engine call is made.
			throw new IllegalArgumentException("Unknown job " + job);
		}
	}

	/**
	 * Parses zml and lets PageContent apply the service configuration from the root, before
	 * PageEdit is built on the same context and root.
	 */
	private static PageEdit editPage(String zml, HashMap<String, Object> context) throws Exception {
		Element root = ElementUtil.getDocumentFromString(zml).getDocumentElement();
		new PageContent(1234L, context).setServiceConfiguration(root);
		return new PageEdit(context, root);
	}
}
