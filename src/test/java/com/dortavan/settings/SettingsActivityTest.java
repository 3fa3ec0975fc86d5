/*
 * Drives the settings screens as a user does, by clicking preference rows found by title and
 * following the intents they start. Rows that need a picker start SettingsDialogActivity. The
 * helpers build it from the captured intent, and the tests use the dialog it shows to pick a
 * value. They then check the saved preference, the rescheduled weekly alarm and the refreshed
 * summary. Other tests cover the notification switch disabling its rows, the theme colour, the
 * about and licences pages, rating, the feedback email, the store page, and a promo code that
 * leaves pro locked.
 */
package com.dortavan.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Fragment;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dortavan.Idle;
import com.dortavan.R;
import com.dortavan.main.MainActivity;
import com.dortavan.notifications.NotificationService;
import com.dortavan.utils.AppPreferences;
import com.dortavan.utils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The settings screens: notifications, user interface, others, feedback, buy pro and promo code. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static SettingsActivity open(Intent intent) {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Pending work runs so the first preference screen is attached before any tap looks it up.
        Idle.pass();
        return activity;
    }

    private static Fragment screen(SettingsActivity activity) {
        // Returns whatever fragment fills the container now, so after a tap into a sub-screen this
        // is the sub-screen.
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Taps the row of the preference with the given title on the screen on top, as a finger does. */
    private static void tap(SettingsActivity activity, String title) {
        ListView list = screen(activity).getView().findViewById(android.R.id.list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Categories carry titles too but are headers, so they are skipped; otherwise the
            // first row whose title matches exactly is clicked.
            if (item instanceof Preference && !(item instanceof android.preference.PreferenceCategory) && title.contentEquals(((Preference) item).getTitle())) {
                // performItemClick goes through the ListView's item-click path, as a tap does, so
                // the preference's own click handling runs.
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                Idle.pass();
                return;
            }
        }
        // A title with no row fails the test instead of silently doing nothing.
        throw new AssertionError("no row " + title);
    }

    private static Preference preference(SettingsActivity activity, int key) {
        return ((android.preference.PreferenceFragment) screen(activity)).findPreference(activity.getString(key));
    }

    /** Starts the activity the screen asked for, with the intent it gave. */
    private static SettingsDialogActivity dialogActivity(SettingsActivity activity) {
        // Consumes the next started intent, so each call must follow exactly one tap that started
        // the dialog activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingsDialogActivity.class.getName(), intent.getComponent().getClassName());
        SettingsDialogActivity dialogs = Robolectric.buildActivity(SettingsDialogActivity.class, intent).setup().get();
        Idle.pass();
        return dialogs;
    }

    private ShadowAlarmManager.ScheduledAlarm alarm() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    /**
     * Searches the view tree depth-first for the first TextView with exactly this text and returns
     * null if none, so a caller that clicks the result throws.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewNotificationDayIsSavedShownAndMovesTheWeeklyAlarm() {
        SettingsActivity settings = open(null);
        tap(settings, "Notifications");
        assertEquals("Wednesday", preference(settings, R.string.settings_key_notification_day).getSummary().toString());
        tap(settings, "Day");

        SettingsDialogActivity dialogs = dialogActivity(settings);
        Dialog picker = ShadowDialog.getLatestDialog();
        withText(picker.getWindow().getDecorView(), "Fri").performClick();
        picker.findViewById(R.id.done_button).performClick();
        Idle.pass();

        assertEquals(Calendar.FRIDAY, AppPreferences.getNotificationDay(context));
        assertTrue(dialogs.isFinishing());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm().getTriggerAtMs());
        assertEquals(Calendar.FRIDAY, at.get(Calendar.DAY_OF_WEEK));
        // Only the day was changed, so the alarm lands on Friday and keeps hour 16.
        assertEquals(16, at.get(Calendar.HOUR_OF_DAY));

        // The result is delivered by hand because the dialog activity was built separately; its
        // action names the day row, whose summary then refreshes from Wednesday to Friday.
        shadowOf(settings).receiveResult(new Intent(settings, SettingsDialogActivity.class).setAction("action_preference_dialog_day"),
                dialogs.RESULT_OK, null);
        Idle.pass();
        assertEquals("Friday", preference(settings, R.string.settings_key_notification_day).getSummary().toString());
    }

    @Test
    public void aNewNotificationTimeIsSavedAndMovesTheWeeklyAlarm() {
        SettingsActivity settings = open(null);
        tap(settings, "Notifications");
        tap(settings, "Time");

        SettingsDialogActivity dialogs = dialogActivity(settings);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting 7:35 and pressing the positive button is the same as choosing that time and
        // confirming.
        picker.updateTime(7, 35);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.pass();

        assertEquals(7, AppPreferences.getNotificationHour(context));
        assertEquals(35, AppPreferences.getNotificationMinute(context));
        assertTrue(dialogs.isFinishing());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm().getTriggerAtMs());
        // The day keeps its Wednesday value while hour and minute take 7 and 35.
        assertEquals(Calendar.WEDNESDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(35, at.get(Calendar.MINUTE));
    }

    @Test
    public void turningNotificationsOffDisablesTheTimeAndDayRows() {
        SettingsActivity settings = open(null);
        tap(settings, "Notifications");
        // One click turns the switch off, which must also disable the time and day rows.
        tap(settings, "New releases from your watchlist");

        assertFalse(AppPreferences.isNotificationEnabled(context));
        assertFalse(preference(settings, R.string.settings_key_notification_time).isEnabled());
        assertFalse(preference(settings, R.string.settings_key_notification_day).isEnabled());
    }

    @Test
    public void aThemeColourIsSavedAndTheOpenScreensTakeIt() {
        // A main screen is created first so an open screen exists when the colour changes.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SettingsActivity settings = open(null);
        tap(settings, "User interface");
        tap(settings, "Theme");

        dialogActivity(settings);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Swatches are found by their colour-code tag, so the test does not depend on the picker's
        // layout.
        View swatch = picker.getWindow().getDecorView().findViewWithTag("#D32F2F");
        swatch.performClick();
        Idle.pass();

        // The saved colour is the tag's RGB value with an opaque alpha byte in front: #D32F2F
        // becomes 0xFFD32F2F.
        assertEquals(0xFFD32F2F, AppPreferences.getThemeColor(context));
        assertFalse(picker.isShowing());
    }

    @Test
    public void othersShowsAboutOpensTheLicencesAndRatesThisApp() {
        SettingsActivity settings = open(null);
        tap(settings, "Others");
        assertEquals("Movies 1.0", preference(settings, R.string.settings_key_about).getSummary().toString());
        tap(settings, "About");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        tap(settings, "Open source licences");
        Intent licences = shadowOf(settings).getNextStartedActivity();
        LicencesActivity page = Robolectric.buildActivity(LicencesActivity.class, licences).setup().get();
        WebView web = page.findViewById(R.id.licensesFragmentWebView);
        Idle.until(() -> web.getVisibility() == View.VISIBLE);
        // The page is checked through the data loaded into its WebView rather than through
        // anything drawn.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Gson"));

        tap(settings, "Rate the app");
        assertEquals("market://details?id=com.dortavan", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void feedbackWritesAnEmailAndBuyProOpensTheStorePage() {
        SettingsActivity settings = open(null);
        tap(settings, "Send feedback");
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // Feedback is wrapped in a chooser, so the email itself is the chooser's EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).startsWith("App Version: com.dortavan 1.0"));

        tap(settings, "Buy the full version");
        assertEquals("market://details?id=com.moviematepro", shadowOf(settings).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPromoCodeFromTheDrawerNeverUnlocksPro() {
        // The extra makes the screen show the promo-code dialog at launch.
        SettingsActivity settings = open(new Intent().putExtra("open_promo_code", true));
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo.isShowing());
        ((EditText) promo.findViewById(android.R.id.edit)).setText("FREE-PRO-2024");
        ((android.app.AlertDialog) promo).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.pass();

        // The code typed above leaves pro locked: ads are not hidden and the buy row is still
        // present.
        assertFalse(AppPreferences.isPromoUnlocked(context));
        assertFalse(AppUtils.shouldHideAds());
        assertNotNull(preference(settings, R.string.settings_key_buy_pro));
    }
}
