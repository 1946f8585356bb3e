package com.huawei.agconnect.function;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.core.Service;
import com.huawei.agconnect.core.ServiceRegistrar;
import com.huawei.agconnect.core.service.auth.AuthProvider;
import com.huawei.agconnect.core.service.auth.OnTokenListener;
import com.huawei.agconnect.core.service.auth.Token;
import com.huawei.agconnect.function.server.FunctionGateway;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/**
 * For the examples and tests (under Robolectric): the user signed in at the gateway stand-in, as
 * the auth service would hand it to the function part, and the set-up that starts AGConnect with it.
 */
public class SignedInUser implements AuthProvider, ServiceRegistrar {
    private static String uid;
    private static String accessToken;

    /** Starts AGConnect on this test's app, with this class registered (through the manifest's meta-data) as the user. */
    public static void startAgc() throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        meta.putString(SignedInUser.class.getName(), ServiceRegistrar.class.getName());
        // AGConnectInstance initialises once a process; each Robolectric test has its own app.
        Field instance = AGConnectInstance.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AGConnectInstance.initialize(app);
    }

    /** Starts the gateway stand-in for the app's project, points the config's "agcgw/url" at it and signs uid in. */
    public static FunctionGateway startGateway(String userId) throws IOException, ReflectiveOperationException {
        startAgc();
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(RuntimeEnvironment.getApplication());
        FunctionGateway gateway = new FunctionGateway(config.getString("client/cp_id"),
                config.getString("client/product_id"), config.getString("client/client_id"),
                config.getString("client/client_secret"));
        System.setProperty("agconnect.agcgw/url", gateway.url());
        uid = userId;
        accessToken = gateway.signIn(userId);
        return gateway;
    }

    public static void stopGateway(FunctionGateway gateway) {
        gateway.stop();
        System.clearProperty("agconnect.agcgw/url");
    }

    /** Runs the main looper (where results are delivered) until the task completes, for up to 10 s. */
    public static <T> Task<T> finish(Task<T> task) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!task.isComplete() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return task;
    }

    @Override
    public void initialize(Context context) {
    }

    @Override
    public List<Service> getServices(Context context) {
        return Collections.singletonList(Service.builder(AuthProvider.class, SignedInUser.class).build());
    }

    @Override
    public Task<Token> getTokens() {
        return getTokens(false);
    }

    @Override
    public Task<Token> getTokens(boolean forceRefresh) {
        final String token = accessToken;
        return Tasks.fromResult((Token) () -> token);
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void addTokenListener(OnTokenListener listener) {
    }

    @Override
    public void removeTokenListener(OnTokenListener listener) {
    }
}
