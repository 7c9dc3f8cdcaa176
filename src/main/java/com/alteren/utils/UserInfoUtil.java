/*
 * Keeps the signed-in user's profile, credentials and flags as named keys in SPUtil's preference
 * file. Each setter writes one key and each getter reads it back. Login state comes from the
 * stored token, and clearAll wipes the whole file.
 */
package com.alteren.utils;

import android.text.TextUtils;

/**
 * 用户信息 获取
 */

public class UserInfoUtil {

  /**
   * 设置标签成功标识
   *
   * @param tagAlias 是否成功
   */
  public static void setTagAlias(boolean tagAlias) {
    // Reads back false if the flag was never written.
    SPUtil.setBoolean("isTagAlias", tagAlias);
  }

  /**
   * 获取标签成功标识
   */
  public static boolean isTagAlias() {
    return SPUtil.getBoolean("isTagAlias", false);
  }

  /**
   * 判断 用户是否登录
   *
   * @return token 非 ""
   */
  public static boolean isLogin() {
    // True when the stored token is non-empty. Because setToken adds a prefix, even setToken("")
    // stores "Bearer " and counts as logged in.
    return !TextUtils.isEmpty(getToken());
  }

  /**
   * 设置用户账号
   *
   * @param account 账号
   */
  public static void setAccount(String account) {
    SPUtil.setString("account", account);
  }

  /**
   * 获取账号
   */
  public static String getAccount() {
    // Returns "" when no account is stored.
    return SPUtil.getString("account");
  }

  /**
   * 设置密码
   *
   * @param pwd 密码
   */
  public static void setPwd(String pwd) {
    SPUtil.setString("pwd", pwd);
  }

  /**
   * 获取密码
   *
   * @return 密码
   */
  public static String getPwd() {
    return SPUtil.getString("pwd");
  }


  /**
   * 设置 用户 ID
   */
  public static void setUserId(int userId) {
    SPUtil.setInt("userId", userId);
  }

  public static int getUserId() {
    // Returns -1 when no user ID is stored.
    return SPUtil.getInt("userId", -1);
  }

  /**
   * 设置用户类型
   *
   * @param userType 用户类型
   */
  public static void setUserType(int userType) {
    SPUtil.setInt("userType", userType);
  }

  public static int getUserType() {
    // Returns 2 when no user type is stored.
    return SPUtil.getInt("userType", 2);
  }

  /**
   * 设置 Token
   *
   * @param token token
   */
  public static void setToken(String token) {
    // Stored with the "Bearer " prefix, so setToken("abc") makes getToken return "Bearer abc".
    SPUtil.setString("token", "Bearer " + token);
  }

  /**
   * 获取登录后的 Token
   *
   * @return Token
   */
  public static String getToken() {
    return SPUtil.getString("token");
  }

  public static void setRealName(String realName) {
    SPUtil.setString("realName", realName);
  }


  public static String getRealName() {
    return SPUtil.getString("realName");
  }

  public static void setEmail(String email) {
    SPUtil.setString("email", email);
  }

  public static String getEmail() {
    return SPUtil.getString("email");
  }

  public static void setMobile(String mobile) {
    SPUtil.setString("mobile", mobile);
  }

  public static String getMobile() {
    return SPUtil.getString("mobile");
  }

  public static void setWorkAddress(String workAddress) {
    SPUtil.setString("workAddress", workAddress);
  }

  public static String getWorkAddress() {
    return SPUtil.getString("workAddress");
  }

  public static void setUserPost(String userPost) {
    SPUtil.setString("userPost", userPost);
  }

  public static String getUserPost() {
    return SPUtil.getString("userPost");
  }

  public static void setUserRank(String userRank) {
    SPUtil.setString("userRank", userRank);
  }

  public static String getUserRank() {
    return SPUtil.getString("userRank");
  }

  public static void setAvatar(String avatar) {
    SPUtil.setString("avatar", avatar);
  }

  public static String getAvatar() {
    return SPUtil.getString("avatar");
  }

  public static void setOrganization(String organization) {
    SPUtil.setString("organization", organization);
  }

  public static String getOrganization() {
    return SPUtil.getString("organization");
  }

  public static void setDepartment(String department) {
    SPUtil.setString("department", department);
  }

  public static String getDepartment() {
    return SPUtil.getString("department");
  }

  public static void setCusotmerCount(String cusotmerCount) {
    SPUtil.setString("cusotmerCount", cusotmerCount);
  }

  public static  String getCusotmerCount() {
    return SPUtil.getString("cusotmerCount", "");
  }


  /**
   * 删除缓存的用户信息
   */
  public static void clearAll() {

    // Removes every key in the preference file, including ones not written by this class.
    SPUtil.clearAll();
  }
}
