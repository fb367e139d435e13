/*
 * Fetches data over HTTP: download returns a whole response body as text, downFile saves a
 * response to a file through FileUtils unless the target already exists, and getInputStreamFromUrl
 * opens the raw stream that downFile reads. Each call sets the shared url field to the latest
 * address.
 */
package com.fentalix.common.promotion;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpDownloader {

  private URL url = null;

  /**
   * Lines are joined with their line breaks dropped; on any error it logs and returns what was
   * read so far, possibly an empty string.
   */
  public String download(String urlStr) {
    StringBuffer sb = new StringBuffer();
    String line = null;
    BufferedReader buffer = null;
    try {
      url = new URL(urlStr);
      HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
      buffer = new BufferedReader(new InputStreamReader(urlConn
          .getInputStream()));
      while ((line = buffer.readLine()) != null) {
        sb.append(line);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        buffer.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return sb.toString();

  }

  /**
   * 
   * @param urlStr
   * @param path
   *          file save path
   * @param fileName
   * @return -1 download failure
   * @return 0 download successfully
   * @return 1 file already exists
   */
  public int downFile(String urlStr, String path, String fileName) {
    InputStream inputStream = null;
    try {
      FileUtils fileUtils = new FileUtils();
      // Path and file name are joined with no separator added, so path needs to end with one.
      if (fileUtils.isFileExist(path + fileName)) {
        return 1;
      } else {
        inputStream = getInputStreamFromUrl(urlStr);
        File resultFile = fileUtils.write2SDFromInput(path, fileName,
            inputStream);
        if (resultFile == null) {
          return -1;
        } else {
          return 0;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      return -1;
    } finally {
      try {
        inputStream.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * The caller owns the returned stream and must close it.
   */
  public InputStream getInputStreamFromUrl(String urlStr)
      throws MalformedURLException, IOException {
    url = new URL(urlStr);
    HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
    InputStream inputStream = urlConn.getInputStream();
    return inputStream;
  }

}
