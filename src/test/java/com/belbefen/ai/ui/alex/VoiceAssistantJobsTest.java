/*
 * Walks the Alexa linking path one screen at a time. Each screen is built from the intent the one
 * before it started, and each step checks which class that intent names. The servers start once
 * per class, and each test signs up a new account.
 */
package com.belbefen.ai.ui.alex;

import static com.belbefen.ai.AppTestSetUp.idle;
import static com.belbefen.ai.AppTestSetUp.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belbefen.ai.R;
import com.belbefen.ai.ui.user.act.SmartIntegrationsAct;
import com.belbefen.ai.StandInServers;
import com.belbefen.stub.server.BackendServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The voice assistants screen and the Alexa linking steps; the cloud answers that the account is not linked. */
@RunWith(RobolectricTestRunner.class)
public class VoiceAssistantJobsTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StandInServers.start();
    }

    @Before
    public void logIn() throws Exception {
        // signUp adds System.nanoTime to the email, so every test gets an account no earlier test
        // has used.
        signUp("voice");
    }

    /** Clicks the view and answers the activity that the screen started next. */
    private static Intent click(Activity act, int id) {
        com.belbefen.ai.AppTestSetUp.click(act, id);
        // getNextStartedActivity removes the intent it returns and returns null when the click
        // started nothing.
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
        // Running the posted tasks lets the author screen act on the cloud's not-linked answer,
        // which starts the failed screen read below.
        idle();

        Intent failed = shadowOf(login).getNextStartedActivity();
        assertEquals(ActAlexaConnectFailed.class.getName(), failed.getComponent().getClassName());
        ActAlexaConnectFailed failure = Robolectric.buildActivity(ActAlexaConnectFailed.class, failed).setup().get();
        // Retry must both open the author screen again and finish the failed screen.
        assertEquals(ActAlexAuthor.class.getName(), click(failure, R.id.btnRetry).getComponent().getClassName());
        assertTrue(failure.isFinishing());
    }
}
