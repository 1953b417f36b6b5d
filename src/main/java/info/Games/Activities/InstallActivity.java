/*
 * The page of an installed game. Its game comes from InstallFragment.Items, and in place of the
 * store request it hides the screenshot, labels the button as play, and shows the description
 * saved for the game's guid in XmlParseInstallRoms.routeItems. Play goes ahead only when the
 * stored "perchaseStatus" is 1. Otherwise it opens the buy dialog.
 */
package info.Games.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.brarevik.genesisdroid.FileChooser;
import com.brarevik.genesisdroid.Preferences;

import info.androidhive.tabsswipe.CustomDialog1;
import info.androidhive.tabsswipe.GameItems;
import info.androidhive.tabsswipe.InstallFragment;
import info.androidhive.tabsswipe.ModelsInstallRoms;
import info.androidhive.tabsswipe.R;
import info.androidhive.tabsswipe.XmlParseInstallRoms;

import java.util.ArrayList;

/**
 * The page of an installed game: its description, and play once it is bought.
 */
public class InstallActivity extends GameActivity {

	@Override
	protected ArrayList<GameItems> items() {
		return InstallFragment.Items;
	}

	@Override
	protected void showDetails() {
		findViewById(R.id.screenshot).setVisibility(View.GONE);
		((Button) findViewById(R.id.button)).setText(R.string.play);
		for (ModelsInstallRoms rom : XmlParseInstallRoms.routeItems) {
			// Every route is checked, so if a guid appears twice, the last matching description is
			// the one shown.
			if (rom.Guid.equals(game.guid))
				((TextView) findViewById(R.id.description)).setText(rom.Description);
		}
	}

	@Override
	protected void onButton() {
		SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
		// A missing key reads as 0, so an app that has never been bought opens the dialog.
		if (prefs.getInt("perchaseStatus", 0) != 1) {
			new CustomDialog1(this, getString(R.string.buy_text)).show();
		} else {
			// FileChooser reads the rom name from this static field, so it must be set before the
			// activity starts.
			Preferences.DEFAULT_GAME_FILENAME = game.guid;
			Intent intent = new Intent(this, FileChooser.class);
			intent.putExtra("pos", (int) getIntent().getLongExtra("position", 0));
			startActivity(intent);
		}
	}
}
