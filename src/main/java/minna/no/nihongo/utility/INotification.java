/*
 * Manages up to ten download notifications through a static pool of in-use flags. getNumber claims
 * the first free slot and returns its index plus one as the notification id, or -1 when all ten
 * are taken. cancel removes the notification and frees the slot at id minus one, and cancelAll
 * does that for every slot in use. The two makeBuilder overloads build progress notifications on a
 * 0-100 scale; one shows a percent text and the other a given message.
 */
package minna.no.nihongo.utility;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import java.util.ArrayList;

import minna.no.nihongo.R;
import minna.no.nihongo.adapter.NotifItem;

public class INotification {

    /**
     * Slot i stands for notification id i + 1. The list is created only in getNumber, so getNumber
     * must run before cancel.
     */
    public static ArrayList<NotifItem> notif;

    public static NotificationCompat.Builder
    makeBuilder(Context context, int progress, String path) {

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(path);
        // The text is the number followed by the percent string, e.g. 40 gives "40" plus that
        // string. progress is read against a maximum of 100.
        mBuilder.setContentText(progress
                + context.getString(R.string.str_percent));
        mBuilder.setTicker(
                context.getString(R.string.str_download)
                        + context.getString(R.string.str_arrow)
                        + path);
        mBuilder.setSmallIcon(R.drawable.ic_download);
        mBuilder.setProgress(100, progress, false);

        return mBuilder;
    }

    public static NotificationCompat.Builder
    makeBuilder(Context context, int progress, String path, String mess) {

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context);
        mBuilder.setContentTitle(path);
        // Same as the other overload except that mess replaces the percent text.
        mBuilder.setContentText(mess);
        mBuilder.setTicker(
                context.getString(R.string.str_download)
                        + context.getString(R.string.str_arrow)
                        + path);
        mBuilder.setSmallIcon(R.drawable.ic_download);
        mBuilder.setProgress(100, progress, false);

        return mBuilder;
    }

    public static void cancel(Context context, int id) {
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        nm.cancel(id);
        // id must be 1 to 10 to index a slot; a larger id or an empty pool throws.
        notif.get(id - 1).setUse(false);
    }

    public static void create(Context context, int id, Notification notification) {
        NotificationManager nm = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        nm.notify(id, notification);
    }

    public static int getNumber(Context context) {
        int temp = -1;
        // The pool is created on the first call or when it is empty, with ten slots whose ids
        // match their indices.
        if (notif == null || notif.size() == 0) {
            notif = new ArrayList<>();
            for (int cnt = 0; cnt < 10; cnt++) {
                notif.add(new NotifItem(cnt, false));
            }
        }

        for (NotifItem item : notif) {
            if (!item.isUse()) {
                // Because each slot's id equals its index, this marks the same item. For example,
                // with slots 0 and 1 in use, slot 2 is marked and 3 is returned.
                notif.get(item.getId()).setUse(true);
                temp = item.getId() + 1;
                break;
            }
        }
        return temp;
    }

    public static void cancelAll(Context context) {
        if (notif != null && notif.size() != 0) {

            for (NotifItem item : notif) {
                if (item.isUse()) {
                    // cancel takes the notification id, so the slot index is converted back by
                    // adding one.
                    cancel(context, item.getId() + 1);
                    notif.get(item.getId()).setUse(false);
                }
            }

        }
    }

}
