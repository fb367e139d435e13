/*
 * Loads BookInfoT.xml from the class path, parses it with SaxReadxml and logs every chapter.
 * Nothing is asserted, so the test fails only if loading or parsing throws.
 */
package com.fentalix.ebook.coldknowledge1;

import android.test.AndroidTestCase;
import android.util.Log;

import java.io.InputStream;
import java.util.Iterator;

public class SaxReadxmlTest extends AndroidTestCase {
	private String JOKESTRING = "ObjectJoke";
	public void testReadXml() throws Exception {

		InputStream in = SaxReadxmlTest.class.getClassLoader()
				.getResourceAsStream("BookInfoT.xml");
		BookInfo jokes = SaxReadxml.readXml(in);
		Iterator<Chapter> it = jokes.getChapters().iterator();
		while(it.hasNext()){
			Chapter ter = it.next();
			Log.i(JOKESTRING, ter.toString());
		}
	}
}
