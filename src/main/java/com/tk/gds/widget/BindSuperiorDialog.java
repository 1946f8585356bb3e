/*
 * Shows a centered dialog where the user enters an invitation code to bind a superior or, in
 * "don't notice" mode, opts out of future prompts. Callers create and display it with the static
 * show(), then call setNoticeMode() on the returned dialog. That call picks which mode button is
 * visible and, through bindButtons(), attaches every click handler. Confirming posts the code
 * through ApiClient; a zero response code dismisses the dialog and runs the optional success
 * listener. The opt-out button posts a separate request and, on success, sets the cached user's
 * is_notice to "0". View lookups and dismissals go through the static latest dialog rather than
 * through this object.
 */
package com.tk.gds.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.http.ApiClient;
import com.tk.gds.common.ToastUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class BindSuperiorDialog extends Dialog {
    /**
     * Set by setNoticeMode(). True shows the opt-out button and hides the "think" button; false
     * does the reverse.
     */
    private boolean dontNoticeMode;

    public interface OnSuccessListener {
        void onSuccess();
    }

    public BindSuperiorDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Kept for the toasts shown from the HTTP callbacks, which run after the click handler has
        // returned.
        this.context = context;
    }

    /**
     * show() replaces this on each call, and dismissing that dialog clears it. All lookups and
     * dismisses go through the latest dialog.
     */
    private static BindSuperiorDialog instance;

    private Context context = null;
    /**
     * Null means no listener. It is called only after a bind request returns code 0.
     */
    private OnSuccessListener successListener = null;
    private TextView dontNoticeButton;
    private TextView thinkButton;
    private EditText authCodeInput;

    public static BindSuperiorDialog show(Context context) {
        // Each call builds a new dialog and overwrites instance, so an earlier dialog stays on
        // screen but the static reference no longer points to it.
        instance = new BindSuperiorDialog(context, R.style.DialogOutAndInStyle);
        instance.setContentView(R.layout.dialog_bind_superior);

        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        instance.getWindow().setWindowAnimations(R.style.DialogOutAndInStyle);
        // The identity check stops the dismissal of an older dialog from clearing the reference to
        // a newer one.
        instance.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (instance == dialog) {
                    instance = null;
                }
            }
        });

        instance.show();

        return instance;
    }

    /**
     * Views are looked up on the static instance, so call this on the dialog just returned by
     * show(), before any later show() and before that dialog is dismissed.
     */
    public void setNoticeMode(boolean dontNoticeMode) {

        this.dontNoticeMode = dontNoticeMode;

        this.dontNoticeButton = (TextView) instance.findViewById(R.id.btn_dont_notice);
        this.dontNoticeButton.setVisibility(dontNoticeMode ? View.VISIBLE : View.GONE);

        this.thinkButton = (TextView) instance.findViewById(R.id.btn_think);
        this.thinkButton.setVisibility(dontNoticeMode ? View.GONE : View.VISIBLE);

        // authCodeInput has to be set before the confirm button is clicked, because the handler
        // reads its text at click time. Binding it here together with the buttons guarantees that.
        bindAuthCodeView();
        bindButtons();
    }

    public void bindAuthCodeView() {
        this.authCodeInput = (EditText) instance.findViewById(R.id.auth_code);
    }

    /**
     * 绑定一些View的点击事件
     */
    public void bindButtons() {
        instance.findViewById(R.id.btn_dont_notice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendDontNotice();
            }
        });

        instance.findViewById(R.id.btn_think).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.dismiss();
            }
        });

        instance.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.dismiss();
            }
        });

        instance.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field shows a prompt toast and sends no request. Whitespace-only text
                // is not empty and is sent as typed.
                if(BindSuperiorDialog.this.authCodeInput.getText().length() == 0) {
                    ToastUtil.show(BindSuperiorDialog.this.context, "请输入邀请码");
                    return;
                }

                bindSuperior();
            }
        });
    }

    /**
     * Sends an empty parameter set; the endpoint alone identifies the action.
     */
    private void sendDontNotice() {
        RequestParams params = new RequestParams();

        ApiClient.request(ApiUrls.notNoticeBindUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.d("dfasd", s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt defaults to 0 when "code" is missing, so a response with no code
                    // field takes the success branch here. bindSuperior defaults to -1 instead.
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    if (code == 0) {
                        ToastUtil.show(BindSuperiorDialog.this.context, "设置成功");
                        // Records the opt-out in the app's cached user data.
                        CaiNiaoApplication.getUserData().setIs_notice("0");
                        // The dialog may have been dismissed while the request was in flight,
                        // which leaves instance null.
                        if (instance != null) {
                            instance.dismiss();
                        }
                        return;
                    }

                    ToastUtil.show(BindSuperiorDialog.this.context, msg);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(BindSuperiorDialog.this.context, "设置失败");
            }
        });
    }

    /**
     * 发请求绑定用户邀请码
     */
    private void bindSuperior(){
        RequestParams params = new RequestParams();
        // The raw text of the input goes out as the "code" parameter.
        params.put("code", this.authCodeInput.getText().toString());

        ApiClient.request(ApiUrls.bindUserAuthCodeUrl, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                Log.d("dfasd", s);

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // With -1 as the default, a response missing "code" counts as a failure and
                    // shows msg, which is an empty string if msg is also absent.
                    int code = jsonObject.optInt("code", -1);
                    String msg = jsonObject.optString("msg");

                    if(code == 0) {
                        ToastUtil.show(BindSuperiorDialog.this.context, "绑定成功");
                        if (instance != null) {
                            instance.dismiss();
                        }

                        // Runs after the dialog is dismissed, so the listener sees it already
                        // closed.
                        if(successListener != null) {
                            successListener.onSuccess();
                        }

                        return;
                    }

                    ToastUtil.show(BindSuperiorDialog.this.context, msg);

                } catch (JSONException e) {
                    // A parse failure shows the same failure toast as a transport failure.
                    e.printStackTrace();
                    ToastUtil.show(BindSuperiorDialog.this.context, "绑定失败");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(BindSuperiorDialog.this.context, "绑定失败");
            }
        });

    }

    /**
     * Replaces any earlier listener. It must be set before the bind succeeds to be called.
     */
    public void setOnSuccessListener(OnSuccessListener l){
        this.successListener = l;
    }
}
