package com.huawei.agconnect.function;

import com.huawei.agconnect.AGConnectInstance;

import org.robolectric.RuntimeEnvironment;

/**
 * For the tests (under Robolectric): starts AGConnect on the test's app. A user is signed in through
 * AGConnectAuth against the Auth stand-in (see AuthExample), which hands its token to the function part.
 */
public class SignedInUser {
    /** Starts AGConnect on this test's app, with the parts its manifest's meta-data names. */
    public static void startAgc() {
        AGConnectInstance.initialize(RuntimeEnvironment.getApplication());
    }
}
