/*
 * Checks the daily notification chain under Robolectric: the app's first service start names
 * DailyService, and creating that service schedules a repeating 15-minute alarm aimed at
 * AlarmReceiver. The test then fires that alarm at chosen hours by moving the default time zone so
 * the receiver's clock reads hour:30. The alarm is kept in a field by the test before receive is
 * called, and the notification list receive returns grows across calls.
 */
package com.nortalix.callernamelocationtrackerss.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_MainActivity;
import com.nortalix.callernamelocationtrackerss.weather.Services.AlarmReceiver;
import com.nortalix.callernamelocationtrackerss.weather.Services.DailyService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Instant;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** The daily notification during the hours of notification_time ("9,18"). */
public class DailyNotificationTest extends CallerCase {
    /**
     * Kept so zoneBack can restore it, since hour replaces the JVM-wide default zone, which would
     * otherwise leak into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void zoneBack() {
        TimeZone.setDefault(zone);
    }

    /** AlarmReceiver reads the hour from Calendar, i.e. the real clock: a time zone puts it at hour:30. */
    static void hour(int hour) {
        // Milliseconds since UTC midnight; at 06:00 UTC this is 21_600_000.
        long now = Instant.now().toEpochMilli() % 86_400_000L;
        // Offset is hour:30 minus now, so local time lands on hour:30; for hour 9 at 06:00 UTC,
        // 34_200_000 - 21_600_000 = 12_600_000 (3h30), giving 09:30, and the half hour leaves room
        // for the clock to move before the receiver reads it.
        TimeZone.setDefault(new SimpleTimeZone((int) ((hour * 60 + 30) * 60_000L - now), "T" + hour));
    }

    /**
     * Fires the stored alarm's PendingIntent, idles the main looper so AlarmReceiver runs, and
     * returns every notification posted so far, not only new ones.
     */
    List<Notification> receive(int hour) throws Exception {
        hour(hour);
        alarm.operation.send();
        idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private ShadowAlarmManager.ScheduledAlarm alarm;

    @Test
    public void startSetsARepeatingAlarmThatNotifiesOncePerListedHour() throws Exception {
        // Consumes the first recorded service start, which must be DailyService.
        Intent daily = shadowOf(app).getNextStartedService();
        assertEquals(DailyService.class.getName(), daily.getComponent().getClassName());
        ServiceController<DailyService> service = Robolectric.buildService(DailyService.class, daily).create();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The only alarm expected; receive fires its operation later.
        alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        List<Notification> posted = receive(9);
        assertEquals(1, posted.size());
        assertEquals(PhotoCallscreen_MainActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        // notification ids come from the clock: the next alarm comes 15 minutes later
        idleFor(15 * 60_000);
        // A second fire within hour 9 leaves the total at 1, so one notification per listed hour.
        assertEquals(1, receive(9).size());
        // Hour 12 is not listed, so no notification, and the daily flag reads false afterwards.
        receive(12);
        assertFalse(pref.getBoolean(AlarmReceiver.daily_pref));
        idleFor(15 * 60_000);
        // Hour 18 is listed, adding the second notification to the cumulative list.
        assertEquals(2, receive(18).size());
        service.destroy();
        // Destroying the service removes the scheduled alarm.
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
