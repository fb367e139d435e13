/*
 * Holds a book's chapters in the order addChapter receives them; getChapters returns the live
 * list, so callers can change it.
 */
package com.fentalix.ebook.coldknowledge1;

import java.util.ArrayList;
import java.util.List;

public class BookInfo {
	private List<Chapter> chapters = new ArrayList<Chapter>();

	public List<Chapter> getChapters() {
		return chapters;
	}

	public void addChapter(Chapter chapter) {
		chapters.add(chapter);
	}
}
