/*
 * Holds a bookmark's file name, time and content in public string fields, with setters and getters
 * that pass values through unchanged.
 */
package com.fentalix.ebook.coldknowledge1.bookmark;

public class BookMarkInfo {
	public String filename;
	public String time;
	public String jokecon;
	
	public void setFileName(String name)
	{
		filename = name;
	}
	public void setTime(String time)
	{
		this.time = time;
	}
	public void setJokeContent(String string)
	{
		jokecon = string;
	}
	
	public String getFileName() {
		return filename;
	}
	public String getTime() {
		return time;
	}
	public String getJokeContent() {
		return jokecon;
	}
}
