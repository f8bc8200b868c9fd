package com.android.contacts.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.android.contacts.util.PhoneCapabilityTester;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.teltario.contacts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class ConsentGateTest {
    private DialtactsActivity caller;

    @Before
    public void setUp() {
        ShadowSystemProperties.override(PhoneCapabilityTester.SKU_PROPERTY, "CN");
        caller = Robolectric.buildActivity(DialtactsActivity.class).setup().get();
    }

    /** Starts the check from the caller and opens the consent screen it asks for. */
    private CTADialogActivity check() {
        assertTrue(CTADialogActivity.Companion.startChecking(caller, caller.getIntent(), null));
        assertTrue(caller.isFinishing());
        Intent consent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(CTADialogActivity.class, consent).setup().get();
    }

    private static AlertDialog press(int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static String title() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle))
                .getText().toString();
    }

    @Test
    public void acceptingTheFirstConsentStoresItAndRestartsTheCaller() {
        CTADialogActivity consent = check();
        assertEquals("Permissions and network use", title());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(consent).getBoolean("cta_checker_AsusContacts", false));
        assertEquals(DialtactsActivity.class.getName(),
                shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
        assertTrue(consent.isFinishing());

        DialtactsActivity again = Robolectric.buildActivity(DialtactsActivity.class).setup().get();
        assertFalse(CTADialogActivity.Companion.startChecking(again, again.getIntent(), null));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void decliningBothDialogsFinishesWithoutTheCaller() {
        CTADialogActivity consent = check();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Network use", title());
        assertFalse(consent.isFinishing());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(consent.isFinishing());
        assertNull(shadowOf(consent).getNextStartedActivity());

        caller = Robolectric.buildActivity(DialtactsActivity.class).setup().get();
        check();
        assertEquals("Network use", title());
    }

    @Test
    public void offTheChineseSkuTheGateDoesNotApply() {
        ShadowSystemProperties.override(PhoneCapabilityTester.SKU_PROPERTY, "WW");
        assertFalse(CTADialogActivity.Companion.startChecking(caller, caller.getIntent(), null));
        assertFalse(caller.isFinishing());
    }

    @Test
    public void theConsentLinkOpensTheSecurityScreenWithItsTitle() {
        check();
        TextView quotation = ShadowDialog.getLatestDialog().findViewById(R.id.quotationText);
        Spanned text = (Spanned) quotation.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(quotation);
        Intent security = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CtaSecurityActivity.class.getName(), security.getComponent().getClassName());

        CtaSecurityActivity screen = Robolectric.buildActivity(CtaSecurityActivity.class, security).setup().get();
        assertEquals("Security and privacy",
                ((CollapsingToolbarLayout) screen.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        assertEquals("Security and privacy", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
