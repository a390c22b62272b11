/*
 * Posts a notification when its broadcast arrives. Tapping the notification opens GlavnaActivity
 * with the notification id in the notifikacija_id extra, and the notification then dismisses
 * itself. The same constant is both the notification id and the PendingIntent request code, so
 * each broadcast replaces the earlier notification instead of stacking another.
 * FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent rather than
 * keeping the old ones.
 */
package com.lansatia.islamicringtones;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotifReceiver extends BroadcastReceiver {
    static final int NOTIFIKACIJA_ID=1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent otvori=new Intent(context,GlavnaActivity.class);
        otvori.putExtra("notifikacija_id",NOTIFIKACIJA_ID);
        PendingIntent pendingIntent=PendingIntent.getActivity(context,NOTIFIKACIJA_ID,otvori,PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notifikacija=new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notif_tekst))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        NotificationManager nm=(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFIKACIJA_ID,notifikacija);
    }
}
