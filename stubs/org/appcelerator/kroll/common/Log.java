// Stand-in for Titanium's Log (Titanium's runtime is served by no registry): only the one method
// that AssetCryptImpl calls, writing to standard error.
package org.appcelerator.kroll.common;

public class Log {

	public static void e(String tag, String msg, Throwable t) {
		System.err.println(tag + ": " + msg);
		t.printStackTrace();
	}
}
