package com.uservoice.uservoicesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.contacts.StandIns;
import com.android.contacts.activities.DialtactsActivity;
import com.google.gson.JsonObject;
import com.uservoice.server.HelpCentreServer;
import com.uservoice.uservoicesdk.activity.HelpCentreActivity;
import com.uservoice.uservoicesdk.ekm.EKMApiCallback;
import com.uservoice.uservoicesdk.ekm.EKMApiCallbackInterceptor;
import com.uservoice.uservoicesdk.fragment.ArticleFragment;
import com.uservoice.uservoicesdk.fragment.ContactFragment;
import com.uservoice.uservoicesdk.service.ArticleService;
import com.uservoice.uservoicesdk.util.UriUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {
    private HelpCentreServer server;

    @Before
    public void setUp() {
        StandIns.register();
        server = StandIns.helpCentre;
        server.addArticle("1", "Back up your contacts", "<p>Use the backup screen.</p>");
        server.addArticle("2", "Block a number", "<p>Open the call log.</p>");
        server.addArticle("3", "Change the ringtone", "<p>Open the settings.</p>");
    }

    /** Runs the main looper until the condition holds (the SDK's calls run on background threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private HelpCentreActivity open(Intent intent) {
        return Robolectric.buildActivity(HelpCentreActivity.class, intent).setup().get();
    }

    private static <T> T top(HelpCentreActivity screen, Class<T> type) {
        return type.cast(screen.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    @Test
    public void moreMenuFeedbackSearchesOpensAndRatesAnArticle() throws Exception {
        DialtactsActivity launcher = Robolectric.buildActivity(DialtactsActivity.class).setup().get();
        DialtactsActivity.mTabPosition = DialtactsActivity.TAB_INDEX_DIALER;
        shadowOf(launcher).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        Intent feedback = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HelpCentreActivity.class.getName(), launcher.getPackageManager()
                .resolveActivity(feedback, 0).activityInfo.name);

        HelpCentreActivity screen = open(feedback);
        ((EditText) screen.findViewById(R.id.uv_search_text)).setText("backup");
        screen.findViewById(R.id.uv_search_button).performClick();
        ListView results = screen.findViewById(R.id.uv_search_results);
        await(() -> results.getAdapter().getCount() == 1);
        assertEquals("Back up your contacts", results.getAdapter().getItem(0).toString());

        results.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ArticleFragment article = top(screen, ArticleFragment.class);
        WebView page = article.getView().findViewById(R.id.uv_articleContainer);
        assertTrue(Uri.decode(shadowOf(page).getLastLoadedUrl()).contains("<p>Use the backup screen.</p>"));
        assertEquals(View.GONE, screen.findViewById(R.id.uv_search_area).getVisibility());

        article.getView().findViewById(R.id.uv_helpful_button).performClick();
        await(() -> server.ratings.contains("1:5"));
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
    }

    private ContactFragment contactForm(HelpCentreActivity screen, String email, String text) {
        screen.findViewById(R.id.uv_contact_us).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ContactFragment form = top(screen, ContactFragment.class);
        View view = form.getView();
        ((EditText) view.findViewById(R.id.email_address)).setText(email);
        ((EditText) view.findViewById(R.id.name)).setText("Ann");
        ((EditText) view.findViewById(R.id.contact_text)).setText(text);
        return form;
    }

    private static File photo(int bytes) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit();
        byte[] data = new byte[bytes];
        data[0] = (byte) 0xff;
        Files.write(file.toPath(), data);
        return file;
    }

    private static void pick(ContactFragment form, File photo) {
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        form.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Test
    public void contactFormSendsATicketWithItsPhoto() throws Exception {
        HelpCentreActivity screen = open(new Intent(FeedbackAction.ACTION).putExtra("app", "contacts"));
        ContactFragment form = contactForm(screen, "ann@example.com", "The list scrolls slowly.");
        File photo = photo(1000);
        pick(form, photo);
        form.getView().findViewById(R.id.submit_button).performClick();
        await(() -> server.tickets.size() == 1);
        JsonObject ticket = server.tickets.get(0);
        assertEquals("ann@example.com", ticket.get("email").getAsString());
        assertEquals("Ann", ticket.get("name").getAsString());
        assertEquals("The list scrolls slowly.", ticket.get("message").getAsString());
        JsonObject attachment = ticket.getAsJsonArray("attachments").get(0).getAsJsonObject();
        assertEquals(photo.getName(), attachment.get("name").getAsString());
        assertEquals(1000, Base64.decode(attachment.get("data").getAsString(), Base64.DEFAULT).length);
        await(() -> "Your feedback has been sent.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ann@example.com", android.preference.PreferenceManager
                .getDefaultSharedPreferences(screen).getString("email", null));
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void contactFormRefusesBadInput() throws Exception {
        HelpCentreActivity screen = open(new Intent(FeedbackAction.ACTION));
        // blank text: refused before anything is sent
        ContactFragment form = contactForm(screen, "ann@example.com", "   ");
        form.getView().findViewById(R.id.submit_button).performClick();
        assertEquals("Please fill in all the required fields.", latestMessage());
        // a photo that takes the attachments over 3 MB is not attached
        pick(form, photo(3 * 1024 * 1024 + 1));
        assertEquals("Attachments may hold up to 9 photos and 3 MB in all.", ShadowToast.getTextOfLatestToast());
        // nine photos fit, a tenth is not attached
        ShadowToast.reset();
        for (int i = 0; i < 10; i++) {
            pick(form, photo(10));
        }
        assertEquals("Attachments may hold up to 9 photos and 3 MB in all.", ShadowToast.getTextOfLatestToast());
        // an address the server refuses (422) shows the bad-e-mail message
        ((EditText) form.getView().findViewById(R.id.email_address)).setText("ann@example.invalid");
        ((EditText) form.getView().findViewById(R.id.contact_text)).setText("Hello");
        form.getView().findViewById(R.id.submit_button).performClick();
        await(() -> "Please enter a valid e-mail address.".equals(latestMessage()));
        assertTrue(server.tickets.isEmpty());
    }

    @Test
    public void supportLinksOpenArticlesAndApps() throws Exception {
        HelpCentreActivity screen = open(new Intent(FeedbackAction.ACTION));
        UriUtils.handleUri(screen, "asussupport://article/ekm/3");
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("EKM", next.getStringExtra(HelpCentreActivity.EXTRA_BACKEND));
        HelpCentreActivity articleScreen = open(next);
        await(() -> top(articleScreen, ArticleFragment.class) != null);
        assertEquals("3", top(articleScreen, ArticleFragment.class).getArticle().getId());

        ComponentName app = new ComponentName("org.example.tools", "org.example.tools.Main");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(app);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(app, main);
        UriUtils.handleUri(screen, "asussupport://launch/org.example.tools");
        assertEquals(app, shadowOf(screen).getNextStartedActivity().getComponent());
        UriUtils.handleUri(screen, "asussupport://launch/org.example.absent");
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void rateUsDialogStaysAwayOnceDeclinedForGood() {
        HelpCentreActivity screen = open(new Intent(FeedbackAction.ACTION));
        UserVoice.showEncourageUsDialog(screen, screen.getFragmentManager(), screen.getPackageName(), true);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.recommand_check)).setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSharedPreferences("faq_setting", Context.MODE_PRIVATE).getBoolean("check", false));
        ShadowAlertDialog.reset();
        UserVoice.showEncourageUsDialog(screen, screen.getFragmentManager(), screen.getPackageName(), true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void languagesFitTheSupportedList() {
        Context context = RuntimeEnvironment.getApplication();
        com.uservoice.uservoicesdk.ekm.SupportedLanguages.getInstance(context).save("en-US,zh-tw,fr-fr,fr-ca,id-id");
        assertEquals("fr-ca", ArticleService.assertLanguage(context, "FR-CA"));
        assertEquals("zh-tw", ArticleService.assertLanguage(context, "zh-Hant-HK"));
        assertEquals("id-id", ArticleService.assertLanguage(context, "in-ID"));
        assertEquals("en-US", ArticleService.assertLanguage(context, "de-DE"));
    }

    @Test
    public void hostConfigIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(UserVoice.PREFS, Context.MODE_PRIVATE).edit().remove(UserVoice.KEY_SITE).commit();
        Config config = new Config(server.url());
        UserVoice.init(config, context);
        HelpCentreActivity screen = open(new Intent(FeedbackAction.ACTION));
        assertSame(config, UserVoice.getConfig());
        ((EditText) screen.findViewById(R.id.uv_search_text)).setText("backup");
        screen.findViewById(R.id.uv_search_button).performClick();
        ListView results = screen.findViewById(R.id.uv_search_results);
        await(() -> results.getAdapter().getCount() == 1);
    }

    @Test
    public void checkerPassesCachedResultsOnAsCached() {
        final List<Boolean> cached = new ArrayList<Boolean>();
        EKMApiCallback<String> wrapped = new EKMApiCallback<String>() {
            @Override
            public void onSuccess(String data) {
                cached.add(false);
            }

            @Override
            public void onSuccess(String data, boolean isCallback) {
                cached.add(isCallback);
            }

            @Override
            public void onFail(Response response) {
            }
        };
        EKMApiCallbackInterceptor<String> checker = new EKMApiCallbackInterceptor<String>(wrapped) {
        };
        checker.onSuccess("from the cache", true);
        checker.onSuccess("from the server", false);
        assertEquals(List.of(true, false), cached);
    }

    /** The more menu's feedback action, as FeedbackUtils sends it. */
    private static final class FeedbackAction {
        static final String ACTION = com.android.contacts.userfeedback.FeedbackUtils.ACTION_FEEDBACK;
    }
}
