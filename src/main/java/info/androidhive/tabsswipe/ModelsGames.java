/*
 * Plain holder for one Application's details, filled by RouteAppList.parseXML.
 */
package info.androidhive.tabsswipe;

public class ModelsGames{
	public String SubmitDate;
	public String UpdateDate;
	public String Describtion;
	public String Screen;
}
