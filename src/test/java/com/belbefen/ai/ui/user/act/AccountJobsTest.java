/*
 * Exercises the account flows (intro pages, the welcome screen, sign-in, sign-up, registration
 * with a chosen country, Me-tab rows and password reset) by opening each activity with the intent
 * its caller would send, then checking the next started activity and the account state in
 * CloudState. Before each test a new account is registered and logged out, its address kept in
 * email; logIn signs it back in where a test needs a user. The helpers type into fields, read
 * labels and pop started intents from the Robolectric shadow, where each pop removes one intent so
 * the next call sees the next start. idle and the looper's idleFor run queued callbacks before
 * assertions.
 */
package com.belbefen.ai.ui.user.act;

import static com.belbefen.ai.AppTestSetUp.PASSWORD;
import static com.belbefen.ai.AppTestSetUp.await;
import static com.belbefen.ai.AppTestSetUp.click;
import static com.belbefen.ai.AppTestSetUp.createHome;
import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.AppTestSetUp.open;
import static com.belbefen.ai.AppTestSetUp.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.devices.act.ActTimezone;
import com.belbefen.ai.ui.devices.act.WebViewAct;
import com.belbefen.ai.ui.main.act.AdActivity;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.main.act.StartPageAct;
import com.belbefen.ai.ui.main.frag.UserFrag;
import com.belbefen.ai.utils.AESUtil;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.StandInServers;
import com.belbefen.stub.server.BackendServer;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start screen, sign-in, sign-up, country and password jobs, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Started once for the class; read only by userInfo, through reflection.
     */
    private static BackendServer server;
    /**
     * The address signUp gave this test's account; logIn, the sign-up and reset tests and the
     * CloudState lookups all key on it.
     */
    private String email;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StandInServers.start();
    }

    @Before
    public void registerThenLogOut() throws Exception {
        email = signUp("ann");
        // Both callbacks are empty, so the logout's outcome shows only in later checks such as
        // getUser being null.
        TuyaHomeSdk.getUserInstance().logout(new IResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        // Runs the logout's queued work so the test starts with no user.
        idle();
    }

    private void logIn() {
        // Signs in with country code "1"; as with logout, a failure is not reported here and shows
        // only in later assertions.
        TuyaHomeSdk.getUserInstance().loginWithEmail("1", email, PASSWORD, new ILoginCallback() {
            @Override
            public void onSuccess(User u) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when nothing was started; each call consumes one intent, so two calls in a row
     * check two separate starts.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static Intent intentOf(Activity from) {
        // The whole intent is returned so a test can open the activity it names or hand it to
        // receiveResult.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheIntroWhoseLastPageOpensWelcomeByATapOrALeftSwipe() {
        // False marks the first start, which shows the intro pages.
        SharedPreferencesHelper.getInstance().putBoolean("showFlash", false);
        StartPageAct start = Robolectric.buildActivity(StartPageAct.class).setup().get();
        // One second on the test clock covers the start screen's delay before it hides its start
        // view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.GONE, start.findViewById(R.id.startView).getVisibility());
        assertFalse(start.isFinishing());

        ViewPager pager = start.findViewById(R.id.viewPager);
        // Jumps to the fourth page, index 3, with no animation so no scroll is left pending.
        pager.setCurrentItem(3, false);
        idle();
        List<Fragment> pages = start.getSupportFragmentManager().getFragments();
        assertEquals("24/7 Online Support", ((TextView) pages.get(1).requireView().findViewById(R.id.tvTitle)).getText().toString().trim());
        // The last page opens welcome on a tap anywhere, as well as by its start button.
        pages.get(3).requireView().findViewById(R.id.parent).performClick();
        assertEquals(ActRegisterLogin.class.getName(), next(start));
        long now = SystemClock.uptimeMillis();
        // A touch from x 900 to x 100 within 100 ms is a leftward swipe on the last page; it must
        // start welcome again, a second start apart from the tap's.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 900, 500, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 500, 0));
        assertEquals(ActRegisterLogin.class.getName(), next(start));
    }

    @Test
    public void laterStartsGoOnToWelcomeWithoutAUserAndToMainOrTheAdWithOne() {
        // True marks a later start, so the intro is skipped and the screen moves on after its
        // delay.
        SharedPreferencesHelper.getInstance().putBoolean("showFlash", true);
        StartPageAct start = Robolectric.buildActivity(StartPageAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(ActRegisterLogin.class.getName(), next(start));
        assertTrue(start.isFinishing());

        // The same screen with a signed-in user must go on to MainAct instead of welcome.
        logIn();
        start = Robolectric.buildActivity(StartPageAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(MainAct.class.getName(), next(start));

        // An ad that MainAct marked as shown and downloaded comes first.
        start.getSharedPreferences("Info", Activity.MODE_PRIVATE).edit().putInt("status", 1).putBoolean("downloadStatus", true).commit();
        start = Robolectric.buildActivity(StartPageAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(AdActivity.class.getName(), next(start));
    }

    @Test
    public void timeZoneRowOfTheMeTabSetsTheChosenZoneOnTheAccount() {
        logIn();
        // A home of its own, so that the Home tab does not make the default one.
        createHome("Flat");
        MainAct main = open(MainAct.class, new Intent());
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // Only the Me tab, UserFrag, has the location row; other tabs are skipped.
            if (tab instanceof UserFrag) tab.requireView().findViewById(R.id.llLocation).performClick();
        }
        // Opened with the intent MainAct started, as the row's tap would.
        ActTimezone zones = open(ActTimezone.class, intentOf(main));
        // Typing "berl" filters the zone list so its first row is the Berlin zone.
        type(zones, R.id.etSearch, "berl");
        RecyclerView list = zones.findViewById(R.id.rcv);
        // measure(0, 0) then a layout lets the list bind its first row so it can be tapped.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();

        assertTrue(zones.isFinishing());
        // Checked on the server's copy of the account, not only on the local user.
        assertEquals("Europe/Berlin", CloudState.account(email).user.getTimezoneId());
    }

    @Test
    public void terminateRowOfTheMeTabDeletesTheAccountAndLogsOut() {
        logIn();
        MainAct main = open(MainAct.class, new Intent());
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof UserFrag) tab.requireView().findViewById(R.id.llTerminate).performClick();
        }
        // The confirm button of the dialog the terminate row shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        idle();
        // The account is gone from CloudState and the local user is cleared, then welcome opens.
        assertNull(CloudState.account(email));
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
        assertEquals(ActRegisterLogin.class.getName(), next(main));

        NewLoginAct login = open(NewLoginAct.class, new Intent());
        type(login, R.id.etLoginEmail, email);
        type(login, R.id.etLoginPswd, PASSWORD);
        // The deleted account can no longer sign in: no user results and the login screen stays
        // open.
        click(login, R.id.btnLogin);
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void welcomeOpensLogInRegisterAndThePrivacyPage() {
        ActRegisterLogin welcome = open(ActRegisterLogin.class, new Intent());
        // Each click's intent is popped right after it, so every check sees only that button's
        // start.
        click(welcome, R.id.btnLogin);
        assertEquals(NewLoginAct.class.getName(), next(welcome));
        click(welcome, R.id.btnRegister);
        assertEquals(ActRegister.class.getName(), next(welcome));
        click(welcome, R.id.tv_privacy);
        Intent privacy = intentOf(welcome);
        assertEquals(WebViewAct.class.getName(), privacy.getComponent().getClassName());
        // Opening the privacy intent must show the privacy title from resources.
        WebViewAct page = open(WebViewAct.class, privacy);
        assertEquals(welcome.getString(R.string.plusMinus_privacy), text(page, R.id.tvTitle));
    }

    @Test
    public void welcomeWithLocationAllowedAndNoFixStoresTheDefaultCity() throws InterruptedException {
        // An empty city lets the loop below tell when the welcome screen has stored one.
        SharedPreferencesHelper.getInstance().putString("city", "");
        // Both location permissions are granted so the welcome screen goes on to ask for a fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ActRegisterLogin welcome = open(ActRegisterLogin.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The location client looks for a fix on its own thread.
        for (int i = 0; i < 100 && SharedPreferencesHelper.getInstance().getString("city", "").isEmpty(); i++) {
            Thread.sleep(20);
            idle();
        }
        // With no fix found, the stored city is the default city name from resources.
        assertEquals(welcome.getString(R.string.default_city_name), SharedPreferencesHelper.getInstance().getString("city", ""));
    }

    /** What the backend last got of the user's info, as a key and its value. */
    @SuppressWarnings("unchecked")
    private static String userInfo(String uid, String key) throws Exception {
        Field field = BackendServer.class.getDeclaredField("userInfo");
        field.setAccessible(true);
        synchronized (server) {
            // The server keeps a map per uid of key to value; a uid the server holds nothing for
            // gives null instead of throwing.
            Map<String, String> info = ((Map<String, Map<String, String>>) field.get(server)).get(uid);
            return info == null ? null : info.get(key);
        }
    }

    @Test
    public void logInWithTheSavedAccountOpensMainAndKeepsTheKeys() throws Exception {
        // A saved account name is put into the email field when the login screen opens.
        SharedPreferencesHelper.getInstance().putString("AccountName", email);
        NewLoginAct login = open(NewLoginAct.class, new Intent());
        assertEquals(email, text(login, R.id.etLoginEmail));
        type(login, R.id.etLoginPswd, PASSWORD);
        click(login, R.id.btnLogin);

        assertEquals(MainAct.class.getName(), next(login));
        assertEquals(email, TuyaHomeSdk.getUserInstance().getUser().getEmail());
        // The password is kept only as the encrypted code that the user's info sends.
        assertEquals(AESUtil.encrypt(PASSWORD), SharedPreferencesHelper.getInstance().getString("AccountPassword", null));
        assertTrue(login.isFinishing());
        String uid = TuyaHomeSdk.getUserInstance().getUser().getUid();
        // The user's info reaches the server asynchronously, so this polls until a randomCode is
        // there; a reflection failure fails the test.
        await(() -> {
            try {
                return userInfo(uid, "randomCode") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The server receives the same encrypted code that was saved locally, not the plain
        // password.
        assertEquals(AESUtil.encrypt(PASSWORD), userInfo(uid, "randomCode"));
    }

    @Test
    public void logInWithAWrongPasswordShowsTheErrorAndStays() {
        NewLoginAct login = open(NewLoginAct.class, new Intent());
        type(login, R.id.etLoginEmail, email);
        type(login, R.id.etLoginPswd, "wrong1");
        click(login, R.id.btnLogin);

        // The error appears as a toast, and neither a user nor a finishing screen follows.
        assertEquals(login.getString(R.string.account_or_password_wrong), ShadowToast.getTextOfLatestToast());
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signUpTabCreatesTheAccountAndItsHomeThenOpensMainForTheGuide() {
        NewLoginAct login = open(NewLoginAct.class, new Intent());
        // The sign-up radio button swaps in the sign-up layout on the same screen.
        click(login, R.id.rbSignup);
        assertEquals(View.VISIBLE, login.findViewById(R.id.llSignUp).getVisibility());
        String address = "new" + email;
        type(login, R.id.etSignUpEmail, address);
        // Asks for a validation code for the new address; the toast confirms it was sent.
        click(login, R.id.btn_verify);
        assertTrue(ShadowToast.showedToast(login.getString(R.string.success_email)));
        type(login, R.id.etSignUpFirst, "ann");
        type(login, R.id.etSignUpLast, "lee");
        type(login, R.id.etSignUpPswd, "abc123");
        // The stand-in writes the code that it sends to the log.
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cloud")) {
            // The code is the last six characters of the last matching log message for this
            // address.
            if (item.msg.startsWith("validation code for " + address + ": ")) code = item.msg.substring(item.msg.length() - 6);
        }
        // A code sure to differ from the real one: 111111 when the real code is 000000, else
        // 000000.
        type(login, R.id.verifyCodeView, "000000".equals(code) ? "111111" : "000000");
        click(login, R.id.btnSignUp);
        // A wrong code creates no account and starts nothing.
        assertNull(CloudState.account(address));
        assertNull(intentOf(login));

        type(login, R.id.verifyCodeView, code);
        click(login, R.id.btnSignUp);

        // First and last names are capitalised and joined: "ann" and "lee" give "Ann Lee".
        assertEquals("Ann Lee", CloudState.account(address).user.getNickName());
        // The first home is named after the nickname followed by the is_home string.
        assertEquals("Ann Lee" + login.getString(R.string.is_home), CloudState.userHomes().get(0).getName());
        Intent main = intentOf(login);
        assertEquals(MainAct.class.getName(), main.getComponent().getClassName());
        // MainAct is told it is the first start so it can show the guide.
        assertTrue(main.getBooleanExtra("isFirst", false));
    }

    @Test
    public void registerWithTheChosenCountryCreatesTheAccountAndGoesOnToTheFirstHome() {
        ActRegister register = open(ActRegister.class, new Intent());
        click(register, R.id.tv_location_code);
        Intent pick = intentOf(register);
        assertEquals(CountryAct.class.getName(), pick.getComponent().getClassName());
        CountryAct country = open(CountryAct.class, pick);
        // Typing "germ" narrows the country list to one row, the one that is tapped next.
        type(country, R.id.etSearch, "germ");
        RecyclerView list = country.findViewById(R.id.rcv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(country.isFinishing());
        // Hands the picker's result code and intent to the register screen, as its result callback
        // would receive them.
        shadowOf(register).receiveResult(pick, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        // The label shows the country name joined to its dialling code.
        assertEquals("Germany+49", text(register, R.id.tv_location_code));

        String address = "de" + email;
        type(register, R.id.etSignUpFirst, "ann");
        type(register, R.id.etSignUpLast, "lee");
        type(register, R.id.etSignUpEmail, address);
        type(register, R.id.etSignUpPswd, "abc123");
        click(register, R.id.btnSignUp);

        User user = CloudState.account(address).user;
        // The account takes the chosen country's code, 49, as its phone code.
        assertEquals("49", user.getPhoneCode());
        assertEquals("Ann Lee", user.getNickName());
        assertEquals(address, SharedPreferencesHelper.getInstance().getString("AccountName", null));
        // After registering, the next screen is the home manager, for the first home.
        assertEquals(ActHomeManager.class.getName(), next(register));
    }

    @Test
    public void registerRefusesAWeakPasswordAndATakenAddress() {
        ActRegister register = open(ActRegister.class, new Intent());
        type(register, R.id.etSignUpFirst, "ann");
        type(register, R.id.etSignUpLast, "lee");
        type(register, R.id.etSignUpEmail, "weak" + email);
        // "abcdef" holds only letters, so the password rule refuses it and no account is made.
        type(register, R.id.etSignUpPswd, "abcdef");
        click(register, R.id.btnSignUp);
        assertEquals(register.getString(R.string.pass_must_contain), ShadowToast.getTextOfLatestToast());
        assertNull(CloudState.account("weak" + email));

        // Reusing the existing address with a valid password is refused as taken.
        type(register, R.id.etSignUpEmail, email);
        type(register, R.id.etSignUpPswd, "xyz789");
        click(register, R.id.btnSignUp);
        assertEquals(register.getString(R.string.user_name_is_exist), ShadowToast.getTextOfLatestToast());
        // The existing account keeps its password and no screen is started.
        assertEquals(PASSWORD, CloudState.account(email).password);
        assertNull(next(register));
    }

    @Test
    public void countrySearchButtonNeedsTheWholeNameAndAnEmptyBoxShowsAllAgain() {
        CountryAct country = open(CountryAct.class, new Intent());
        RecyclerView list = country.findViewById(R.id.rcv);
        // The full list count, to compare with once the search box is emptied.
        int all = list.getAdapter().getItemCount();
        type(country, R.id.etSearch, "germany");
        // The search button matches "germany", a whole name, to one country.
        click(country, R.id.ivSearch);
        assertEquals(1, list.getAdapter().getItemCount());
        // Emptying the box shows the full list again.
        type(country, R.id.etSearch, "");
        assertEquals(all, list.getAdapter().getItemCount());
        type(country, R.id.etSearch, "germ");
        // By the button a partial name such as "germ" matches nothing.
        click(country, R.id.ivSearch);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void forgotPasswordSendsACodeAndTheCodeSetsTheNewPassword() {
        // An empty saved name leaves the email field holding only what the test types.
        SharedPreferencesHelper.getInstance().putString("AccountName", "");
        NewLoginAct login = open(NewLoginAct.class, new Intent());
        type(login, R.id.etLoginEmail, email);
        // The forgot link passes the typed address on to the reset screen.
        click(login, R.id.tvForgetPasd);
        ChangeLoginPasswordAct reset = open(ChangeLoginPasswordAct.class, intentOf(login));
        assertEquals(email, text(reset, R.id.etAccountName));
        // The first confirm sends a code to the account and reveals the code field.
        click(reset, R.id.tvConfirm);
        assertEquals(View.VISIBLE, reset.findViewById(R.id.etCode).getVisibility());
        String code = CloudState.account(email).code;

        type(reset, R.id.etCode, code);
        type(reset, R.id.etPassword, "new456");
        // The second confirm, with the right code, sets the new password and closes the screen.
        click(reset, R.id.tvConfirm);
        assertEquals("new456", CloudState.account(email).password);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void resetWithAWrongCodeKeepsThePasswordAndAnUnknownAccountGoesBackToTheAccountStep() {
        // A saved account name lets the reset screen start with this account, so the first confirm
        // sends its code at once.
        SharedPreferencesHelper.getInstance().putString("AccountName", email);
        ChangeLoginPasswordAct reset = open(ChangeLoginPasswordAct.class, new Intent());
        click(reset, R.id.tvConfirm);
        // A code sure to differ from the one CloudState holds, by the same 000000 or 111111 choice
        // as in sign-up.
        type(reset, R.id.etCode, "000000".equals(CloudState.account(email).code) ? "111111" : "000000");
        type(reset, R.id.etPassword, "new456");
        click(reset, R.id.tvConfirm);
        assertEquals(PASSWORD, CloudState.account(email).password);
        assertFalse(reset.isFinishing());

        // A fresh reset screen, this time for an address with no account.
        reset = open(ChangeLoginPasswordAct.class, new Intent());
        type(reset, R.id.etAccountName, "nobody@example.com");
        click(reset, R.id.tvConfirm);
        // The confirm button keeps its next label and the code field stays hidden, so the user is
        // still on the account step.
        assertEquals(reset.getString(R.string.next), text(reset, R.id.tvConfirm));
        assertEquals(View.GONE, reset.findViewById(R.id.etCode).getVisibility());
    }

    @Test
    public void changePasswordWhileLoggedInSendsTheCodeOnOpenAndCountsDown() {
        logIn();
        // Signed in, the screen shows the account's name and sends a code as soon as it opens.
        ChangeLoginPasswordAct change = open(ChangeLoginPasswordAct.class, new Intent());
        assertEquals(email, text(change, R.id.tvAccountName));
        String code = CloudState.account(email).code;
        assertTrue(code != null);
        // One second after opening, the countdown reads 59s and the resend label stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", text(change, R.id.tvSecond));
        assertFalse(change.findViewById(R.id.tvSecond).isEnabled());

        type(change, R.id.etCode, code);
        type(change, R.id.etPassword, "new456");
        click(change, R.id.tvConfirm);
        // The code sent on open is enough to set the new password.
        assertEquals("new456", CloudState.account(email).password);
    }
}
