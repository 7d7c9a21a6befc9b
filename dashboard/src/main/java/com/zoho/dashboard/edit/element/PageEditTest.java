/*
 * Saves the shared sample page and checks the preview HTML. It then runs three editor jobs on the
 * saved page. Each must return ZML whose root is zml and which saves back to the identical stored
 * text.
 */
package com.zoho.dashboard.edit.element;

import com.zoho.dashboard.example.PageJob;
import com.zoho.dashboard.util.ElementUtil;
import com.zoho.dashboard.util.IntegrationUtilTest;

import org.junit.Assert;
import org.junit.Test;

/**
 * Page preview, page editor ZML, export and import on a saved page.
 */
public class PageEditTest {

	@Test
	public void testPreviewEditorExportImport() throws Exception {
		String saved = (String) PageJob.run("save", IntegrationUtilTest.PAGE);
		String preview = PageJob.run("preview", saved).toString();
		// Preview output opens with the preview container and still renders the sample page's
		// button.
		Assert.assertTrue(preview.startsWith("<div class=\"zcpage\" id=\"zppagespreview\"") && preview.contains(">Go</button>"));
		Assert.assertTrue(preview.contains("<div class=\"Layout elemContainment zcpage-preview\">"));
		for (String job : new String[] { "page-editor-zml", "export", "import" }) {
			String zml = PageJob.run(job, saved).toString();
			// Each comes back as ZML that saves to the same stored page.
			Assert.assertEquals(job, "zml", ElementUtil.getDocumentFromString(zml).getDocumentElement().getTagName());
			Assert.assertEquals(job, saved, PageJob.run("save", zml));
		}
	}
}
