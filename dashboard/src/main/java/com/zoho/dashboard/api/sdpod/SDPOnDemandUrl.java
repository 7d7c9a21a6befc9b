/*
 * Builds UrlObject descriptions for the ServiceDesk Plus On-Demand v3 REST API. Every URL starts
 * from the configured sdpod base address, and every request carries the header map that
 * IntegrationUtil returns as the OAuth token for the given scope. Count requests also get an
 * Accept header for the v3 media type and a URL-encoded input_data query parameter. Its JSON
 * search criteria come from constructInputData.
 */
package com.zoho.dashboard.api.sdpod;

import com.adventnet.iam.xss.IAMEncoder;
import com.zoho.dashboard.api.common.UrlObject;
import com.zoho.dashboard.util.ConfigUtil;
import com.zoho.dashboard.util.IntegrationUtil;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SDPOnDemandUrl {

	public static String service = "SDPOnDemand";
	public static String sdpOnDemand = ConfigUtil.ZCProperties.getHttpServiceUrl("sdpod");
	private static Logger logger = Logger.getLogger(SDPOnDemandUrl.class.getName());
	
	public static UrlObject getRequestsURL(String scopeId)
	{
		String requestsURL;
		
		requestsURL = sdpOnDemand+"/api/v3/requests";
		return new UrlObject(requestsURL, "get", IntegrationUtil.getOAuthToken(service, scopeId));
	}
	
	public static UrlObject getCountURL(String type, String taskType, String scopeId)
	{
		// Example: type "tasks" with taskType "closed" gives the base address plus
		// /api/v3/tasks/_total_count?input_data= followed by the encoded JSON that filters on
		// status.in_progress is false.
		String countURL = sdpOnDemand+"/api/v3/"+type+"/_total_count?"+ constructInputData(taskType);
		
		Map<String, String> header = IntegrationUtil.getOAuthToken(service, scopeId);
		// The Accept header is added to the map returned for the token, so it travels with the
		// authorization headers.
		header.put("Accept", "application/vnd.manageengine.com.v3+json");
		
		return new UrlObject(countURL, "get", header);
	}
	
	
	public static UrlObject getAssetsURL(String scopeId)
	{
		String assetsURL;
		
		assetsURL = sdpOnDemand+"/api/v3/assets";
		return new UrlObject(assetsURL, "get", IntegrationUtil.getOAuthToken(service, scopeId));
	}
	
	public static UrlObject getAnnouncementsURL(String scopeId)
	{
		String announcementsURL;
		
		announcementsURL = sdpOnDemand+"/api/v3/announcements";
		return new UrlObject(announcementsURL, "get", IntegrationUtil.getOAuthToken(service, scopeId));
	}
	
	/**
	 * Maps a status keyword to a list_info search filter and returns it URL-encoded as one query
	 * parameter, prefixed with input_data=.
	 */
	private static String constructInputData(String taskType)
	{
		String inputData = null;
		
		switch (taskType) {
		// open and closed differ only in the value compared against status.in_progress.
		case "open":
			inputData="{"+
		    "\"list_info\":{"+
		      "\"search_criteria\":{"+
		        "\"field\":\"status.in_progress\","+
		         "\"condition\":\"is\","+
		         "\"value\":\"true\""+
		       "}"+
		     "}"+
		   "}";
			break;
			
		case "onHold":
			// Paused items: the timer stopped while still in progress. Two criteria in an array;
			// the second carries logical_operator "and" to join it to the first.
			inputData="{"+
		    "\"list_info\":{"+
		      "\"search_criteria\":["+
		          "{"+
		        "\"field\":\"status.stop_timer\","+
		         "\"condition\":\"is\","+
		         "\"value\":\"true\""+
		          "},"+
		          "{"+
		        "\"field\":\"status.in_progress\","+
		         "\"condition\":\"is\","+
		         "\"value\":\"true\""+
		         ","+"\"logical_operator\":\"and\""+
		          "}"+
		        "]"+
		     "}"+
		   "}";
			break;
			
		case "closed":
			inputData="{"+
		    "\"list_info\":{"+
		      "\"search_criteria\":{"+
		        "\"field\":\"status.in_progress\","+
		         "\"condition\":\"is\","+
		         "\"value\":\"false\""+
		       "}"+
		     "}"+
		   "}";
			break;
		}
		try 
		{
			inputData = "input_data="+IAMEncoder.encodeURL(inputData);
		} 
		catch (Exception e) 
		{
			logger.log(Level.SEVERE,e.getMessage(),e);
		}
		return inputData;
	}
}
