/*
 * Two file helpers. One tells whether a path exists. The other creates a folder and copies an
 * InputStream into a file inside it, 4 KB at a time.
 */
package com.fentalix.common.promotion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	/**
	 * True for a directory as well as a file, since File.exists does not tell the two apart.
	 */
	public boolean isFileExist(String fileName) {
		return new File(fileName).exists();
	}

	/**
	 * Creates the folder path when needed and copies the stream into path + fileName. Returns null
	 * when the file can't be written.
	 */
	public File write2SDFromInput(String path, String fileName, InputStream input) {
		// Plain concatenation, so path must end with a separator: "/tmp/icons/" + "a.png" gives
		// /tmp/icons/a.png.
		File file = new File(path + fileName);
		OutputStream output = null;
		try {
			// The result of mkdirs is not checked; if the folder already exists the call does
			// nothing and the copy goes ahead.
			new File(path).mkdirs();
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];
			int length;
			// Reads until end of stream; input is never closed here, so the caller still owns it.
			while ((length = input.read(buffer)) != -1) {
				output.write(buffer, 0, length);
			}
			output.flush();
		} catch (IOException e) {
			e.printStackTrace();
			file = null;
		} finally {
			try {
				output.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}
}
