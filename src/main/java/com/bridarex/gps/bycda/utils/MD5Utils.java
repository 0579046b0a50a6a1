/*
 * Computes MD5 digests as lowercase hex strings, either of a string's bytes in the platform
 * default charset or of a file's contents. If the algorithm is unavailable, or a file cannot be
 * read, both methods print the exception and return an empty string.
 */
package com.bridarex.gps.bycda.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5
 */
public class MD5Utils {

  /**
   * 生成md5
   * @param Message  明文
   */
  public static String md5encode(String Message) {
    StringBuilder builder = new StringBuilder();
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      byte[] result = digest.digest(Message.getBytes());
      for (byte b : result) {
        // b & 0xff removes sign extension, so byte -1 becomes "ff" rather than "ffffffff". Single
        // digits are padded, so 0x0a gives "0a" and the result stays 32 characters.
        String s = Integer.toHexString(b & 0xff);
        if (s.length() == 1) {
          s = "0" + s;
        }
        builder.append(s);
      }
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return builder + "";
  }

  /**
   * 对文件生成md5
   * @param filepath 文件路径
   */
  public static String getFile(String filepath) {
    StringBuilder builder = new StringBuilder();
    File file = new File(filepath);
    MessageDigest digest = null;
    try {
      digest = MessageDigest.getInstance("md5");
      try (FileInputStream in = new FileInputStream(file)) {
      // The file is read in 5 KB chunks and closed by try-with-resources. Any read error skips the
      // hex conversion, leaving the result empty.
      byte[] buffer = new byte[1024 * 5];
      int len = in.read(buffer);
      while (len != -1) {
        digest.update(buffer, 0, len);
        len = in.read(buffer);
      }
      }
      byte[] result = digest.digest();
      for (byte b : result) {
        String s = Integer.toHexString(b & 0xff);
        if (s.length() == 1) {
          s = "0" + s;
        }
        builder.append(s);
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }
    return builder + "";
  }

}
