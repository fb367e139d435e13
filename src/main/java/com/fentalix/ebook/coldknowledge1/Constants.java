/*
 * Names the full and trail chapter-index XML resources for the tc and sc editions, and the intent
 * extra keys that Cover uses to pass them to ReadXmlActivity.
 */
package com.fentalix.ebook.coldknowledge1;

public class Constants {
	 public static final String fullTcChapter = "BookInfoT.xml";
	 public static final String fullScChapter = "BookInfoS.xml";
	 public static final String trailTcChapter = "BookInfoTC.xml";
	 public static final String trailScChapter = "BookInfoSC.xml";
	 
	 public static final String KEY_FULL_CONFIG = "CONFIG_FULL";
	 public static final String KEY_TRAIL_CONFIG = "CONFIG_TRAIL";
	 
	 public final String SETTING_INFOS="SETTING_INFOS";
}
