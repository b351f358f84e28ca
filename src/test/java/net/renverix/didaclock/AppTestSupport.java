/*
 * Helpers shared by the tests and RunApp. They point a StubServer at the port in server_url and
 * pump Robolectric's main looper while real background threads answer. They also search view trees
 * by text and seed a logged-in session by calling the server directly.
 */
package net.renverix.didaclock;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import net.renverix.didaclock.util.DigestUtils;
import net.renverix.didaclock.util.SessionUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Shared test support: a fresh stub server on the app's server_url port for each test, waiting
 * for network answers on the main looper, and finding views by their text.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** The port of the app's server_url setting. */
    public static int port() {
        return Uri.parse(context().getString(R.string.server_url)).getPort();
    }

    /** Starts a fresh stub server before each test and stops it after. */
    public static class ServerRule extends ExternalResource {
        public StubServer server;

        @Override
        protected void before() throws Throwable {
            // Started anew for each test, so each test begins with the server's state as start
            // sets it.
            server = StubServer.start(port());
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds, waiting for background threads between. */
    public static void idleUntil(BooleanSupplier condition) {
        // Fails the test if the condition still has not held after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling runs whatever network threads have posted to the main thread so far, and then
            // the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // The short sleep lets the OkHttp and Rx threads make progress, since idling alone
                // never waits for them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Gives in-flight requests time to answer, then runs what they posted to the main thread. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        // The condition is only time, so this always runs the looper for about half a second.
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The first visible view under root whose text equals the given text. */
    public static View viewWithText(View root, String text) {
        // Skips GONE and INVISIBLE views and everything under them, so hidden text is never found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Calls the stub server directly, as another client would; answers the envelope's data. */
    public static JsonObject call(String path, Object body, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(context().getString(R.string.server_url) + path).openConnection();
            // Without a token no header is sent, as for a caller who has not logged in.
            if (token != null) {
                c.setRequestProperty("token", token);
            }
            // A body makes the request a POST with the body as JSON; without one it stays a GET.
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // getInputStream throws for error statuses, which comes out as a RuntimeException.
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            // The whole parsed answer is returned; loginAs reads its data member.
            return new Gson().fromJson(bytes.toString(StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers an account on the server and saves its session in the app, as a login does. */
    public static String loginAs(String account, String nickname) {
        JsonObject user = new JsonObject();
        user.addProperty("userAccount", account);
        // The password is sent as md5 of sha256 of secret, so every account made here shares it.
        user.addProperty("password", DigestUtils.md5(DigestUtils.sha256("secret")));
        user.addProperty("nickname", nickname);
        JsonObject answer = call("user/register", user, null).getAsJsonObject("data");
        String token = answer.get("token").getAsString();
        // Saving both the token and the user info makes the app start as this user, and App's
        // interceptor sends this token.
        SessionUtils.saveToken(context(), token);
        SessionUtils.saveUserInfo(context(), answer.toString());
        return token;
    }
}
