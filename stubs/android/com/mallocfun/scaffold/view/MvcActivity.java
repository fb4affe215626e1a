/*
 * Stand-in for the maker's scaffold library com.mallocfun.scaffold (not served by any registry):
 * only the members this app calls.
 */
package com.mallocfun.scaffold.view;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.View;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's activities. onCreate sets the layout, binds the views with ButterKnife and
 * then calls initView, setListener and processLogic, in that order.
 */
public abstract class MvcActivity extends RxAppCompatActivity {
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getRootLayoutResID());
        ButterKnife.bind(this);
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    /**
     * @return the layout; by default the one named after the class: FooBarActivity gives
     * R.layout.activity_foo_bar
     */
    protected int getRootLayoutResID() {
        String name = getClass().getSimpleName().replaceAll("Activity$", "")
                .replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        return getResources().getIdentifier("activity_" + name, "layout", getPackageName());
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    public void forward(Intent intent) {
        startActivity(intent);
    }

    public void forward(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    public void forwardAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    /** Closes this page; callable from any thread. */
    public void backward() {
        runOnUiThread(this::finish);
    }

    public void setOnClick(@IdRes int id, View.OnClickListener listener) {
        findViewById(id).setOnClickListener(listener);
    }

    /** Shows the page's one modal progress dialog with this text; callable from any thread. */
    public void showLoadingDialog(@StringRes int resId) {
        runOnUiThread(() -> {
            if (mLoadingDialog == null) {
                mLoadingDialog = new ProgressDialog(this);
                mLoadingDialog.setCanceledOnTouchOutside(false);
            }
            mLoadingDialog.setMessage(getString(resId));
            mLoadingDialog.show();
        });
    }

    /** Dismisses the progress dialog if it shows; callable from any thread. */
    public void dismissLoadingDialog() {
        runOnUiThread(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog = null;
        super.onDestroy();
    }
}
