/*
 * Reads pics.xml from the app's assets into Models objects and into parallel per-field string
 * lists. The String constructor opens the asset and hands a pull parser to parseXML. The Context
 * constructor only stores the context, so the caller must then call parseXML with a parser it has
 * set up. Parse and I/O errors are printed and swallowed, leaving whatever had been collected.
 */
package info.androidhive.tabsswipe;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Route {
	Context context;
	public Route(Context context) {
		this.context = context;
	}

	/**
	 * Filled by parseXML. Index i lines up across these lists only when every Application element
	 * has each child tag exactly once.
	 */
	ArrayList<Models> routeItems;
	ArrayList<String> Guid;
	ArrayList<String> url;
	ArrayList<String> Name;
	ArrayList<String> icon;
	ArrayList<String> size;
	ArrayList<String> rate;

	/**
	 * Parses the bundled pics.xml through the application's context.
	 */
	public Route(String part) {
		this.context = AppContext.gContext;

		XmlPullParserFactory pullParserFactory;
		try {
			pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = pullParserFactory.newPullParser();
			// Namespaces are off so tags match by their plain names; the null encoding lets the
			// parser detect it from the stream.
			InputStream in_s = context.getAssets().open("pics.xml");
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in_s, null);
			parseXML(parser);
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Expects a parser positioned at START_DOCUMENT. routeItems is created only on that event, so
	 * otherwise it stays null and the first Application end tag throws. Each call replaces all six
	 * lists.
	 */
	public void parseXML(XmlPullParser parser) throws XmlPullParserException,
			IOException {
		int eventType = parser.getEventType();
		Models currentRout = null;
		Guid = new ArrayList<String>();
		url = new ArrayList<String>();
		Name = new ArrayList<String>();
		icon = new ArrayList<String>();
		size = new ArrayList<String>();
		rate = new ArrayList<String>();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				routeItems = new ArrayList<Models>();
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				// Tags match case-insensitively, and child tags count only after an Application
				// start tag has been seen. Example:
				// <Application><Guid>g1</Guid><Name>n1</Name></Application> gives one Models with
				// Guid g1 and name n1, with Guid [g1] and Name [n1], while url, icon, size and
				// rate stay empty.
				if (name.equalsIgnoreCase("Application")) {
					currentRout = new Models();
				} else if (currentRout != null) {
					if (name.equalsIgnoreCase("Guid")) {
						// nextText reads the element's text and leaves the parser on its end tag,
						// which the next() at the loop's end steps past.
						currentRout.Guid = parser.nextText();
						Guid.add(currentRout.Guid);
					} else if (name.equalsIgnoreCase("Url")) {
						currentRout.url = parser.nextText();
						try {
							url.add(currentRout.url);
						} catch (Exception e) {
						}
					} else if (name.equalsIgnoreCase("Name")) {
						currentRout.name = parser.nextText();
						try {
							Name.add(currentRout.name);
						} catch (Exception e) {
						}
					} else if (name.equalsIgnoreCase("Icon")) {
						currentRout.icon = parser.nextText();
						try {
							icon.add(currentRout.icon);
						} catch (Exception e) {
						}
					} else if (name.equalsIgnoreCase("Size")) {
						currentRout.size = parser.nextText();
						try {
							size.add(currentRout.size);
						} catch (Exception e) {
						}
					} else if (name.equalsIgnoreCase("Rate")) {
						currentRout.rate = parser.nextText();
						try {
							rate.add(currentRout.rate);
						} catch (Exception e) {

						}
					}
				}

				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				// Only a closing Application tag commits the current model to routeItems.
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
