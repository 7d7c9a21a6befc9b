/*
 * Reads every page-bean.xml on the classpath into a name-to-class map on the first get. It then
 * creates each named bean once, through its no-argument constructor, and caches it. get is
 * synchronized, so loading the map and filling the cache happen under one lock.
 */
package com.zoho.dashboard.service.connector;

import com.adventnet.iam.security.SecurityUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Gives the bean registered under a name in the page-bean.xml files on the classpath
 * (&lt;Bean bean_name=".." classname=".."/&gt;), one instance per name.
 */
public class BeanConnectorUtil {

	/**
	 * Null until the first get, then filled once and never reloaded.
	 */
	private static Map<String, String> classNames;
	private static final Map<String, Object> BEANS = new HashMap<String, Object>();

	private BeanConnectorUtil() {
	}

	public static synchronized Object get(String beanName) {
		try {
			if (classNames == null) {
				classNames = readBeanFiles();
			}
			if (!BEANS.containsKey(beanName)) {
				String className = classNames.get(beanName);
				if (className == null) {
					// Unknown names throw IllegalArgumentException, which the catch below does not
					// wrap.
					throw new IllegalArgumentException("No page bean named " + beanName);
				}
				// Reflection failures, such as a missing class or no usable no-argument
				// constructor, end up wrapped in IllegalStateException.
				BEANS.put(beanName, Class.forName(className).getDeclaredConstructor().newInstance());
			}
			return BEANS.get(beanName);
		} catch (ReflectiveOperationException | IOException | SAXException e) {
			throw new IllegalStateException("Page bean " + beanName + " could not be made", e);
		}
	}

	private static Map<String, String> readBeanFiles() throws IOException, SAXException {
		Map<String, String> names = new HashMap<String, String>();
		Enumeration<URL> files = BeanConnectorUtil.class.getClassLoader().getResources("page-bean.xml");
		while (files.hasMoreElements()) {
			try (InputStream in = files.nextElement().openStream()) {
				Document doc = SecurityUtil.getDocumentBuilder().parse(in);
				NodeList nodeList = doc.getElementsByTagName("Bean");
				for (int i = 0; i < nodeList.getLength(); i++) {
					Element elem = (Element) nodeList.item(i);
					// When several files or entries share a bean_name, the one read last wins.
					names.put(elem.getAttribute("bean_name"), elem.getAttribute("classname"));
				}
			}
		}
		return names;
	}
}
