package info.androidhive.tabsswipe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import info.androidhive.GridView.adapter.GridViewWithHeaderAndFooter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import store.StoreServer;

/** Runs the app against the store stand-in, with /sdcard as external storage, as the start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * One server is kept across tests because port 8765 can be bound only once. A test that stops
	 * it must start another or set this to null.
	 */
	static HttpServer store;

	@Before
	public void startStore() throws IOException {
		if (store == null)
			store = StoreServer.start(8765);
		StoreServer.requests.clear();
		// GameActivity writes under the absolute /sdcard path. Clearing it makes each test start
		// with no installed games.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		delete(new File("/sdcard/SegayeHamrah"));
		// AsyncTask work runs on the thread that starts it. Its results still reach the UI only at
		// idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// This static flag would otherwise carry over from the previous test.
		InstallFragment.AllowCheckList = false;
	}

	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		// Children go first because a folder can't be deleted while it holds files. A missing file
		// is ignored.
		file.delete();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sets the active network (null: offline) and answers the one that it replaces. */
	static NetworkInfo network(NetworkInfo info) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo old = manager.getActiveNetworkInfo();
		shadowOf(manager).setActiveNetworkInfo(info);
		// Returns the old network so that a test can go back online.
		return old;
	}

	/** The app from its launcher: FirstRunSplash, and the MainActivity that it opens. */
	static MainActivity startApp() throws Exception {
		Robolectric.buildActivity(FirstRunSplash.class).setup();
		// Built from the splash's startActivity intent, since the splash finishes itself.
		MainActivity main = next();
		idle();
		return main;
	}

	/** Builds the activity that the app asked to start last, or null when it asked for none. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next() throws Exception {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (intent == null)
			return null;
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// Built with the intent, so extras such as "position" reach the page.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a grid's row, and builds the page that the tap opens. */
	static <T extends Activity> T tap(GridViewWithHeaderAndFooter grid, int position) throws Exception {
		// getChildAt counts from the first visible row. This holds only while the grid is
		// unscrolled.
		grid.performItemClick(grid.getChildAt(position), position, position);
		return next();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
