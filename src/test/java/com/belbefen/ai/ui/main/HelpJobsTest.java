/*
 * Robolectric tests that drive the Help tab's FAQ search and video rows, the feedback and fault
 * screens, and the version check that MainAct runs at start and from the user page. All tests use
 * one backend server started for the class, and each test signs in a fresh account with its own
 * home. Each test builds an activity, clicks views by id, and then checks the next started intent,
 * the records the backend kept, the latest toast or the dialogs shown. RecyclerViews are laid out
 * by hand before rows are read, and asynchronous results are waited for with await conditions.
 */
package com.belbefen.ai.ui.main;

import static com.belbefen.ai.AppTestSetUp.await;
import static com.belbefen.ai.AppTestSetUp.signInWithAHome;
import static com.belbefen.ai.ui.main.StoreJobsTest.backend;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.ui.devices.act.FaqSearchResultAct;
import com.belbefen.ai.ui.devices.act.FeedbackActivity;
import com.belbefen.ai.ui.devices.act.SubmitFaultAct;
import com.belbefen.ai.ui.devices.act.VideoPlayAct;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.main.frag.NewChatFrag;
import com.belbefen.ai.ui.main.frag.UserFrag;
import com.belbefen.ai.ui.devices.act.WebViewAct;
import com.belbefen.ai.utils.SharedPreferencesHelper;
import com.belbefen.ai.StandInServers;
import com.belbefen.stub.server.BackendServer;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The Help tab's FAQ search and how-to videos, the feedback and fault screens and the app-version
 * check.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {
    /**
     * Started once in startServers and shared by every test, so feedback records from earlier
     * tests stay in it; tests read only the last record or compare counts.
     */
    private static BackendServer server;
    /**
     * Read from the SDK's user right after sign-in, so the feedback test can match the email the
     * backend stored for its record.
     */
    private String email;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StandInServers.start();
    }

    @Before
    public void logIn() throws Exception {
        // A home of its own, so that the Home tab does not make the default one.
        signInWithAHome("help");
        // Captured here, before any test acts, because the feedback record is expected to carry
        // the signed-in user's email.
        email = TuyaHomeSdk.getUserInstance().getUser().getEmail();
    }

    /**
     * Scans MainAct's attached fragments for the NewChatFrag and returns its root view. It throws
     * an AssertionError when there is none, so a missing tab fails the test with a clear message
     * instead of a NullPointerException.
     */
    private static View helpTab(MainAct act) {
        for (Fragment fragment : act.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewChatFrag) {
                return ((NewChatFrag) fragment).mCurrentView;
            }
        }
        throw new AssertionError("no Help tab");
    }

    private static void layOut(View view) {
        // Exact specs of 1080 by 4000 pixels give the view a fixed, tall size. A RecyclerView only
        // creates view holders during layout, so without this call
        // findViewHolderForAdapterPosition returns null for rows that do exist in the adapter.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    @Test
    public void faqSearchListsTheMatchingQuestionsThatOpenTheirPage() throws Exception {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        View help = helpTab(act);
        ((EditText) help.findViewById(R.id.etMsg)).setText("voice");

        // With "voice" in etMsg, the click opens the search results screen only after the search
        // has run, so the test waits for a queued start.
        help.findViewById(R.id.top_ask).performClick();

        // peekNextStartedActivity leaves the intent queued, so the following
        // getNextStartedActivity can still take it.
        await(() -> shadowOf(act).peekNextStartedActivity() != null);
        Intent results = shadowOf(act).getNextStartedActivity();
        assertEquals(FaqSearchResultAct.class.getName(), results.getComponent().getClassName());
        // Robolectric records started intents without launching them, so the results screen is
        // built here from the captured intent.
        FaqSearchResultAct list = Robolectric.buildActivity(FaqSearchResultAct.class, results).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycle_view);
        layOut(rows);
        // Only one FAQ question in the backend's data matches "voice".
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Connect to a voice assistant", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Intent page = shadowOf(list).getNextStartedActivity();
        assertEquals(WebViewAct.class.getName(), page.getComponent().getClassName());
        // The extra holds the full page address, BASE_URL followed by the page path.
        assertEquals(Constant.BASE_URL + "/docs/google.html", page.getStringExtra("url"));
    }

    @Test
    public void howToVideoRowPlaysItsVideo() throws Exception {
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        View help = helpTab(act);
        RecyclerView chat = help.findViewById(R.id.recycle_view);
        // The chat list may already hold rows, so the count is taken first and the new rows are
        // found from this offset.
        int before = chat.getAdapter().getItemCount();

        help.findViewById(R.id.howToVideosRelativeLayout).performClick();

        // The click adds two rows; the first new row, at index before, is the one whose fl_msg
        // opens the player.
        await(() -> chat.getAdapter().getItemCount() == before + 2);
        layOut(chat);
        chat.findViewHolderForAdapterPosition(before).itemView.findViewById(R.id.fl_msg).performClick();
        Intent play = shadowOf(act).getNextStartedActivity();
        assertEquals(Constant.BASE_URL + "/docs/help.html", play.getStringExtra("url"));
        VideoPlayAct video = Robolectric.buildActivity(VideoPlayAct.class, play).setup().get();
        // The player passes the "url" extra it was started with to its VideoView unchanged.
        assertEquals(Constant.BASE_URL + "/docs/help.html", shadowOf((VideoView) video.findViewById(R.id.videoView)).getVideoURIString());
    }

    @Test
    public void feedbackWithAPictureReachesTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the add-image click is expected to start the
        // picker directly, as the next steps assume.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "fault.jpg");
        // Three known bytes, so the upload can later be checked byte for byte.
        Files.write(picture.toPath(), new byte[]{7, 8, 9});
        FeedbackActivity act = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView pictures = act.findViewById(R.id.uploadImageRecyclerView);
        layOut(pictures);

        // With no picture chosen yet, the only row, at position 0, holds the add-image button.
        pictures.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.addImageView).performClick();
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        // The picked file's Uri is returned as the picker's result. The adapter then grows from
        // one row (the add cell) to two.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        await(() -> pictures.getAdapter().getItemCount() == 2);
        ((EditText) act.findViewById(R.id.editText)).setText("The bulb blinks at night");
        act.findViewById(R.id.sendButton).performClick();

        // Other tests share this server, so the new record is taken as the last one in the list.
        List<Map<String, Object>> kept = backend(server, "feedback");
        // The activity finishing is taken as the sign that the send completed.
        await(() -> act.isFinishing());
        Map<String, Object> entry = kept.get(kept.size() - 1);
        assertEquals("The bulb blinks at night", entry.get("content"));
        assertEquals(email, entry.get("email"));
        // The record's screenshots field is a path relative to BASE_URL. Downloading it must give
        // back exactly the three bytes written above.
        try (InputStream in = new URL(Constant.BASE_URL + "/" + entry.get("screenshots")).openStream()) {
            assertArrayEquals(new byte[]{7, 8, 9}, in.readAllBytes());
        }
    }

    @Test
    public void feedbackWithoutTextIsNotSent() throws Exception {
        FeedbackActivity act = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        List<Map<String, Object>> kept = backend(server, "feedback");
        // The count before the click; an equal count afterwards shows nothing was posted.
        int before = kept.size();

        act.findViewById(R.id.sendButton).performClick();

        // Blank text makes the screen show a toast and stay open, instead of sending.
        assertEquals(act.getString(R.string.your_feedback_content_can_not_be_blank), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        assertEquals(before, kept.size());
    }

    @Test
    public void faultTopicOpensItsHelpPage() {
        SubmitFaultAct act = Robolectric.buildActivity(SubmitFaultAct.class).setup().get();
        RecyclerView topics = act.findViewById(R.id.recyclerView);
        layOut(topics);
        // Three topics are listed; clicking the second one, at position 1, opens WebViewAct.
        assertEquals(3, topics.getAdapter().getItemCount());

        topics.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(WebViewAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
    }

    /** The update dialog that the main screen shows at its start, for an installed app of this version. */
    private static Dialog updateDialogAtStart(String versionName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Changes the versionName that the package manager reports for this app. It is set before
        // MainAct is built, so the version check at start compares this value.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;

        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();

        AtomicReference<Dialog> update = new AtomicReference<>();
        // Polls the dialogs shown so far for one that is still showing and whose tvTitle reads the
        // update string. Dialogs without that view or with another title are skipped.
        // contentEquals is used because getText returns a CharSequence.
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView title = dialog.findViewById(R.id.tvTitle);
                if (dialog.isShowing() && title != null && act.getString(R.string.update).contentEquals(title.getText())) {
                    update.set(dialog);
                }
            }
            return update.get() != null;
        });
        return update.get();
    }

    @Test
    public void versionBelowTheMinimumForcesTheUpdateDialog() throws Exception {
        // Version 0.9.0 is below the backend's minimum, so the update dialog cannot be dismissed
        // by touching outside it.
        assertFalse(shadowOf(updateDialogAtStart("0.9.0")).isCancelableOnTouchOutside());
    }

    @Test
    public void olderVersionAboveTheMinimumIsOfferedTheUpdateOnAFreshInstall() throws Exception {
        // No update was answered before.
        SharedPreferencesHelper.getInstance().put("noUp", null);
        // Version 1.1.0 is older than the latest but not below the minimum, so the dialog can be
        // dismissed by touching outside it.
        assertTrue(shadowOf(updateDialogAtStart("1.1.0")).isCancelableOnTouchOutside());
    }

    @Test
    public void updateRowSaysWhenTheAppIsUpToDate() throws Exception {
        // The manifest's version, newer than the stand-in's latest.
        MainAct act = Robolectric.buildActivity(MainAct.class).setup().get();
        // Found the same way as helpTab; if no UserFrag is attached, me stays null and the click
        // below throws.
        UserFrag me = null;
        for (Fragment fragment : act.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserFrag) {
                me = (UserFrag) fragment;
            }
        }

        me.mCurrentView.findViewById(R.id.llUpdate).performClick();

        // The check runs asynchronously, so the test waits until the latest toast says there is no
        // new version.
        await(() -> act.getString(R.string.no_new_version).equals(ShadowToast.getTextOfLatestToast()));
    }
}
