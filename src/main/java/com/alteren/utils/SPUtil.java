/*
 * Static wrapper over one private SharedPreferences file, opened from the application instance on
 * first use. Every getter and setter opens it first if needed. Writes use apply, so later reads
 * see them at once while the disk write happens in the background. One-argument getters default to
 * -1, -1f, false or "".
 */
package com.alteren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alteren.BaseApplication;

public class SPUtil {
  /**
   * Null until the first method call opens the file.
   */
  private static SharedPreferences mSharedPreferences;

  private static void init() {
    if (mSharedPreferences == null) {
      mSharedPreferences = BaseApplication.getInstance().getSharedPreferences("SweepingRobot", Context.MODE_PRIVATE);
    }
  }

  public static void setInt(String key, int value) {
    if (mSharedPreferences == null) {
      init();
    }
    mSharedPreferences.edit().putInt(key, value).apply();
  }

  public static int getInt(String key) {
    if (mSharedPreferences == null) {
      init();
    }
    // With the default of -1, a stored -1 cannot be told apart from a missing key.
    return getInt(key, -1);
  }

  public static int getInt(String key, int deValue) {
    if (mSharedPreferences == null) {
      init();
    }
    return mSharedPreferences.getInt(key, deValue);
  }

  public static void setFloat(String key, float value) {
    if (mSharedPreferences == null) {
      init();
    }
    mSharedPreferences.edit().putFloat(key, value).apply();
  }

  /**
   * Returns a boxed Float from the primitive read.
   */
  public static Float getFloat(String key) {
    if (mSharedPreferences == null) {
      init();
    }
    return getFloat(key, -1f);
  }

  public static Float getFloat(String key, float deValue) {
    if (mSharedPreferences == null) {
      init();
    }
    return mSharedPreferences.getFloat(key, deValue);
  }

  public static void setBoolean(String key, boolean value) {
    if (mSharedPreferences == null) {
      init();
    }
    mSharedPreferences.edit().putBoolean(key, value).apply();
  }

  public static boolean getBoolean(String key) {
    if (mSharedPreferences == null) {
      init();
    }
    return getBoolean(key, false);
  }

  public static boolean getBoolean(String key, boolean deValue) {
    if (mSharedPreferences == null) {
      init();
    }
    return mSharedPreferences.getBoolean(key, deValue);
  }

  public static void setString(String key, String value) {
    if (mSharedPreferences == null) {
      init();
    }
    mSharedPreferences.edit().putString(key, value).apply();
  }

  public static String getString(String key) {
    if (mSharedPreferences == null) {
      init();
    }
    // A missing key reads as "", the same as a stored empty string.
    return getString(key, "");
  }

  public static String getString(String key, String deValue) {
    if (mSharedPreferences == null) {
      init();
    }
    return mSharedPreferences.getString(key, deValue);
  }

  public static void remove(String key) {
    if (mSharedPreferences == null) {
      init();
    }
    mSharedPreferences.edit().remove(key).apply();
  }

  /**
   * Package-private so it can only be called from this package, as UserInfoUtil.clearAll does. It
   * removes every key in the file.
   */
  static void clearAll() {
    if (mSharedPreferences == null) {
      init();
    }
    mSharedPreferences.edit().clear().apply();
  }
}
