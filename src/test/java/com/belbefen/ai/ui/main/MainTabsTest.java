/*
 * Drives MainAct with a signed-in account that has its own home, and checks several things: the Me
 * tab's unit row, logout, and the unread-message dot; the Help tab's chat for pushed text and
 * picked pictures; and the push notification service. The servers start once per class, and logIn
 * signs in again before every test, storing the account name in preferences. Tests that wait on
 * background threads poll up to 100 rounds, alternating idle() on the main looper with short
 * sleeps. The chat tests read the chat host's history through post until the expected text
 * appears.
 */
package com.belbefen.ai.ui.main;

import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.AppTestSetUp.signInWithAHome;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.ui.devices.act.MsgAct;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.main.frag.NewChatFrag;
import com.belbefen.ai.ui.main.frag.UserFrag;
import com.belbefen.ai.ui.user.act.ActRegisterLogin;
import com.belbefen.ai.um.push.MyNotificationService;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.StandInServers;
import com.belbefen.stub.server.BackendServer;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.CloudState;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Me and Help tabs of MainAct, its pager, and the push notification that leads to them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private static BackendServer server;
    /**
     * The account signed in by logIn; its uid picks whose chat history the chat tests fetch.
     */
    private User user;

    @BeforeClass
    public static void startServers() throws Exception {
        // Runs once before the first test of the class, so every test shares the same servers and
        // whatever state they hold.
        server = StandInServers.start();
    }

    @Before
    public void logIn() throws Exception {
        // A home of its own, so that the Home tab does not make the default one.
        signInWithAHome("me");
        user = TuyaHomeSdk.getUserInstance().getUser();
        // Stored under "AccountName", the key the logout test expects to be cleared; it must
        // follow sign-in because the email comes from the session's user.
        SharedPreferencesHelper.getInstance().putString("AccountName", user.getEmail());
    }

    /**
     * Returns the first UserFrag the fragment manager holds, which exists only after setup() and
     * idle() have attached the tabs; otherwise the test fails with "no Me tab".
     */
    private static UserFrag meTab(MainAct act) {
        for (Fragment fragment : act.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFrag) {
                return (UserFrag) fragment;
            }
        }
        throw new AssertionError("no Me tab");
    }

    @Test
    public void unitRowSwitchesTheTemperatureUnitThatTheScreensRead() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        idle();
        UserFrag me = meTab(act);
        // Reads the unit with the same default true the assertion uses, so the test holds
        // whichever unit an earlier test left in preferences.
        boolean fahrenheit = SharedPreferencesHelper.getInstance().getBoolean("unit", true);

        me.mCurrentView.findViewById(R.id.llUnit).performClick();

        // One click must invert the flag: from true the row stores false and the label reads "°C",
        // from false it stores true and reads "°F".
        assertEquals(!fahrenheit, SharedPreferencesHelper.getInstance().getBoolean("unit", true));
        assertEquals(fahrenheit ? "°C" : "°F", ((TextView) me.mCurrentView.findViewById(R.id.tvTempUnit)).getText().toString());
    }

    @Test
    public void logoutEndsTheSessionAndOpensTheWelcomeScreen() {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        idle();

        meTab(act).mCurrentView.findViewById(R.id.btnLogout).performClick();
        // The logout button only opens a confirm dialog; nothing ends until its tvConfirm is
        // clicked, and idle() lets the sign-out work run before the checks.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvConfirm).performClick();
        idle();

        assertNull(TuyaHomeSdk.getUserInstance().getUser());
        assertNull(SharedPreferencesHelper.getInstance().getString("AccountName", null));
        // The intent MainAct started last must name the register/login screen.
        assertEquals(ActRegisterLogin.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void openingTheMessageCentreShowsTheNewestMessagesTabDotAndClearsTheMeTabsDot() throws Exception {
        // Seeds one message before MainAct is built, so the Me tab has an unread message to show
        // its dot for while it loads.
        CloudState.message(4, "Alarm", new DeviceBean(), "Smoke detected");
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        idle();
        // Keeps the dot view itself; the same object is checked again after resume, so the tab
        // must update it in place.
        View dot = meTab(controller.get()).mCurrentView.findViewById(R.id.msgTip);
        assertEquals(View.VISIBLE, dot.getVisibility());

        meTab(controller.get()).mCurrentView.findViewById(R.id.llMsg).performClick();
        // Builds the message centre from the intent the llMsg click started, as the system would
        // start it.
        MsgAct centre = Robolectric.buildActivity(MsgAct.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
        // The message centre sorts the messages into its tabs on its own thread.
        for (int i = 0; i < 100 && SharedPreferencesHelper.getInstance().getLong("msgTimeTemp", -1) < 0; i++) {
            Thread.sleep(20);
            idle();
        }
        // The badge of the centre's first tab must be showing.
        assertEquals(View.VISIBLE, ((CommonTabLayout) centre.findViewById(R.id.commonTab)).getMsgView(0).getVisibility());
        // Cycles MainAct through pause and resume so the Me tab looks at its messages again; the
        // dot is then expected to be gone.
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void pushTextIsSentToTheSupportChat() throws Exception {
        ActivityController<MainAct> controller = Robolectric.buildActivity(MainAct.class).setup();
        idle();

        // Hands the running activity the same extras the notification's tap intent carries, "push"
        // true and "msg", as the notification test below checks.
        controller.newIntent(new Intent().putExtra("push", true).putExtra("msg", "My bulb is offline"));

        // The chat socket delivers on its own threads; the server keeps the message for the history.
        String history = "";
        // Up to 100 rounds of 100 ms. history starts empty, so the first round always posts, and
        // on failure the assertion message shows the last history the server returned.
        for (int i = 0; i < 100 && !history.contains("My bulb is offline"); i++) {
            idle();
            Thread.sleep(100);
            // The chat host's history endpoint, asked for the signed-in user's uid as a form
            // field.
            history = post(Constant.CHAT_CONNECT_URL + "/im/chat/hist/message", "userid=" + user.getUid());
        }
        assertTrue(history, history.contains("My bulb is offline"));
    }

    @Test
    public void pickedPictureIsUploadedAndSentToTheChat() throws Exception {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        idle();
        // A three-byte file in the cache directory, handed back as the picked picture so its bytes
        // can be compared after the round trip.
        File picture = new File(act.getCacheDir(), "pick.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        View help = null;
        // Takes the Help tab's view from the NewChatFrag among the attached fragments; if there
        // were several, the last one found would win.
        for (Fragment fragment : act.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewChatFrag) {
                help = ((NewChatFrag) fragment).mCurrentView;
            }
        }

        help.findViewById(R.id.ivPic).performClick();
        // The ivPic click starts a picker for result; the test answers it with RESULT_OK and the
        // file's Uri, as a gallery would return a choice.
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The upload keeps the file on the chat host, and the message with its address reaches the history.
        String history = "";
        // Polls until some history entry contains "files/".
        for (int i = 0; i < 100 && !history.contains("files/"); i++) {
            idle();
            Thread.sleep(100);
            history = post(Constant.CHAT_CONNECT_URL + "/im/chat/hist/message", "userid=" + user.getUid());
        }
        // Pulls the first "message" value that contains "files/" out of the JSON history;
        // downloading that address must return the same bytes 1, 2, 3 that were written.
        Matcher url = Pattern.compile("\"message\":\"([^\"]*files/[^\"]*)\"").matcher(history);
        assertTrue(history, url.find());
        try (InputStream in = new URL(url.group(1)).openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheHelpTab() {
        // The push payload as JSON under the extra the service reads: display_type notification
        // with title, text, ticker and an after_open action.
        Intent intent = new Intent().putExtra("UmengMsg",
                "{\"msg_id\":\"1\",\"display_type\":\"notification\",\"body\":{\"title\":\"Support\",\"text\":\"We answered you\",\"ticker\":\"Support\",\"after_open\":\"go_app\"}}");
        // Creates the service and starts it with flags 0 and start id 1, which hands it the
        // intent.
        Robolectric.buildService(MyNotificationService.class, intent).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The test expects the service to have posted a notification by the time startCommand
        // returns, and takes the first one.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The saved intent of the content PendingIntent is what a tap would send. It must open
        // MainAct with push true and the body text as msg, the same extras the chat test passes
        // through newIntent.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainAct.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("push", false));
        assertEquals("We answered you", open.getStringExtra("msg"));
    }

    @Test
    public void noNotificationWhenTheMeTabTurnedThemOff() {
        // Notifications are switched off under "notice" just for this start and switched back on
        // straight after, so the setting does not carry into other tests.
        SharedPreferencesHelper.getInstance().putBoolean("notice", false);
        Intent intent = new Intent().putExtra("UmengMsg",
                "{\"msg_id\":\"2\",\"display_type\":\"notification\",\"body\":{\"title\":\"Support\",\"text\":\"Hi\"}}");
        Robolectric.buildService(MyNotificationService.class, intent).create().startCommand(0, 1);
        SharedPreferencesHelper.getInstance().putBoolean("notice", true);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // An empty collection: no notification was posted at all.
        assertFalse(shadowOf(manager).getAllNotifications().iterator().hasNext());
    }

    /**
     * Sends the form body as a UTF-8, form-encoded POST and returns the whole response as a
     * string; an error status makes getInputStream throw, which fails the calling test.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
