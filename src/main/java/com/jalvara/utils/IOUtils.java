/*
 * Closes a stream, ignoring null and any exception thrown by close.
 */
package com.jalvara.utils;

import java.io.Closeable;

public class IOUtils {
	public static void closeSilently(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
