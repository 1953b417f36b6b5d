/*
 * Shows a paged grid of store games parsed from XML and grows it as the user scrolls to the end.
 * When online, the page already held in FirstRunSplash.body is parsed into route, and getData
 * turns route's parallel lists into grid items and the static Items list; NetLoad then fetches
 * further pages starting at page 2. When offline, a retry screen is shown instead, and tapping it
 * fetches page 1 and restarts MainActivity. Items, route, gridView and mListIsDown are public
 * static fields set anew by each online onCreateView.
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

import info.Games.Activities.GameActivity;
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

public class GamesFragment extends Fragment {
    /**
     * Set once a page comes back as an empty root element; from then on scrolling starts no
     * further load until onCreateView resets it.
     */
    public static boolean mListIsDown = false;
    public ArrayList<ImageItem> imageItems;
    public static ArrayList<GameItems> Items;
    public static Route route;
    public static GridViewWithHeaderAndFooter gridView;
    /**
     * Next page number to request; it starts at 2 because page 1 is the body parsed on creation,
     * and rises only after a page that is neither empty nor the end marker.
     */
    private int Count;
    private GridViewAdapter gridAdapter;
    private View footer;
    NetLoad netload;
    /**
     * Limits the offline toast while scrolling to one per fragment instance, since nothing here
     * resets it.
     */
    int showToast = 0;

    public GamesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_games, container, false);

        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "yekan.ttf");
        ((TextView)rootView.findViewById(R.id.textView1)).setTypeface(font);

        if (isOnline()) {
            Count = 2;
            mListIsDown = false;
            Items = new ArrayList<GameItems>();
            // routeInitialize parses FirstRunSplash.body into this route, so that body has to hold
            // page 1 before the fragment view is created.
            route = new Route(getActivity().getApplicationContext());
            routeInitialize();
            gridView = rootView.findViewById(R.id.gridView);
            // The loading footer stays until a load returns nothing or the device is offline at
            // the end of the list; it is then removed and this code never adds it again.
            setLoadingView(R.layout.loading_layout);
            gridAdapter = new GridViewAdapter(getActivity(), R.layout.grid_item_layout, getData());
            gridView.setAdapter(gridAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (isOnline()) {
                        Intent mIntent = new Intent(getActivity(), GameActivity.class);
                        // The row id is stored as a long extra under the key "position", not as an
                        // int.
                        mIntent.putExtra("position", id);
                        startActivity(mIntent);
                    } else {
                        Toast.makeText(getActivity(), "اتصال به سرور مقدور نمی باشد", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                        int totalItemCount) {
                    // Loads only when the last adapter row is visible, that row's bottom lies
                    // within the grid, no end marker has been seen and no earlier NetLoad is still
                    // pending or running, so at most one page fetch runs at a time.
                    if (gridView.getLastVisiblePosition() == gridView.getAdapter().getCount() - 1
                            && gridView.getChildAt(gridView.getChildCount() - 1).getBottom() <= gridView.getHeight() && mListIsDown == false
                            && (netload == null || netload.getStatus() == AsyncTask.Status.FINISHED)) {
                        if (isOnline()) {
                            netload = new NetLoad();
                            netload.execute();
                        } else {
                            if (showToast == 0) {
                                Toast.makeText(getActivity(), "اتصال به سرور مقدور نمی باشد", Toast.LENGTH_SHORT).show();
                                showToast++;
                            }
                            // Offline at the end of the list removes the loading footer; a later
                            // scroll while online can still load, just without the footer.
                            gridView.removeFooterView(footer);
                        }
                    }
                }
            });

        } else {
            rootView.findViewById(R.id.textView1).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.screen).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.screen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOnline()) {
                        // Permits all operations on this thread so the page-1 request below can
                        // run on the main thread before MainActivity is restarted.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
                            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                            StrictMode.setThreadPolicy(policy);
                        }
                        FirstRunSplash.req = new GetUserData();
                        // Recreates the shared request object that NetLoad reuses for pages 2
                        // onward.
                        FirstRunSplash.body = FirstRunSplash.req.makeGetRequest(1);
                        getActivity().startActivity(new Intent(getActivity(), MainActivity.class));
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), "اینترنت خود را چک کنید !", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        return rootView;
    }

    public void routeInitialize() {
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // getBytes uses the platform default charset, and the null encoding lets the parser
            // detect one itself; parse errors are only printed, leaving route with whatever it
            // held.
            InputStream in_s = new ByteArrayInputStream(FirstRunSplash.body.getBytes());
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
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the root's layout params from the resource are not
        // applied.
        footer = inflater.inflate(resId, null);
        gridView.addFooterView(footer);
    }

    private ArrayList<ImageItem> getData() {

        imageItems = new ArrayList<ImageItem>();
        // Reads Name, icon, size, Guid, rate and url at the same index, so each of route's lists
        // has to be at least as long as Name; every row adds one ImageItem and one matching
        // GameItems.
        for (int i = 0; i < route.Name.size(); i++) {
            imageItems.add(new ImageItem(route.icon.get(i), route.Name.get(i), route.size.get(i),
                    route.Guid.get(i), route.rate.get(i)));
            Items.add(new GameItems(route.Name.get(i), route.size.get(i), route.icon.get(i),
                    route.Guid.get(i), route.url.get(i), route.rate.get(i)));
        }

        return imageItems;

    }

    public boolean isOnline() {
        // Goes through getActivity, so this only works while the fragment is attached.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    private class NetLoad extends AsyncTask<String, Void, ArrayList<ImageItem>> {

        @Override
        protected ArrayList<ImageItem> doInBackground(String... params) {
            try {
                // Fetches page Count; on the first end-of-list scroll Count is 2, and it becomes 3
                // only once that page has been checked and is about to be parsed.
                FirstRunSplash.body = FirstRunSplash.req.makeGetRequest(Count);
                // "" is a page that the store did not give: the same page is asked for on a later scroll.
                if (FirstRunSplash.body.isEmpty()) {
                    return null;
                }
                // A page that is only an empty root element marks the end; mListIsDown then blocks
                // every later scroll load.
                if (FirstRunSplash.body.contains("<root/>")) {
                    mListIsDown = true;
                    return null;
                }
                Count++;
                routeInitialize();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Builds the grid items from route after this page's parse, for onPostExecute to
            // append.
            return getData();
        }

        @Override
        protected void onPostExecute(ArrayList<ImageItem> result) {
            super.onPostExecute(result);
            // A null result, from an empty page, the end marker or an exception, removes the
            // loading footer instead of adding rows.
            if (result != null){
                gridAdapter.addAll(result);
                gridAdapter.notifyDataSetChanged();
            } else {
                gridView.removeFooterView(footer);
            }
        }

    }
}
