package com.brarevik.genesisdroid;

import android.content.Context;

/**
 * Stand-in for the emulator's settings: the rom that FileChooser opens, and the auto-load.
 */
public class Preferences {
	public static String DEFAULT_GAME_FILENAME = "";

	/** The emulator core restores a saved state here; the stand-in has none. */
	public static void DoAutoLoad(Context context) {
	}
}
