import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsSeekBar;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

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
import java.util.Collections;
import java.util.Date;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import standin.ApiStandIn;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for a phone: starts the API stand-in on a loopback port, points the app's API setting
 * (the system property apihelper.base.url) at it, and runs the app under Robolectric from its
 * manifest: the Application, then the launcher activity. It then reads steps, one a line, from a
 * file or standard input, and after each step prints the current screen.
 *
 * Steps: tap ID|TEXT, type ID TEXT, pick ID ENTRY, slide ID VALUE, menu TITLE, drawer ID, pull [ID],
 * scroll, open CLASS [NAME=VALUE...], time HH:MM, alarm, notification, back, wait, shot FILE.png.
 * An intent that no activity of the app takes leaves the app and is printed; one for the Trakt
 * authorize page is played as the browser would: the page's redirect comes back to the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = Phone.RenderThreadClock.class)
public class Phone {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<String> left = new ArrayList<>();
    private final Set<Notification> notified = new HashSet<>();
    /** For each activity started for a result: the activity that asked, and the intent. */
    private final Map<Activity, Object[]> callers = new HashMap<>();
    /** The intent that started the task: its first activity's. */
    private Intent taskIntent;
    /** Intents that the system answered by bringing the task to the front, starting nothing. */
    private final Set<Intent> toFront = Collections.newSetFromMap(new IdentityHashMap<>());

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
        ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
            @Override
            public Instrumentation.ActivityResult onStartActivity(Context who, Intent intent, Bundle options) {
                // Taken when the app asks, as the system does: an intent for the task's first
                // activity, the same as it was started with, in a new task (which a start from a
                // finishing activity is) only brings the task to the front while the task holds an
                // activity that is not finishing.
                boolean newTask = (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0
                        || !(who instanceof Activity) || ((Activity) who).isFinishing();
                if (newTask && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) == 0 && intent.filterEquals(taskIntent)
                        && stack.stream().anyMatch(controller -> !controller.get().isFinishing())) {
                    toFront.add(intent);
                }
                return null;
            }
        });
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
                // The back key closes an open popup menu, dialog or drawer first, and otherwise the screen.
                PopupMenu popup = openPopup();
                if (popup != null) {
                    popup.dismiss();
                    break;
                }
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
                // The back key is sent straight to the top activity's dispatchKeyEvent, not
                // through the window's input queue as on a device.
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
                scroll();
                break;
            case "slide":
                String[] to = arg.split("\\s+", 2);
                View bar = find(to[0]);
                if (!(bar instanceof AbsSeekBar) || to.length < 2) {
                    throw new IllegalArgumentException("no bar to slide: " + to[0]);
                }
                slide((AbsSeekBar) bar, Integer.parseInt(to[1]));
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

    /**
     * A finger swipes the shown list or scroll view up until its end is on screen; an app bar above
     * it collapses first, as it does under a finger.
     */
    private void scroll() {
        View root = top().getWindow().getDecorView();
        View view = findShown(root, Phone::scrollsVertically);
        if (view == null) {
            throw new IllegalArgumentException("nothing to scroll");
        }
        int[] before = new int[2];
        int[] after = new int[2];
        Rect shown = new Rect();
        for (int swipe = 0; swipe < 50; swipe++) {
            view.getLocationInWindow(before);
            boolean more = view.canScrollVertically(1);
            view.getGlobalVisibleRect(shown);
            drag(root, shown.centerX(), shown.bottom - shown.height() / 10f, shown.centerX(),
                    shown.top + shown.height() / 10f);
            shadowOf(Looper.getMainLooper()).idle();
            view.getLocationInWindow(after);
            if (!more && before[1] == after[1]) {
                break;
            }
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println("list rows: " + ((RecyclerView) view).getAdapter().getItemCount());
        }
    }

    /** Whether the view is a list or scroll view that scrolls up and down. */
    private static boolean scrollsVertically(View view) {
        return view instanceof RecyclerView ? ((RecyclerView) view).getLayoutManager() != null
                && ((RecyclerView) view).getLayoutManager().canScrollVertically()
                : view instanceof NestedScrollView || view instanceof ScrollView || view instanceof AbsListView;
    }

    /**
     * A finger drags the bar's thumb from its value to the given one and lifts it there. A rating
     * bar counts a touch as 0.6 of a step more than where it lands.
     */
    private static void slide(AbsSeekBar bar, int value) {
        float offset = bar instanceof RatingBar ? 0.6f : 0f;
        float width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        float range = bar.getMax() - bar.getMin();
        float from = bar.getPaddingLeft() + width * (bar.getProgress() - bar.getMin() + 0.25f - offset) / range;
        float to = bar.getPaddingLeft() + width * (value - bar.getMin() + 0.25f - offset) / range;
        drag(bar, from, bar.getHeight() / 2f, to, bar.getHeight() / 2f);
    }

    /**
     * A finger presses the view at one point, moves to the other and lifts there; it rests before
     * it lifts, so a list does not fling on.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 30, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10, fromY + (toY - fromY) * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private static void pick(AdapterView<?> list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equalsIgnoreCase(String.valueOf(list.getItemAtPosition(i)).trim())) {
                // setSelection reaches the listener only through the real spinner selection
                // switched on in main.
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
        // The alarm goes off as soon as this step runs, whatever its trigger time. The looper
        // clock is not moved to that time, which a device would do by waiting.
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
            layout = (SwipeRefreshLayout) findShown(top().getWindow().getDecorView(), v -> v instanceof SwipeRefreshLayout);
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

    /** The first shown view that passes the test. */
    private static View findShown(View view, Predicate<View> test) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findShown(((ViewGroup) view).getChildAt(i), test);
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
        // Only the intent's CLEAR_TOP and SINGLE_TOP flags shape the stack. Manifest launch modes
        // and NEW_TASK are not read, so every activity of the app lands on this one deque, which
        // Android would not always do.
        if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            left.add(describe(intent));
            if (intent.getData() != null && intent.getData().getPath() != null
                    && intent.getData().getPath().endsWith("/oauth/authorize")) {
                browse(intent.getData());
            }
            return;
        }
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // The activities above the one that the intent names finish; it takes the intent with
            // SINGLE_TOP, and otherwise finishes too and starts anew.
            ActivityController<? extends Activity> named = null;
            for (ActivityController<? extends Activity> controller : stack) {
                if (named == null && !controller.get().isFinishing()
                        && controller.get().getComponentName().equals(intent.getComponent())) {
                    named = controller;
                }
            }
            for (ActivityController<? extends Activity> controller : stack) {
                if (named == null || controller == named) {
                    break;
                }
                controller.get().finish();
            }
            if (named != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                named.newIntent(intent);
                return;
            } else if (named != null) {
                named.get().finish();
            }
        }
        if (stack.isEmpty()) {
            taskIntent = intent;
        } else {
            // Unlike Android, which creates and resumes the new activity before it stops the old
            // one, the old activity is paused and stopped before the new one is created.
            stack.peek().pause().stop();
        }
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
            // Each pass runs the main looper 200 ms ahead but sleeps only 50 ms of real time, so
            // the app's clock runs about four times faster than the wall clock. A device keeps
            // both at the same pace.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            frame();
            followIntents();
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        // A finished activity leaves the task wherever it stands in it.
        while (stack.stream().anyMatch(controller -> controller.get().isFinishing())) {
            ActivityController<? extends Activity> shown = stack.peek();
            List<Activity> done = new ArrayList<>();
            for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
                if (controller.get().isFinishing()) {
                    (controller == shown ? controller.pause().stop() : controller).destroy();
                    stack.remove(controller);
                    done.add(controller.get());
                }
            }
            if (stack.isEmpty() || stack.peek() == shown) {
                break;
            }
            stack.peek().restart();
            for (Activity finished : done) {
                Object[] caller = callers.remove(finished);
                // The result is delivered only if the activity that asked is still in the task. It
                // arrives after restart and before resume, the same order Android uses for
                // onActivityResult.
                if (caller != null && stack.stream().anyMatch(controller -> controller.get() == caller[0])) {
                    shadowOf((Activity) caller[0]).receiveResult((Intent) caller[1],
                            shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
            }
            stack.peek().resume();
            shadowOf(Looper.getMainLooper()).idle();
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
        // The host hands the started intents back newest first; the system starts them in turn.
        List<Intent> started = new ArrayList<>();
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, next);
        }
        for (Intent next : started) {
            if (toFront.remove(next)) {
                continue;
            }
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
                // Each started intent builds a new service instance and always passes start id 1.
                // On Android a running service receives later starts itself, with rising ids.
                Robolectric.buildService(Class.forName(next.getComponent().getClassName()).asSubclass(Service.class), next)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * The view with the app's id name, else the one with the text that a finger would press, else
     * the one with the platform's id name.
     */
    private View find(String name) {
        View root = window();
        View found = findId(root, name, RuntimeEnvironment.getApplication().getPackageName());
        if (found != null) {
            return found;
        }
        List<View> shown = new ArrayList<>();
        findText(root, name, shown);
        for (View view : shown) {
            if (pressable(view) != null) {
                return view;
            }
        }
        return shown.isEmpty() ? findId(root, name, "android") : shown.get(0);
    }

    private static View findId(View root, String name, String owner) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", owner);
        return id == 0 ? null : root.findViewById(id);
    }

    private View window() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private static void findText(View view, String text, List<View> found) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The view that takes a finger's press on this one: itself or the nearest clickable view or list row around it. */
    private static View pressable(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView || v.isClickable()) {
                return v;
            }
        }
        return null;
    }

    /** Clicks the view that takes the press, as a finger would. */
    private static void tap(View view) {
        View v = pressable(view);
        if (v == null) {
            throw new IllegalArgumentException("not clickable");
        }
        if (v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    private void menu(String title) {
        PopupMenu popup = openPopup();
        if (popup != null) {
            MenuItem item = findItem(popup.getMenu(), title);
            if (item == null) {
                throw new IllegalArgumentException("no menu item " + title);
            }
            if (shadowOf(popup).getOnMenuItemClickListener() != null) {
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
            }
            popup.dismiss();
            return;
        }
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

    private static PopupMenu openPopup() {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        return popup != null && shadowOf(popup).isShowing() ? popup : null;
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
        PopupMenu popup = openPopup();
        if (popup != null) {
            List<String> items = new ArrayList<>();
            for (int i = 0; i < popup.getMenu().size(); i++) {
                items.add(String.valueOf(popup.getMenu().getItem(i).getTitle()));
            }
            System.out.println("popup menu: " + String.join(" | ", items));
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

    /**
     * The clock of the animators that a device's render thread runs (a circular reveal, say): no
     * render thread draws here, so each one ends on the main looper once its time is up.
     */
    @Implements(className = "android.graphics.animation.RenderNodeAnimator", isInAndroidSdk = false,
            callNativeMethodsByDefault = true)
    public static class RenderThreadClock {
        @RealObject
        private Animator animator;

        @Implementation
        protected void moveToRunningState() {
            RenderNodeAnimator real = reflector(RenderNodeAnimator.class, animator);
            real.moveToRunningState();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // A device's render thread would end the animator itself. Here it is ended from
                // the main looper after start delay plus duration, unless it has already finished.
                if (real.getState() != 3) { // STATE_FINISHED
                    real.onFinished();
                }
            }, animator.getStartDelay() + animator.getDuration());
        }
    }

    @ForType(className = "android.graphics.animation.RenderNodeAnimator")
    interface RenderNodeAnimator {
        @Direct
        void moveToRunningState();

        @Accessor("mState")
        int getState();

        void onFinished();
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
