/*
 * Sends the request described by a UrlObject and returns the body as a string, or an error code
 * string when the status is not 200; getErrorType picks that code.
 */
package com.zoho.dashboard.manager;

import com.zoho.dashboard.api.common.UrlObject;
import com.zoho.workengine.services.integration.DoHttpRequest;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.util.EntityUtils;

public class NetworkManager {

	public static final Logger LOGGER = Logger.getLogger(NetworkManager.class.getName());

	UrlObject url = null;

	public NetworkManager(UrlObject url) {
		this.url = url;
	}

	/**
	 * Any exception during the request or body read is logged and swallowed, so the result is then
	 * null; callers must check for null as well as for error codes.
	 */
	public String getHttpResponse() throws IOException {
		String response = null;
		CloseableHttpResponse httpResponse = null;
		try {
			DoHttpRequest doHttpRequest = new DoHttpRequest(url.getUrl(), url.getMethod(), null);
			if(!url.getHeader().isEmpty()){
				doHttpRequest.setHeaders(url.getHeader());
			}
			httpResponse = doHttpRequest.execute();
			// Every non-200 status, including 204 with no body, becomes an error code instead of a
			// body.
			if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				LOGGER.log(Level.INFO, "Method failed: {0}", httpResponse.getStatusLine());
				response = getErrorType(httpResponse.getStatusLine().getStatusCode());
			} else {
				response = EntityUtils.toString(httpResponse.getEntity());
			}
			LOGGER.log(Level.INFO, "Response received from Zoho Gadgets {0}", response);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Error occured for url:" + url.getUrl());
			LOGGER.log(Level.SEVERE, "Fatal transport error: " + e.getMessage());
		} finally {
			// Closing here releases the response on success, error status or exception alike.
			if (httpResponse != null) {
				try {
					httpResponse.close();
				} catch (Exception e) {
					LOGGER.log(Level.SEVERE, ""+e);
				}
			}
		}
		return response;
	}

	private String getErrorType(int statusCode) {
		// For example, 404 yields ERROR-1, while 401 or 204 yields ERROR-2.
		String errorType = "ERROR-1";
		if ((statusCode == HttpStatus.SC_UNAUTHORIZED) || (statusCode == HttpStatus.SC_NO_CONTENT)) {
			errorType = "ERROR-2";
		} 
		return errorType;
	}
}
