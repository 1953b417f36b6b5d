import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import info.androidhive.GridView.adapter.GridViewAdapter;
import info.androidhive.GridView.adapter.GridViewWithHeaderAndFooter;
import info.androidhive.tabsswipe.FirstRunSplash;
import info.androidhive.tabsswipe.GamesFragment;
import info.androidhive.tabsswipe.InstallFragment;
import info.androidhive.tabsswipe.MainActivity;
import info.androidhive.tabsswipe.TopRatedFragment;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import store.StoreServer;

/**
 * Starts the app the way a phone does, with Robolectric as its host: the store stand-in, then the
 * launcher FirstRunSplash, which opens MainActivity; prints what the catalog tabs show.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StoreServer.start(8765);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		FirstRunSplash splash = Robolectric.buildActivity(FirstRunSplash.class).setup().get();
		Intent main = shadowOf(splash).getNextStartedActivity();
		Robolectric.buildActivity(MainActivity.class, main).setup();
		shadowOf(Looper.getMainLooper()).idle();
		print("Top", TopRatedFragment.gridView);
		print("Games", GamesFragment.gridView);
		print("Installed", InstallFragment.gridView);
	}

	private static void print(String tab, GridViewWithHeaderAndFooter grid) {
		System.out.println("== " + tab + " tab ==");
		GridViewAdapter adapter = grid == null ? null : (GridViewAdapter) grid.getOriginalAdapter();
		if (adapter == null) {
			System.out.println("(nothing: offline, or no game installed)");
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++)
			System.out.println(adapter.getItem(i).name + " | " + adapter.getItem(i).size + " | " + adapter.getItem(i).rate);
	}
}
