/*
 * Builds GET request descriptions for the Zoho Creator API from the configured creator base
 * address. The auth token from IntegrationUtil goes in the query string rather than in headers, so
 * these UrlObjects keep an empty header map. Caller-supplied values are percent-encoded by encode.
 */
package com.zoho.dashboard.api.zohocreator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.zoho.dashboard.api.common.UrlObject;
import com.zoho.dashboard.util.ConfigUtil;
import com.zoho.dashboard.util.IntegrationUtil;

public class CreatorUrl {

	public static final String creatorService = "ZohoCreator";
	public static String creatorURL = ConfigUtil.ZCProperties.getHttpServiceUrl("creator");
	
	public static UrlObject getApplicationsUrl() 
	{

		String urlStr = creatorURL+"/getallapps.do?method=allapplications&scope=creatorapi&type=json&isnewdashboard=true";
		urlStr= urlStr+"&authtoken=" + IntegrationUtil.getAuthToken(creatorService);
		return new UrlObject(urlStr, "get");
	}
	
	public static UrlObject getFormsUrl(String appName) 
	{
		String urlStr = creatorURL + "/api/json/" + encode(appName) + "/forms?scope=creatorapi&authtoken="+IntegrationUtil.getAuthToken(creatorService);
		
		return new UrlObject(urlStr, "get");
	}

	public static UrlObject getFieldsUrl(String appName, String formLinkName, String sharedBy) 
	{
		String urlStr = creatorURL+"/getformmeta.do?metaData=complete&zcRefValue=true&applinkname="+encode(appName)+"&sharedBy="+encode(sharedBy)+"&scope=creatorapi&zc_locale=en&authtoken="+IntegrationUtil.getAuthToken(creatorService)+"&formAccessType=1&formlinkname="+encode(formLinkName)+"&type=json";
		
		return new UrlObject(urlStr,"get");
	}

	/**
	 * URLEncoder writes spaces as "+", which is swapped for %20; a real plus is already %2B, so
	 * "My App+" becomes "My%20App%2B". A null value becomes the text "null".
	 */
	private static String encode(String value)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
	
	
}
