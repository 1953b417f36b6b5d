/*
 * Reads an XML file from a path into static lists and a list of ModelsInstallRoms. The constructor
 * opens the file, hands a pull parser to parseXML and closes the stream. Parse or I/O failures,
 * including a missing file, are only printed, so the static fields stay as they were. parseXML
 * walks the events once: each route element starts a model, and its Guid, Description, Name, Size
 * and Rate children fill both that model and the matching list. The closing route tag adds the
 * model to routeItems.
 */
package info.androidhive.tabsswipe;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParseInstallRoms {
	public static ArrayList<String> Guid;
	public static ArrayList<String> Description;
	public static ArrayList<String> Name;
	public static ArrayList<String> size;
	public static ArrayList<String> Rate;

	public static ArrayList<ModelsInstallRoms> routeItems;

	Context context;

	public XmlParseInstallRoms(Context context, String Path) {

		this.context = context;

		try {
			XmlPullParserFactory pullParserFactory;

			pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser parser;

			parser = pullParserFactory.newPullParser();
			File file = new File(Path);
			try (FileInputStream fileInputStream = new FileInputStream(file)) {
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
				parser.setInput(fileInputStream, null);
				parseXML(parser);
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each call replaces the five lists, and routeItems is replaced at START_DOCUMENT, so the
	 * results of an earlier parse are dropped. Tag names match without regard to case, and child
	 * tags seen before any route are skipped. For example,
	 * <route><Guid>a</Guid><Name>b</Name></route> gives Guid [a] and Name [b], leaves the other
	 * lists empty and adds one model to routeItems.
	 */
	public void parseXML(XmlPullParser parser)
			throws XmlPullParserException, IOException {
		int eventType = parser.getEventType();
		ModelsInstallRoms currentRout = null;

		Name = new ArrayList<>();
		Guid = new ArrayList<>();
		size = new ArrayList<>();
		Description = new ArrayList<>();
		Rate = new ArrayList<>();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			String name = null;
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				routeItems = new ArrayList<ModelsInstallRoms>();
				break;
			case XmlPullParser.START_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("route")) {
					currentRout = new ModelsInstallRoms();
				} else if (currentRout != null) {

					if (name.equalsIgnoreCase("Guid")) {
						// nextText leaves the parser on this element's end tag, so the next() at
						// the bottom of the loop moves past it.
						currentRout.Guid = parser.nextText();
						// Every Guid is kept, duplicates too, as the lists are read by the same index.
						Guid.add(currentRout.Guid);
					} else if (name.equalsIgnoreCase("Description")) {
						currentRout.Description = parser.nextText();
						try {
							Description.add(currentRout.Description);
						} catch (Exception r) {
						}
					} else if (name.equalsIgnoreCase("Name")) {
						currentRout.name = parser.nextText();
						try {
							Name.add(currentRout.name);
						} catch (Exception r) {
						}
					} else if (name.equalsIgnoreCase("Size")) {
						currentRout.size = parser.nextText();
						try {
							size.add(currentRout.size);
						} catch (Exception r) {
						}
					} else if (name.equalsIgnoreCase("Rate")) {
						currentRout.Rate = parser.nextText();
						try {
							Rate.add(currentRout.Rate);
						} catch (Exception r) {
						}
					}

				}
				break;
			case XmlPullParser.END_TAG:
				name = parser.getName();
				if (name.equalsIgnoreCase("route") && currentRout != null) {
					routeItems.add(currentRout);
				}
			}
			eventType = parser.next();
		}
	}
}
