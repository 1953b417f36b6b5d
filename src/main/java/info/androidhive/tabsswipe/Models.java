/*
 * Plain holder for one Application entry that Route.parseXML fills.
 */
package info.androidhive.tabsswipe;

public class Models{
	public String Guid;
	public String url;
	public String name;
	public String icon;
	public String rate;
	public String size;
}
