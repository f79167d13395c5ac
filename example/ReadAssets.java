import org.appcelerator.kroll.util.KrollAssetHelper;

import de.ixmevan.leonardohotels.AssetCryptImpl;

/*
 * Does the part of Titanium's runtime: creates the app's asset reader and asks it for each path
 * given, printing the path with "null" or the length of the text that came back.
 */
public class ReadAssets {

	public static void main(String[] args) {
		KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();
		for (String path : args) {
			String text = assetCrypt.readAsset(path);
			System.out.println(path + " " + (text == null ? "null" : String.valueOf(text.length())));
		}
	}
}
