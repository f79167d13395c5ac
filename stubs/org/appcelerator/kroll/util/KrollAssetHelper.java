// Stand-in for Titanium's KrollAssetHelper (Titanium's runtime is served by no registry): only the
// nested interface through which the runtime asks an asset reader for an asset's text.
package org.appcelerator.kroll.util;

public class KrollAssetHelper {

	public interface AssetCrypt {
		String readAsset(String path);
	}
}
