package info.Games.Activities;

import info.androidhive.tabsswipe.GameItems;
import info.androidhive.tabsswipe.TopRatedFragment;

import java.util.ArrayList;

/**
 * The page of a game of the Top tab.
 */
public class TopActivity extends GameActivity {

	@Override
	protected ArrayList<GameItems> items() {
		// Rows of the Top tab index TopRatedFragment's list, not the Games tab's.
		return TopRatedFragment.Items;
	}
}
