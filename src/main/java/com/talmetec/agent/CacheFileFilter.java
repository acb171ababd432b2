/*
 * Accepts only file names that start with "um_cache_" and end with ".env", whatever their
 * directory.
 */
package com.talmetec.agent;

import java.io.File;
import java.io.FilenameFilter;

class CacheFileFilter implements FilenameFilter {

	CacheFileFilter(EnvelopeCache cache) {
	}

	@Override
	public boolean accept(File dir, String filename) {
		return filename.startsWith("um_cache_") && filename.endsWith(".env");
	}
}
