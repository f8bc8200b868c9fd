package com.teltario.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.contacts.StandIns;
import com.android.contacts.activities.OpenSourceLicensesActivity;
import com.teltario.contacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseScreensTest {

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the list entry with this title and returns the screen it starts. */
    private static Intent choose(String title) {
        LicenseListActivity list = Robolectric.buildActivity(LicenseListActivity.class).setup().get();
        View entry = findText(list.findViewById(R.id.content_frame), title);
        ((View) entry.getParent().getParent()).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void glideEntryShowsTheGlideLicenceText() throws InterruptedException {
        Intent glide = choose("Glide");
        assertEquals(GlideLicenseActivity.class.getName(), glide.getComponent().getClassName());
        assertEquals("glide", glide.getStringExtra("key"));
        GlideLicenseActivity screen = Robolectric.buildActivity(GlideLicenseActivity.class, glide).setup().get();
        StandIns.settle();
        assertTrue(screen.mLicenseView.getText().toString().startsWith("Glide\n"));
    }

    @Test
    public void openSourceEntryShowsTheNoticeWhoseLinksSurviveNoBrowser() {
        Intent aosp = choose("Android Open Source Project");
        assertEquals(OpenSourceLicensesActivity.class.getName(), aosp.getComponent().getClassName());
        OpenSourceLicensesActivity screen = Robolectric.buildActivity(OpenSourceLicensesActivity.class, aosp).setup().get();
        TextView content = screen.findViewById(R.id.listview_textview_content);
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.getText().length(), URLSpan.class);
        assertTrue(links[0] instanceof OpenSourceLicensesActivity.DefensiveURLSpan);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        links[0].onClick(content);
    }
}
