package com.zoho.workengine.services.integration;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * Stand-in for the outside HTTP helper: one request, sent through Apache HttpClient.
 */
public class DoHttpRequest {

	public enum HttpMethod {
		GET, POST
	}

	private static final CloseableHttpClient CLIENT = HttpClients.createDefault();

	private final HttpRequestBase request;

	public DoHttpRequest(String url, HttpMethod method, String body) {
		if (method == HttpMethod.POST) {
			HttpPost post = new HttpPost(url);
			if (body != null) {
				post.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
			}
			request = post;
		} else {
			request = new HttpGet(url);
		}
	}

	public void setHeaders(Map<String, String> headers) {
		headers.forEach(request::setHeader);
	}

	public CloseableHttpResponse execute() throws IOException {
		return CLIENT.execute(request);
	}
}
