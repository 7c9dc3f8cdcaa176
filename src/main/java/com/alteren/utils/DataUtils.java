/*
 * Converts between epoch-millisecond timestamps and date text. The formatting overloads take a
 * long or a numeric string, plus an optional pattern that defaults to yyyy-MM-dd, and use
 * Locale.CHINA with the device time zone. They return a single space on any failure. getTime
 * parses "yyyy-MM-dd HH:mm" back to milliseconds and returns 0 when parsing fails.
 */
package com.alteren.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtils {

  /**
   * long 转时间 string
   *
   * @param timeMill 时间戳
   */
  public static String toStringDate(long timeMill) {
    // Stays " " if building the date or formatting it throws.
    String strDate = " ";
    try {
      Date date = new Date(timeMill);
      strDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return strDate;
  }

  /**
   * String 转日期
   *
   * @param timeMill 时间戳
   */
  public static String toStringDate(String timeMill) {
    String strDate = " ";
    try {
      // A non-numeric or null string throws NumberFormatException, so "abc" yields " ".
      Date date = new Date(Long.parseLong(timeMill));
      strDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return strDate;
  }

  /**
   * An invalid pattern throws IllegalArgumentException inside the try block, so the result is " ".
   */
  public static String toStringDate(long timeMill, String format) {
    String strDate = " ";
    try {
      Date date = new Date(timeMill);
      strDate = new SimpleDateFormat(format, Locale.CHINA).format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return strDate;
  }

  public static String toStringDate(String timeMill, String format) {
    String strDate = " ";
    try {
      Date date = new Date(Long.parseLong(timeMill));
      strDate = new SimpleDateFormat(format, Locale.CHINA).format(date);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return strDate;
  }



  /**
   * 字符串日期转时间戳
   * @param time  时间
   * @return 时间戳
   */
  public static long getTime(String time) {
    // Uses the default locale and time zone. Text without the "HH:mm" part fails to parse and
    // gives 0. Only ParseException is caught, so null input throws.
    SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    Date date = null;
    long times = 0;
    try {
      date = sdr.parse(time);
      times = date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return times;
  }
}
