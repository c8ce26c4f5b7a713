/*
 * Loads typefaces from the fonts folder of the assets and keeps one Typeface per asset name in a
 * static Hashtable, so repeated requests reuse the same object. A "default" entry set by
 * setDefaultFont is what get returns for a null or empty name. Without that entry, get falls back
 * to Typeface.DEFAULT.
 */
package com.mobile.lib.text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Caches typefaces loaded from the fonts sub directory of the assets folder.
 */
public class Typefaces {

	private static final Hashtable<String, Typeface> fontCache = new Hashtable<String, Typeface>();

	public static Typeface get(final Context c, final String assetName) {
		if (!StringUtils.isEmpty(assetName)) {
			synchronized (fontCache) {
				// Only the first request for a name loads the asset; setFont reloads it and
				// overwrites the entry.
				if (!fontCache.containsKey(assetName)) {

					final Typeface t = Typeface.createFromAsset(c.getAssets(),
							"fonts/" + assetName);

					fontCache.put(assetName, t);

					return fontCache.get(assetName);
				}
				return fontCache.get(assetName);
			}
		} else {
			if (fontCache.containsKey("default")) {
				return fontCache.get("default");
			} else {
				return Typeface.DEFAULT;
			}
		}

	}

	public static void setDefaultFont(final Context c, final String assetName) {
		synchronized (fontCache) {
			final Typeface t = Typeface.createFromAsset(c.getAssets(),
					"fonts/" + assetName);

			// Only a non-null typeface replaces the entry; otherwise the earlier one stays.
			if (t != null) {
				if (fontCache.containsKey("default"))
					fontCache.remove("default");

				fontCache.put("default", t);

			}
		}
	}

	public static void setFont(final Context c, final String assetName) {
		synchronized (fontCache) {
			final Typeface t = Typeface.createFromAsset(c.getAssets(),
					"fonts/" + assetName);

			if (t != null) {
				if (fontCache.containsKey(assetName))
					fontCache.remove(assetName);

				fontCache.put(assetName, t);
			}
		}
	}
}
