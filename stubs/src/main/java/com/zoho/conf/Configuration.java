package com.zoho.conf;

/**
 * Stand-in for the host's configuration: a key is read from the JVM's system properties
 * (e.g. -Dapp.home=...), null when it is not set.
 */
public class Configuration {

	public static String getString(String key) {
		return System.getProperty(key);
	}
}
