/*
 * Parses a book description with a namespace-aware SAX parser. It returns the BookInfo that
 * XMLContentHandler fills while the parse runs.
 */
package com.fentalix.ebook.coldknowledge1;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class SaxReadxml {
	/**
	 * XMLContentHandler matches on localName, which a SAX parser fills only when it is
	 * namespace-aware.
	 */
	public static BookInfo readXml(InputStream in) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		SAXParser parser = factory.newSAXParser();
		XMLContentHandler handler = new XMLContentHandler();
		parser.parse(in, handler);
		// The stream is closed here after the parse, so callers can't read it again.
		in.close();
		return handler.getjokes();
	}
}
