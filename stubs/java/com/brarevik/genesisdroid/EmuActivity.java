package com.brarevik.genesisdroid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the emulator's screen: it shows which rom is loaded, and draws no game.
 */
public class EmuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(Emulator.romPath + " #" + getIntent().getIntExtra("pos", -1));
		setContentView(text);
	}
}
