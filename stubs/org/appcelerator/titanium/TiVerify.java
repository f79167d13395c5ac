// Stand-in for Titanium's TiVerify (Titanium's runtime is served by no registry): it gives back the
// bytes of the range as they are and decodes nothing.
package org.appcelerator.titanium;

public class TiVerify {

	public static byte[] filterDataInRange(byte[] data, int offset, int length) {
		byte[] range = new byte[length];
		System.arraycopy(data, offset, range, 0, length);
		return range;
	}
}
