/*
 * One chapter entry: a title text kept in descriptions, plus the name and type of its source file.
 * Of these, only the type has no getter.
 */
package com.fentalix.ebook.coldknowledge1;

public class Chapter {
	private String descriptions;
	private String sourceFileName;
	private String sourceFileType;

	public String getDescriptions() {
		return descriptions;
	}
	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}
	public String getSourceFileName() {
		return sourceFileName;
	}
	public void setSourceFileName(String sourceFileName) {
		this.sourceFileName = sourceFileName;
	}
	public void setSourceFileType(String sourceFileType) {
		this.sourceFileType = sourceFileType;
	}

	/**
	 * Joins the fields as title (name.type). For example "Intro", "ch1" and "txt" give "Intro
	 * (ch1.txt)"; a field never set prints as "null".
	 */
	@Override
	public String toString() {
		return descriptions + " (" + sourceFileName + "." + sourceFileType + ")";
	}
}
