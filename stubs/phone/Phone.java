import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.ApiStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for a phone: starts the API stand-in on a loopback port, points the app's API setting
 * (the system property apihelper.base.url) at it, and runs the app under Robolectric from its
 * manifest: the Application, then the launcher activity. It then reads steps, one a line, from a
 * file or standard input, and after each step prints the current screen.
 *
 * Steps: tap ID|TEXT, type ID TEXT, pick ID ENTRY, menu TITLE, drawer ID, pull [ID], scroll,
 * open CLASS [NAME=VALUE...], time HH:MM, alarm, notification, back, wait, shot FILE.png.
 * An intent that no activity of the app takes leaves the app and is printed; one for the Trakt
 * authorize page is played as the browser would: the page's redirect comes back to the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class Phone {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<String> left = new ArrayList<>();
    private final Set<Notification> notified = new HashSet<>();
    /** For each activity started for a result: the activity that asked, and the intent. */
    private final Map<Activity, Object[]> callers = new HashMap<>();

    public static void main(String[] args) throws Exception {
        ApiStandIn server = ApiStandIn.start(0);
        System.setProperty("apihelper.base.url", server.baseUrl());
        // On a device Retrofit hands its answers to the main thread; it tells a device by this name.
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("phone.steps", args.length > 0 ? args[0] : "-");
        // A spinner tells its listener of a new choice once, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        System.out.println("API stand-in at " + server.baseUrl());
        Result result = new JUnitCore().run(Phone.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The host draws no window transitions, so the phone runs with the animations setting off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("settings_key_animations", false).commit();
        // On a phone Pictures lies inside the external storage root that the FileProvider names.
        Path storage = Files.createTempDirectory("phone-storage");
        ShadowEnvironment.setExternalStorageDirectory(storage);
        ShadowEnvironment.setExternalStoragePublicDirectory(storage);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        start(launch);
        String source = System.getProperty("phone.steps", "-");
        BufferedReader in = new BufferedReader("-".equals(source)
                ? new InputStreamReader(System.in) : new FileReader(source));
        print("start");
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                step(line);
            } catch (RuntimeException e) {
                System.out.println("! " + line + ": " + e);
            }
            print(line);
            if (stack.isEmpty()) {
                break;
            }
        }
    }

    private void step(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "tap":
                View view = find(arg);
                if (view == null) {
                    throw new IllegalArgumentException("nothing to tap: " + arg);
                }
                tap(view);
                break;
            case "type":
                String[] parts = arg.split("\\s+", 2);
                View field = find(parts[0]);
                String text = parts.length > 1 ? parts[1] : "";
                if (field instanceof SearchView) {
                    ((SearchView) field).setQuery(text, false);
                } else if (field instanceof EditText) {
                    ((EditText) field).setText(text);
                } else {
                    throw new IllegalArgumentException("no text field " + parts[0]);
                }
                break;
            case "menu":
                menu(arg);
                break;
            case "drawer":
                drawer(arg);
                break;
            case "back":
                // The back key closes an open dialog or drawer first, and otherwise the screen.
                Dialog shown = ShadowDialog.getLatestDialog();
                if (shown != null && shown.isShowing()) {
                    shown.cancel();
                    break;
                }
                DrawerLayout open = findType(top().getWindow().getDecorView(), DrawerLayout.class);
                if (open != null && (open.isDrawerOpen(GravityCompat.START) || open.isDrawerOpen(GravityCompat.END))) {
                    open.closeDrawers();
                    break;
                }
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                settle(3000);
                break;
            case "pick":
                String[] choice = arg.split("\\s+", 2);
                View spinner = find(choice[0]);
                if (!(spinner instanceof AdapterView) || choice.length < 2) {
                    throw new IllegalArgumentException("no list to pick from: " + choice[0]);
                }
                pick((AdapterView<?>) spinner, choice[1]);
                break;
            case "open":
                open(arg);
                break;
            case "alarm":
                alarm();
                break;
            case "notification":
                List<Notification> posted = shadowOf(RuntimeEnvironment.getApplication()
                        .getSystemService(NotificationManager.class)).getAllNotifications();
                if (posted.isEmpty() || posted.get(posted.size() - 1).contentIntent == null) {
                    throw new IllegalArgumentException("no notification to tap");
                }
                posted.get(posted.size() - 1).contentIntent.send();
                break;
            case "time":
                Dialog picker = ShadowDialog.getLatestDialog();
                if (!(picker instanceof TimePickerDialog) || !picker.isShowing()) {
                    throw new IllegalArgumentException("no time picker");
                }
                String[] time = arg.split(":");
                ((TimePickerDialog) picker).updateTime(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
                break;
            case "pull":
                pull(arg);
                break;
            case "scroll":
                RecyclerView rv = findShown(top().getWindow().getDecorView(), RecyclerView.class);
                if (rv == null || rv.getAdapter() == null) {
                    throw new IllegalArgumentException("no list to scroll");
                }
                rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
                System.out.println("list rows: " + rv.getAdapter().getItemCount());
                break;
            case "shot":
                shot(arg);
                break;
            default:
                throw new IllegalArgumentException("unknown step");
        }
        settle(600);
    }

    /** Draws the screen once, as the display would: scrolls and drawer slides move on in computeScroll. */
    private void frame() {
        if (stack.isEmpty()) {
            return;
        }
        View root = top().getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    private static void pick(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equalsIgnoreCase(String.valueOf(list.getItemAtPosition(i)).trim())) {
                list.setSelection(i);
                return;
            }
        }
        throw new IllegalArgumentException("no entry " + text);
    }

    /** Another app sends an intent: the activity class (after com.dortavan.) and its extras. */
    private void open(String line) {
        String[] words = line.split("\\s+");
        Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageName() + "." + words[0]);
        for (int i = 1; i < words.length; i++) {
            String[] extra = words[i].split("=", 2);
            if (extra[1].matches("-?\\d{1,9}")) {
                intent.putExtra(extra[0], Integer.parseInt(extra[1]));
            } else {
                intent.putExtra(extra[0], extra[1].replace('_', ' '));
            }
        }
        start(intent);
    }

    /** The time comes: the next alarm the app set goes off. */
    private void alarm() throws Exception {
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(RuntimeEnvironment.getApplication()
                .getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        if (next == null) {
            throw new IllegalArgumentException("no alarm set");
        }
        System.out.println("alarm set for " + new Date(next.getTriggerAtMs()));
        next.operation.send();
    }

    /** A finger pulls the shown list (or the view with that id) down from its top and lets go. */
    private void pull(String name) throws Exception {
        View view = name.isEmpty() ? null : find(name);
        SwipeRefreshLayout layout = null;
        for (View v = view; v != null && layout == null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v instanceof SwipeRefreshLayout) {
                layout = (SwipeRefreshLayout) v;
            }
        }
        if (layout == null) {
            layout = findShown(top().getWindow().getDecorView(), SwipeRefreshLayout.class);
        }
        if (layout == null) {
            throw new IllegalArgumentException("nothing to pull");
        }
        long now = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 40; y <= 400; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 400, 0));
        settle(300);
        // The spinner's settle animation ends with a drawn frame on a device; Robolectric runs view
        // animations without calling the view's onAnimationEnd, which is where the refresh starts.
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getClass().getSimpleName().equals("CircleImageView")) {
                Method ended = View.class.getDeclaredMethod("onAnimationEnd");
                ended.setAccessible(true);
                ended.invoke(child);
            }
        }
    }

    private static <T> T findShown(View view, Class<T> type) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findShown(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void start(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            left.add(describe(intent));
            if (intent.getData() != null && intent.getData().getPath() != null
                    && intent.getData().getPath().endsWith("/oauth/authorize")) {
                browse(intent.getData());
            }
            return;
        }
        if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        try {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            stack.push(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Plays the browser on the authorize page: its redirect URI goes back to the system. */
    private void browse(Uri page) {
        try {
            String base = System.getProperty("apihelper.base.url");
            URL url = new URL(Uri.parse(base).buildUpon().path(page.getPath())
                    .encodedQuery(page.getEncodedQuery()).build().toString());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setInstanceFollowRedirects(false);
            String location = connection.getHeaderField("Location");
            connection.disconnect();
            if (location != null) {
                start(new Intent(Intent.ACTION_VIEW, Uri.parse(location)));
            }
        } catch (Exception e) {
            System.out.println("! browser: " + e);
        }
    }

    /** Runs the main looper until the app's background work has gone quiet. */
    private void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            frame();
            followIntents();
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        while (!stack.isEmpty() && top().isFinishing()) {
            Activity done = stack.pop().pause().stop().destroy().get();
            Object[] caller = callers.remove(done);
            if (!stack.isEmpty()) {
                stack.peek().restart();
                if (caller != null) {
                    shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                            shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.peek().resume();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private void followIntents() {
        List<Object[]> forResult = new ArrayList<>();
        for (ActivityController<? extends Activity> controller : stack) {
            for (ShadowActivity.IntentForResult asked;
                 (asked = shadowOf(controller.get()).getNextStartedActivityForResult()) != null; ) {
                if (asked.requestCode >= 0) {
                    forResult.add(new Object[]{controller.get(), asked.intent});
                }
            }
        }
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            int before = stack.size();
            start(next);
            for (Object[] asked : forResult) {
                if (stack.size() > before && ((Intent) asked[1]).filterEquals(next)) {
                    callers.put(top(), asked);
                    forResult.remove(asked);
                    break;
                }
            }
        }
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            try {
                Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private View find(String name) {
        View root = window();
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        if (id != 0 && root.findViewById(id) != null) {
            return root.findViewById(id);
        }
        return findText(root, name);
    }

    private View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private static View findText(View view, String text) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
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

    /** Clicks the view or the nearest clickable view around it, as a finger would. */
    private static void tap(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable() && v.performClick()) {
                return;
            }
        }
        throw new IllegalArgumentException("not clickable");
    }

    private void menu(String title) {
        Activity activity = top();
        Toolbar toolbar = findType(activity.getWindow().getDecorView(), Toolbar.class);
        Menu menu = toolbar != null ? toolbar.getMenu() : shadowOf(activity).getOptionsMenu();
        MenuItem item = menu == null ? null : findItem(menu, title);
        if (item == null) {
            throw new IllegalArgumentException("no menu item " + title);
        }
        if (item.getActionView() != null && item.expandActionView()) {
            return;
        }
        activity.onOptionsItemSelected(item);
    }

    private static MenuItem findItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.equalsIgnoreCase(String.valueOf(item.getTitle()))) {
                return item;
            }
            if (item.hasSubMenu() && findItem(item.getSubMenu(), title) != null) {
                return findItem(item.getSubMenu(), title);
            }
        }
        return null;
    }

    private void drawer(String name) {
        View root = top().getWindow().getDecorView();
        DrawerLayout drawerLayout = findType(root, DrawerLayout.class);
        NavigationView navigation = findType(root, NavigationView.class);
        if (drawerLayout == null || navigation == null) {
            throw new IllegalArgumentException("no drawer here");
        }
        drawerLayout.openDrawer(GravityCompat.START, false);
        if (name.isEmpty()) {
            return;
        }
        int id = top().getResources().getIdentifier(name, "id", top().getPackageName());
        MenuItem item = navigation.getMenu().findItem(id);
        if (item == null) {
            item = findItem(navigation.getMenu(), name);
        }
        if (item == null) {
            throw new IllegalArgumentException("no drawer item " + name);
        }
        navigation.getMenu().performIdentifierAction(item.getItemId(), 0);
    }

    private static <T> T findType(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void shot(String file) throws Exception {
        View root = window();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private void print(String step) {
        System.out.println("== " + step);
        if (stack.isEmpty()) {
            System.out.println("app closed");
            return;
        }
        Activity activity = top();
        Toolbar toolbar = findType(activity.getWindow().getDecorView(), Toolbar.class);
        CharSequence title = toolbar != null && toolbar.getTitle() != null ? toolbar.getTitle() : activity.getTitle();
        System.out.println("activity: " + activity.getClass().getName() + "  title: " + title);
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("texts: " + String.join(" | ", texts));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> dialogTexts = new ArrayList<>();
            collect(dialog.getWindow().getDecorView(), dialogTexts);
            System.out.println("dialog: " + String.join(" | ", dialogTexts));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if (notified.add(notification)) {
                System.out.println("notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        for (String intent : left) {
            System.out.println("left the app: " + intent);
        }
        left.clear();
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static String describe(Intent intent) {
        Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        if (chosen != null) {
            text.append(" -> ").append(describe(chosen));
        }
        if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
            text.append(" text: ").append(intent.getStringExtra(Intent.EXTRA_TEXT));
        }
        return text.toString();
    }
}
