package com.zoho.dashboard.host;

import com.zoho.dashboard.common.builder.ClientBuilder;
import com.zoho.dashboard.common.params.ScriptParam;
import com.zoho.dashboard.edit.processor.ContentTemplateProcessor;
import com.zoho.dashboard.proxy.PageScriptProxy;
import com.zoho.dashboard.util.PageTemplate;

import java.io.File;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the host platform's PageScriptProxy (its apps, forms, reports and records are not here).
 * The body of an HTML snippet (dsp) or ZML snippet (dspzml) handed over on save is kept in a file
 * named by the numeric htmlViewId it returns, in the folder of the system property
 * "page.snippet.dir" (default: java.io.tmpdir/page-snippets), so that a later run finds it. Live
 * and mobile get the body back; an HTML body is also written to the page.
 */
public class HostPageScriptProxy implements PageScriptProxy {

	static File folder() {
		File dir = new File(System.getProperty("page.snippet.dir", System.getProperty("java.io.tmpdir") + File.separator + "page-snippets"));
		dir.mkdirs();
		return dir;
	}

	private static File file(Object htmlViewId) {
		return new File(folder(), "snippet-" + htmlViewId + ".txt");
	}

	/** The stored body, or "" when the id names none. */
	private static String read(Object htmlViewId) throws Exception {
		File stored = file(htmlViewId);
		return stored.isFile() ? new String(Files.readAllBytes(stored.toPath()), StandardCharsets.UTF_8) : "";
	}

	/**
	 * Keeps the body under the element's htmlViewId, or a new one when it has none. An element
	 * without a body that already has an id keeps what is stored (a saved page carries no body).
	 */
	@Override
	public synchronized Long getConfigZML(ScriptParam scriptPrm, Map<String, Object> collectionMap) throws Exception {
		String htmlViewId = (String) scriptPrm.getParam("htmlViewId");
		String content = (String) scriptPrm.getParam("content");
		boolean hasId = htmlViewId != null && htmlViewId.matches("\\d+");
		if (hasId && content.isEmpty()) {
			return Long.valueOf(htmlViewId);
		}
		long id = hasId ? Long.parseLong(htmlViewId) : 0L;
		if (!hasId) {
			for (String name : folder().list()) {
				if (name.matches("snippet-\\d+\\.txt")) {
					id = Math.max(id, Long.parseLong(name.replaceAll("\\D", "")));
				}
			}
			id++;
		}
		Files.write(file(id).toPath(), content.getBytes(StandardCharsets.UTF_8));
		return id;
	}

	@Override
	public Map<String, Object> getBuilderContent(ScriptParam scriptPrm, Map<String, Object> collectionMap) throws Exception {
		Map<String, Object> builderMap = new HashMap<String, Object>();
		builderMap.put("content", read(scriptPrm.getParam("htmlViewId")));
		return builderMap;
	}

	/** The element's own id. */
	@Override
	public String getEditorZML(ScriptParam scriptPrm, Map<String, Object> collectionMap) throws Exception {
		return (String) scriptPrm.getParam("id");
	}

	@Override
	public Map<String, Object> handleDSExport(ScriptParam scriptPrm, Map<String, Object> metaMap) throws Exception {
		Map<String, Object> exportMap = new HashMap<String, Object>();
		exportMap.put("content", read(scriptPrm.getParam("htmlViewId")));
		return exportMap;
	}

	/** The element's own id; the body is kept when the imported page is saved. */
	@Override
	public String handleImport(ScriptParam scriptParam, Map<String, Object> collectionMap) throws Exception {
		return (String) scriptParam.getParam("id");
	}

	/**
	 * The stored body as "htmlViewString". An HTML snippet's body is also written out, followed by
	 * the opening of the last div, whose attribute value the element then ends.
	 */
	@Override
	public JSONObject getProcessedLiveContent(ScriptParam scriptPrm, Map<String, Object> collectionMap, Writer out) throws Exception {
		String content = read(scriptPrm.getParam("htmlViewId"));
		if (out != null && !"dspZml".equals(scriptPrm.getParam("eltype"))) {
			out.write(content);
			out.write("<div class=\"zcpage-dspEnd\" data-htmlviewid=\"" + scriptPrm.getParam("htmlViewId"));
		}
		return new JSONObject().put("htmlViewString", content);
	}

	/** Renders the named error template (at the root, or else under mobileZml/). */
	@Override
	public StringBuilder getErrorTemplate(ScriptParam scriptParam, Map<String, Object> componentMap, String fileName) throws Exception {
		Map<String, Object> errorMap = new HashMap<String, Object>();
		errorMap.put("id", scriptParam.getParam("id"));
		errorMap.put("eltype", scriptParam.getParam("eltype"));
		errorMap.put("elementName", scriptParam.getParam("elementName"));
		errorMap.put("errorMsg", PageTemplate.getMessage(Locale.ENGLISH, "page.snippet.error", null, "live"));
		boolean atRoot = getClass().getClassLoader().getResource(ClientBuilder.template_folder_path + "/" + fileName) != null;
		ClientBuilder builder = atRoot ? new ClientBuilder(fileName) : new ClientBuilder("mobileZml", fileName);
		return new ContentTemplateProcessor(errorMap, builder).getClientOutput();
	}
}
