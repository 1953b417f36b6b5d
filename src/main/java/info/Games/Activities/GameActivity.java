/*
 * Shows one store game picked from a tab's list by the intent's "position" extra, and installs it.
 * onCreate fills the header from that GameItems entry, then calls showDetails, which asks the
 * store for the game's details by its guid and parses them with RouteAppList, keeping the
 * description in a field. The button calls onButton, which when online runs Install on a
 * background thread: it downloads the rom and icon into a folder named by the guid, then records
 * the game in DetailsAll.xml with that saved description. Subclasses swap the list through items()
 * and the page's behaviour through showDetails and onButton, which onCreate calls while the page
 * is being created.
 */
package info.Games.Activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import info.androidhive.GridView.adapter.GridViewAdapter;
import info.androidhive.tabsswipe.FirstRunSplash;
import info.androidhive.tabsswipe.GameItems;
import info.androidhive.tabsswipe.GamesFragment;
import info.androidhive.tabsswipe.InstallFragment;
import info.androidhive.tabsswipe.R;
import info.androidhive.tabsswipe.RouteAppList;
import info.webservice.GetUserData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * The page of a game of the Games tab: its details from the store, and its install.
 */
public class GameActivity extends Activity {
	/**
	 * Ends with a slash, so a plain concatenation such as ROMS + guid gives a path inside this
	 * folder.
	 */
	static final String ROMS = "/sdcard/SegayeHamrah/roms/";
	protected GameItems game;
	/**
	 * Stays empty when the details cannot be read, and addRoute then writes an empty Description
	 * element.
	 */
	private String description = "";

	/** The list that the tapped grid was built from. */
	protected ArrayList<GameItems> items() {
		return GamesFragment.Items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		// The extra is read as a long and cast to int, and a missing extra gives row 0. The row
		// must exist in items(), a static list that its tab fills before the grid can be tapped.
		game = items().get((int) getIntent().getLongExtra("position", 0));
		GridViewAdapter.loadImage((ImageView) findViewById(R.id.image), game.icon);
		((TextView) findViewById(R.id.text)).setText(game.name);
		((TextView) findViewById(R.id.size)).setText(game.size);
		((TextView) findViewById(R.id.rate)).setText(game.rate);
		// Runs before the listener is set, so a subclass's override has the header fields and the
		// game already filled.
		showDetails();
		findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButton();
			}
		});
	}

	protected void showDetails() {
		try {
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			// The request runs on the calling thread. makeGetRequest gives "" when the store can't
			// be read, and any failure in parsing or reading the lists below is caught at the
			// catch, which leaves the later fields as the layout has them.
			parser.setInput(new StringReader(new GetUserData().makeGetRequest(game.guid)));
			RouteAppList details = new RouteAppList(this);
			details.parseXML(parser);
			// Index 0 is the first Application element of the answer. An empty list throws here,
			// before the description field is set.
			description = details.Describtion.get(0);
			((TextView) findViewById(R.id.description)).setText(description);
			GridViewAdapter.loadImage((ImageView) findViewById(R.id.screenshot), details.Screen.get(0));
			((TextView) findViewById(R.id.submitDate)).setText(getString(R.string.submit_date, details.SubmitDate.get(0)));
			((TextView) findViewById(R.id.updateDate)).setText(getString(R.string.update_date, details.UpdateDate.get(0)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onButton() {
		if (FirstRunSplash.isOnline(this)) {
			// Download and file writes run off the UI thread, and onPostExecute reports the result
			// back on it.
			new Install().execute();
		} else {
			Toast.makeText(this, R.string.no_server, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * REPLACE_EXISTING lets a repeat install overwrite the old files. The target's folder must
	 * already exist, or the copy throws.
	 */
	private static void download(String address, String path) throws IOException {
		try (InputStream in = new URL(address).openStream()) {
			Files.copy(in, Paths.get(path), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Adds the game's route to DetailsAll.xml, once a game. */
	private void addRoute() throws IOException {
		File file = new File(ROMS + "DetailsAll.xml");
		// A missing file starts from an empty routes element. The file is read as UTF-8 and
		// written back the same way.
		String xml = file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "<routes>\n</routes>\n";
		// The guid is escaped as it is written below, so installing the same game again finds its
		// element and leaves the file unchanged.
		String guid = "<Guid>" + TextUtils.htmlEncode(game.guid) + "</Guid>";
		if (!xml.contains(guid)) {
			// The new route goes in front of the closing tag, and the tag is put back after it.
			// Every value is escaped, so characters such as & or < in a name keep the XML well
			// formed.
			xml = xml.replace("</routes>", "<route>" + guid
					+ "<Name>" + TextUtils.htmlEncode(game.name) + "</Name>"
					+ "<Size>" + TextUtils.htmlEncode(game.size) + "</Size>"
					+ "<Rate>" + TextUtils.htmlEncode(game.rate) + "</Rate>"
					+ "<Description>" + TextUtils.htmlEncode(description) + "</Description></route>\n</routes>");
			// Written only when a route was added, and it overwrites the whole file.
			Files.write(file.toPath(), xml.getBytes("UTF-8"));
		}
	}

	private class Install extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			// For guid jungle-run this gives the rom at ROMS + "jungle-run/jungle-run" with no
			// extension, next to icon.jpg.
			String folder = ROMS + game.guid;
			try {
				// Its result is ignored. If the folder can't be made, the download below throws
				// IOException and the install reports false.
				new File(folder).mkdirs();
				download(game.url, folder + "/" + game.guid);
				download(game.icon, folder + "/icon.jpg");
				// Reached only when both downloads succeeded. After a failure no route is written,
				// but a file that was already downloaded stays on disk.
				addRoute();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean installed) {
			// The flag is set only on success. Any failure shows the same no_server message as
			// being offline.
			if (installed)
				InstallFragment.AllowCheckList = true;
			Toast.makeText(GameActivity.this, installed ? R.string.installed : R.string.no_server,
					Toast.LENGTH_SHORT).show();
		}
	}
}
