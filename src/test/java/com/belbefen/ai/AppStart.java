/*
 * Runs the app start in one Robolectric process with native graphics, so draw produces real pixels
 * that can be saved as a PNG. Two launches share one application and one server: the first shows
 * the signed-out launcher screen, and the second comes after an account with a home is signed in,
 * following the launcher's started intent to the next screen. print and name walk the view tree
 * and write it out as indented text.
 */
package com.belbefen.ai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbefen.stub.server.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not a test: surefire runs it only when named): starts the stand-in
 * servers, installs the manifest's content providers as Android does, then the app under
 * Robolectric from its launcher activity through PlusMinusApplication, prints what the first
 * screen shows and saves it as target/launcher.png. Then a signed-in user's start: the launcher
 * opens the main screen, which fetches the start-page ad and downloads its picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // StandInServers.start hands back the running server if one is already up; it is kept here
        // so it can be stopped at the end.
        BackendServer server = StandInServers.start();
        Context app = RuntimeEnvironment.getApplication();
        // This comes before any activity is built, so libraries that start from a provider are
        // ready when the first screen uses them.
        AppTestSetUp.installProviders();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest's launch intent, so the run follows
        // whichever activity the manifest marks.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The main looper's clock moves on 1.5 s, so posts delayed up to that long run before the
        // screen is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View root = activity.getWindow().getDecorView();
        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Launcher screen: " + launcher.getName());
        print(root, "  ");
        // createBitmap throws if the decor view was laid out with a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory.
        File png = new File("target/launcher.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());

        // This signs up and logs in a new account and stores its home as the selected one; the
        // server start inside it reuses the server above.
        AppTestSetUp.signInWithAHome("start");
        Activity again = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // This takes the first intent the second launcher started; if it started none, next is
        // null and the next line throws.
        Intent next = shadowOf(again).getNextStartedActivity();
        Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        SharedPreferences info = app.getSharedPreferences("Info", Context.MODE_PRIVATE);
        // The loop runs up to 100 rounds of 50 ms real sleep plus 50 ms of looper time, about 5 s.
        // The sleep lets the download on other threads go on, and the idle runs what it posts
        // back.
        for (int i = 0; i < 100 && !info.getBoolean("downloadStatus", false); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        System.out.println("Signed-in start opens: " + next.getComponent().getClassName());
        System.out.println("Start-page ad " + info.getString("resUrl", "(none)")
                + (info.getBoolean("downloadStatus", false) ? ": picture downloaded" : ": picture not downloaded"));
        server.stop();
    }

    /**
     * Views that are INVISIBLE or GONE are skipped together with everything under them.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // An id of 0 or below, such as View.NO_ID, prints no name.
        String id = view.getId() > 0 && view.getResources() != null ? " #" + name(view) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }
}
