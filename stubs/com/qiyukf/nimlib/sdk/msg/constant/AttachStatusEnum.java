// Stand-in for the NetEase IM SDK's attachment states (com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum).
package com.qiyukf.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail
}
