/*
 * Opens the new-game dialog from MainActivity's menu and judges each send by the toast it shows.
 * Incomplete fields, a malformed email and no network each give their own message, leave the
 * dialog open and post nothing. A filled form reaches StoreServer.requests as "name email" and
 * closes the dialog. A stopped store gives the failure message.
 */
package info.androidhive.tabsswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.NetworkInfo;
import android.view.Menu;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import store.StoreServer;

public class NewGameTest extends AppTestBase {

	/** Opens the dialog from MainActivity's menu. */
	private static Dialog openDialog() throws Exception {
		MainActivity main = startApp();
		Menu menu = new RoboMenu(main);
		// The activity's own menu code fills the RoboMenu, which must then hold the single
		// new_game item.
		main.onCreateOptionsMenu(menu);
		assertEquals(main.getString(R.string.new_game), menu.getItem(0).getTitle());
		main.onOptionsItemSelected(menu.getItem(0));
		return ShadowDialog.getLatestDialog();
	}

	private static String send(Dialog dialog, String name, String email) {
		((EditText) dialog.findViewById(R.id.editText1)).setText(name);
		((EditText) dialog.findViewById(R.id.editText2)).setText(email);
		dialog.findViewById(R.id.btn_yes).performClick();
		// Only the latest toast is returned, so each call's result is the message of that send.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void incompleteFormsAndNoNetworkSendNothing() throws Exception {
		Dialog dialog = openDialog();
		assertEquals("لطفا فیلد ها را تکمیل نمایید", send(dialog, "Golf", ""));
		// The email here has no @, and it gets a different message from the empty one above.
		assertEquals("ایمیل خود را بررسی نمایید", send(dialog, "Golf", "player.example.com"));
		NetworkInfo online = network(null);
		assertEquals("اینترنت خود را بررسی نمایید", send(dialog, "Golf", "player@example.com"));
		network(online);
		assertTrue(dialog.isShowing());
		// None of the three sends reached the store.
		assertTrue(StoreServer.requests.isEmpty());
	}

	@Test
	public void filledFormReachesTheStore() throws Exception {
		Dialog dialog = openDialog();
		assertEquals("درخواست شما ارسال شد", send(dialog, "Golf", "player@example.com"));
		assertEquals(Arrays.asList("Golf player@example.com"), StoreServer.requests);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void storeDownShowsTheFailure() throws Exception {
		Dialog dialog = openDialog();
		store.stop(0);
		// Setting it to null makes the next test's setup start a fresh server.
		store = null;
		assertEquals("درخواست با مشکل مواجه شد", send(dialog, "Golf", "player@example.com"));
	}
}
