/*
 * Stand-in for the JPush push cloud service SDK (cn.jpush.android.api), written from this app's
 * callers: no push service is reached; the alias (and tags) set are kept here and a callback is
 * answered with code 0 (success).
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        if (callback != null) {
            // Answers before returning; real JPush calls back later, asynchronously.
            callback.gotResult(0, alias, tags);
        }
    }

    /** The alias kept last (null when none or deleted). */
    public static String getAlias() {
        return alias;
    }
}
