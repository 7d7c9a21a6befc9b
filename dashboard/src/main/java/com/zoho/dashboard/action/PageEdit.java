/*
 * Struts2 model-driven action whose PageBean is populated from the request, after which handlers
 * write JSON straight to the response. getProjects and getPortals send fixed lists, and getPortals
 * echoes the model's project name back. createPage derives a link name, picks page content from a
 * theme template or a minimal zml shell, and reports the page identity. getStorableContent passes
 * scope and content to PageContent and returns its converted text.
 */
package com.zoho.dashboard.action;

import com.opensymphony.xwork2.ModelDriven;
import com.zoho.dashboard.bean.PageBean;
import com.zoho.dashboard.util.ConfigUtil;

import java.io.PrintWriter;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class PageEdit extends PageContext implements ModelDriven<PageBean>
{
	/**
	 * getModel returns this same instance, so request parameters copied into it are what every
	 * handler reads.
	 */
	PageBean pageBean = new PageBean();
	private static Logger logger = Logger.getLogger(PageEdit.class.getName());
	
	public String getEditor()
	{
		return "";
	}

	public String getElementFTL()
	{
		return "";
	}

	public String getControl()
	{
		return SUCCESS;
	}
   
	 public String getProjects()
	 {
			PrintWriter out = null;
			try 
			{
				out = response.getWriter();
				JSONObject templateObject = new JSONObject("{'data':[{'name':'Zoho Creator - Windows 10','id':'1084195000000015007'},{'name':'Explore Zoho Projects&#x21;','id':'1084195000000014023'}],'status':'SUCCESS'}");
				out.print(templateObject.toString());
			}
			catch(Exception ex)
			{
				logger.log(Level.SEVERE,"Exception",ex);
				out.print("error"); 
			}
			// A null result tells Struts to render no view; the body has already been written
			// above.
			return null;
		}
	 
	 public String getPortals()
	 {
		PrintWriter out = null;
		try 
		{
			out = response.getWriter();
			JSONObject templateObject = new JSONObject("{'data':[{'name':'zohoicreator','id':'520286'},{'name':'iostest','id':'7720757'},{'name':'apicreator','id':'28364265'},{'name':'creatorwindows','id':'644471296'}],'status':'SUCCESS'}");
			templateObject.put("paramcheck",pageBean.getProjectName());
			out.print(templateObject.toString());
		}
		catch(Exception ex)
		{
			logger.log(Level.SEVERE,"Exception",ex);
			out.print("error"); 
		}
		return null;
	 }
	 
	 public String getStorableContent(String pageContent)
	 {
		 String result = "";
		 try 
		 {
			HashMap<String,Object> context = new HashMap<String, Object>();
			context.put("scopeID", pageBean.getScopeId());
			context.put("pageContent", pageContent);
			// A missing or non-numeric page id makes Long.valueOf throw; the catch logs it and the
			// method returns the empty string.
			PageContent templateContent = new PageContent(Long.valueOf(pageBean.getPageId()),context);
			result = templateContent.getUpdateContent(pageBean.getIsElementUpdate());
		 }
		 catch(Exception ex)
		 {
			 logger.log(Level.SEVERE,"Exception",ex); 
		 }
		 return result;
	 }
	 
	 
	 public String updateEditorContent()
	 {
		 return "";
	 }
	 
	 public String AddParam()
	 {
		 return "";
	 }
	 
	 public String editParam()
	 {
		 return "";
	 }
	 
	 public String createPage()
	 {
		// Link names join scope id and nanoTime, e.g. scope "42" with nanoTime 9001 gives
		// "42_9001"; this also becomes the display name only when none was supplied.
		String pageName = pageBean.getScopeId()+"_"+System.nanoTime();
		if(pageBean.getDisplayName() == null)
		{
			pageBean.setDisplayName(pageName);
		}
		pageBean.setLinkName(pageName);
		String pageContent = "";
		if(pageBean.getTheme() != null)
		{
			pageContent = ConfigUtil.readTemplateFile(pageBean.getServiceName(),pageBean.getTheme());
		}
		// Content that is empty or only whitespace falls back to a zml shell holding just an empty
		// layout, tagged with the service name.
		if(pageContent.trim().isEmpty())
		{
			pageContent = "<zml service=\""+pageBean.getServiceName()+"\" isPdfEnabled=\"false\" isPrintEnabled=\"false\">"
							+"<layout/>"
						+"</zml>";
		}
		pageBean.setPageContent(pageContent);
		PrintWriter out = null;
		JSONObject pageObject  = new JSONObject();
		Boolean isSuccess = false;
		try {
			out = response.getWriter();
			pageObject.put("pageName", pageBean.getLinkName());
			pageObject.put("pageDisplayName", pageBean.getDisplayName());
			// The page id is echoed from the model as received; nothing here assigns one.
			pageObject.put("pageId", pageBean.getPageId());
			out.print(pageObject.toString());
		}
		catch(Exception ex)
		{
			logger.log(Level.SEVERE,"Exception",ex);
			out.print("error"); 
		 }
		 return null;
	 }

	@Override
	public PageBean getModel() {
		return pageBean ;
	}
	 
}
