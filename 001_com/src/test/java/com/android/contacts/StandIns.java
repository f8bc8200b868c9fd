package com.android.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.CallLog;
import android.provider.ContactsContract;

import androidx.core.app.JobIntentService;

import com.android.contacts.asuscallerid.AsusCallerID;
import com.android.email.provider.EmailProvider;
import com.android.exchange.ActiveSyncServer;
import com.android.providers.blocklist.BlockListProvider;
import com.android.providers.contacts.CallLogProvider;
import com.daltedex.smartdialer_oem_module.CallGuardDataProvider;
import com.daltedex.smartdialer_oem_module.CallerIdProvider;
import com.teltario.pkgservice.HotspotProvider;
import com.teltario.pkgservice.LocationProvider;
import com.microsoft.windowsazure.server.MobileServicesServer;
import com.teltario.callguardhelper.CallGuardContract;
import com.teltario.msazure.AzureUtils;
import com.android.providers.contacts.ContactsProvider;
import com.android.providers.telephony.IccProvider;
import com.uservoice.server.HelpCentreServer;
import com.uservoice.uservoicesdk.UserVoice;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What the host supplies beside Android itself: the stand-ins in stubs/, registered for a run or a test. */
public final class StandIns {
    private static final Pattern DAYS = Pattern.compile("\\$\\{(date|millis)([+-]\\d+)\\}");

    private StandIns() {
    }

    /** The feedback SDK's help-centre service, started by register(); -Dstart.articles=<file> gives it articles. */
    public static HelpCentreServer helpCentre;

    /** The Azure Mobile Services tables that call guard uploads to, started by register(). */
    public static MobileServicesServer azure;
    /** The Exchange ActiveSync server, started by register(); a seed's {@code ${activesync}} is its address. */
    public static ActiveSyncServer activeSync;

    /** Registers the stand-ins and returns them, to be shut down once the run is over. */
    public static List<ContentProvider> register() {
        try {
            if (activeSync != null) {
                activeSync.close();
            }
            activeSync = new ActiveSyncServer();
            if (helpCentre != null) {
                helpCentre.close();
            }
            helpCentre = new HelpCentreServer();
            if (azure != null) {
                azure.close();
            }
            azure = new MobileServicesServer("stand-in-key");
            String articles = System.getProperty("start.articles", "");
            if (!articles.isEmpty()) {
                helpCentre.addArticles(articles);
            }
            // a job service's enqueuer, kept in a static map, would hold an earlier test's job scheduler
            Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
            enqueuers.setAccessible(true);
            ((Map<?, ?>) enqueuers.get(null)).clear();
            // the feedback SDK keeps its config in a static too, which would hold an earlier test's help-centre site
            Field config = UserVoice.class.getDeclaredField("sConfig");
            config.setAccessible(true);
            config.set(null, null);
        } catch (java.io.IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // granted at install, as the platform does for normal permissions the manifest asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.HIDE_OVERLAY_WINDOWS);
        // the caller-ID module's package, installed and enabled as on a phone that has it (any version but 0 is there)
        PackageInfo module = new PackageInfo();
        module.packageName = AsusCallerID.MODULE_PACKAGE;
        module.setLongVersionCode(1);
        module.applicationInfo = new ApplicationInfo();
        module.applicationInfo.packageName = AsusCallerID.MODULE_PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(module);
        RuntimeEnvironment.getApplication().getSharedPreferences(UserVoice.PREFS, 0).edit()
                .putString(UserVoice.KEY_SITE, helpCentre.url()).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences(AzureUtils.PREFS, 0).edit()
                .putString(AzureUtils.KEY_URL, azure.url()).putString(AzureUtils.KEY_APP_KEY, "stand-in-key").commit();
        return Arrays.asList(
                Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY),
                Robolectric.setupContentProvider(CallLogProvider.class, CallLog.AUTHORITY),
                Robolectric.setupContentProvider(BlockListProvider.class, "blocklist"),
                Robolectric.setupContentProvider(CallerIdProvider.class, AsusCallerID.CALLER_URI.getAuthority()),
                Robolectric.setupContentProvider(HotspotProvider.class, HotspotProvider.AUTHORITY),
                Robolectric.setupContentProvider(LocationProvider.class, LocationProvider.AUTHORITY),
                Robolectric.setupContentProvider(CallGuardDataProvider.class, CallGuardContract.AUTHORITY),
                Robolectric.setupContentProvider(IccProvider.class, "icc"),
                Robolectric.setupContentProvider(EmailProvider.class, EmailProvider.AUTHORITY));
    }

