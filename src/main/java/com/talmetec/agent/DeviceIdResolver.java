/*
 * Gives a per-installation ID: a random UUID created on first request and stored under "device_id"
 * in private preferences. Both methods are synchronized, so two first calls can't create two
 * different IDs, and the singleton holds only the application context.
 */
package com.talmetec.agent;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class DeviceIdResolver {
	private static DeviceIdResolver instance;
	private final SharedPreferences prefs;

	private DeviceIdResolver(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("um_device", Context.MODE_PRIVATE);
	}

	public static synchronized DeviceIdResolver getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceIdResolver(context);
		}
		return instance;
	}

	public synchronized String getId() {
		String id = prefs.getString("device_id", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit() writes synchronously, so the ID is stored before it is returned.
			prefs.edit().putString("device_id", id).commit();
		}
		return id;
	}
}
