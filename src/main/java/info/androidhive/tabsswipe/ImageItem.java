package info.androidhive.tabsswipe;

/**
 * One grid cell: the icon is an http address for a catalog game, a file path for an installed one.
 */
public class ImageItem {
	public String icon;
	public String name;
	public String size;
	public String guid;
	public String rate;

	/**
	 * The icon comes first here, unlike GameItems.
	 */
	public ImageItem(String icon, String name, String size, String guid, String rate) {
		this.icon = icon;
		this.name = name;
		this.size = size;
		this.guid = guid;
		this.rate = rate;
	}
}
