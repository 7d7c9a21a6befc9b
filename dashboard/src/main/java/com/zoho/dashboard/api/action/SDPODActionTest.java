/*
 * Tests SDPODAction's task count against a local ServiceStandIn server, started on a free port
 * before each test with SDPOnDemandUrl.sdpOnDemand pointed at it and stopped afterwards. One test
 * counts closed tasks; the other leaves out the task type and expects a failure.
 */
package com.zoho.dashboard.api.action;

import com.sun.net.httpserver.HttpServer;
import com.zoho.dashboard.api.sdpod.SDPOnDemandUrl;

import javax.servlet.ServletException;

import org.apache.struts2.junit.StrutsJUnit4TestCase;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import stubs.services.ServiceStandIn;

public class SDPODActionTest extends StrutsJUnit4TestCase<SDPODAction> {
    private HttpServer server;

    @Before
    @Override
    public void setUp() throws Exception {
        super.setUp();
        server = new ServiceStandIn().start(0);
        // sdpOnDemand is static and keeps the last port set; setUp must run before the action so
        // the request reaches this server.
        SDPOnDemandUrl.sdpOnDemand = "http://localhost:" + server.getAddress().getPort() + "/sdpod";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void testGetTasksCount() throws Exception {
        request.setParameter("scopeId", "1");
        request.setParameter("tasksType", "closed");
        // Of the stand-in's six tasks, one is no longer in progress (closed); two are paused (on hold).
        Assert.assertEquals("1", executeAction("/api/sdpod/getTasksCount.action"));
    }

    @Test
    public void testGetTasksCountWithoutType() throws Exception {
        request.setParameter("scopeId", "1");
        // No tasksType: the filter cannot be built; the answer is status 500 with an empty body.
        Assert.assertThrows(ServletException.class, () -> executeAction("/api/sdpod/getTasksCount.action"));
        Assert.assertEquals(500, response.getStatus());
        // The body must stay empty on failure, so no partial count is written before the error.
        Assert.assertEquals("", response.getContentAsString());
    }
}
