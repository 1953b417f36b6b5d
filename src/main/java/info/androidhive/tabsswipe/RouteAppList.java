/*
 * Collects the Describtion, Screen, UpdateDate and SubmitDate values of each Application element
 * from a caller-supplied pull parser, into ModelsGames objects and parallel public lists. Nothing
 * here creates the parser, so callers set its input and then call parseXML. The stored context is
 * not read here.
 */
package info.androidhive.tabsswipe;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RouteAppList {
	Context context;
	public RouteAppList(Context context) {
		this.context = context;
	}

	/**
	 * Created only when the parser reports START_DOCUMENT; it gets one entry per closed
	 * Application element.
	 */
	public ArrayList<ModelsGames> routeItems;
	/**
	 * These lists are parallel, so index i matches across them only when each Application carries
	 * every tag once.
	 */
	public ArrayList<String> Describtion;
	public ArrayList<String> SubmitDate;
	public ArrayList<String> Screen;
	public ArrayList<String> UpdateDate;

	/**
	 * Each call resets the four lists. Pass a parser still at START_DOCUMENT, since otherwise
	 * routeItems stays null and committing a model throws.
	 */
	public void parseXML(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		int eventType = parser.getEventType();
		ModelsGames currentRout = null;
		Describtion = new ArrayList<String>();
		Screen = new ArrayList<String>();
		UpdateDate = new ArrayList<String>();
		SubmitDate = new ArrayList<String>();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				routeItems = new ArrayList<ModelsGames>();
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				// Child tags before the first Application start tag are ignored; matching ignores
				// case, so <describtion> also counts.
				if (name.equalsIgnoreCase("Application")) {
					currentRout = new ModelsGames();
				} else if (currentRout != null) {
					if (name.equalsIgnoreCase("Describtion")) {
						// nextText leaves the parser on this element's end tag, so the following
						// next() moves past it.
						currentRout.Describtion = parser.nextText();
						Describtion.add(currentRout.Describtion);
					} else if (name.equalsIgnoreCase("Screen")) {
						currentRout.Screen = parser.nextText();
						try {
							Screen.add(currentRout.Screen);
						} catch (Exception e) {
						}
					} else if (name.equalsIgnoreCase("UpdateDate")) {
						currentRout.UpdateDate = parser.nextText();
						try {
							UpdateDate.add(currentRout.UpdateDate);
						} catch (Exception e) {
						}
					} else if (name.equalsIgnoreCase("SubmitDate")) {
						currentRout.SubmitDate = parser.nextText();
						try {
							SubmitDate.add(currentRout.SubmitDate);
						} catch (Exception e) {
						}
					}
				}

				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("Application")
						&& currentRout != null) {
					routeItems.add(currentRout);
				}
				break;
			}

			eventType = parser.next();
		}
	}

}