    /**
     * The phone's SIMs, as the host reports them: n slots, each with a SIM in (subscription id = slot + 1) and
     * a call-capable phone account "sim<slot>" for it.
     */
    public static void sims(int n) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.telephony.TelephonyManager telephony = app.getSystemService(android.telephony.TelephonyManager.class);
        shadowOf(telephony).setActiveModemCount(n);
        android.telephony.SubscriptionInfo[] subs = new android.telephony.SubscriptionInfo[n];
        for (int slot = 0; slot < n; slot++) {
            subs[slot] = org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder()
                    .setId(slot + 1).setSimSlotIndex(slot).buildSubscriptionInfo();
            android.telecom.PhoneAccountHandle handle = new android.telecom.PhoneAccountHandle(
                    new android.content.ComponentName("com.android.phone", "TelephonyConnectionService"), "sim" + slot);
            app.getSystemService(android.telecom.TelecomManager.class).registerPhoneAccount(
                    android.telecom.PhoneAccount.builder(handle, "SIM " + (slot + 1))
                            .setCapabilities(android.telecom.PhoneAccount.CAPABILITY_CALL_PROVIDER).setIsEnabled(true).build());
            shadowOf(telephony).setPhoneAccountHandleSubscriptionId(handle, slot + 1);
            shadowOf(telephony).setTelephonyManagerForSubscriptionId(slot + 1, telephony);
        }
        shadowOf(app.getSystemService(android.telephony.SubscriptionManager.class)).setActiveSubscriptionInfos(subs);
    }

    /**
     * Runs the main looper, the app's worker and the background tasks until all are idle. Counting tasks (not
     * active threads) also waits for a task whose thread has not started yet; and, for up to a second, for
     * whatever other threads post to the main looper meanwhile.
     */
    public static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int posted = 0;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (ContactsApplication.getApplication() != null) {
                shadowOf(ContactsApplication.getApplication().getWorkerHandler().getLooper()).idle();
            }
            Thread.sleep(20);
            // a task just handed over can be neither queued nor counted active yet: wait until all are done
        } while (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() || pool.getCompletedTaskCount() < pool.getTaskCount()
                || !shadowOf(Looper.getMainLooper()).isIdle() && ++posted < 50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inserts one row: {@code <uri> <column>:<s|i|l>:<value> ...}, as the platform's {@code content insert --bind}
     * takes it. Values are URL-decoded; {@code ${date+N}} becomes the date N days from today (yyyy-MM-dd) and
     * {@code ${millis+N}} the time N days from now; {@code ${activesync}} is the ActiveSync stand-in's address.
     */
    public static Uri insert(ContentResolver resolver, String line) {
        String[] parts = line.trim().split("\\s+");
        ContentValues values = new ContentValues();
        for (int i = 1; i < parts.length; i++) {
            String[] bind = parts[i].split(":", 3);
            String value = expand(Uri.decode(bind[2]));
            switch (bind[1]) {
                case "i": values.put(bind[0], Integer.parseInt(value)); break;
                case "l": values.put(bind[0], Long.parseLong(value)); break;
                default: values.put(bind[0], value);
            }
        }
        return resolver.insert(Uri.parse(parts[0]), values);
    }

    /** Inserts the rows of a seed file, an {@link #insert} line each (blank and {@code #} lines skipped); returns them. */
    public static List<Uri> seed(ContentResolver resolver, String file) throws IOException {
        List<Uri> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(file))) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(insert(resolver, line));
            }
        }
        return rows;
    }

    private static String expand(String value) {
        if (activeSync != null) {
            value = value.replace("${activesync}", activeSync.address());
        }
        Matcher m = DAYS.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DATE, Integer.parseInt(m.group(2)));
            m.appendReplacement(sb, m.group(1).equals("date")
                    ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime())
                    : String.valueOf(day.getTimeInMillis()));
        }
        return m.appendTail(sb).toString();
    }
}
