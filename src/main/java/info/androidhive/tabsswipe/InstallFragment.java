/*
 * Shows the ROMs found under /sdcard/SegayeHamrah/roms as a tappable grid, built from entries
 * parsed out of DetailsAll.xml in that folder. onCreateView creates the folders. If the roms
 * folder has any content, it parses the XML and fills the grid through getData; otherwise it shows
 * textView1. getData walks the parsed lists by index and keeps entries whose Guid folder exists,
 * adding each to both the adapter list and the static Items in the same order.
 * fragmentBecameVisible rebuilds the grid the same way, but only while the static AllowCheckList
 * flag is set, and clears the flag afterwards.
 */
package info.androidhive.tabsswipe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import info.Games.Activities.InstallActivity;
import info.androidhive.GridView.adapter.GridViewAdapter;
import info.androidhive.GridView.adapter.GridViewWithHeaderAndFooter;

import java.io.File;
import java.util.ArrayList;

public class InstallFragment extends Fragment implements RefreshFragment{
    public InstallFragment() {
    	
    }

    private GridViewAdapter gridAdapter;
    /**
     * Static, so it outlives this instance; getData appends one GameItems per grid cell, in the
     * same order as imageItems.
     */
    public static ArrayList<GameItems>  Items ;
	public static XmlParseInstallRoms route ;
	public static ArrayList<GameItems>  imageItemsFull;
	public static GridViewWithHeaderAndFooter gridView;
	/**
	 * Only cleared in this class; while false, fragmentBecameVisible does nothing.
	 */
	public static boolean AllowCheckList=false;
	public ArrayList<ImageItem> imageItems;
	private View footer;
	public static int pageReleased=0;
	/**
	 * Snapshot of the roms folder taken in onCreateView; null when listing fails.
	 */
	File[] contents;
	 View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_movies, container, false);
		// The parent is created first because mkdir creates only the last path element and fails
		// when its parent is missing.
		File folder = new File("/sdcard/SegayeHamrah/");
		if (!folder.isDirectory())
			folder.mkdir();
		File folder2 = new File("/sdcard/SegayeHamrah/roms");
		if (!folder2.isDirectory())
			folder2.mkdir();
		// listFiles returns null when the path is not a directory or cannot be read, hence the
		// null check below.
		contents = folder2.listFiles();
		// The grid takes taps even when it is empty now, as a refresh can fill it later.
		gridView = rootView.findViewById(R.id.gridView);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Passes the clicked row id, a long, under the key "position", so the receiver has
				// to read it as a long extra.
				Intent RequestIdIntent = new Intent(getActivity(),
						InstallActivity.class);
				RequestIdIntent.putExtra("position", id);
				startActivity(RequestIdIntent);
			}
		});
		// Only a non-empty roms folder triggers parsing, and Items must exist before getData
		// appends to it.
		if (contents != null && contents.length != 0) {

			Items = new ArrayList<GameItems>();
			route = new XmlParseInstallRoms(getActivity().getApplicationContext(),
					"/sdcard/SegayeHamrah/roms/DetailsAll.xml");
			gridAdapter = new GridViewAdapter(getActivity(),
					R.layout.grid_item_layout, getData());
			gridView.setAdapter(gridAdapter);
			gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					if (view.getAdapter() != null && firstVisibleItem + visibleItemCount >= totalItemCount
							&& totalItemCount != 0) {

					}
				}
			});
		}else
		  {
			// When the folder is empty or unreadable, no adapter is set and textView1 is made
			// visible instead.
			rootView.findViewById(R.id.textView1).setVisibility(View.VISIBLE);
		  }    	
		return rootView;
	}
	/**
	 * Needs gridView from onCreateView and an attached activity; each call adds one more footer.
	 */
	public void setLoadingView(int aResource) {

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		footer = inflater.inflate(aResource, null);
		gridView.addFooterView(footer);
	}

	/**
	 * Relies on route.Guid, size and Rate having at least as many entries as route.Name, index for
	 * index. For Guid "abc", the cell gets icon /sdcard/SegayeHamrah/roms/abc/icon.jpg and game
	 * path /sdcard/SegayeHamrah/roms/abc/abc. Entries whose abc folder is missing are skipped, so
	 * cell positions can differ from XML indexes.
	 */
	private ArrayList<ImageItem> getData() {
		imageItems = new ArrayList<ImageItem>();
		for (int i = 0; i < route.Name.size(); i++) {
			String path = String.valueOf(Environment.getExternalStorageDirectory())+ "/SegayeHamrah/roms/" + route.Guid.get(i);
			File f = new File(path);
			if (f.exists()) {
				imageItems
						.add(new ImageItem(
								"/sdcard/SegayeHamrah/roms/" + route.Guid.get(i) + "/icon.jpg",
								route.Name.get(i), route.size.get(i), route.Guid.get(i), route.Rate.get(i)));
				Items.add(new GameItems(
						route.Name.get(i),
						route.size.get(i),
						"/sdcard/SegayeHamrah/roms/" + route.Guid.get(i) + "/icon.jpg",
						route.Guid.get(i), "/sdcard/SegayeHamrah/roms/" +  route.Guid.get(i) +"/"+ route.Guid.get(i), route.Rate.get(i)));
			}
		}
		return imageItems;
	}
	@Override
	public void fragmentBecameVisible() {
		// Reads rootView, so onCreateView must already have run; the flag gates a full reparse and
		// adapter rebuild.
		if(AllowCheckList){
		Context context =getActivity().getApplicationContext();
		route = new XmlParseInstallRoms(context,
				"/sdcard/SegayeHamrah/roms/DetailsAll.xml");
		imageItemsFull = new ArrayList<GameItems>();
		// getData lists only the entries whose folder exists and appends their games to Items, so
		// a tap opens the game in its cell.
		Items = imageItemsFull;
			// Unlike onCreateView, this path builds the adapter even when the roms folder has no
			// entries.
			rootView.findViewById(R.id.textView1).setVisibility(View.INVISIBLE);
			gridView = rootView.findViewById(R.id.gridView);
			gridAdapter = new GridViewAdapter(getActivity(),
					R.layout.grid_item_layout, getData());
			gridView.setAdapter(gridAdapter);
			// Cleared so later calls skip the reparse until the flag is set to true again.
			AllowCheckList=false;
		}
	}
}
