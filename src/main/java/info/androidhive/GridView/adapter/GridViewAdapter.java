/*
 * Binds ImageItem cells to the grid rows, filling in name, size and rate and loading the icon.
 * GameActivity also uses loadImage for its icon and screenshot. A row that is handed back as
 * convertView is refilled instead of inflated again.
 */
package info.androidhive.GridView.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.androidhive.tabsswipe.ImageItem;
import info.androidhive.tabsswipe.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class GridViewAdapter extends ArrayAdapter<ImageItem> {
	private int layoutResourceId;

	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// attachToRoot is false because the grid adds the row itself. Passing the parent still
			// gives the row its layout parameters.
			row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		ImageItem item = getItem(position);
		((TextView) row.findViewById(R.id.text)).setText(item.name);
		((TextView) row.findViewById(R.id.size)).setText(item.size);
		((TextView) row.findViewById(R.id.rate)).setText(item.rate);
		loadImage((ImageView) row.findViewById(R.id.image), item.icon);
		return row;
	}

	/**
	 * Shows a picture from a file path at once, or from an http address once it is downloaded.
	 */
	public static void loadImage(final ImageView image, final String path) {
		// The tag records which path the view wants now. When a recycled view is given a new path,
		// a download for the old one that finishes later is dropped at the check in onPostExecute.
		image.setTag(path);
		// The placeholder stays when the file can't be decoded or the download fails.
		image.setImageResource(R.drawable.placeholder);
		// Any other path, including an https address (it also starts with "http"), is taken as a
		// file and decoded at once on the calling thread. decodeFile gives null when the file is
		// missing.
		if (!path.startsWith("http")) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null)
				image.setImageBitmap(bitmap);
			return;
		}
		// The thread pool executor lets several icons download in parallel instead of one after
		// another.
		new AsyncTask<String, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(String... params) {
				try (InputStream in = new URL(params[0]).openStream()) {
					return BitmapFactory.decodeStream(in);
				} catch (IOException e) {
					// A failed read gives null, which keeps the placeholder.
					return null;
				}
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (bitmap != null && path.equals(image.getTag()))
					image.setImageBitmap(bitmap);
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
	}
}
