/*
 * Shows the open source attribution notice under a collapsing app bar and makes the links in its
 * text tolerant of devices with no app to open them. After the content text is set, every URLSpan
 * in it is swapped for a DefensiveURLSpan over the same range, whose click ignores
 * ActivityNotFoundException instead of crashing. Up closes the activity.
 */
package com.android.contacts.activities;

import android.content.ActivityNotFoundException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.teltario.commonresx.widget.AsusResxAppBarLayout;
import com.teltario.contacts.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import appbar.AppBarHelper;

public class OpenSourceLicensesActivity extends BaseCompatActivity {

    private TextView mTextViewTitle;
    private TextView mTextViewContent;

    /**
     * Opens its URL like a plain URLSpan, but when no app can handle the view intent the click
     * does nothing.
     */
    public static class DefensiveURLSpan extends URLSpan {
        public DefensiveURLSpan(String url) {
            super(url);
        }

        @Override
        public void onClick(View widget) {
            try {
                super.onClick(widget);
            } catch (ActivityNotFoundException e) {
                // no activity available to open the link
            }
        }
    }

    /**
     * The cast needs the view to hold a SpannableString; text of another type makes it throw
     * ClassCastException. Each span keeps its start and end, and the replacement is set with no
     * flags.
     */
    private void fixTextView(TextView textView) {
        SpannableString styledText = (SpannableString) textView.getText();
        // getSpans returns a new array, so removing spans while looping over it does not disturb
        // the loop.
        for (URLSpan url : (URLSpan[]) styledText.getSpans(0, styledText.length(),
                URLSpan.class)) {
            int spanStart = styledText.getSpanStart(url);
            int spanEnd = styledText.getSpanEnd(url);
            styledText.removeSpan(url);
            styledText.setSpan(new DefensiveURLSpan(url.getURL()), spanStart, spanEnd, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, requested before the content view is set.
        supportRequestWindowFeature(1);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_contacts_app_listview);

        AsusResxAppBarLayout appBarLayout = findViewById(R.id.app_bar_layout);
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        Toolbar toolbar = findViewById(R.id.toolbar);

        collapsingToolbarLayout.setTitle(this.getResources().getString(R.string.aosp));
        toolbar.setTitle(this.getResources().getString(R.string.aosp));

        setSupportActionBar(toolbar);

        AppBarHelper.setupAppBar(this, appBarLayout, collapsingToolbarLayout);

        final ActionBar actionBar = getSupportActionBar();
        Drawable drawable = AppBarHelper.getNavigationIcon(this);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setHomeAsUpIndicator(drawable);
        }
        mTextViewTitle = (TextView) findViewById(R.id.listview_textview);
        // Each text view is filled only when the layout yields it, so a missing view is skipped.
        if (mTextViewTitle != null) {
            mTextViewTitle.setText(this.getResources().getString(R.string.attribution_notice));
        }

        mTextViewContent = (TextView) findViewById(R.id.listview_textview_content);
        if (mTextViewContent != null) {
            mTextViewContent.setText(this.getResources().getString(
                    R.string.attribution_notice_content_all));
            // Runs after setText because setting the text replaces the spans that are swapped
            // here.
            fixTextView(mTextViewContent);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
