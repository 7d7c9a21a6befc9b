/*
 * Checks that the createPage action, given a scope, a theme and a page id, answers with page JSON
 * and fills its model with that theme's template text. The expected text is read with
 * ConfigUtil.readTemplateFile, so the test follows whatever that template holds.
 */
package com.zoho.dashboard.action;

import com.zoho.dashboard.util.ConfigUtil;

import org.apache.struts2.junit.StrutsJUnit4TestCase;
import org.json.JSONObject;
import org.junit.Assert;
import org.junit.Test;

public class PageEditTest extends StrutsJUnit4TestCase<PageEdit> {
    @Test
    public void testCreatePageWithTheme() throws Exception {
        request.setParameter("scopeId", "42");
        request.setParameter("theme", "basic");
        request.setParameter("pageId", "7");
        // executeAction returns the response body, which must parse as one JSON object or the test
        // fails here.
        JSONObject page = new JSONObject(executeAction("/page/createPage.action"));
        // Without displayName the link name "42_<nanoTime>" is the display name too.
        Assert.assertTrue(page.getString("pageName").startsWith("42_"));
        Assert.assertEquals(page.getString("pageName"), page.getString("pageDisplayName"));
        Assert.assertEquals("7", page.getString("pageId"));
        Assert.assertEquals(ConfigUtil.readTemplateFile(null, "basic"), getAction().getModel().getPageContent());
    }
}
