/*
 * Robolectric tests for signing in by QQ, WeChat and email and for registering, each checked on
 * screen, in the saved session and on the stub server. The QQ and WeChat classes used here report
 * whatever account their static setters hold, and with none set the screens are expected to end in
 * a cancelled sign-in. Every launched activity is kept for tearDown, which also clears those
 * accounts so they cannot sign in during the next test. Email accounts are seeded through the
 * server API with the password hashed as account() does, which lets the screens log in with the
 * plain password.
 */
package net.renverix.didaclock.module.user;

import static net.renverix.didaclock.AppTestSupport.call;
import static net.renverix.didaclock.AppTestSupport.context;
import static net.renverix.didaclock.AppTestSupport.idleUntil;
import static net.renverix.didaclock.AppTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.elbbbird.android.socialsdk.SocialSdk;
import com.elbbbird.android.socialsdk.model.SocialToken;
import com.elbbbird.android.socialsdk.model.SocialUser;
import com.google.gson.JsonObject;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.renverix.didaclock.AppTestSupport;
import net.renverix.didaclock.R;
import net.renverix.didaclock.module.user.view.EmailLoginActivity;
import net.renverix.didaclock.module.user.view.LoginActivity;
import net.renverix.didaclock.module.user.view.RegisterActivity;
import net.renverix.didaclock.module.user.view.UserProfileActivity;
import net.renverix.didaclock.util.DigestUtils;
import net.renverix.didaclock.util.SessionUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Rule
    public AppTestSupport.ServerRule server = new AppTestSupport.ServerRule();

    /**
     * Every controller that launch built, finished together in tearDown.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : controllers) {
            c.pause().stop().destroy();
        }
        // Clearing both accounts returns the next test to the signed-out start that
        // cancelledSignInsSaveNothing relies on.
        Tencent.setSignedInAccount(null);
        SocialSdk.setSignedInUser(null);
    }

    private <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    private static void awaitToast(String part) {
        // String.valueOf turns a missing toast into the text null, so the wait can poll before any
        // toast exists; the check matches a part of the text, not all of it.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains(part));
    }

    private static String next(Activity activity) {
        // Throws NullPointerException when nothing was started, and consumes the started intent.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Toast shown, session saved, the screen replaced by the profile, which shows the nickname. */
    private void assertSignedIn(Activity activity, int toast, String nickname) {
        awaitToast(activity.getString(toast));
        assertTrue(SessionUtils.isLoggedIn(context()));
        // The profile is launched with the intent the screen itself started, so the nickname it
        // shows comes from that sign-in and not from separate setup.
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        TextView shown = launch(UserProfileActivity.class, profile).findViewById(R.id.tv_nickname);
        assertEquals(nickname, shown.getText().toString());
    }

    private static void assertSignedOut(Activity activity) {
        assertFalse(SessionUtils.isLoggedIn(context()));
        // An empty user-info string and no started activity are what a refused or cancelled
        // attempt must leave.
        assertEquals("", SessionUtils.getUserInfo(context()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void qqLoginSendsTheQqAccountToTheServerAndOpensTheProfile() throws Exception {
        // The server stores this account under its openid, as the later user("qq-open-1") lookup
        // shows.
        Tencent.setSignedInAccount(new JSONObject().put("openid", "qq-open-1").put("nickname", "QQ Fan")
                .put("figureurl_qq_2", "").put("gender", "女").put("province", "广东").put("city", "深圳"));
        LoginActivity activity = launch(LoginActivity.class, null);
        activity.findViewById(R.id.view_qq_login).performClick();
        assertSignedIn(activity, R.string.login_success, "QQ Fan");

        Map<String, Object> user = server.server.user("qq-open-1");
        // loginType is 1 for QQ here, 2 for WeChat below and 0 for the email login sent in
        // registeringCreatesTheUserOnTheServerAndOpensTheProfile.
        assertEquals(1, user.get("loginType"));
        assertEquals(1, user.get("gender")); // 女: anything but 男 is 1
        assertEquals("深圳", user.get("city"));
    }

    @Test
    public void wechatLoginSendsTheWechatUserToTheServerAndOpensTheProfile() {
        // The WeChat user is stored under its union id, wx-union, while the open id goes into
        // openId.
        SocialSdk.setSignedInUser(new SocialUser(new SocialToken("wx-open", "wx-union"), "Wei", "", 1));
        LoginActivity activity = launch(LoginActivity.class, null);
        activity.findViewById(R.id.view_wechat_login).performClick();
        assertSignedIn(activity, R.string.login_success, "Wei");

        Map<String, Object> user = server.server.user("wx-union");
        assertEquals(2, user.get("loginType"));
        assertEquals("wx-open", user.get("openId"));
    }

    @Test
    public void cancelledSignInsSaveNothing() {
        // With no account set, QQ shows no toast but WeChat shows oauth_failed; either way nothing
        // is saved and the server holds no users.
        LoginActivity activity = launch(LoginActivity.class, null);
        activity.findViewById(R.id.view_qq_login).performClick();
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.view_wechat_login).performClick();
        settle();
        assertEquals(activity.getString(R.string.oauth_failed), ShadowToast.getTextOfLatestToast());
        assertSignedOut(activity);
        assertEquals("[]", server.server.snapshot().get("users").toString());
    }

    @Test
    public void emailLoginAndRegisterEntriesOpenTheirScreens() {
        LoginActivity activity = launch(LoginActivity.class, null);
        activity.findViewById(R.id.view_user_login).performClick();
        assertEquals(EmailLoginActivity.class.getName(), next(activity));
        activity.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), next(activity));
    }

    /** Types the texts into the fields, then clicks the button. */
    private static void submit(Activity activity, int button, int[] fields, String... texts) {
        // texts pairs with fields by index, so it needs at least fields.length entries; all are
        // typed before the single click.
        for (int i = 0; i < fields.length; i++) {
            ((EditText) activity.findViewById(fields[i])).setText(texts[i]);
        }
        activity.findViewById(button).performClick();
    }

    private static JsonObject account(String email, String password) {
        JsonObject user = new JsonObject();
        user.addProperty("userAccount", email);
        // sha256 first, then md5 of that digest; a screen login with the plain password matches
        // only if the screen hashes the same way.
        user.addProperty("password", DigestUtils.md5(DigestUtils.sha256(password)));
        return user;
    }

    /**
     * Email first, then password, matching the order of texts given to submit.
     */
    private static final int[] LOGIN_FIELDS = {R.id.login_email_edt, R.id.login_pass_edt};

    @Test
    public void emailLoginWithTheRegisteredPasswordSavesTheSessionAndOpensTheProfile() {
        // The account is registered through the API, not a screen, so the test covers the login
        // screen alone.
        JsonObject user = account("mail@example.com", "pa55word");
        user.addProperty("nickname", "Mailer");
        call("user/register", user, null);
        EmailLoginActivity activity = launch(EmailLoginActivity.class, null);
        submit(activity, R.id.tv_login, LOGIN_FIELDS, "mail@example.com", "pa55word");
        assertSignedIn(activity, R.string.login_success, "Mailer");
    }

    @Test
    public void emailLoginRefusesEmptyFieldsABadEmailAndAWrongPassword() {
        call("user/register", account("mail@example.com", "pa55word"), null);
        EmailLoginActivity activity = launch(EmailLoginActivity.class, null);
        // Each refusal is awaited in turn: a password of one space counts as empty, a mail without
        // @ is invalid, and a wrong password gets the server's own text, a literal rather than a
        // resource.
        submit(activity, R.id.tv_login, LOGIN_FIELDS, "mail@example.com", " ");
        awaitToast(activity.getString(R.string.account_password_not_allowed_empty));
        submit(activity, R.id.tv_login, LOGIN_FIELDS, "mail.example.com", "pa55word");
        awaitToast(activity.getString(R.string.invalid_email_tips));
        submit(activity, R.id.tv_login, LOGIN_FIELDS, "mail@example.com", "wrong");
        awaitToast("wrong account or password");
        assertSignedOut(activity);
    }

    /**
     * Email, nickname, password and repeated password, the order of texts given to submit.
     */
    private static final int[] REGISTER_FIELDS = {R.id.register_email_edt, R.id.register_nickname_edt,
            R.id.register_pass_edt, R.id.register_pass_edt_again};

    @Test
    public void registeringCreatesTheUserOnTheServerAndOpensTheProfile() {
        RegisterActivity activity = launch(RegisterActivity.class, null);
        submit(activity, R.id.btn_register, REGISTER_FIELDS, "neo@example.com", "Neo", "pa55word", "pa55word");
        assertSignedIn(activity, R.string.register_success, "Neo");
        assertEquals("Neo", server.server.user("neo@example.com").get("nickname"));
        // Logging in through the API afterwards shows the screen registered the same hash that
        // account() builds.
        JsonObject login = account("neo@example.com", "pa55word");
        login.addProperty("loginType", 0);
        assertEquals(1, call("user/login", login, null).get("code").getAsInt());
    }

    @Test
    public void registeringRefusesBadInputAndATakenAccount() {
        call("user/register", account("taken@example.com", "x"), null);
        RegisterActivity activity = launch(RegisterActivity.class, null);
        submit(activity, R.id.btn_register, REGISTER_FIELDS, "neo@example.com", "", "pa55word", "pa55word");
        awaitToast(activity.getString(R.string.account_password_not_allowed_empty));
        submit(activity, R.id.btn_register, REGISTER_FIELDS, "neo@example", "Neo", "pa55word", "pa55word");
        awaitToast(activity.getString(R.string.invalid_email_tips));
        submit(activity, R.id.btn_register, REGISTER_FIELDS, "neo@example.com", "Neo", "pa55word", "pa55wort");
        awaitToast(activity.getString(R.string.twice_input_password_not_equals));
        submit(activity, R.id.btn_register, REGISTER_FIELDS, "taken@example.com", "Neo", "pa55word", "pa55word");
        awaitToast("account already registered");
        assertSignedOut(activity);
        assertNull(server.server.user("neo@example.com"));
    }
}
