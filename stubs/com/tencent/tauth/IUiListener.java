// Stand-in for the Tencent QQ SDK's tauth.IUiListener (result of a QQ login or share).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
