package com.zoho.dashboard.host;

/**
 * Part of the host stand-ins: the numeric id the host would hold for a link name (or criteria
 * text), made from the name itself.
 */
final class HostIds {

	private HostIds() {
	}

	static long idOf(String name) {
		return Math.abs(name.hashCode());
	}
}
