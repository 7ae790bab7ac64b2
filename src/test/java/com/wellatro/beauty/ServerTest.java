package com.wellatro.beauty;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import unnamed.Account;
import unnamed.ApiRequest;
import unnamed.LoginRequest;
import unnamed.PreferenceStore;

/**
 * Base of the tests that talk to the stand-in server: starts it on a free port with its data
 * files, points the app's server address at it and starts each test without an account.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer(StubServer.defaultDataDir());
        server.start();
        // The count of running requests is static: a test that ended with a request under way
        // must not leave it to the next one.
        Field running = ApiRequest.class.getDeclaredField("running");
        // getDeclaredField reaches a non-public field, but reading it needs setAccessible first.
        running.setAccessible(true);
        ((AtomicInteger) running.get(null)).set(0);
        PreferenceStore.putString(ApiRequest.SERVER_ADDRESS, server.getAddress());
        Account.clear();
    }

    @After
    public void stopServer() throws InterruptedException {
        // Stopping the server first would leave requests still under way failing against a stopped
        // server.
        waitForRequests();
        server.stop();
    }

    /** Waits until the running requests have answered and their callbacks have run. */
    protected void waitForRequests() throws InterruptedException {
        // Gives up after ten seconds without failing; the asserts that follow then show what did
        // not finish.
        idleUntil(10000, () -> ApiRequest.getRunningCount() <= 0);
        // One more idle runs callbacks posted just as the count reached zero.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (work on other threads posts back to it), at most millis. */
    protected static void idleUntil(long millis, BooleanSupplier done) throws InterruptedException {
        // The condition is checked after each idle, so callbacks posted by finished work count
        // before deciding. The 5 ms sleep lets other threads get on.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean() || System.currentTimeMillis() >= end) {
                return;
            }
            Thread.sleep(5);
        }
    }

    /** Logs in as a user of data/users.json through the app's login request. */
    protected void loginAs(String userName, String password) throws InterruptedException {
        LoginRequest request = new LoginRequest(null);
        request.setCredentials(userName, password);
        // The login is only done once waitForRequests has let its answer and callback run.
        request.execute();
        waitForRequests();
    }
}
