/*
 * Starts the app from the launch intent the package manager resolves for this package. It then
 * builds each activity the current one starts until none is started, ending on the screen a fresh
 * install settles on. It prints that screen's name and visible texts and saves a screenshot.
 * Finally it checks that the screen is WelcomeActivity with the English option marked.
 */
package com.sytelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.sytelio.activities.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher from the manifest, run as the system would, with the stand-in server.
 * It follows the screens the app opens, prints the one it reached with its visible texts and
 * saves a PNG of it (target/screenshots/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {
    /**
     * Waits out the app's pending server calls so none lands in the next test.
     */
    @After
    public void drain() {
        TestSupport.settle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void freshInstallStartsOnWelcomeWithEnglishTicked() throws Exception {
        TestSupport.server();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull("no launcher activity", launch);
        // The class comes from the resolved intent rather than a fixed name, so the cast is
        // unchecked.
        Activity screen = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        // Each started activity is built with its own intent so its extras arrive, and the loop
        // stops when a screen starts nothing after the looper idles.
        for (Intent next; (next = nextStarted(screen)) != null; ) {
            screen = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        }
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println("texts: " + TestSupport.visibleTexts(screen.getWindow().getDecorView()));
        System.out.println("picture: " + TestSupport.screenshot(screen, "start").getAbsolutePath());

        assertEquals(WelcomeActivity.class, screen.getClass());
        TextView english = screen.findViewById(R.id.englishBtn);
        TextView turkish = screen.findViewById(R.id.turkishBtn);
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // tick.
        assertNotNull(english.getCompoundDrawables()[2]);
        assertEquals(null, turkish.getCompoundDrawables()[2]);
    }

    /**
     * Idles first so posted starts happen, and getNextStartedActivity consumes the intent so each
     * start is followed once.
     */
    private static Intent nextStarted(Activity activity) {
        TestSupport.idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
