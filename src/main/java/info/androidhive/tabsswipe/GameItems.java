package info.androidhive.tabsswipe;

/**
 * One game of a tab's list, as a game page reads it by the grid row.
 */
public class GameItems {
	public String name;
	public String size;
	public String icon;
	/**
	 * Names the installed folder and the rom file in it.
	 */
	public String guid;
	public String url;
	public String rate;

	/**
	 * The argument order differs from ImageItem's, where icon comes first.
	 */
	public GameItems(String name, String size, String icon, String guid, String url, String rate) {
		this.name = name;
		this.size = size;
		this.icon = icon;
		this.guid = guid;
		this.url = url;
		this.rate = rate;
	}
}
