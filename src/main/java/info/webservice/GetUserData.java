package info.webservice;

import info.androidhive.tabsswipe.AppContext;
import info.androidhive.tabsswipe.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reads the store: a page of the catalog, or one game's details.
 */
public class GetUserData {

	/** The catalog page's body, "<root/>" past the last page, or "" when the store can't be read. */
	public String makeGetRequest(int page) {
		return get("page=" + page);
	}

	/** The details of the game with this Guid, or "" when the store can't be read. */
	public String makeGetRequest(String guid) {
		try {
			// Java always supports UTF-8, so this catch is a formality of the checked exception.
			return get("guid=" + URLEncoder.encode(guid, "UTF-8"));
		} catch (IOException e) {
			return "";
		}
	}

	private String get(String query) {
		// AppContext.gContext must be set before any request, or this line throws.
		String address = AppContext.gContext.getString(R.string.store_url) + "?" + query;
		try (InputStream in = new URL(address).openStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// The whole body is buffered and decoded once at the end, so a character split across
			// two reads stays whole.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			// Callers treat "" as "the store could not be read".
			return "";
		}
	}
}
