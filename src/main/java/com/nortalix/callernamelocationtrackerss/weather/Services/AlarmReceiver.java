/*
 * Posts one reminder notification for each run of listed hours. Each broadcast compares the
 * current hour with the comma-separated hours in the notification_time resource. On a match it
 * posts a notification that opens PhotoCallscreen_MainActivity, unless the persisted "daily" flag
 * says one was already shown. A broadcast in any unlisted hour clears that flag. The flag is the
 * only state kept between broadcasts, because onReceive rebuilds both fields every time.
 */
package com.nortalix.callernamelocationtrackerss.weather.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.nortalix.callernamelocationtrackerss.weather.Caller_Screen.PhotoCallscreen_MainActivity;
import com.nortalix.callernamelocationtrackerss.weather.R;
import com.nortalix.callernamelocationtrackerss.weather.Utils.Preference;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Preference key of the flag; true means the notification for the current matching hour has
     * already been posted.
     */
    public static  final String daily_pref = "daily";
    /**
     * Filled by onReceive and read by checkForHour, so checkForHour works only after onReceive has
     * set it.
     */
    String[] hourCheck;
    Preference mPreference;
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("RRR","Receiver");
        // Entries must be bare integers: "9,21" gives {"9","21"}, but "9, 21" leaves " 21", which
        // Integer.parseInt rejects with NumberFormatException.
        hourCheck = context.getString(R.string.notification_time).split(",");
        mPreference = new Preference(context);


        // Calendar.getInstance uses the device's default time zone, and HOUR_OF_DAY is on a
        // 24-hour clock, 0 to 23.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        boolean dailyShownAlready = mPreference.getBoolean(daily_pref);



        Log.d("HHH", hour+"");
        // With hours "9,10", a broadcast at 9 posts and sets the flag, one at 10 finds it still
        // set and posts nothing, and only a broadcast at an unlisted hour such as 11 clears it;
        // consecutive listed hours therefore share one notification.
        if (checkForHour(hour))
        {
            Log.d("HHH", "Hour matched");
            if (!dailyShownAlready)
            {
                showNotification(context, context.getString(R.string.notification_tital), context.getString(R.string.notification_message));
                // Set only after posting, so later broadcasts in the same hour post nothing more.
                mPreference.setBoolean(daily_pref, true);
            }
        }
        else
        {
            mPreference.setBoolean(daily_pref, false);
        }

        Log.d("HHH", "func end");

    }

    public void showNotification(Context context, String title, String message)
    {

        Intent notificationIntent = new Intent(context, PhotoCallscreen_MainActivity.class);

        // Request code 0 with an equal Intent means every call maps to the same PendingIntent
        // entry.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        Notification.Builder notificationBuilder;
        NotificationManager mNotificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel mChannel = new NotificationChannel("notification_id", "notification", NotificationManager.IMPORTANCE_HIGH);


            notificationBuilder  = new Notification.Builder(context, "notification_id")
                    .setSmallIcon(R.drawable.ic_launcher_background)
                    .setChannelId("notification_id")
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true);
            Notification notification = notificationBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;

            if (mNotificationManager != null) {
                // Registering a channel id that already exists keeps the user's settings for it,
                // so repeating this on each post does not reset the channel.
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }
        else
        {
            notificationBuilder =  new Notification.Builder(context)
                    .setSmallIcon(R.drawable.ic_launcher_background)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true);

            Notification notification = notificationBuilder.build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;
        }

        // setColor exists from Lollipop, so the black accent is applied only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher_background);
            notificationBuilder.setColor(context.getResources().getColor(R.color.black));
        } else {
            notificationBuilder.setSmallIcon(R.drawable.ic_launcher_background);
        }

        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONLY_ALERT_ONCE;

        if (mNotificationManager != null) {
            // Deriving the id from the clock gives each post its own id, so earlier notifications
            // stay instead of being replaced; the int cast keeps the low 32 bits and can be
            // negative.
            int notification_id = (int) System.currentTimeMillis();
            mNotificationManager.notify(notification_id, notificationBuilder.build());
        }

    }


    /**
     * Returns true at the first entry equal to hour; hour 21 with {"9","21"} matches on the second
     * entry, and an unlisted hour falls through to false.
     */
    public boolean checkForHour(int hour)
    {

        for (String s: hourCheck){

            if (Integer.parseInt(s) == hour)
            {
                return  true;
            }
        }

        return false;
    }



}
