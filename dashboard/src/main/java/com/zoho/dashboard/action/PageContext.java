/*
 * Base Struts2 action that receives the servlet request and response through the aware interfaces
 * and lets subclasses expose values to views. Values go into a single map that is created on first
 * use and pushed onto the current request's value stack, so later keys land in that same map.
 */
package com.zoho.dashboard.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.util.ValueStack;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts2.interceptor.ServletRequestAware;
import org.apache.struts2.interceptor.ServletResponseAware;

public class PageContext extends ActionSupport implements ServletRequestAware, ServletResponseAware{
	public HttpServletResponse response;
	public HttpServletRequest request;

	public void setServletResponse(HttpServletResponse resp) {
		this.response = resp;
	}

	public void setServletRequest(HttpServletRequest req) {
		request = req;
	}
	
	private ValueStack stack = null;
	private HashMap<String, Object> context = null;
	
	protected void addToValueStack(String key,Object value){
		// The stack is fetched once and cached, so every later call writes to the stack of the
		// first call's context.
		stack=stack==null?ActionContext.getContext().getValueStack():stack;
		if(context==null){
			context=new HashMap<String, Object>();
			stack.push(context);
		}
		context.put(key, value);
	}
	
	protected void addToValueStack(Map<String,Object> map){
		for(String s:map.keySet()){
			addToValueStack(s, map.get(s));
		}
	}
}
