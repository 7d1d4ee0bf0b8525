/*
 * Keeps a repeating wake-up alarm that broadcasts to AlarmReceiver for as long as the service
 * lives. onCreate schedules it, onDestroy cancels it, and START_STICKY asks the system to recreate
 * the service, and so reschedule the alarm, after a kill.
 */
package com.nortalix.callernamelocationtrackerss.weather.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class DailyService extends Service {

    Context context;
    AlarmReceiver ar;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this.getApplicationContext();
        this.registerAlarmReceiver();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterAlarmReceiver();
    }

    /**
     * Builds the same request code 0 and target class as registerAlarmReceiver. Extras do not
     * count when PendingIntents are matched, so this cancels the alarm that was set with the
     * "first" extra.
     */
    public void unregisterAlarmReceiver(){
        ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this.getBaseContext(), 0, new Intent(this.getBaseContext(), AlarmReceiver.class), 0));
    }

    public void registerAlarmReceiver(){
        Intent intent = new Intent(this.getBaseContext(), AlarmReceiver.class);
        intent.putExtra("first", "first");
        // Every 15 minutes: AlarmReceiver checks the hour itself and shows once per listed hour.
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                AlarmManager.INTERVAL_FIFTEEN_MINUTES, PendingIntent.getBroadcast(this.getBaseContext(), 0, intent, 0));
    }
}
