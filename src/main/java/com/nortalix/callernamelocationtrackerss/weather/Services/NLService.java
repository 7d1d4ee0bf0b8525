package com.nortalix.callernamelocationtrackerss.weather.Services;

import android.service.notification.NotificationListenerService;

/**
 * Granting this listener notification access lets CallerService read the active media sessions.
 */
public class NLService extends NotificationListenerService {
}
