/*
 * Deletes a file, or recursively deletes a directory tree, depth-first.
 */
package com.dorsania.nongshang.util;

import java.io.File;

public class FileUtils {

	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			// Children are deleted first because File.delete only removes a directory once it is
			// empty.
			for (File child : file.listFiles()) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
