/*
 * Tests CreatorAction against a local HTTP server from ServiceStandIn instead of a remote service.
 * Before each test the server starts on a free port and CreatorUrl.creatorURL is pointed at it;
 * after each test the server stops. The tests cover fields of a form, forms of an app with one
 * form, and an unknown app that must fail with status 500.
 */
package com.zoho.dashboard.api.action;

import com.sun.net.httpserver.HttpServer;
import com.zoho.dashboard.api.zohocreator.CreatorUrl;

import javax.servlet.ServletException;

import org.apache.struts2.junit.StrutsJUnit4TestCase;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import stubs.services.ServiceStandIn;

public class CreatorActionTest extends StrutsJUnit4TestCase<CreatorAction> {
    private HttpServer server;

    @Before
    @Override
    public void setUp() throws Exception {
        super.setUp();
        // Port 0 lets the system pick a free port; the real port is read back from getAddress for
        // the URL.
        server = new ServiceStandIn().start(0);
        // creatorURL is a static field and is not reset after the test; each setUp overwrites it
        // with the new port, so it must run before any action call.
        CreatorUrl.creatorURL = "http://localhost:" + server.getAddress().getPort() + "/creator";
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server without waiting for exchanges still in progress.
        server.stop(0);
    }

    @Test
    public void testGetFields() throws Exception {
        request.setParameter("appLinkName", "order-tracker");
        request.setParameter("formLinkName", "New Order");
        JSONObject fields = new JSONObject(executeAction("/api/creator/getFields.action"));
        Assert.assertEquals(3, fields.getJSONArray("data").length());
        // Index 2 is the last of the three fields the previous line counted.
        Assert.assertEquals("Due_Date", fields.getJSONArray("data").getJSONObject(2).getString("link_name"));
    }

    @Test
    public void testGetFormsOfSingleFormApp() throws Exception {
        request.setParameter("appLinkName", "help-desk");
        JSONObject forms = new JSONObject(executeAction("/api/creator/getForms.action"));
        Assert.assertEquals(1, forms.getJSONArray("data").length());
        Assert.assertEquals("Ticket", forms.getJSONArray("data").getJSONObject(0).getString("link_name"));
    }

    @Test
    public void testGetFormsOfUnknownAppFails() throws Exception {
        request.setParameter("appLinkName", "no-such-app");
        // The action's failure reaches the test as a ServletException, yet the response still
        // records status 500.
        Assert.assertThrows(ServletException.class, () -> executeAction("/api/creator/getForms.action"));
        Assert.assertEquals(500, response.getStatus());
    }
}
