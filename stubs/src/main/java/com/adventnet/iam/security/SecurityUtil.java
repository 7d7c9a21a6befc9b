package com.adventnet.iam.security;

import java.io.IOException;
import java.lang.reflect.Proxy;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Stand-in for the outside security helper: XML parsers with external entities off, and the
 * request served on this thread. As a servlet filter (web.xml) it records that request; outside
 * a request getCurrentRequest gives an empty request whose locale is absent.
 */
public class SecurityUtil implements Filter {

	private static final ThreadLocal<HttpServletRequest> CURRENT = new ThreadLocal<>();

	private static final HttpServletRequest NO_REQUEST = (HttpServletRequest) Proxy.newProxyInstance(
			SecurityUtil.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> null);

	public static HttpServletRequest getCurrentRequest() {
		HttpServletRequest request = CURRENT.get();
		return request == null ? NO_REQUEST : request;
	}

	public static DocumentBuilder getDocumentBuilder() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			factory.setExpandEntityReferences(false);
			return factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static XMLReader getSAXXMLReader() throws SAXException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			return factory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}

	@Override
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		CURRENT.set((HttpServletRequest) request);
		try {
			chain.doFilter(request, response);
		} finally {
			CURRENT.remove();
		}
	}
}
