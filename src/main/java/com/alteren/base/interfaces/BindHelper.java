package com.alteren.base.interfaces;

import com.trello.rxlifecycle2.LifecycleTransformer;

/**
 * What a screen offers the views and presenters bound to it: ending streams with its lifecycle.
 */
public interface BindHelper {
    /**
     * Ends the stream at the lifecycle event that matches the current one (e.g. onDestroy after
     * onCreate).
     */
    <T> LifecycleTransformer<T> bindLifecycle();

    /**
     * Ends the stream when the screen is destroyed.
     */
    <T> LifecycleTransformer<T> bindUntilDestroy();
}
