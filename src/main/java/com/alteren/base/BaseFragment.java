/*
 * Base fragment on RxFragment. onCreate reads the arguments through managerArgument, and
 * onCreateView then inflates the layout and passes it to initViews, so arguments are always read
 * before the views are set up. Progress calls go to the host activity.
 */
package com.alteren.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;

/**
 * Base of the tabs: reads its arguments in managerArgument(), inflates getLayoutRes() and hands
 * the view to initViews(View).
 */
public abstract class BaseFragment extends RxFragment {
    public abstract int getLayoutRes();

    protected abstract void managerArgument();

    public abstract void initViews(View rootView);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so fields set here can already be used in initViews.
        managerArgument();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(getLayoutRes(), container, false);
        initViews(rootView);
        return rootView;
    }

    protected Observable<Object> rxViewClicks(View view) {
        return RxView.clicks(view);
    }

    /**
     * Ends the stream at the fragment lifecycle event that pairs with the current one.
     */
    public <T> LifecycleTransformer<T> bindLifecycle() {
        return bindToLifecycle();
    }

    protected void showProgress(String message) {
        // Nothing happens when the host is not a BaseActivity, and also when the fragment is
        // detached, since getActivity() is then null and instanceof is false.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showProgress(message);
        }
    }

    protected void hideProgress() {
        // Like showProgress, this does nothing when the host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideProgress();
        }
    }
}
