// Stand-in for the NetEase IM SDK's observer (com.qiyukf.nimlib.sdk.Observer).
package com.qiyukf.nimlib.sdk;

public interface Observer<T> {
    void onEvent(T t);
}
