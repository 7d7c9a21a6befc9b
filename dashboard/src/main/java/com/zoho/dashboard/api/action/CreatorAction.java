/*
 * Serves Zoho Creator metadata to the dashboard as JSON: the list of applications, the forms of
 * one application, and the fields of one form. Each handler builds a request through CreatorUrl
 * from values bound into the shared CreatorApiBean and fetches it with NetworkManager. It then
 * picks one array out of the reply and writes it to the servlet response under a "data" key.
 * Handlers return null, so Struts renders no result and the written body is the whole reply.
 */
package com.zoho.dashboard.api.action;

import com.opensymphony.xwork2.ModelDriven;
import com.zoho.dashboard.action.PageContext;
import com.zoho.dashboard.api.common.UrlObject;
import com.zoho.dashboard.api.zohocreator.CreatorApiBean;
import com.zoho.dashboard.api.zohocreator.CreatorUrl;
import com.zoho.dashboard.manager.NetworkManager;

import java.io.PrintWriter;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreatorAction extends PageContext implements ModelDriven<CreatorApiBean>{

	/**
	 * Model exposed through ModelDriven; Struts fills its setters from request parameters before a
	 * handler runs, so the handlers read link names and sharedBy from it.
	 */
	CreatorApiBean apiBean = new CreatorApiBean();
	private static Logger logger = Logger.getLogger(CreatorAction.class.getName());
	
	@Override
	public CreatorApiBean getModel() {
		return apiBean;
	}

	public String getApplications()
	{
		PrintWriter out = null;

		try 
		{
			out = response.getWriter();

			UrlObject url = CreatorUrl.getApplicationsUrl();
			
			NetworkManager nm = new NetworkManager(url);
			String responseString = nm.getHttpResponse();
			
			JSONObject resultJson = new JSONObject(responseString);
			// Only the "applications" array is kept; a reply without it makes getJSONArray throw
			// JSONException, which falls into the 500 path.
			out.print(new JSONObject().put("data", resultJson.getJSONArray("applications")));
			
		}
		catch(Exception e) 
		{
			// On any failure nothing has been printed yet: the error is logged and the client gets
			// status 500 with an empty body.
			logger.log(Level.SEVERE,e.getMessage(),e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		
		return null;
	}
	
	public String getForms()
	{
		PrintWriter out = null;

		try 
		{
			out = response.getWriter();

			// appLinkName comes straight from the request; a missing value reaches the URL as the
			// text "null" through CreatorUrl.encode.
			UrlObject url = CreatorUrl.getFormsUrl(apiBean.getAppLinkName());
			NetworkManager nm = new NetworkManager(url);
			String responseString = nm.getHttpResponse();
			
			JSONObject resultJson = new JSONObject(responseString);
			// The form list sits in element 1 of "application-name"; every entry is copied.
			JSONArray formList = resultJson.getJSONArray("application-name").getJSONObject(1).getJSONArray("formList");
			
			JSONArray finalRes = new JSONArray();
			
			for (int i = 0; i < formList.length(); i++) {
				finalRes.put(formList.getJSONObject(i));				
			}
			out.print(new JSONObject().put("data", finalRes));
		}
		catch(Exception e) 
		{
			logger.log(Level.SEVERE,e.getMessage(),e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		
		return null;
	}

	public String getFields()
	{
		PrintWriter out = null;

		try 
		{
			out = response.getWriter();
			
			UrlObject url = CreatorUrl.getFieldsUrl(apiBean.getAppLinkName(), apiBean.getFormLinkName(),apiBean.getSharedBy());
			NetworkManager nm = new NetworkManager(url);
			String responseString = nm.getHttpResponse();
			
			JSONObject resultJson = new JSONObject(responseString);
			// Fields sit one level down, under response.fields, unlike the top-level arrays read
			// by the other two handlers.
			JSONArray fields = resultJson.getJSONObject("response").getJSONArray("fields");
			
			out.print(new JSONObject().put("data", fields));
		}
		catch(Exception e) 
		{
			logger.log(Level.SEVERE,e.getMessage(),e);
			response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
		}
		
		return null;
	}
}
