/*
 * Gives every screen one creation path and shared helpers. onCreate calls the init hooks in a
 * fixed order, and onDestroy calls the release hooks and then closes the loading dialog. The
 * helpers wrap toasts, the loading dialog, an alert dialog and starting other screens.
 */
package com.tk.gds.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.tk.gds.common.ToastUtil;
import com.tk.gds.widget.LoadingDialog;

/**
 * Base of the app's screens. onCreate runs the hooks in order: window, layout (setContentView and
 * ButterKnife.bind), views, data, listeners, ready. Subclasses override the hooks they need, under
 * whichever name they use.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showLoading and reused afterwards; it stays null until then.
     */
    private LoadingDialog loadingDialog;

    public interface BindCallback {
        void onConfirm();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        initLayout();
        initContent();
        // Each hook with two spellings is called under both names one after the other, so a
        // subclass can override either name; overriding both runs both. onReady and onPostInit
        // work the same way.
        initView();
        initViews();
        initData();
        initListener();
        initListeners();
        onReady();
        onPostInit();
    }

    @Override
    protected void onDestroy() {
        // The subclass hooks run before the dialog is closed and before super.onDestroy.
        release();
        onPreDestroy();
        // Closing the dialog here keeps a showing dialog from outliving the activity's window.
        hideLoading();
        super.onDestroy();
    }

    protected void initWindow() {
    }

    protected void initLayout() {
    }

    protected void initContent() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void onReady() {
    }

    protected void onPostInit() {
    }

    protected void release() {
    }

    protected void onPreDestroy() {
    }

    public Context getContext() {
        // Both this method and getActivity return this activity, giving activities the same calls
        // that fragments have.
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public void showLoading() {
        // Showing a dialog on a finishing or destroyed activity would fail, so the call is ignored
        // then.
        if (isFinishing() || isDestroyed()) return;
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.create(this);
            loadingDialog.setMessage("正在加载..");
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * These alias names all go to a single helper (hideLoading or showToast), so changing that
     * helper changes every alias.
     */
    public void dismissLoading() {
        hideLoading();
    }

    public void showToast(String msg) {
        ToastUtil.show(this, msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showTip(String msg) {
        showToast(msg);
    }

    public void onRequestFailed(String msg) {
        showToast(msg);
    }

    /** Tells the user that today's browse reward limit is reached. */
    public void showBrowseLimitDialog(String tip) {
        // A null listener on the button simply dismisses the dialog.
        new AlertDialog.Builder(this).setMessage(tip).setPositiveButton("确定", null).show();
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle starts the screen with no extras.
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivity(Class<?> cls) {
        openActivity(cls);
    }

    public String getInputText(EditText editText) {
        // Leading and trailing spaces are dropped, so input made only of spaces gives an empty
        // string.
        return editText.getText().toString().trim();
    }
}
