package com.huawei.agconnect.function;

public final class R {
}
