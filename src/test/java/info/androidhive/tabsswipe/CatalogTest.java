/*
 * Starts the app against the local store and checks the two catalog tabs. Page one fills both
 * grids. Scrolling to the end loads further pages until the store answers with no rows, again
 * after a new start, and a page that failed is asked for again. A load already in progress starts
 * no second one. Offline tabs offer a retry that restarts the app. Route also reads the bundled
 * pics.xml.
 */
package info.androidhive.tabsswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import info.androidhive.GridView.adapter.GridViewWithHeaderAndFooter;

import ly.count.android.sdk.Countly;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import store.StoreServer;

public class CatalogTest extends AppTestBase {

	private static String name(GridViewWithHeaderAndFooter grid, int row) {
		// The original adapter holds the ImageItem rows alone; the grid's own adapter also counts
		// its header and footer.
		return ((ImageItem) grid.getOriginalAdapter().getItem(row)).name;
	}

	@Test
	public void startShowsThreeTabsWithPageOneInBothCatalogs() throws Exception {
		MainActivity main = startApp();
		assertTrue(Countly.sharedInstance().isInitialized());
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals(main.getString(R.string.tab_installed), pager.getAdapter().getPageTitle(2));
		for (GridViewWithHeaderAndFooter grid : Arrays.asList(TopRatedFragment.gridView, GamesFragment.gridView)) {
			// Rows 0 and 3 are the two ends of page one, which holds four games.
			assertEquals("دویدن در جنگل", name(grid, 0));
			assertEquals("جواهرات", name(grid, 3));
		}
	}

	private static void scrollToTheEnd(GridViewWithHeaderAndFooter grid) {
		// Brings the grid's last position into view. idle then runs what that triggers, which
		// completes at once since the base setup runs background work in place.
		grid.setSelection(grid.getAdapter().getCount() - 1);
		idle();
	}

	/** Scrolls both catalog tabs to their end until the store has no more, and checks that each holds it all. */
	private static void assertBothTabsLoadTheWholeCatalog() {
		for (GridViewWithHeaderAndFooter grid : Arrays.asList(TopRatedFragment.gridView, GamesFragment.gridView)) {
			// Seven games make page 1 (rows 0 to 3) and page 2 (rows 4 to 6). Page 3 answers with
			// no rows and ends the list, so the later scrolls check that nothing more is added.
			for (int i = 0; i < 4; i++)
				scrollToTheEnd(grid);
			assertEquals(7, grid.getOriginalAdapter().getCount());
			assertEquals("روز گلف", name(grid, 6));
			// Once the end is known, no footer is left.
			assertEquals(0, grid.getFooterViewCount());
		}
	}

	@Test
	public void scrollingToTheEndLoadsPagesUntilTheStoreHasNoMoreEachTimeTheAppStarts() throws Exception {
		// The second start checks that the static lists and end flags from the first run don't
		// stop a fresh load.
		for (int start = 0; start < 2; start++) {
			startApp();
			assertBothTabsLoadTheWholeCatalog();
		}
	}

	@Test
	public void theEndReachedWhileAPageLoadsStartsNoOtherLoad() throws Exception {
		startApp();
		List<Runnable> tasks = new ArrayList<>();
		// Background work is collected instead of run, so both page 2 loads are still pending when
		// the ends are reached.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		scrollToTheEnd(TopRatedFragment.gridView);
		scrollToTheEnd(GamesFragment.gridView);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The executor is restored first, so any work these tasks start runs at once.
		tasks.forEach(Runnable::run);
		idle();
		// Page 2 alone was read: the store was not yet asked for page 3, which ends the catalog.
		assertFalse(TopRatedFragment.mListIsDown || GamesFragment.mListIsDown);
	}

	@Test
	public void aPageThatTheStoreCouldNotGiveIsAskedForAgain() throws Exception {
		startApp();
		// With the store stopped, the page 2 reads fail. It is restarted on the same port before
		// the helper checks that the whole catalog still arrives.
		store.stop(0);
		scrollToTheEnd(TopRatedFragment.gridView);
		scrollToTheEnd(GamesFragment.gridView);
		store = StoreServer.start(8765);
		assertBothTabsLoadTheWholeCatalog();
	}

	@Test
	public void offlineTabsOfferARetryThatFetchesPageOneAndRestarts() throws Exception {
		// Offline before the start, so the splash fetches no first page. The old network is kept
		// to put back before the retry.
		NetworkInfo online = network(null);
		MainActivity main = startApp();
		ViewGroup pager = (ViewGroup) main.findViewById(R.id.pager);
		View retry = null;
		int offlineTabs = 0;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View screen = pager.getChildAt(i).findViewById(R.id.screen);
			// A tab counts as offline when both its screen and its textView1 are shown.
			if (screen != null && screen.getVisibility() == View.VISIBLE
					&& pager.getChildAt(i).findViewById(R.id.textView1).getVisibility() == View.VISIBLE) {
				offlineTabs++;
				retry = screen;
			}
		}
		assertEquals(2, offlineTabs);
		network(online);
		// Cleared so the check below proves that the retry itself fetched page one.
		FirstRunSplash.body = null;
		retry.performClick();
		assertTrue(FirstRunSplash.body.contains("<Guid>jungle-run</Guid>"));
		// The retry opens a new MainActivity and finishes this one.
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}

	@Test
	public void routeReadsTheBundledPicsXml() {
		assertEquals(Arrays.asList("Sonic", "Columns"), new Route("pics").Name);
	}
}
