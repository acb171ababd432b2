/*
 * Directory-backed store of byte payloads under the app's files directory. save writes each
 * payload to a timestamped file and trims the oldest beyond ten. processCache passes each matching
 * file to a CacheVisitor and deletes it once handled.
 */
package com.talmetec.agent;

import analytics.common.FileUtils;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Locale;

public class EnvelopeCache {
	private File cacheDir;
	private final int maxFiles = 10;
	/**
	 * processCache and the trimming in save use this filter. hasCachedFiles does not, so it also
	 * counts files that don't match.
	 */
	private FilenameFilter fileFilter = new CacheFileFilter(this);

	public EnvelopeCache(Context context, String topDir) {
		cacheDir = new File(context.getFilesDir(), topDir);
		if (!cacheDir.exists() || !cacheDir.isDirectory()) {
			// The result of mkdir is not checked; if the directory is missing, later listFiles
			// calls return null, which the methods treat as empty.
			cacheDir.mkdir();
		}
	}

	public EnvelopeCache(Context context) {
		this(context, ".um");
	}

	public boolean hasCachedFiles() {
		boolean result = false;

		File[] cacheFiles = cacheDir.listFiles();
		if (cacheFiles != null && cacheFiles.length > 0) {
			result = true;
		}

		return result;
	}

	public void processCache(CacheVisitor visitor) {
		File[] cacheFiles = cacheDir.listFiles(fileFilter);
		if (cacheFiles != null && cacheFiles.length > 0) {
			// onStart and onFinish are called only when at least one matching file exists.
			visitor.onStart(cacheDir);
			for (File file : cacheFiles) {
				try {
					// Returning false keeps the file for a later pass; returning true or throwing
					// deletes it.
					if (!visitor.onVisit(file)) {
						continue;
					}
				} catch (Throwable e) {
					file.delete();
					continue;
				}
				file.delete();
			}
			visitor.onFinish(cacheDir);
		}
	}

	public void save(byte[] data) {
		if (data != null && data.length != 0) {
			// Names embed the current millisecond, so two saves in the same millisecond write to
			// the same file.
			String filename = String.format(Locale.US, "um_cache_%d.env", System.currentTimeMillis());

			File file = new File(cacheDir, filename);

			try {
				FileUtils.writeBytes(file, data);
			} catch (Exception e) {

			}

			File[] cacheFiles = cacheDir.listFiles(fileFilter);
			if (cacheFiles != null && cacheFiles.length >= maxFiles) {
				// Files are sorted by path, which for equal-length timestamps puts the oldest
				// first. For example, 12 files lose the first 2, leaving 10; at exactly 10,
				// nothing is deleted.
				Arrays.sort(cacheFiles);
				for (int i = 0; i < cacheFiles.length - maxFiles; i++) {
					cacheFiles[i].delete();
				}
			}
		}
	}
}
