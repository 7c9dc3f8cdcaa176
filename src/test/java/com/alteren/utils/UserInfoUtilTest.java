/*
 * Checks that the login state follows the stored token and that clearAll resets both the token and
 * the user type, whose default is 2.
 */
package com.alteren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alteren.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilTest {

  @Test
  public void loginStateFollowsTheStoredTokenUntilCleared() {
    assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
    UserInfoUtil.clearAll();
    assertFalse(UserInfoUtil.isLogin());
    assertEquals(2, UserInfoUtil.getUserType());

    UserInfoUtil.setToken("abc");
    UserInfoUtil.setUserType(1);
    assertTrue(UserInfoUtil.isLogin());
    // The stored raw token is read back with a "Bearer " prefix.
    assertEquals("Bearer abc", UserInfoUtil.getToken());
    assertEquals(1, UserInfoUtil.getUserType());

    UserInfoUtil.clearAll();
    assertFalse(UserInfoUtil.isLogin());
    assertEquals(2, UserInfoUtil.getUserType());
  }
}
