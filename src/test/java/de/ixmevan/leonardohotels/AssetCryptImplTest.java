/*
 * Checks the asset reader through the runtime's interface: known paths give text of fixed lengths,
 * unknown or differently cased paths give null, and unloadable TiVerify gives empty text.
 */
package de.ixmevan.leonardohotels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

public class AssetCryptImplTest {

	private final KrollAssetHelper.AssetCrypt assetCrypt = new AssetCryptImpl();

	@Test
	public void knownPathsGiveTextOfTheirTableLength() {
		assertEquals(304, assetCrypt.readAsset("app.js").length());
		assertEquals(176, assetCrypt.readAsset("_app_props_.json").length());
	}

	@Test
	public void unknownPathAndOtherCaseGiveNull() {
		assertNull(assetCrypt.readAsset("nothing.js"));
		// Lookup is case-sensitive, so differing from app.js only in the first letter still yields
		// null.
		assertNull(assetCrypt.readAsset("App.js"));
	}

	@Test
	public void missingTiVerifyGivesEmptyText() throws Exception {
		URL classes = AssetCryptImpl.class.getProtectionDomain().getCodeSource().getLocation();
		// The null parent stops delegation to the application loader, so AssetCryptImpl loads
		// afresh here and its TiVerify lookup reaches this override.
		try (URLClassLoader hiding = new URLClassLoader(new URL[] { classes }, null) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.equals("org.appcelerator.titanium.TiVerify")) {
					throw new ClassNotFoundException(name);
				}
				return super.loadClass(name, resolve);
			}
		}) {
			Object reader = hiding.loadClass(AssetCryptImpl.class.getName()).getDeclaredConstructor()
					.newInstance();
			// The reader's class comes from another loader, so it is called by reflection, not
			// cast.
			Method readAsset = reader.getClass().getMethod("readAsset", String.class);
			assertEquals("", readAsset.invoke(reader, "app.js"));
		}
	}
}
