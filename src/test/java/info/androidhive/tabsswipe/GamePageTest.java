/*
 * Drives the game pages from taps on the tab grids. An install clicks the page's button; the base
 * setup runs the download in place, and idle delivers the result. The Installed tab lists the
 * games recorded in DetailsAll.xml whose folder is still there. Play needs a purchase through the
 * dialog, after which FileChooser opens the emulator on the rom's path. Other tests cover an empty
 * description in parsed details, a missing rom and an install while offline.
 */
package info.androidhive.tabsswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.brarevik.genesisdroid.EmuActivity;
import com.brarevik.genesisdroid.Emulator;
import com.brarevik.genesisdroid.FileChooser;
import com.brarevik.genesisdroid.Preferences;

import info.Games.Activities.GameActivity;
import info.Games.Activities.InstallActivity;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class GamePageTest extends AppTestBase {
	/**
	 * The path GameActivity's install gives the rom of the game with guid jungle-run: a folder and
	 * a file, both named by the guid.
	 */
	static final String ROM = "/sdcard/SegayeHamrah/roms/jungle-run/jungle-run";

	private static void install(int row) throws Exception {
		GameActivity game = tap(GamesFragment.gridView, row);
		game.findViewById(R.id.button).performClick();
		// Delivers the install's result, which sets AllowCheckList, before the Installed tab is
		// shown.
		idle();
	}

	private static void showInstalledTab(MainActivity main) {
		((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
		idle();
	}

	/** Installs the first game of the Games tab, then selects the Installed tab and opens its page. */
	private static InstallActivity installAndOpen() throws Exception {
		MainActivity main = startApp();
		install(0);
		showInstalledTab(main);
		return tap(InstallFragment.gridView, 0);
	}

	private static int purchaseStatus(Activity activity) {
		// -1 tells a missing key apart from a stored 0.
		return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getInt("perchaseStatus", -1);
	}

	@Test
	public void gamePagesShowTheTappedGameWithItsDetails() throws Exception {
		startApp();
		// Both taps are on page one rows. Each page's description comes from the store's answer
		// for that game's guid.
		Activity game = tap(GamesFragment.gridView, 1);
		assertEquals("مسابقه فضایی", text(game, R.id.text));
		assertEquals("با سفینه خود از سیارک ها بگذرید.", text(game, R.id.description));
		Activity top = tap(TopRatedFragment.gridView, 2);
		assertEquals("مبارزه خیابانی", text(top, R.id.text));
		assertEquals("مبارزه تن به تن با ده شخصیت.", text(top, R.id.description));
	}

	@Test
	public void installedGameShowsInTheInstalledTabAndPlaysOnceBought() throws Exception {
		InstallActivity page = installAndOpen();
		assertTrue(new File("/sdcard/SegayeHamrah/roms/jungle-run/icon.jpg").isFile());
		assertEquals("دویدن در جنگل", text(page, R.id.text));
		assertEquals("یک ماجراجویی سریع در جنگل با پرش و سکه.", text(page, R.id.description));

		page.findViewById(R.id.button).performClick();
		// The yes button stores a status of 1, so the second click below goes on to play.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		assertEquals(1, purchaseStatus(page));
		page.findViewById(R.id.button).performClick();
		assertTrue(next() instanceof FileChooser);
		// next() builds the activity that was started last, so FileChooser is built first and then
		// the EmuActivity that it starts.
		assertTrue(next() instanceof EmuActivity);
		assertEquals(ROM, Emulator.romPath);
	}

	@Test
	public void installedTabListsOnlyTheGamesWhoseFolderIsLeft() throws Exception {
		MainActivity main = startApp();
		install(0);
		// Deleting the folder leaves the game's route in DetailsAll.xml. Only game 1, whose folder
		// is still there, may be listed.
		delete(new File("/sdcard/SegayeHamrah/roms/jungle-run"));
		install(1);
		showInstalledTab(main);
		assertEquals(1, InstallFragment.gridView.getOriginalAdapter().getCount());
		assertEquals("مسابقه فضایی", text(tap(InstallFragment.gridView, 0), R.id.text));
	}

	@Test
	public void anEmptyDescriptionKeepsItsPlaceInTheDetails() throws Exception {
		XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
		// The first Application element has an empty description. Keeping "" at index 0 keeps each
		// index lined up with its Application element.
		parser.setInput(new StringReader("<root><Application><Describtion></Describtion></Application>"
				+ "<Application><Describtion>B</Describtion></Application></root>"));
		RouteAppList details = new RouteAppList(null);
		details.parseXML(parser);
		assertEquals(Arrays.asList("", "B"), details.Describtion);
	}

	@Test
	public void declinedPurchaseClosesThePageAndPlaysNothing() throws Exception {
		InstallActivity page = installAndOpen();
		page.findViewById(R.id.button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
		assertEquals(0, purchaseStatus(page));
		assertTrue(page.isFinishing());
		assertNull(next());
	}

	@Test
	public void missingRomOpensNoEmulator() throws Exception {
		installAndOpen();
		// With the rom gone, FileChooser is built directly for row 0 and is expected to start
		// nothing.
		Files.delete(Paths.get(ROM));
		Preferences.DEFAULT_GAME_FILENAME = "jungle-run";
		Robolectric.buildActivity(FileChooser.class, new Intent().putExtra("pos", 0)).setup();
		assertNull(next());
	}

	@Test
	public void installWithoutNetworkSaysSoAndWritesNothing() throws Exception {
		startApp();
		GameActivity game = tap(GamesFragment.gridView, 0);
		// Offline only after the page has opened, so its details were still read. The button's
		// isOnline check then fails before any install runs.
		network(null);
		game.findViewById(R.id.button).performClick();
		idle();
		assertEquals(game.getString(R.string.no_server), ShadowToast.getTextOfLatestToast());
		// The flag was reset by the base setup, so it stays false because no install finished.
		assertTrue(!new File(ROM).exists() && !InstallFragment.AllowCheckList);
	}
}
