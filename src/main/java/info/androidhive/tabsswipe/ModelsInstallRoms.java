/*
 * Plain holder of five public String fields, with no behavior.
 */
package info.androidhive.tabsswipe;

public class ModelsInstallRoms{
	public String Guid;
	public String name;
	public String size;
	public String Description;
	public String Rate;
}
