/*
 * Single-method callback that InstallFragment implements to rebuild its grid.
 */
package info.androidhive.tabsswipe;

public interface RefreshFragment {
	public void fragmentBecameVisible();
}
