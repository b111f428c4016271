/*
 * Holds the fixed id the reading-plan reminder is posted and cancelled under, plus a lookup of the
 * platform notification manager.
 */
package com.sysano.notification;

import android.app.NotificationManager;
import android.content.Context;

/**
 * What the reading-plan receivers share: the id their reminder is posted under, and the
 * platform's notification manager.
 */
public class NotificationUtils {

    /**
     * This field is public, static and not final. Posting again under it replaces the shown
     * reminder.
     */
    public static int NOTIFICATION_ID = 1001;

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
