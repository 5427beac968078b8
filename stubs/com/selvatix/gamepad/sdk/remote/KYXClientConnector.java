package com.selvatix.gamepad.sdk.remote;

/**
 * Stand-in for the KYX client's connector that ClientConnector asks: it answers the locations set
 * for this machine in the system properties kyx.datapackage and kyx.assets, and null when they are
 * unset, as when no client is installed.
 */
public class KYXClientConnector {

	public static String getDatapackagePath() {
		return System.getProperty("kyx.datapackage");
	}

	public static String getAssetsPath() {
		return System.getProperty("kyx.assets");
	}

}
