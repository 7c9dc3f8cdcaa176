/*
 * Replacement for RxActivityResult (rx_activity_result2), written from this app's callers: the
 * result of an intent started by RxActivityResult, its result code and data.
 */
package rx_activity_result2;

import android.content.Intent;

/**
 * Unlike the library's Result, has no targetUI().
 */
public class Result<T> {
    private final int resultCode;
    private final Intent data;

    public Result(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int resultCode() {
        return resultCode;
    }

    public Intent data() {
        return data;
    }
}
