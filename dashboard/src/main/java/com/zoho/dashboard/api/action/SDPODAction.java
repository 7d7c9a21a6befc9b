/*
 * Exposes ServiceDesk Plus On-Demand data to the dashboard. Each handler asks SDPOnDemandUrl for a
 * request description that carries OAuth headers for the bound scopeId, and fetches it with
 * NetworkManager. It then parses the reply and writes a JSON body or a bare count to the servlet
 * response, returning null so Struts renders nothing further. Request parameters reach the
 * handlers through the SDPOnDemandBean model, and failures are logged and answered with status
 * 500.
 */
package com.zoho.dashboard.api.action;

import com.opensymphony.xwork2.ModelDriven;
import com.zoho.dashboard.action.PageContext;
import com.zoho.dashboard.api.common.UrlObject;
import com.zoho.dashboard.api.sdpod.SDPOnDemandBean;
import com.zoho.dashboard.api.sdpod.SDPOnDemandUrl;
import com.zoho.dashboard.manager.NetworkManager;

import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public class SDPODAction extends PageContext implements ModelDriven<SDPOnDemandBean>{

	private static Logger logger = Logger.getLogger(SDPODAction.class.getName());
	
	/**
	 * Model filled from request parameters through the ModelDriven contract; scopeId selects whose
	 * OAuth token is used and tasksType selects the status filter for counts.
	 */
	SDPOnDemandBean sdpBean = new SDPOnDemandBean();
	
	@Override
	public SDPOnDemandBean getModel() {
		return sdpBean;
	}
	
	public String getRequests()
	{
		PrintWriter out = null;
		
		try
		{
			out = response.getWriter();
			
			UrlObject url = SDPOnDemandUrl.getRequestsURL(sdpBean.getScopeId());
			
			NetworkManager nm = new NetworkManager(url);
			String responseString = nm.getHttpResponse();
			
			JSONObject resultJson = new JSONObject(responseString);
			// Wraps only the "requests" array as {"data": [...]}, the same shape CreatorAction
			// returns.
			out.print(new JSONObject().put("data", resultJson.getJSONArray("requests")));
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE,e.getMessage(),e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return null;
	}
	
	public String getTasksCount()
	{
		PrintWriter out = null;
		
		try
		{
			out = response.getWriter();
	
			// tasksType picks the search filter in constructInputData. A null value makes that
			// switch throw; the error is logged and the client gets status 500.
			UrlObject url = SDPOnDemandUrl.getCountURL("tasks", sdpBean.getTasksType(), sdpBean.getScopeId());
			
			NetworkManager nm = new NetworkManager(url);
			String responseString = nm.getHttpResponse();
			
			JSONObject resultJson = new JSONObject(responseString);
			// The body is the bare tasks count taken from _total_count, not a JSON object; for a
			// reply {"_total_count":{"tasks":7}} the client receives 7.
			out.print(resultJson.getJSONObject("_total_count").get("tasks"));
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE,e.getMessage(),e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return null;
	}
	
	public String getAssets()
	{
		PrintWriter out = null;
		
		try
		{
			out = response.getWriter();
			
			UrlObject url = SDPOnDemandUrl.getAssetsURL(sdpBean.getScopeId());
			
			NetworkManager nm = new NetworkManager(url);
			String responseString = nm.getHttpResponse();
			
			JSONObject resultJson = new JSONObject(responseString);
			// Assets and announcements pass the whole parsed reply through unchanged, so callers
			// see the remote structure as it is.
			out.print(resultJson);
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE,e.getMessage(),e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return null;
	}
	
	public String getAnnouncements()
	{
		PrintWriter out = null;
		
		try
		{
			out = response.getWriter();
			
			UrlObject url = SDPOnDemandUrl.getAnnouncementsURL(sdpBean.getScopeId());
			
			NetworkManager nm = new NetworkManager(url);
			String responseString = nm.getHttpResponse();
			
			JSONObject resultJson = new JSONObject(responseString);
			out.print(resultJson);
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE,e.getMessage(),e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return null;
	}
	
	public String getRequestsCount()
	{
		PrintWriter out = null;
		
		try
		{
			out = response.getWriter();
	
			// tasksType is read here as well, so the same status filter used for task counts is
			// applied to requests.
			UrlObject url = SDPOnDemandUrl.getCountURL("requests", sdpBean.getTasksType(), sdpBean.getScopeId());
			
			NetworkManager nm = new NetworkManager(url);
			String responseString = nm.getHttpResponse();
			
			JSONObject resultJson = new JSONObject(responseString);
			out.print(resultJson.getJSONObject("_total_count").get("requests"));
		}
		catch (Exception e)
		{
			logger.log(Level.SEVERE,e.getMessage(),e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		return null;
	}
}
