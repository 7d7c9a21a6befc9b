/*
 * Holds what NetworkManager needs to make one HTTP call: the URL, the HTTP method and the request
 * headers. Method names are given as lowercase strings and mapped through MethodType to
 * DoHttpRequest methods.
 */
package com.zoho.dashboard.api.common;

import com.zoho.workengine.services.integration.DoHttpRequest;

import java.util.HashMap;
import java.util.Map;

public class UrlObject
{
	public static enum MethodType{
		
		get(DoHttpRequest.HttpMethod.GET),
		post(DoHttpRequest.HttpMethod.POST);
		
		DoHttpRequest.HttpMethod methodType;
		
		MethodType(DoHttpRequest.HttpMethod methodName)
		{
			methodType = methodName;
		}
		
		public DoHttpRequest.HttpMethod getMethodType(){
			return methodType;
		}
	}
	
	DoHttpRequest.HttpMethod method = MethodType.valueOf("get").getMethodType();
	String url="";
	Map<String, String> header = new HashMap<String, String>();
	
	/**
	 * Only "get" or "post" are accepted; any other string, including "GET", makes valueOf throw
	 * IllegalArgumentException. This form keeps the empty header map.
	 */
	public UrlObject(String url, String method) {
		this.url = url;
		this.method = MethodType.valueOf(method).getMethodType();
	}
	
	public UrlObject(String url, String method, Map<String, String> header) {
		this.url = url;
		this.method = MethodType.valueOf(method).getMethodType();
		this.header = header;
	}
	
	public DoHttpRequest.HttpMethod getMethod() {
		return method;
	}
	public String getUrl() {
		return url;
	}
	public Map<String,String> getHeader() {
		return header;
	}
	
	
}
