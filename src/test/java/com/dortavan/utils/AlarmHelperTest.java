package com.dortavan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The weekly alarm is set at the next settings day and time, whichever day of the week it is. */
@RunWith(RobolectricTestRunner.class)
public class AlarmHelperTest {

    @Test
    public void theAlarmIsTheNextSettingsDayAndTimeWithinAWeekRepeatingWeekly() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar now = Calendar.getInstance();
        AppPreferences.setNotificationHour(context, now.get(Calendar.HOUR_OF_DAY));
        AppPreferences.setNotificationMinute(context, now.get(Calendar.MINUTE));
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            AppPreferences.setNotificationDay(context, day);
            AppUtils.AlarmHelper.scheduleWeeklyAlarm(context, true);

            ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
            assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
            assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
            long ahead = alarm.getTriggerAtMs() - now.getTimeInMillis();
            assertTrue("day " + day + " is " + ahead + " ms ahead", ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY * 7);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(day, at.get(Calendar.DAY_OF_WEEK));
            assertEquals(now.get(Calendar.HOUR_OF_DAY), at.get(Calendar.HOUR_OF_DAY));
            assertEquals(now.get(Calendar.MINUTE), at.get(Calendar.MINUTE));
        }
    }
}
