package com.android.contacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.IntentService;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.contacts.contactpicker.ContactPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/**
 * The README's start command: runs the app under Robolectric. With no arguments it starts the launcher; with
 * arguments ({@code -Dstart="<component or action> [-d uri] [-e|--ei|--el|--ez|--eu|--ed|--esal key value]..."}) it delivers that
 * one intent the way Android does, then prints what came of it and saves a PNG of the window it shows.
 * {@code -Dstart.seed=<file>} first inserts rows into the stand-ins, one {@link StandIns#insert} line each;
 * {@code -Dstart.grant=<permission,...>} grants runtime permissions first. Then {@code -Dstart.camera=<file>} shows
 * the open camera a QR code of the file's text and {@code -Dstart.wait=<ms>} lets that much time pass ({@link Host}).
 * {@code -Dstart.prefs} sets preferences; {@code -Dstart.sims=<n>} puts n SIMs in the phone;
 * {@code -Dstart.stop=<ms>} lets a started service work that long on its own thread until it stops itself;
 * {@code -Dstart.tap="<text>,..."} taps what shows each text; {@code -Dstart.pick=<file>} answers the file picker the
 * screen started with that file;
 * {@code -Dstart.global="KEY=value;..."} sets global settings; {@code -Dstart.query="<uri> [columns]"} prints a provider's rows instead of delivering an intent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<ContentProvider> standIns = StandIns.register();
        String grant = System.getProperty("start.grant", "");
        if (!grant.isEmpty()) {
            shadowOf(app).grantPermissions(grant.split(","));
        }
        // -Dstart.sims=<n>: the phone has n SIMs in
        int sims = Integer.parseInt(System.getProperty("start.sims", "1"));
        if (sims > 1) {
            StandIns.sims(sims);
        }
        String seed = System.getProperty("start.seed", "");
        if (!seed.isEmpty()) {
            for (Uri row : StandIns.seed(app.getContentResolver(), seed)) {
                System.out.println("seeded: " + row);
            }
        }
        // -Dstart.prefs="<prefs file> <key>:<s|i|l|b>:<value>[;...]" sets what the user chose earlier.
        for (String pref : System.getProperty("start.prefs", "").split(";")) {
            String[] parts = pref.trim().split("\\s+|:", 4);
            if (parts.length == 4) {
                SharedPreferences.Editor editor = app.getSharedPreferences(parts[0], 0).edit();
                switch (parts[2]) {
                    case "i": editor.putInt(parts[1], Integer.parseInt(parts[3])); break;
                    case "l": editor.putLong(parts[1], Long.parseLong(parts[3])); break;
                    case "b": editor.putBoolean(parts[1], Boolean.parseBoolean(parts[3])); break;
                    default: editor.putString(parts[1], parts[3]);
                }
                editor.commit();
            }
        }
        // -Dstart.global="<KEY>=<value>[;...]" sets the system's global settings (e.g. time blocking's)
        for (String setting : System.getProperty("start.global", "").split(";")) {
            if (setting.contains("=")) {
                android.provider.Settings.Global.putString(app.getContentResolver(),
                        setting.substring(0, setting.indexOf('=')).trim(), setting.substring(setting.indexOf('=') + 1));
            }
        }
        // -Dstart.query="<content uri> [column,...]" prints a provider's rows, as the platform's content query does:
        // in place of an intent, or after the one -Dstart delivers
        String query = System.getProperty("start.query", "").trim();
        if (!query.isEmpty() && System.getProperty("start", "").trim().isEmpty()) {
            query(app, query);
            return;
        }
        String args = System.getProperty("start", "").trim();
        Intent intent = args.isEmpty() ? launcherIntent(app) : parse(app, args.split("\\s+"));
        System.out.println("intent: " + intent.toUri(0));
        PackageManager pm = app.getPackageManager();
        Activity shown = null;
        if (!pm.queryIntentActivities(intent, 0).isEmpty()) {
            ResolveInfo info = pm.queryIntentActivities(intent, 0).get(0);
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            shown = Host.start(Robolectric.buildActivity(cls, intent));
            System.out.println("activity: " + cls.getName());
        } else if (!pm.queryIntentServices(intent, 0).isEmpty()) {
            ResolveInfo info = pm.queryIntentServices(intent, 0).get(0);
            Class<? extends Service> cls = Class.forName(info.serviceInfo.name).asSubclass(Service.class);
            Service service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
            if (service instanceof androidx.core.app.JobIntentService) {
                // the work of a job service, as the host's job scheduler hands it over
                java.lang.reflect.Method work = androidx.core.app.JobIntentService.class
                        .getDeclaredMethod("onHandleWork", Intent.class);
                work.setAccessible(true);
                work.invoke(service, intent);
            }
            // -Dstart.stop=<ms>: a service that works on its own thread gets that long to finish and stop itself
            long stop = System.currentTimeMillis() + Long.parseLong(System.getProperty("start.stop", "0"));
            while (!shadowOf(service).isStoppedBySelf() && System.currentTimeMillis() < stop) {
                Thread.sleep(20);
            }
            System.out.println("service: " + cls.getName());
        } else {
            if (intent.getComponent() == null) {
                intent.setPackage(app.getPackageName());
            }
            app.sendBroadcast(intent);
            System.out.println("broadcast sent");
            StandIns.settle();
            runStartedServices(app);
        }
        StandIns.settle();
        // the contact picker loads its contacts on its own thread (DataCached): wait for that as for tasks
        for (int i = 0; i < 250 && shown instanceof ContactPicker && !((ContactPicker) shown).mDataCached.getIsLoadFinished(); i++) {
            StandIns.settle();
        }
        StandIns.settle();
        String camera = System.getProperty("start.camera", "");
        if (!camera.isEmpty()) {
            Host.showCamera(new String(Files.readAllBytes(Paths.get(camera))));
            StandIns.settle();
        }
        long wait = Long.parseLong(System.getProperty("start.wait", "0"));
        if (wait > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
            Thread.sleep(200);
            StandIns.settle();
        }
        // -Dstart.tap="<text>,..." taps in turn what shows each text, in the dialog shown or else the screen
        for (String text : System.getProperty("start.tap", "").split(",")) {
            if (!text.isEmpty()) {
                tap(shown, text);
                StandIns.settle();
            }
        }
        // -Dstart.pick=<file>: the host's file picker that the screen started answers with that file
        String pick = System.getProperty("start.pick", "");
        if (!pick.isEmpty()) {
            shadowOf(shown).receiveResult(shadowOf(shown).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(pick).getAbsoluteFile())));
            StandIns.settle();
        }
        report(app, shown);
        if (!query.isEmpty()) {
            query(app, query);
        }
        for (ContentProvider standIn : standIns) {
            standIn.shutdown();
        }
    }

    /** Runs the app's services that a receiver started, as Android would; an IntentService until its work is done. */
    private static void runStartedServices(Application app) throws Exception {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("started service: " + next.toUri(0) + extras(next));
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app.getPackageName())) {
                continue;
            }
            Service service = Robolectric.buildService(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Service.class), next).create().startCommand(0, 1).get();
            for (int i = 0; i < 500 && service instanceof IntentService && !shadowOf(service).isStoppedBySelf(); i++) {
                Thread.sleep(20);
            }
        }
    }

    private static Intent launcherIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** am-style arguments: a component class name or an action, then -a, -d, -e, --ei, --el, --ez, --eu (URI), --ed (double), --esal (string list, a,b), --eial (integer list). */
    private static Intent parse(Context context, String[] args) {
        Intent intent = new Intent();
        String target = args[0];
        try {
            Class.forName(target);
            intent.setComponent(new ComponentName(context.getPackageName(), target));
        } catch (ClassNotFoundException e) {
            intent.setAction(target);
        }
        for (int i = 1; i < args.length; i++) {
            switch (args[i]) {
                case "-a": intent.setAction(args[++i]); break;
                case "-d": intent.setData(Uri.parse(args[++i])); break;
                case "-e": intent.putExtra(args[++i], args[++i]); break;
                case "--ei": intent.putExtra(args[++i], Integer.parseInt(args[++i])); break;
                case "--el": intent.putExtra(args[++i], Long.parseLong(args[++i])); break;
                case "--ez": intent.putExtra(args[++i], Boolean.parseBoolean(args[++i])); break;
                case "--eu": intent.putExtra(args[++i], Uri.parse(args[++i])); break;
                case "--ed": intent.putExtra(args[++i], Double.parseDouble(args[++i])); break;
                case "--esal": intent.putStringArrayListExtra(args[++i],
                        new java.util.ArrayList<>(java.util.Arrays.asList(args[++i].split(",")))); break;
                case "--eial": intent.putIntegerArrayListExtra(args[++i], new java.util.ArrayList<>(
                        java.util.Arrays.stream(args[++i].split(",")).map(Integer::valueOf).toList())); break;
                default: throw new IllegalArgumentException("unknown argument " + args[i]);
            }
        }
        return intent;
    }

    /** Taps the view that shows the text, or the row it is in; prints the dialog that shows right after. */
    private static void tap(Activity shown, String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find((dialog != null && dialog.isShowing() ? dialog.getWindow() : shown.getWindow()).getDecorView(), text);
        if (view == null) {
            throw new IllegalArgumentException("nothing shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        if (view.getParent() instanceof AdapterView && !view.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        StringBuilder texts = new StringBuilder();
        dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collectTexts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("tapped " + text + (texts.length() > 0 ? ", dialog texts:" + texts : ""));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void report(Application app, Activity shown) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View root = dialog.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("dialog texts:" + texts);
            savePng(root);
        } else if (shown != null) {
            View root = shown.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("texts:" + texts);
            savePng(root);
        }
        if (ShadowToast.shownToastCount() > 0) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        if (shown != null && shown.isFinishing()) {
            System.out.println("finished with result " + shadowOf(shown).getResultCode()
                    + extras(shadowOf(shown).getResultIntent()));
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("started activity: " + next.toUri(0) + extras(next));
        }
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("started service: " + next.toUri(0) + extras(next));
        }
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast: " + sent.toUri(0) + extras(sent));
        }
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            System.out.println("alarm: " + new Date(alarm.getTriggerAtMs()) + " -> "
                    + shadowOf(alarm.operation).getSavedIntent().toUri(0));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(nm).getAllNotifications();
        for (Notification n : notifications) {
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private static void query(Context context, String query) {
        String[] q = query.split("\\s+");
        try (android.database.Cursor c = context.getContentResolver().query(Uri.parse(q[0]),
                q.length > 1 ? q[1].split(",") : null, null, null, null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder("row:");
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(' ').append(c.getColumnName(i)).append('=').append(c.getString(i));
                }
                System.out.println(row);
            }
        }
    }

    private static String extras(Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(" extras {");
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            sb.append(' ').append(key).append('=')
                    .append(value instanceof int[] ? java.util.Arrays.toString((int[]) value) : value);
        }
        return sb.append(" }").toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    private static void savePng(View root) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("start.png", "target/start.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("png: " + png);
    }
}
