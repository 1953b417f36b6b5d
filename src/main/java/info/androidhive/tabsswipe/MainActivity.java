/*
 * Hosts the three tab fragments in one ViewPager. The adapter hands back fixed instances from
 * tabs, titled from the same index of titles, so the two arrays must keep the same length and
 * order. Selecting a page whose fragment is a RefreshFragment calls its fragmentBecameVisible. The
 * options menu has one item, which opens CustomDialogClass.
 */
package info.androidhive.tabsswipe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The three swipe tabs: top rated, all games and the installed games.
 */
public class MainActivity extends FragmentActivity {
	/**
	 * Made once per activity and returned as they are by getItem, so the static grids and lists
	 * that the fragments fill belong to these instances.
	 */
	private final Fragment[] tabs = { new TopRatedFragment(), new GamesFragment(), new InstallFragment() };
	private final int[] titles = { R.string.tab_top, R.string.tab_games, R.string.tab_installed };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager viewPager = findViewById(R.id.pager);
		// All tabs stay built, as TopRatedFragment renews the shared lists whenever it builds its view.
		viewPager.setOffscreenPageLimit(tabs.length - 1);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return tabs[position];
			}

			@Override
			public int getCount() {
				return tabs.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(titles[position]);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Fragments that are not RefreshFragment get no notice when their page is shown.
				if (tabs[position] instanceof RefreshFragment)
					((RefreshFragment) tabs[position]).fragmentBecameVisible();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.new_game);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item opens the dialog, since the menu holds only the one added above.
		new CustomDialogClass(this).show();
		return true;
	}
}
