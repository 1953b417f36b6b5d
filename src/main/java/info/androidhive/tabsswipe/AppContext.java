/*
 * Stores the application instance in the static gContext for code that has no Context, then
 * initialises the Countly SDK once per process, choosing the app key by the installed package
 * name.
 */
package info.androidhive.tabsswipe;

import android.app.Application;
import android.content.Context;

import ly.count.android.sdk.Countly;

public class AppContext extends Application {

	public static Context gContext = null;

	@Override
	public void onCreate() {
		gContext = this;

		if(getPackageName().equals("com.team1.segayehamrah.Before")){
			Countly.sharedInstance().init(this, "http://my.cavaio.com", "YOUR_COUNTLY_APP_KEY_BEFORE");
		}
		else{
			Countly.sharedInstance().init(this, "http://my.cavaio.com",
					"YOUR_COUNTLY_APP_KEY");
		}
		super.onCreate();
	}

}
