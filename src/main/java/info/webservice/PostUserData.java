/*
 * Posts name and email as a url-encoded form to the address in the store_url string, read through
 * AppContext.gContext, which must be set first. Connection failures and any status other than 200
 * both reach the caller as an IOException, the latter carrying the code.
 */
package info.webservice;

import info.androidhive.tabsswipe.AppContext;
import info.androidhive.tabsswipe.R;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends a request for a new game to the store.
 */
public class PostUserData {
	private String name;
	private String email;

	public PostUserData(String name, String email) {
		this.name = name;
		this.email = email;
	}

	public void makeHttpPostNewGame() throws IOException {
		URL url = new URL(AppContext.gContext.getString(R.string.store_url));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		// Sending a body makes HttpURLConnection use POST. The body is written before
		// getResponseCode, which completes the request.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(("name=" + URLEncoder.encode(name, "UTF-8") + "&email="
					+ URLEncoder.encode(email, "UTF-8")).getBytes("UTF-8"));
		}
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("store answered " + connection.getResponseCode());
	}
}
