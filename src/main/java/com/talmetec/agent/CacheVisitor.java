/*
 * Callbacks that take a cache directory or file; onVisit answers each file with a boolean.
 */
package com.talmetec.agent;

import java.io.File;

public interface CacheVisitor {

	void onStart(File cacheDir);

	boolean onVisit(File file);

	void onFinish(File cacheDir);
}
