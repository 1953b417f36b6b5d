package info.androidhive.tabsswipe;

import android.app.Application;
import android.content.Context;

import io.cava.android.sdk.Cavaio;

public class AppContext extends Application {

	public static Context gContext = null;

	@Override
	public void onCreate() {
		gContext = this;

		if(getPackageName().equals("com.team1.segayehamrah.Before")){
			Cavaio.sharedInstance().init(this, "http://my.cavaio.com", "YOUR_CAVAIO_APP_KEY_BEFORE");
		}
		else{
			Cavaio.sharedInstance().init(this, "http://my.cavaio.com",
					"YOUR_CAVAIO_APP_KEY");
		}
		super.onCreate();
	}

}
