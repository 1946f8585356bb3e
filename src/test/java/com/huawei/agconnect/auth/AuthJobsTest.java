/*
 * Exercises phone-number and anonymous sign-in through AGConnectAuth against an AuthServer started
 * in-process under Robolectric. Each test asks the server for a verification code with the
 * example's code helper and blocks on auth tasks with await. It then checks the current user, the
 * uids and the error codes. A failed task reaches the test as an ExecutionException whose cause is
 * an AGCAuthException, which errorCode unwraps.
 */
package com.huawei.agconnect.auth;

import static com.huawei.agconnect.examples.AuthExample.await;
import static com.huawei.agconnect.examples.AuthExample.code;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.internal.credential.PhoneCredentialProvider;
import com.huawei.agconnect.core.service.auth.AuthProvider;
import com.huawei.agconnect.core.service.auth.TokenSnapshot;
import com.huawei.agconnect.server.AuthServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthJobsTest {
    private AuthServer server;
    private AGConnectAuth auth;
    /**
     * Gives each test instance its own phone number from nanoTime. With a non-negative nanoTime
     * the value lies between 13000000000 and 13999999999, always eleven digits, so registrations
     * from different tests are unlikely to collide.
     */
    private final String number = String.valueOf(13000000000L + System.nanoTime() % 1000000000L);

    /**
     * Runs before every test, so each test starts the server, initializes the SDK and then fetches
     * the auth singleton in that order.
     */
    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = AuthServer.start(app);
        AGConnectInstance.initialize(app);
        auth = AGConnectAuth.getInstance();
    }

    private AGConnectUser register(String password) throws Exception {
        // A code issued for the register/login action is needed for createUser; the returned user
        // is also signed in, as the first test checks against getCurrentUser.
        String code = code(server, VerifyCodeSettings.ACTION_REGISTER_LOGIN, number);
        return await(auth.createUser(new PhoneUser("86", number, password, code))).getUser();
    }

    private static int errorCode(Exception e) {
        // Only the cause is inspected; a failure whose cause is not an AGCAuthException throws
        // ClassCastException and fails the test.
        return ((AGCAuthException) e.getCause()).getCode();
    }

    @Test
    public void registerPhoneUserSignsItIn() throws Exception {
        AGConnectUser user = register("pw");
        // The phone comes back as "+86-" followed by the number, and a password given at
        // registration shows as getPasswordSetted() == 1.
        assertEquals("+86-" + number, user.getPhone());
        assertEquals(1, user.getPasswordSetted());
        assertEquals(user.getUid(), auth.getCurrentUser().getUid());
    }

    @Test
    public void wrongVerificationCodeIsRefused() throws Exception {
        code(server, VerifyCodeSettings.ACTION_REGISTER_LOGIN, number);
        try {
            // A code was issued for the number, but "000000x" cannot match it, so creation fails
            // and no user is left signed in.
            await(auth.createUser(new PhoneUser("86", number, "pw", "000000x")));
            fail("registered with a wrong code");
        } catch (ExecutionException e) {
            assertEquals(AuthServer.VERIFY_CODE_ERROR, errorCode(e));
        }
        assertNull(auth.getCurrentUser());
    }

    @Test
    public void signOutThenSignInWithPasswordOrCode() throws Exception {
        String uid = register("pw").getUid();
        auth.signOut();
        assertNull(auth.getCurrentUser());
        try {
            // Here the password is given and the code is null; at 90 the reverse selects sign-in
            // by verification code.
            await(auth.signIn(new PhoneCredentialProvider("86", number, "bad", null)));
            fail("signed in with a wrong password");
        } catch (ExecutionException e) {
            assertEquals(AuthServer.PASSWORD_ERROR, errorCode(e));
        }
        assertEquals(uid, await(auth.signIn(new PhoneCredentialProvider("86", number, "pw", null))).getUser().getUid());
        auth.signOut();
        String code = code(server, VerifyCodeSettings.ACTION_REGISTER_LOGIN, number);
        assertEquals(uid, await(auth.signIn(new PhoneCredentialProvider("86", number, null, code))).getUser().getUid());
        try {
            // Signing in anonymously while a phone user is signed in is refused with
            // ALREADY_SIGNED_IN.
            await(auth.signInAnonymously());
            fail("anonymous sign-in over a signed-in user");
        } catch (ExecutionException e) {
            assertEquals(AGCAuthException.ALREADY_SIGNED_IN, errorCode(e));
        }
    }

    @Test
    public void tokensRefreshAndListenersHearOfThem() throws Exception {
        List<TokenSnapshot.State> states = new ArrayList<>();
        AuthProvider provider = AGConnectInstance.getInstance().getService(AuthProvider.class);
        // The listener records every token state, so after signOut the last recorded state must be
        // SIGNED_OUT.
        provider.addTokenListener(snapshot -> states.add(snapshot.getState()));
        register("pw");
        String first = await(provider.getTokens()).getTokenString();
        // Passing true forces a refresh, so the second token string differs from the first.
        String second = await(provider.getTokens(true)).getTokenString();
        assertNotEquals(first, second);
        auth.signOut();
        // With nobody signed in, getTokens yields null rather than failing.
        assertNull(await(provider.getTokens()));
        assertEquals(TokenSnapshot.State.SIGNED_OUT, states.get(states.size() - 1));
    }

    @Test
    public void resetPasswordNeedsTheResetCode() throws Exception {
        register("old");
        // Codes are tied to their action, so a register/login code is refused for resetPassword
        // with VERIFY_CODE_ERROR while a reset code at 123 works.
        String registerCode = code(server, VerifyCodeSettings.ACTION_REGISTER_LOGIN, number);
        try {
            await(auth.resetPassword("86", number, "new", registerCode));
            fail("reset with a sign-in code");
        } catch (ExecutionException e) {
            assertEquals(AuthServer.VERIFY_CODE_ERROR, errorCode(e));
        }
        await(auth.resetPassword("86", number, "new", code(server, VerifyCodeSettings.ACTION_RESET_PASSWORD, number)));
        auth.signOut();
        assertTrue(await(auth.signIn(new PhoneCredentialProvider("86", number, "new", null))).getUser() != null);
    }

    @Test
    public void anonymousUserKeepsItsUidAndDeletedUserIsGone() throws Exception {
        AGConnectUser anonymous = await(auth.signInAnonymously()).getUser();
        assertTrue(anonymous.isAnonymous());
        assertEquals(anonymous.getUid(), await(auth.signInAnonymously()).getUser().getUid());
        auth.signOut();
        register("pw");
        auth.deleteUser();
        assertNull(auth.getCurrentUser());
        // deleteUser's result is not awaited, so the test pauses 300 ms before expecting the
        // sign-in to fail with USER_NOT_FOUND.
        Thread.sleep(300);
        try {
            await(auth.signIn(new PhoneCredentialProvider("86", number, "pw", null)));
            fail("deleted user signed in");
        } catch (ExecutionException e) {
            assertEquals(AuthServer.USER_NOT_FOUND, errorCode(e));
        }
        assertFalse(auth.getCurrentUser() != null);
    }
}
