/*
 * Robolectric test of WelcomeActivity's language picker. It opens the picker and taps Turkish,
 * then checks the saved SelectedLanguage preference, the translated sign-in label and a right-hand
 * drawable on the Turkish button. A second activity built afterwards must show Turkish from the
 * stored choice alone. Switching it back to English must save English, restore English labels and
 * clear that drawable. TestSupport.settle runs after each test.
 */
package com.sytelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import com.sytelio.activities.WelcomeActivity;
import com.sytelio.utils.SharePref;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
    @After
    public void drain() {
        TestSupport.settle();
    }

    @Test
    public void languageSwitchRecreatesTheScreenInThatLanguageAndKeepsIt() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        TestSupport.click(controller.get(), R.id.languageBtn);
        TestSupport.click(controller.get(), R.id.turkishBtn);
        // The instance is fetched only after the clicks, so the views checked belong to the
        // activity the controller holds once the language switch has finished.
        WelcomeActivity turkish = controller.get();
        assertEquals("T\u00fcrk\u00e7e", SharePref.getSharePrefStringValue("SelectedLanguage"));
        assertEquals("Giri\u015f yap", ((TextView) turkish.findViewById(R.id.signInBtn)).getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, here present on the Turkish
        // button once Turkish is chosen.
        assertNotNull(((TextView) turkish.findViewById(R.id.turkishBtn)).getCompoundDrawables()[2]);

        // a later start keeps the choice
        ActivityController<WelcomeActivity> later = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // This activity is built from scratch, so its Turkish label can only come from the saved
        // preference.
        assertEquals("Kay\u0131t ol", ((TextView) later.get().findViewById(R.id.registerBtn)).getText().toString());

        TestSupport.click(later.get(), R.id.languageBtn);
        TestSupport.click(later.get(), R.id.englishBtn);
        WelcomeActivity again = later.get();
        assertEquals("English", SharePref.getSharePrefStringValue("SelectedLanguage"));
        assertEquals("Sign in", ((TextView) again.findViewById(R.id.signInBtn)).getText().toString());
        assertNull(((TextView) again.findViewById(R.id.turkishBtn)).getCompoundDrawables()[2]);
    }
}
