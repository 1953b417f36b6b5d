/*
 * Loads a fixed ROM instead of offering a file choice: it builds a path under external storage,
 * and if the emulator loads it, applies auto-load preferences and passes the "pos" extra on to
 * EmuActivity.
 */
package com.brarevik.genesisdroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

public class FileChooser extends Activity{
	private static final String LOG_TAG = "FileChooser";

	public static final String EXTRA_START_DIR = "StartDir";
	public static final String EXTRA_SELECT_DIR = "SelectDir";
	public static final String EXTRA_TEMP_DIR = "TempDir";
	public static final String EXTRA_EXTENSIONS = "Extensions";
	public static final String PAYLOAD_FILENAME = "Filename";
	public static final String PAYLOAD_SELECTED_DIR = "DirSelected";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The path ends in a folder and a file that are both named by the default game filename.
		String filename = Environment.getExternalStorageDirectory().toString();
		filename += "/SegayeHamrah/roms/";
		filename += Preferences.DEFAULT_GAME_FILENAME;
		filename += "/";
		filename += Preferences.DEFAULT_GAME_FILENAME;

		if(filename != null) {
			// A zero return counts as success; on any other value nothing is started and this
			// activity stays open.
			if(Emulator.loadRom(filename) == 0) {
				Preferences.DoAutoLoad(getApplicationContext());
				Bundle action = getIntent().getExtras();
				Intent myIntent = new Intent(this, EmuActivity.class);
				myIntent.putExtra("pos",action.getInt("pos"));
				startActivity(myIntent);
				finish();
				return;
			}
		}

	}
	
}
