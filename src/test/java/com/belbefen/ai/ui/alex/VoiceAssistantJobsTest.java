package com.belbefen.ai.ui.alex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belbefen.ai.R;
import com.belbefen.ai.appconfig.Constant;
import com.belbefen.ai.ui.devices.act.WebViewAct;
import com.belbefen.ai.ui.google.AlreadyLinkedWithGoogleAct;
import com.belbefen.ai.ui.google.LinkWithGoogleAppToAppAct;
import com.belbefen.ai.ui.main.act.MainAct;
import com.belbefen.ai.ui.user.act.SmartIntegrationsAct;
import com.belbefen.ai.StandInServers;
import com.belbefen.stub.server.BackendServer;
import butterknife.internal.DebouncingOnClickListener;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The voice assistants screen and the Alexa and Google linking screens; the cloud answers that
 * the account is linked to neither.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StandInServers.start();
    }

    @Before
    public void logIn() throws Exception {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        TuyaHomeSdk.getUserInstance().registerAccountWithEmail("1", "voice" + System.nanoTime() + "@example.com", "secret1", new IRegisterCallback() {
            @Override
            public void onSuccess(User u) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
    }

    /** Clicks the view and answers the activity that the screen started next. */
    private static Intent click(Activity act, int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(act).getNextStartedActivity();
    }

    @Test
    public void alexaRowLeadsThroughTheLinkingStepsToTheFailedScreen() {
        SmartIntegrationsAct hub = Robolectric.buildActivity(SmartIntegrationsAct.class).setup().get();

        Intent steps = click(hub, R.id.ll_alexa);
        assertEquals(ActToAlexDes.class.getName(), steps.getComponent().getClassName());
        ActToAlexDes des = Robolectric.buildActivity(ActToAlexDes.class, steps).setup().get();
        Intent author = click(des, R.id.btnLogin);
        assertEquals(ActAlexAuthor.class.getName(), author.getComponent().getClassName());
        ActAlexAuthor login = Robolectric.buildActivity(ActAlexAuthor.class, author).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent failed = shadowOf(login).getNextStartedActivity();
        assertEquals(ActAlexaConnectFailed.class.getName(), failed.getComponent().getClassName());
        ActAlexaConnectFailed failure = Robolectric.buildActivity(ActAlexaConnectFailed.class, failed).setup().get();
        assertEquals(ActAlexAuthor.class.getName(), click(failure, R.id.btnRetry).getComponent().getClassName());
        assertTrue(failure.isFinishing());
    }

    @Test
    public void googleRowOpensTheLinkingStepWithItsHelpPage() {
        SmartIntegrationsAct hub = Robolectric.buildActivity(SmartIntegrationsAct.class).setup().get();

        Intent link = click(hub, R.id.ll_google);

        assertEquals(LinkWithGoogleAppToAppAct.class.getName(), link.getComponent().getClassName());
        LinkWithGoogleAppToAppAct act = Robolectric.buildActivity(LinkWithGoogleAppToAppAct.class, link).setup().get();
        Intent help = click(act, R.id.tvUnable);
        assertEquals(WebViewAct.class.getName(), help.getComponent().getClassName());
        assertEquals(Constant.GOOGLE_FAQ_URL, help.getStringExtra("url"));
    }

    @Test
    public void skipAfterTheFirstDeviceOpensTheMainScreen() {
        SmartIntegrationsAct hub = Robolectric.buildActivity(SmartIntegrationsAct.class,
                new Intent().putExtra("visible", true)).setup().get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tvRight).getVisibility());

        assertEquals(MainAct.class.getName(), click(hub, R.id.tvRight).getComponent().getClassName());
        assertTrue(hub.isFinishing());
    }

    @Test
    public void linkedScreensOfferToLinkAgainOrHelp() {
        ActAlexConnectSuccess alexa = Robolectric.buildActivity(ActAlexConnectSuccess.class,
                new Intent().putExtra("isHideRight", false)).setup().get();
        assertEquals(ActAlexAuthor.class.getName(), click(alexa, R.id.tvRight).getComponent().getClassName());

        AlreadyLinkedWithGoogleAct google = Robolectric.buildActivity(AlreadyLinkedWithGoogleAct.class).setup().get();
        assertEquals(WebViewAct.class.getName(), click(google, R.id.tvUnable).getComponent().getClassName());
    }
}
