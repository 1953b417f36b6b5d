package info.androidhive.tabsswipe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;

import info.webservice.GetUserData;

/**
 * Fetches the first catalog page, which the catalog tabs parse, then opens MainActivity.
 */
public class FirstRunSplash extends Activity {
	public static GetUserData req;
	/**
	 * Stays null when offline. Otherwise it holds page 1's XML, or "" when the store can't be
	 * read.
	 */
	public static String body;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The store is read on the UI thread, here and on the game pages, as the tabs' retry does.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		req = new GetUserData();
		if (isOnline(this)) {
			// Page numbering starts at 1.
			body = req.makeGetRequest(1);
		}
		startActivity(new Intent(this, MainActivity.class));
		// Finished so that Back from MainActivity does not return here.
		finish();
	}

	public static boolean isOnline(Context context) {
		NetworkInfo netInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// A network that is still connecting counts as online, so a request made after this can
		// still fail.
		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
}
