/*
 * Supplies the values that tile template views render, keyed by the template name in the
 * request-populated bean. getModel builds that bean, and the header, footer and background getters
 * look the name up in three fixed maps; any name not listed yields null. Names starting with
 * "TileNewB" always get one light background instead of a map entry. getTextId and getImageId make
 * element ids from a random factor times the current time. getFieldsTemplate pushes a map of
 * placeholder fields onto the value stack for the view to resolve.
 */
package com.zoho.dashboard.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ModelDriven;
import com.opensymphony.xwork2.util.ValueStack;
import com.zoho.dashboard.bean.PageTemplatesEditBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PageTemplatesEdit implements ModelDriven<PageTemplatesEditBean>
{
	/**
	 * Stays null until getModel runs, so getHeader, getFooter and getBgColor must not be called
	 * before it.
	 */
	PageTemplatesEditBean templateBean = null;
    
	@Override
	public PageTemplatesEditBean getModel() {
		// Each call replaces the bean, discarding anything set on the previous instance.
		templateBean = new PageTemplatesEditBean();
		return templateBean;
	}

	/**
	 * Keys cover TileNew1 to TileNew33 except 28; the B variants need no entries because
	 * getBgColor answers them before this lookup.
	 */
	private static Map<String,String> bgColorMap = Collections.unmodifiableMap(new HashMap<String,String>() 
	{{
	    put("TileNew1", "#f25252");put("TileNew2", "#f25252");put("TileNew3", "#286adb");put("TileNew4", "#286adb");put("TileNew5", "#09c84c");
	    put("TileNew6", "#09c84c");put("TileNew7", "#f27c17");put("TileNew8", "#f27c17");put("TileNew9", "#286adb");put("TileNew10", "#286adb");
	    put("TileNew11", "#26cea8");put("TileNew12", "#26cea8");put("TileNew13", "#2b2b2b");put("TileNew14", "#2b2b2b");put("TileNew15", "#833aee");
	    put("TileNew16", "#833aee");put("TileNew17", "#26cea8");put("TileNew18", "#26cea8");put("TileNew19", "#f27c17");put("TileNew20", "#f27c17");
	    
	    put("TileNew21", "#286adb");put("TileNew22", "#ef472d");put("TileNew23", "#1eb24d");put("TileNew24", "#ef7b19");put("TileNew25", "#ef0244");
	    put("TileNew26", "#1eb24d");put("TileNew27", "#ef472d");put("TileNew29", "#ef7b19");put("TileNew30", "#ef0244");put("TileNew31", "#1eb24d");
	    
	    put("TileNew32", "#286adb");put("TileNew33", "#1eb24d");
	}});
	
	/**
	 * Only some tiles have a header, and a few share text with their footer, e.g. TileNew13 and
	 * TileNew14.
	 */
	private static Map<String,String> headerContentMap = Collections.unmodifiableMap(new HashMap<String,String>() 
	{{
	    
	    put("TileNew2", "Monthly conversion");put("TileNew4", "Support requests");put("TileNew6", "Weekly performance");put("TileNew7", "Call stats");put("TileNew9", "Average response per agent");
	    put("TileNew11", "Weekly schedule");put("TileNew13", "Email requests");put("TileNew14", "Email requests");put("TileNew15", "New hires");put("TileNew17", "New agents");
	    put("TileNew18", "New agents");put("TileNew19", "Total openings");put("TileNew20", "Total openings");put("TileNew21", "Total receivables");put("TileNew22", "Assigned tickets");
	    
	    put("TileNew23", "New hires");put("TileNew24", "Email requests");put("TileNew25", "Weekly performance");put("TileNew26", "Daily milestone");
	    
	    put("TileNewB2", "Monthly conversion");put("TileNewB4", "Support requests");put("TileNewB6", "Weekly performance");put("TileNewB7", "Call stats");put("TileNewB9", "Average response per agent");
	    put("TileNewB11", "Weekly schedule");put("TileNewB13", "Email requests");put("TileNewB14", "Email requests");put("TileNewB15", "New hires");put("TileNewB17", "New agents");
	    put("TileNewB18", "New agents");put("TileNewB19", "Net monthly revenue");put("TileNewB20", "Net monthly revenue");put("TileNewB21", "Total receivables");put("TileNewB22", "Assigned tickets");
	    put("TileNewB23", "New hires");put("TileNewB24", "Email requests");put("TileNewB25", "Weekly performance");put("TileNewB26", "Daily milestone");
	}});
	
	/**
	 * Footer texts; the B entries mostly mirror the plain ones, differing in wording for tiles 19
	 * and 20.
	 */
	private static Map<String,String> footerContentMap = Collections.unmodifiableMap(new HashMap<String,String>() 
	{{
	    
	    put("TileNew1", "Monthly conversion");put("TileNew3", "Support requests");put("TileNew5", "Weekly performance");put("TileNew8", "Call stats");put("TileNew10", "Monthly conversion");
	    put("TileNew12", "Shipment Status");put("TileNew13", "Email requests");put("TileNew14", "Email requests");put("TileNew16", "New hires");put("TileNew17", "Submitted receipts");
	    put("TileNew18", "New agents");put("TileNew19", "Total openings");put("TileNew20", "Total openings");put("TileNew21", "Total receivables");put("TileNew22", "Assigned tickets");
	    
	    put("TileNew27", "New tickets");put("TileNew29", "Mobile requests");put("TileNew30", "Success rate");put("TileNew31", "Job cards");
	    put("TileNew32", "Downloads");put("TileNew33", "Project status");
	    
	    put("TileNewB1", "Monthly conversion");put("TileNewB3", "Support requests");put("TileNewB5", "Weekly performance");put("TileNewB8", "Call stats");put("TileNewB10", "Monthly conversion");
	    put("TileNewB12", "Shipment status");put("TileNewB13", "Email requests");put("TileNewB14", "Email requests");put("TileNewB16", "New hires");put("TileNewB17", "Submitted receipts");
	    put("TileNewB18", "New agents");put("TileNewB19", "Net monthly revenue");put("TileNewB20", "Net monthly revenue");put("TileNewB21", "Total receivables");put("TileNewB22", "Assigned tickets");
	    
	    put("TileNewB27", "New tickets");put("TileNewB29", "Mobile requests");put("TileNewB30", "Success rate");put("TileNewB31", "Job cards");
	    put("TileNewB32", "Downloads");put("TileNewB33", "Project status");
	}});
	
	
	public String getHeader()
	{
		String tempId = templateBean.getTemplateName();
		return headerContentMap.get(tempId);
	}
	
	public String getFooter()
	{
		String tempId = templateBean.getTemplateName();
		return footerContentMap.get(tempId);
	}
	
	public String getBgColor()
	{
		String tempId = templateBean.getTemplateName();
		// The prefix test runs first, so "TileNewB3" gives "#fafafa" while "TileNew3" gives
		// "#286adb" from the map.
		if(tempId.startsWith("TileNewB")){
			return ("#fafafa");
		}
		return bgColorMap.get(tempId);
	}
	
	public String getTemplate()
	{
		return "success";
	}
	
	/**
	 * The factor is an int from 0 to 80 times the millisecond clock, rendered as hex; a factor of
	 * 0 yields "0", and equal factors within one millisecond yield equal ids.
	 */
	public static String getId()
	{
		return Long.toHexString((int)(Math.random()*81)*(System.currentTimeMillis()));
	}
	
	public String getTextId()
	{
		// Each call draws a fresh id, e.g. "text0" when the random factor is 0.
		return "text"+getId();
	}
	
	public String getImageId()
	{
		return "image"+getId();
	}
	
	public String getControl()
	{
		return "success";
	}
	
	public String getFieldsTemplate()
	{
		HashMap<String,String> context = new HashMap<String,String>();
		ValueStack stack = ActionContext.getContext().getValueStack();
		// Fills fld_1 to fld_10 with the literal text "${1}" to "${10}", and style1 to style3 with
		// empty strings.
		for(int i=1;i<11;i++)
		{
			context.put("fld_"+i, "${"+i+"}");
			if(i<=3){
				context.put("style"+i, "");
			}
		}
		context.put("labelstyle", "");
		context.put("valuestyle", "");
		// The map sits on top of the stack so the view resolves these keys first; each call pushes
		// another map.
		stack.push(context);
		return "success";
	}
	
	public String getImgConfig()
	{
		return "";
	}
	
	public String getImgContainer()
	{
		return "";
	}
	
	public String getHeaderConfig()
	{
		return "";
	}
	
	public String getFooterConfig()
	{
		return "";
	}
}
