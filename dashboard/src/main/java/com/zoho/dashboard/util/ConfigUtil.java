/*
 * Loads the settings properties once in a static initializer and serves lookups from them, while
 * theme templates are read from the classpath on every call. Failures are logged and turn into
 * missing values instead of exceptions.
 */
package com.zoho.dashboard.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.io.IOUtils;

/**
 * Reads the page engine's settings (resources/conf/page-services.properties on the classpath) and
 * the page templates of the themes (resources/themes/&lt;theme&gt;.zml).
 */
public class ConfigUtil {

	private static Logger logger = Logger.getLogger(ConfigUtil.class.getName());

	static final Properties SETTINGS = new Properties();

	static {
		try (InputStream in = ConfigUtil.class.getClassLoader().getResourceAsStream("resources/conf/page-services.properties")) {
			// A missing resource gives a null stream, so load throws; the error is logged and
			// SETTINGS stays empty, and every lookup then returns null.
			SETTINGS.load(in);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Page service settings could not be read", e);
		}
	}

	private ConfigUtil() {
	}

	/**
	 * The page ZML of a theme, or "" when the theme has none.
	 */
	public static String readTemplateFile(String service, String theme) {
		// The service argument plays no part in the path; only theme picks the file.
		try (InputStream in = ConfigUtil.class.getClassLoader().getResourceAsStream("resources/themes/" + theme + ".zml")) {
			return in == null ? "" : IOUtils.toString(in, StandardCharsets.UTF_8);
		} catch (IOException e) {
			logger.log(Level.SEVERE, "Theme " + theme + " could not be read", e);
			return "";
		}
	}

	public static class ZCProperties {

		/**
		 * The base URL of an outside service ("creator", "sdpod"): the setting &lt;name&gt;.url.
		 */
		public static String getHttpServiceUrl(String name) {
			// Null when the setting is absent or the settings could not be loaded.
			return SETTINGS.getProperty(name + ".url");
		}
	}
}
