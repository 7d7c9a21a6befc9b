/*
 * Runs the page template actions through the Struts test harness and checks the HTML each one
 * returns by looking for fixed fragments.
 */
package com.zoho.dashboard.action;

import org.apache.struts2.junit.StrutsJUnit4TestCase;
import org.junit.Assert;
import org.junit.Test;

public class PageTemplatesEditTest extends StrutsJUnit4TestCase<PageTemplatesEdit> {
    @Test
    public void testGetTemplate() throws Exception {
        request.setParameter("templateName", "TileNewB4");
        String tile = executeAction("/pagetemplates/getTemplate.action");
        // Every TileNewB template takes #fafafa; TileNewB4 has a header and no footer.
        Assert.assertTrue(tile, tile.contains("background-color:#fafafa") && tile.contains("Support requests"));
        Assert.assertFalse(tile, tile.contains("tileFooter"));
    }

    @Test
    public void testGetFieldsTemplate() throws Exception {
        String fields = executeAction("/pagetemplates/getFieldsTemplate.action");
        // Only the first and tenth numbered placeholders are checked, each as the whole text
        // between two tags.
        Assert.assertTrue(fields, fields.contains(">${1}<") && fields.contains(">${10}<"));
    }
}
