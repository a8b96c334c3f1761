/*
 * Checks that a stored asset-only-updates preference reads false until the store's initialized
 * flag is set.
 */
package config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ConfigStoreTest {

	@Test
	public void flagReadsFalseUntilInitialized() {
		final ConfigStore store = new ConfigStore();
		store.preferences.put("assetOnlyUpdates", true);
		assertFalse(store.isAssetOnlyUpdates());
		// Only after this does the stored true value show.
		store.initialized.set(true);
		store.preferences.put("assetOnlyUpdates", true);
		assertTrue(store.isAssetOnlyUpdates());
	}
}
