package com.huawei.agconnect.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.agconnect.function.server.FunctionGateway;
import com.huawei.hmf.tasks.Task;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AGConnectFunctionTest {
    private FunctionGateway gateway;

    public static class Greeting {
        String text;
        String caller;
        List<String> words;
    }

    @Before
    public void setUp() throws Exception {
        gateway = SignedInUser.startGateway("user-7");
        gateway.register("greet", (body, uid) -> {
            String text = "Hello, " + new JSONObject(body).getString("name");
            return new JSONObject().put("text", text).put("caller", uid)
                    .put("words", new org.json.JSONArray(Arrays.asList(text.split(" ")))).toString();
        });
    }

    @After
    public void tearDown() {
        SignedInUser.stopGateway(gateway);
    }

    @Test
    public void callReadsTheFunctionsJsonResultIntoAClass() throws Exception {
        FunctionCallable callable = AGConnectFunction.getInstance().getCallable("greet");
        callable.setTimeout(5, TimeUnit.SECONDS);
        Task<FunctionResult> task = SignedInUser.finish(callable.call("{\"name\":\"Ann\"}"));

        assertTrue(String.valueOf(task.getException()), task.isSuccessful());
        Greeting greeting = task.getResult().getValue(Greeting.class);
        assertEquals("Hello, Ann", greeting.text);
        assertEquals("user-7", greeting.caller);
        assertEquals(Arrays.asList("Hello,", "Ann"), greeting.words);
        assertEquals(null, task.getResult().getValue(Integer.class));
    }

    @Test
    public void failingFunctionGivesItsStatusAsTheExceptionCode() throws Exception {
        gateway.register("fail", (body, uid) -> {
            throw new IllegalStateException("no stock");
        });
        Task<FunctionResult> task = SignedInUser.finish(AGConnectFunction.getInstance().getCallable("fail").call());

        assertFalse(task.isSuccessful());
        AGCFunctionException e = (AGCFunctionException) task.getException();
        assertEquals(500, e.getCode());
        assertEquals("function failed: no stock", e.getErrMsg());
    }

    @Test
    public void callSlowerThanTheTimeoutFailsWithCodeMinusOne() throws Exception {
        gateway.register("slow", (body, uid) -> {
            Thread.sleep(2000);
            return "{}";
        });
        FunctionCallable callable = AGConnectFunction.getInstance().getCallable("slow").clone(300, TimeUnit.MILLISECONDS);
        Task<FunctionResult> task = SignedInUser.finish(callable.call());

        assertEquals(-1, ((AGCFunctionException) task.getException()).getCode());
    }
}
