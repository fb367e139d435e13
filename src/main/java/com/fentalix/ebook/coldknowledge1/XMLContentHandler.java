/*
 * Collects a book's chapter list while a SAX parse runs. startDocument creates a fresh BookInfo,
 * each Chapter element becomes a Chapter built only from its descriptions, sourceFileName and
 * sourceFileType attributes, and the chapter is added when its element closes. Text content is
 * ignored, so attributes carry all the data, and getjokes returns the result after parsing.
 */
package com.fentalix.ebook.coldknowledge1;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLContentHandler extends DefaultHandler{

	private static final String BOOK = "Book";
	private static final String NAME = "name";
	private static final String AUTHOR = "author";
	private static final String LANG = "lang";
	private static final String CHAPTER = "Chapter";
	private static final String DESCRIPTIONS = "descriptions";
	private static final String SOURCEFILENAME = "sourceFileName";
	private static final String SOURCEFILETYPE = "sourceFileType";

		private BookInfo joke;

	private Chapter chapter;
	private String tempString;
	
	public BookInfo getjokes(){
		return joke;
	}
	@Override
	public void startDocument() throws SAXException {
		joke = new BookInfo();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
	
	// Attributes that are absent come back as null from getValue and are stored as null.
	if(CHAPTER.equals(localName)){
			chapter = new Chapter();
			chapter.setDescriptions(attributes.getValue(DESCRIPTIONS));		
			chapter.setSourceFileName(attributes.getValue(SOURCEFILENAME));
			chapter.setSourceFileType(attributes.getValue(SOURCEFILETYPE));
		
		} 
		tempString = localName;
	}

	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
	
		// Each chapter is added when its element closes, then cleared so that the Book-end branch
		// below adds nothing twice.
		if(CHAPTER.equals(localName)&&joke != null){
			joke.addChapter(chapter);
			chapter = null;
		} 
		tempString = null;
		
		// When Book closes, any chapter still open is added as well.
		if(BOOK.equals(localName)&&joke != null&&chapter != null){
			joke.addChapter(chapter);
			chapter = null;
		} 
		tempString = null;
	
	}
}
