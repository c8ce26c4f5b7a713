/*
 * Null-safe emptiness check for character sequences: null counts as empty.
 */
package com.mobile.lib.text;

public class StringUtils {

	public static boolean isEmpty(final CharSequence str) {
		return (str == null) || (str.length() == 0);
	}

}
