/*
 * Checks that a callable from AGConnectFunction reaches functions registered on the local
 * AuthServer gateway. It covers three results: a JSON result read into a class, a throwing
 * function surfacing as an AGCFunctionException with status 500 and its message, and a call that
 * outlives its timeout failing with code -1. setUp starts the server, initializes
 * AGConnectInstance on the Robolectric application and registers a fresh phone user, so every call
 * carries a uid. It then registers "greet", and each test awaits the task a call returns.
 */
package com.huawei.agconnect.function;

import static com.huawei.agconnect.examples.AuthExample.await;
import static com.huawei.agconnect.examples.AuthExample.code;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.PhoneUser;
import com.huawei.agconnect.auth.VerifyCodeSettings;
import com.huawei.agconnect.function.server.FunctionGateway;
import com.huawei.agconnect.server.AuthServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AGConnectFunctionTest {
    private FunctionGateway gateway;
    private String userId;

    /**
     * Field names match the keys "text", "caller" and "words" that greet returns, which the test
     * expects getValue to fill.
     */
    public static class Greeting {
        String text;
        String caller;
        List<String> words;
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AuthServer server = AuthServer.start(app);
        AGConnectInstance.initialize(app);
        // Yields an 11-digit number between 13000000000 and 13999999999, so repeated runs rarely
        // reuse one; for example, a remainder of 123456789 gives 13123456789.
        String number = String.valueOf(13000000000L + System.nanoTime() % 1000000000L);
        String code = code(server, VerifyCodeSettings.ACTION_REGISTER_LOGIN, number);
        // The uid is kept so the test can compare it with the caller the gateway hands to the
        // function.
        userId = await(AGConnectAuth.getInstance().createUser(new PhoneUser("86", number, "pw", code))).getUser().getUid();
        gateway = server.functions();
        // For a body {"name":"Ann"}, the handler returns text "Hello, Ann", the caller's uid, and
        // words split on spaces: ["Hello,", "Ann"].
        gateway.register("greet", (body, uid) -> {
            String text = "Hello, " + new JSONObject(body).getString("name");
            return new JSONObject().put("text", text).put("caller", uid)
                    .put("words", new org.json.JSONArray(Arrays.asList(text.split(" ")))).toString();
        });
    }

    /**
     * Calls with no argument and unwraps the ExecutionException that await throws. The cause must
     * be an AGCFunctionException or the cast fails, and a call that succeeds ends in an
     * AssertionError.
     */
    private static AGCFunctionException failure(FunctionCallable callable) throws Exception {
        try {
            await(callable.call());
        } catch (ExecutionException e) {
            return (AGCFunctionException) e.getCause();
        }
        throw new AssertionError("the call succeeded");
    }

    @Test
    public void callReadsTheFunctionsJsonResultIntoAClass() throws Exception {
        FunctionCallable callable = AGConnectFunction.getInstance().getCallable("greet");
        callable.setTimeout(5, TimeUnit.SECONDS);
        FunctionResult result = await(callable.call("{\"name\":\"Ann\"}"));

        Greeting greeting = result.getValue(Greeting.class);
        assertEquals("Hello, Ann", greeting.text);
        assertEquals(userId, greeting.caller);
        assertEquals(Arrays.asList("Hello,", "Ann"), greeting.words);
        // A result holding a JSON object is expected to read as null when asked for an Integer.
        assertEquals(null, result.getValue(Integer.class));
    }

    @Test
    public void failingFunctionGivesItsStatusAsTheExceptionCode() throws Exception {
        // Registered inside the test, after setUp, and the handler throws on every call.
        gateway.register("fail", (body, uid) -> {
            throw new IllegalStateException("no stock");
        });
        AGCFunctionException e = failure(AGConnectFunction.getInstance().getCallable("fail"));

        assertEquals(500, e.getCode());
        // The gateway's message prefixes the exception text with "function failed: ".
        assertEquals("function failed: no stock", e.getErrMsg());
    }

    @Test
    public void callSlowerThanTheTimeoutFailsWithCodeMinusOne() throws Exception {
        gateway.register("slow", (body, uid) -> {
            Thread.sleep(2000);
            return "{}";
        });
        // The clone carries its own 300 ms timeout, far below the handler's 2000 ms sleep, so the
        // call must time out rather than return "{}".
        FunctionCallable callable = AGConnectFunction.getInstance().getCallable("slow").clone(300, TimeUnit.MILLISECONDS);

        assertEquals(-1, failure(callable).getCode());
    }
}
