/*
 * Base activity on RxAppCompatActivity. onCreate sets the context fields first, then calls the two
 * abstract hooks, so a subclass sets its layout before it looks up its views. The rest gives
 * subclasses Rx click streams, lifecycle transformers that end streams with the screen, one reused
 * progress dialog, toasts and one-step fragment transactions.
 */
package com.alteren.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.alteren.base.interfaces.BindHelper;
import com.jakewharton.rxbinding2.view.RxView;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Base of every screen: onCreate calls initContentView() then initViews().
 */
public abstract class BaseActivity extends RxAppCompatActivity implements BindHelper {
    /**
     * The simple name of the runtime subclass, not "BaseActivity".
     */
    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Events a screen feeds itself, e.g. HomeActivity's back presses.
     */
    protected Subject<Integer> lifecycle = PublishSubject.create();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so initContentView and initViews can already use them.
        mActivity = this;
        mContext = this;
        initContentView();
        initViews();
    }

    public abstract void initContentView();

    public abstract void initViews();

    protected Observable<Object> rxViewClicks(View view) {
        return RxView.clicks(view);
    }

    @Override
    public <T> LifecycleTransformer<T> bindLifecycle() {
        // Ends the stream at the lifecycle event that pairs with the current one, as decided by
        // RxLifecycle.
        return bindToLifecycle();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntilDestroy() {
        // Ends the stream at onDestroy, whatever the current state is.
        return bindUntilEvent(ActivityEvent.DESTROY);
    }

    public void showProgress(String message) {
        // Does nothing while the activity is finishing, so no dialog is shown over a closing
        // window.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and then reused; it cannot be cancelled by the user, so
        // hideProgress must close it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public void hideProgress() {
        // Does nothing if no dialog was ever created or if it is already hidden, so calls need not
        // be paired with showProgress.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void closeActivity() {
        finish();
    }

    protected void addFragment(int containerViewId, Fragment fragment) {
        // Each of these helpers commits its own transaction right away; with several calls, the
        // fragment manager runs the commits in order.
        getSupportFragmentManager().beginTransaction().add(containerViewId, fragment).commit();
    }

    protected void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().show(fragment).commit();
    }

    protected void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().hide(fragment).commit();
    }
}
