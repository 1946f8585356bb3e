package com.huawei.agconnect.examples;

import android.app.Application;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.PhoneUser;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.agconnect.auth.internal.VerifyCodeHelper;
import com.huawei.agconnect.auth.internal.credential.PhoneCredentialProvider;
import com.huawei.agconnect.server.AuthServer;
import com.huawei.hmf.tasks.Task;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.ExecutionException;

import support.Wait;

/**
 * AGConnect Auth through its public API against the auth stand-in (stubs/.../AuthServer):
 *   mvn -q test-compile exec:java -Dexec.mainClass=com.huawei.agconnect.examples.AuthExample
 */
public class AuthExample {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Waits for the task on the main thread, running what is posted to it meanwhile. */
    public static <T> T await(Task<T> task) throws Exception {
        Wait.until(task::isComplete);
        if (!task.isSuccessful()) {
            throw new ExecutionException(task.getException());
        }
        return task.getResult();
    }

    /** Asks for a code for the phone number and reads it as the user would from the SMS. */
    public static String code(AuthServer server, int action, String number) throws Exception {
        await(VerifyCodeHelper.requestVerifyCodeForAccount("86", number, new VerifyCodeSettings(action, "en", 30)));
        return server.lastCode(action, "+86-" + number);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(application = Application.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            AuthServer server = AuthServer.start(app);
            AGConnectInstance.initialize(app);
            AGConnectAuth auth = AGConnectAuth.getInstance();
            String number = "13800000001";

            String code = code(server, VerifyCodeSettings.ACTION_REGISTER_LOGIN, number);
            System.out.println("code sent: " + code);
            System.out.println("registered: " + await(auth.createUser(new PhoneUser("86", number, "pass1", code)))
                    .getUser().getPhone());
            auth.signOut();
            System.out.println("signed out, current user: " + auth.getCurrentUser());
            await(auth.signIn(new PhoneCredentialProvider("86", number, "pass1", null)));
            System.out.println("signed in again: uid " + auth.getCurrentUser().getUid());
            System.out.println("token: " + await(AGConnectInstance.getInstance()
                    .getService(com.huawei.agconnect.core.service.auth.AuthProvider.class).getTokens()).getTokenString());

            String resetCode = code(server, VerifyCodeSettings.ACTION_RESET_PASSWORD, number);
            await(auth.resetPassword("86", number, "pass2", resetCode));
            auth.signOut();
            try {
                await(auth.signIn(new PhoneCredentialProvider("86", number, "pass1", null)));
            } catch (ExecutionException e) {
                System.out.println("old password: " + e.getCause().getMessage());
            }
            await(auth.signIn(new PhoneCredentialProvider("86", number, "pass2", null)));
            System.out.println("new password works: uid " + auth.getCurrentUser().getUid());
            auth.deleteUser();
            System.out.println("deleted, current user: " + auth.getCurrentUser());

            System.out.println("anonymous: " + await(auth.signInAnonymously()).getUser().isAnonymous()
                    + " uid " + auth.getCurrentUser().getUid());
            auth.signOut();
        }
    }
}
