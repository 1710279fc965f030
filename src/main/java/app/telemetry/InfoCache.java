/*
 * Keeps a process-wide cache of device identifier entries collected by IdProvider objects, and
 * persists it as an encoded snapshot file in the app's files directory. getInstance registers the
 * providers that the ProviderRegistry allows, then load decodes the file, lets each provider apply
 * it, drops those reporting disabled and rebuilds the snapshot from the rest. refreshIfExpired
 * checks providers at most once per window and rebuilds and saves when something changed. The
 * snapshot field is shared state and is replaced under the instance lock.
 */
package app.telemetry;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InfoCache {

	public static InfoCache instance;

	private final String fileName = "umeng_it.cache";
	private long lastRefresh;
	private long expiryMillis;
	private CacheSnapshot snapshot = null;
	private Set<IdProvider> providers = new HashSet<IdProvider>();
	private File cacheFile;

	private ProviderRegistry store = null;

	InfoCache(Context context) {
		cacheFile = new File(context.getFilesDir(), fileName);
		// 24*60*60*1000 = 86,400,000 ms, one day; the int product fits without overflow.
		expiryMillis = 1 * 24 * 60 * 60 * 1000;// one day

		store = new ProviderRegistry(context);
		store.init();
	}

	public synchronized static InfoCache getInstance(Context context) {
		if (instance == null) {
			instance = new InfoCache(context);

			instance.register(new ImeiProvider(context));
			instance.register(new WifiMacProvider(context));
			instance.register(new AndroidIdProvider(context));
			instance.register(new SimProvider(context));
			instance.register(new SerialProvider(context));

			instance.register(new FixedIdProvider());

			instance.load();
		}

		return instance;
	}

	private void saveSnapshot(CacheSnapshot snapshot) {
		try {
			if (snapshot == null)
				return;

			byte[] datas = null;

			// Encoding takes the same lock that guards snapshot replacement; the file write runs
			// outside it, and failures are only printed.
			synchronized (this) {
				datas = new SnapshotEncoder().encode(snapshot);
			}

			if (datas != null)
				StreamUtil.writeFile(cacheFile, datas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void rebuildSnapshot() {
		CacheSnapshot newsnap = new CacheSnapshot();
		Map<String, IdEntry> idMaps = new HashMap<String, IdEntry>();
		List<ProviderEntry> datas = new ArrayList<ProviderEntry>();
		// Only enabled providers count, and a later provider with the same key replaces an earlier
		// id entry; the new snapshot is built off-lock and published in one locked assignment.
		for (IdProvider provider : providers) {
			if (provider.isEnabled()) {
				if (provider.getEntry() != null)
					idMaps.put(provider.getKey(), provider.getEntry());
				if (provider.getProviderEntries() != null
						&& !provider.getProviderEntries().isEmpty()) {
					datas.addAll(provider.getProviderEntries());
				}
			}
		}
		newsnap.setProviderEntries(datas);
		newsnap.setIdEntries(idMaps);
		synchronized (this) {
			snapshot = newsnap;
		}
	}

	/**
	 * Returns null when the file is missing or when reading or decoding throws, so load then
	 * leaves state unchanged.
	 */
	private CacheSnapshot loadSnapshot() {
		CacheSnapshot snap = null;
		if (cacheFile.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(cacheFile);
				byte[] datas = StreamUtil.readAll(fis);
				CacheSnapshot decoded = new CacheSnapshot();
				new SnapshotDecoder().decode(decoded, datas);
				// only a fully decoded snapshot is returned
				snap = decoded;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				StreamUtil.closeQuietly(fis);
			}
		}

		return snap;
	}

	public void refreshIfExpired() {
		long now = System.currentTimeMillis();
		// lastRefresh starts at 0, so the first call passes; later calls pass only a day after the
		// last check, whether or not anything changed.
		if (now - lastRefresh >= expiryMillis) {
			boolean changed = false;
			for (IdProvider provider : providers) {
				if (provider.isEnabled() && provider.needsRefresh()) {
					changed = true;

					// Re-checked after needsRefresh; a provider found disabled here has its key
					// removed from the registry.
					if (!provider.isEnabled()) {
						store.remove(provider.getKey());
					}
				}
			}

			if (changed) {
				rebuildSnapshot();
				store.flush();
				save();
			}

			lastRefresh = now;
		}
	}

	public boolean register(IdProvider provider) {
		return store.isAllowed(provider.getKey()) ? providers.add(provider)
				: false;
	}

	public CacheSnapshot getSnapshot() {
		return snapshot;
	}

	public void clearCollected() {
		boolean changed = false;
		for (IdProvider provider : providers) {
			if (provider.isEnabled()) {
				if (provider.getProviderEntries() != null
						&& !provider.getProviderEntries().isEmpty()) {
					provider.setEntries(null);
					changed = true;
				}
			}
		}

		if (changed) {
			this.snapshot.setChanged(false);
			save();
		}
	}

	public void load() {
		CacheSnapshot snap = loadSnapshot();
		if (snap != null) {
			// Disabled providers are removed after the loop because removing from the set while
			// iterating it would throw ConcurrentModificationException.
			List<IdProvider> cleans = new ArrayList<IdProvider>(
					providers.size());
			synchronized (this) {
				snapshot = snap;
				for (IdProvider provider : providers) {
					provider.applySnapshot(this.snapshot);
					if (!provider.isEnabled()) {
						cleans.add(provider);
					}
				}

				for (IdProvider provider : cleans) {
					providers.remove(provider);
				}
			}

			rebuildSnapshot();
		}
	}

	public void save() {
		if (snapshot != null)
			saveSnapshot(this.snapshot);
	}
}
