/*
 * Shows the top-rated games tab as a grid that grows one page at a time. When a network is up, the
 * body already held in FirstRunSplash.body is parsed into the shared Route, turned into grid cells
 * and GameItems, and a loading footer is added. Scrolling to the bottom then starts a NetLoad
 * task. That task fetches the next page through FirstRunSplash.req, parses it into the same Route
 * and appends the new cells. When offline, a retry screen fetches page 1 and restarts
 * MainActivity.
 */
package info.androidhive.tabsswipe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import info.Games.Activities.TopActivity;
import info.androidhive.GridView.adapter.GridViewAdapter;
import info.androidhive.GridView.adapter.GridViewWithHeaderAndFooter;
import info.webservice.GetUserData;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class TopRatedFragment extends Fragment {

	/**
	 * Page number passed to makeGetRequest by the next NetLoad; it is set to 2 on each online view
	 * creation and raised only after a page that parsed with rows.
	 */
	private int Count;
	/**
	 * Stays 0 until the offline toast has been shown once from the scroll handler, then 1, so
	 * later bottom scrolls while offline only drop the footer.
	 */
	int showToast = 0;
	public static GridViewWithHeaderAndFooter gridView;
	NetLoad netload;
	private GridViewAdapter gridAdapter;
	/**
	 * Static list to which getData appends one GameItems per row, in the same order as the grid
	 * cells, so it holds the rows of every page loaded since the view was built.
	 */
	public static ArrayList<GameItems> Items = null;
	public static Route route;
	private View footer;
	public static boolean mListIsDown = false;

	public ArrayList<ImageItem> imageItems;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_top_rated, container,
				false);
		Typeface font = Typeface.createFromAsset(getActivity().getAssets(),
				"yekan.ttf");
		((TextView) rootView.findViewById(R.id.textView1)).setTypeface(font);

		if (isOnline()) {

			// Starts at 2 because the body parsed just below is the one already held in
			// FirstRunSplash.body; the retry handler further down requests page 1.
			Count = 2;
			mListIsDown = false;
			// Items and the lists of the two other tabs are emptied on each online view creation,
			// so rows do not pile up when the view is rebuilt.
			Items = new ArrayList<GameItems>();
			GamesFragment.Items = new ArrayList<GameItems>();
			InstallFragment.Items = new ArrayList<GameItems>();

			// route must be built and filled by routeInitialize before getData reads its lists.
			route = new Route(getActivity().getApplicationContext());
			routeInitialize();
			gridView = rootView.findViewById(R.id.gridView);

			// The footer is kept in a field so that both the scroll handler and NetLoad can remove
			// it at the end of data or after a failed page.
			setLoadingView(R.layout.loading_layout);

			
			

		
			
			gridAdapter = new GridViewAdapter(getActivity(),
					R.layout.grid_item_layout, getData());
			gridView.setAdapter(gridAdapter);

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (isOnline()) {
						Intent intent;
						intent = new Intent(getActivity(), TopActivity.class);
						// The row id, a long, is sent under the "position" key.
						intent.putExtra("position", id);
						startActivity(intent);
					} else
						Toast.makeText(getActivity(),
								"اتصال به سرور مقدور نمی باشد", Toast.LENGTH_SHORT)
								.show();
				}
			});
			gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {

				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {

					if (mListIsDown) {
						gridView.removeFooterView(footer);
					} else {

						// This fires only when the last adapter row is visible and its bottom edge
						// fits inside the grid, and no NetLoad is still running.
						if (gridView.getLastVisiblePosition() == gridView
								.getAdapter().getCount() - 1
								&& gridView
										.getChildAt(gridView.getChildCount() - 1)
										.getBottom() <= gridView.getHeight()
								&& (netload == null || netload.getStatus() == AsyncTask.Status.FINISHED)) {

							// It is scrolled all the way down here
							if (isOnline()) {
								// A new task is made each time because an AsyncTask can run only
								// once; the FINISHED check above keeps two loads from overlapping.
								netload = new NetLoad();
								netload.execute();
							} else {
								if (showToast == 0) {
									Toast.makeText(getActivity(),
											"اتصال به سرور مقدور نمی باشد",
											Toast.LENGTH_SHORT).show();
									showToast = 1;
								}
								gridView.removeFooterView(footer);
							}

						}

					}

				}

			});
		} else {

			rootView.findViewById(R.id.textView1).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.screen).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.screen).setOnClickListener(
					new View.OnClickListener() {
						public void onClick(View v) {
							if (isOnline()) {

								// Relaxing the thread policy lets any network work inside the
								// makeGetRequest call below run on the UI thread without a
								// strict-mode check stopping it.
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
									StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
											.permitAll().build();
									StrictMode.setThreadPolicy(policy);
								}
								// The fetched page 1 is stored where routeInitialize reads it once
								// MainActivity is recreated.
								FirstRunSplash.req = new GetUserData();
								FirstRunSplash.body = FirstRunSplash.req
										.makeGetRequest(1);
								getActivity().startActivity(
										new Intent(getActivity(),
												MainActivity.class));
								getActivity().finish();
							} else {
								Toast.makeText(getActivity(),
										"اینترنت خود را چک کنید !",
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}
		return rootView;
	}

	/**
	 * Parses FirstRunSplash.body into route with namespace processing off. Parse or I/O errors are
	 * only printed, which leaves route with whatever it already held.
	 */
	public void routeInitialize() {
		try {
			XmlPullParserFactory pullParserFactory;

			pullParserFactory = XmlPullParserFactory.newInstance();

			XmlPullParser parser = pullParserFactory.newPullParser();
			InputStream in_s = new ByteArrayInputStream(
					FirstRunSplash.body.getBytes());
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in_s, null);

			route.parseXML(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void setLoadingView(int resId) {
		footer = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
		gridView.addFooterView(footer);
	}

	/**
	 * Builds the grid items from the parsed route data
	 */
	private ArrayList<ImageItem> getData() {
		 // The loop is bounded by route.Name, so icon, size, Guid, rate and url need at least as
		 // many entries. Each call builds a fresh imageItems while Items keeps growing: two pages
		 // of 10 rows give a 10-cell result but 20 Items.
		 imageItems= new ArrayList<ImageItem>();
		for (int i = 0; i < route.Name.size(); i++) {
			imageItems.add(new ImageItem(route.icon.get(i), route.Name.get(i),
					route.size.get(i), route.Guid.get(i), route.rate.get(i)));

			Items.add(new GameItems(route.Name.get(i), route.size.get(i),
					route.icon.get(i), route.Guid.get(i), route.url.get(i),
					route.rate.get(i)));
		}

		return imageItems;
	}

	/**
	 * Returns true only when an active network exists and is connected or connecting; it does not
	 * check that the server answers.
	 */
	public boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Loads one more page off the UI thread, then on the UI thread either appends the new cells or
	 * drops the footer.
	 */
	private class NetLoad extends AsyncTask<String, Void, ArrayList<ImageItem>> {

		@Override
		protected ArrayList<ImageItem> doInBackground(String... params) {
			try {

				// Runs on the worker thread and overwrites the shared FirstRunSplash.body, which
				// routeInitialize then parses.
				FirstRunSplash.body = FirstRunSplash.req.makeGetRequest(Count);
				// "" is a page that the store did not give: the same page is asked for on a later
				// scroll.
				if (FirstRunSplash.body.isEmpty()) {
					return null;
				}
				// A body containing "<root/>" marks the end of the data; mListIsDown then stays
				// true until the view is built again, and every later scroll just removes the footer.
				if (FirstRunSplash.body.contains("<root/>")) {
					mListIsDown = true;
					return null;
				} else {
					// The page number moves on only after a page with data, so an empty or failed
					// request asks for the same page again later.
					Count++;
					routeInitialize();
				}

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			return getData();

		}

		@Override
		protected void onPostExecute(ArrayList<ImageItem> result) {
			super.onPostExecute(result);
			// A null result means the end was reached or the page could not be read, so the loading
			// footer is removed instead of adding rows.
			if (result != null) {
				// onPostExecute runs on the UI thread, so the adapter is changed here rather than
				// in doInBackground.
				gridAdapter.addAll(result);
				gridAdapter.notifyDataSetChanged();
			} else {
				gridView.removeFooterView(footer);
			}
		}
	}

}
