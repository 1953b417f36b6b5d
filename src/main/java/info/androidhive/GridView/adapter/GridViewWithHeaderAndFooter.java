/*
 * Adds nothing to the library's header-and-footer grid; only the constructor used when a layout
 * inflates it is passed through.
 */
package info.androidhive.GridView.adapter;

import android.content.Context;
import android.util.AttributeSet;

public class GridViewWithHeaderAndFooter extends in.srain.cube.views.GridViewWithHeaderAndFooter {

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
