/*
 * Serves packed asset text by path for the Titanium runtime through KrollAssetHelper.AssetCrypt. A
 * static map gives each path a range in one static byte array built when the class loads.
 * readAsset looks up that range, has TiVerify (found by reflection) decode the slice, and turns
 * the result into a string. Both tables are static and never written after class initialisation,
 * so instances carry no state of their own.
 */
package de.ixmevan.leonardohotels;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

/*
 * Builds the table of asset offsets and lengths and reads asset contents out
 * of the packed byte data.
 */
public class AssetCryptImpl implements KrollAssetHelper.AssetCrypt {

	// The ISO-8859-1 bytes of the assets.
	private static final byte[] assetsBytes = Charset.forName("ISO-8859-1")
			.encode(initAssetsBytes()).array();

	// The map to look up the offset and length from the path.
	private static final Map<String, Range> assets = initAssets();

	/**
	 * A slice of assetsBytes: the asset starts at byte offset and spans length bytes.
	 */
	private static class Range {
		int offset;
		int length;

		public Range(int offset, int length) {
			this.offset = offset;
			this.length = length;
		}

	}

	/**
	 * The ranges are contiguous: each offset is the previous entry's offset plus its length
	 * (0+304=304, 304+1712=2016). The last one ends at 466176+176=466352, the length of the string
	 * from initAssetsBytes. An added or resized entry must shift every later offset.
	 */
	private static Map<String, Range> initAssets() {
		Map<String, Range> map = new HashMap<String, Range>();
		map.put("app.js", new Range(0, 304));
		map.put("constants/appconstant.js", new Range(304, 1712));
		map.put("controls/PickerDialog.js", new Range(2016, 2064));
		map.put("controls/picker/datepicker.js", new Range(4080, 2784));
		map.put("controls/picker/listpicker.js", new Range(6864, 8240));
		map.put("controls/picker/timePicker.js", new Range(15104, 1616));
		map.put("controls/saveContact.js", new Range(16720, 1232));
		map.put("controls/sharingView.js", new Range(17952, 3968));
		map.put("controls/social.js", new Range(21920, 17312));
		map.put("controls/windows.js", new Range(39232, 2464));
		map.put("globals.js", new Range(41696, 30224));
		map.put("helpers/JSHelper.js", new Range(71920, 208));
		map.put("helpers/apihelper.js", new Range(72128, 768));
		map.put("helpers/filehelper.js", new Range(72896, 2304));
		map.put("helpers/underscore.js", new Range(75200, 12320));
		map.put("ui/Taxi/SearchTaxi.js", new Range(87520, 6720));
		map.put("ui/Taxi/SearchTaxiResults.js", new Range(94240, 3760));
		map.put("ui/addContact.js", new Range(98000, 4416));
		map.put("ui/booking/android/androidbookingstep1view.js", new Range(
				102416, 17488));
		map.put("ui/booking/android/androidbookingstep2view.js", new Range(
				119904, 34512));
		map.put("ui/booking/android/androidbooktable.js", new Range(154416,
				12432));
		map.put("ui/booking/android/androidcancelbooking.js", new Range(166848,
				4096));
		map.put("ui/booking/bookigreciptview.js", new Range(170944, 16944));
		map.put("ui/booking/bookingview.js", new Range(187888, 13216));
		map.put("ui/booking/cancelRoomListing.js", new Range(201104, 6832));
		map.put("ui/booking/cancelbookingdetail.js", new Range(207936, 10848));
		map.put("ui/booking/confirmcancellation.js", new Range(218784, 4480));
		map.put("ui/booking/ios/bookingstep1view.js", new Range(223264, 18672));
		map.put("ui/booking/ios/bookingstep2view.js", new Range(241936, 34160));
		map.put("ui/booking/ios/booktable.js", new Range(276096, 13056));
		map.put("ui/booking/ios/cancelbooking.js", new Range(289152, 4800));
		map.put("ui/booking/roomdetailview.js", new Range(293952, 11168));
		map.put("ui/booking/roomsearchresultListview.js", new Range(305120,
				9456));
		map.put("ui/call.js", new Range(314576, 4416));
		map.put("ui/contactForm.js", new Range(318992, 5280));
		map.put("ui/contactUs.js", new Range(324272, 4208));
		map.put("ui/contentview.js", new Range(328480, 12208));
		map.put("ui/csweatherview.js", new Range(340688, 7344));
		map.put("ui/galleryview/picturegallery.js", new Range(348032, 8560));
		map.put("ui/galleryview.js", new Range(356592, 32));
		map.put("ui/hotelListing.js", new Range(356624, 7600));
		map.put("ui/loadingwindow.js", new Range(364224, 8720));
		map.put("ui/mapview.js", new Range(372944, 3072));
		map.put("ui/newsview.js", new Range(376016, 2176));
		map.put("ui/qype/qype.js", new Range(378192, 13904));
		map.put("ui/qype/qypePlaces.js", new Range(392096, 10496));
		map.put("ui/startScreen.js", new Range(402592, 5568));
		map.put("ui/videoview.js", new Range(408160, 3008));
		map.put("ui/webview.js", new Range(411168, 2256));
		map.put("urbanairship.js", new Range(413424, 1392));
		map.put("utils/datetimeutil.js", new Range(414816, 416));
		map.put("utils/qypeCategories.js", new Range(415232, 50944));
		map.put("_app_props_.json", new Range(466176, 176));
		// Wrapped as unmodifiable so no caller can alter the lookup table that all instances
		// share.
		return Collections.unmodifiableMap(map);
	}

	/**
	 * Returns null for a path that is not in the map. It returns an empty string when decoding
	 * fails, because filterDataInRange then yields an empty array.
	 */
	@Override
	public String readAsset(String path) {
		Range range = assets.get(path);
		// new String(byte[]) decodes with the platform default charset, not ISO-8859-1.
		return range == null ? null : new String(filterDataInRange(assetsBytes,
				range.offset, range.length));
	}

	/**
	 * Its length must equal the end of the last range, 466352. Each character becomes one byte
	 * under ISO-8859-1, so a character index equals a byte offset.
	 */
	private static String initAssetsBytes() {
		// Placeholder: the packed asset data is not among the sources; blank, of its size.
		return " ".repeat(466352);
	}

	// Decodes the given range through TiVerify, looked up by reflection;
	// yields an empty array if that fails.
	private static byte[] filterDataInRange(byte[] data, int offset, int length) {
		// Any failure here lands in the catch below: a missing class or method, an access error,
		// or an exception thrown inside the invoked method and wrapped by invoke.
		try {
			Class titaniumVerifyClass = Class
					.forName("org.appcelerator.titanium.TiVerify");
			// data.getClass() is byte[].class, so the lookup matches a method taking (byte[], int,
			// int).
			Method filterDataInRangeMethod = titaniumVerifyClass.getMethod(
					"filterDataInRange", data.getClass(), int.class, int.class);
			return (byte[]) filterDataInRangeMethod.invoke(titaniumVerifyClass,
					data, offset, length);
		} catch (Exception e) {
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
			// The empty array, rather than null, lets readAsset build a string without a second
			// null check.
			return new byte[0];
		}
	}
}
