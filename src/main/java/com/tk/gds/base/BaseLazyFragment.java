package com.tk.gds.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.tk.gds.common.ToastUtil;
import com.tk.gds.widget.LoadingDialog;

import java.io.Serializable;

/**
 * A fragment that loads its data the first time it is shown. A subclass sets isPrepared once its
 * views exist and runs its hook then; the lazy hooks (lazyLoad, onLazyLoad, onLazyInit: one job,
 * three names) also run when a pager shows the fragment, once its views exist. A tab that is only
 * hidden and shown again handles onHiddenChanged itself.
 */
public class BaseLazyFragment extends Fragment {
    protected boolean isPrepared;
    protected boolean isVisible;
    private boolean inPager;
    protected Context mContext;
    protected Context context;
    private LoadingDialog loadingDialog;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        mContext = ctx;
        context = ctx;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        inPager = true;
        isVisible = isVisibleToUser;
        if (isVisibleToUser) onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
    }

    /** A pager may have shown the fragment before its views existed: the hooks run now. */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (inPager && getUserVisibleHint()) onVisible();
    }

    protected void onVisible() {
        if (!isPrepared || getView() == null) return;
        lazyLoad();
        onLazyLoad();
        onLazyInit();
    }

    protected void lazyLoad() {
    }

    protected void onLazyLoad() {
    }

    protected void onLazyInit() {
    }

    public void refreshDescription() {
    }

    protected void startWithExtra(String from, String to, Serializable data, Intent intent) {
        intent.putExtra("from", from);
        intent.putExtra("to", to);
        intent.putExtra("data", data);
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void openActivityWithExtras(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void showToast(String msg) {
        if (getActivity() != null) ToastUtil.show(getActivity(), msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void onRequestFailed(String msg) {
        showToast(msg);
    }

    public void showLoading() {
        showLoading("正在加载..");
    }

    /** May be called from a network thread: the dialog is shown on the main thread. */
    public void showLoading(final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || getActivity().isFinishing()) return;
                if (loadingDialog == null) loadingDialog = LoadingDialog.create(getActivity());
                loadingDialog.setMessage(msg);
                loadingDialog.show();
            }
        });
    }

    /** May be called from a network thread: the action runs on the main thread while the fragment is attached. */
    protected void runOnUi(final Runnable action) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) action.run();
            }
        });
    }

    public void hideLoading() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
            }
        });
    }
}
