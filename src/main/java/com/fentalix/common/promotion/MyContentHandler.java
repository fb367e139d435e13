/*
 * Collects apps from an XML list as SAX parse events arrive: startElement opens a new AppDetail at
 * each App element and records the current element name, characters appends text to the matching
 * field, and endElement keeps the finished app. Elements are matched by local name, so the parser
 * must be namespace-aware.
 */
package com.fentalix.common.promotion;

import com.fentalix.ebook.coldknowledge1.Welcome;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MyContentHandler extends DefaultHandler {
	private static final String APP = "App";
	private static final String ID = "id";
	private static final String CATEGORY = "category";
	private static final String NAME = "name";
	private static final String DESCRIPTION = "description";
	private static final String ICON = "icon";
	
	private AppDetail app;
	/**
	 * Name of the element whose text is being read; cleared at every end tag so whitespace between
	 * elements is not added to any field.
	 */
	private String tempString;
	
	private ArrayList<AppDetail> apps;
	
	/**
	 * Null until a parse has started, since startDocument creates the list.
	 */
	public ArrayList<AppDetail> getApps() {
		return apps;
	}
	
	@Override
	public void startDocument() throws SAXException {
		apps = new ArrayList<AppDetail>();
	}

	@Override
	public void endDocument() throws SAXException {}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (app != null) {
			String valueString = new String(ch, start, length);
			if (CATEGORY.equals(tempString)) {
				app.setCategory(append(app.getCategory(), valueString));
			} else if (NAME.equals(tempString)) {
				app.setName(append(app.getName(), valueString));
			} else if (DESCRIPTION.equals(tempString)) {
				app.setDescription(append(app.getDescription(), valueString));
			} else if (ICON.equals(tempString)) {
				app.setIcon(append(app.getIcon(), valueString));
			}
		}
	}

	/** Text may come in several chunks, for example around an entity reference. */
	private static String append(String field, String chunk) {
		return field == null ? chunk : field + chunk;
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException {
		// An app whose id matches this app's own id, ignoring case, is not added.
		if (APP.equals(localName) && (app != null) && ( !app.getId().equalsIgnoreCase(Welcome.appId) ) ) {
			apps.add(app);
			app = null;
		}
		tempString = null;
	}

	@Override
	public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
		if (APP.equals(localName)) {
			app = new AppDetail();
			app.setId(attributes.getValue(ID));
		}
		tempString = localName;
	}

}
