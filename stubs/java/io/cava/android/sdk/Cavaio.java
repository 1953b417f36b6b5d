package io.cava.android.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cavaio analytics SDK: it keeps the events in memory and contacts nothing.
 */
public class Cavaio {
	private static final Cavaio instance = new Cavaio();
	public final List<String> events = new ArrayList<>();

	public static Cavaio sharedInstance() {
		return instance;
	}

	public void init(Context context, String server, String appKey) {
		events.add("init " + appKey);
	}

	public void onStart() {
		events.add("start");
	}

	public void onStop() {
		events.add("stop");
	}

	public void recordEvent(String key) {
		events.add(key);
	}
}
