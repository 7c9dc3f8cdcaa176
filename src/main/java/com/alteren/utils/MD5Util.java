package com.alteren.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a password, as the lower-case hex the server keeps and compares.
 */
public class MD5Util {

  public static String encrypt(String text) {
    try {
      // UTF-8 is fixed, so the hash does not depend on the device's charset; a null text throws.
      byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) {
        // Masked to 0-255 and padded to two digits: byte -1 gives ff, 10 gives 0a. The result is
        // always 32 characters.
        hex.append(String.format("%02x", b & 0xff));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
