/*
 * Receives push messages carrying a type and an item id and, when notifications are enabled in
 * PrefManager, raises the launcher badge and posts a notification for that item. onMessageReceived
 * parses the payload and passes it to sendNotification, which fetches the item through NewsApi.
 * The notification is built only inside the success callback, so nothing appears until the request
 * returns. The fetched fields go into the shared item field, and the title and text are then
 * picked from the stored language. Tapping the notification opens OpenItemActivity with the item
 * id as the "id" extra.
 */
package news.buc.com.bucandroid.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import me.leolin.shortcutbadger.ShortcutBadger;

import news.buc.com.bucandroid.R;
import news.buc.com.bucandroid.Utils.Data;
import news.buc.com.bucandroid.Utils.PrefManager;
import news.buc.com.bucandroid.apis.NewsApi;
import news.buc.com.bucandroid.apis.VolleyCallback;
import news.buc.com.bucandroid.ui.home.OpenItemActivity;
import news.buc.com.bucandroid.ui.modals.ItemNew;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    ItemNew item;
    /**
     * Android O and later require notifications to name a channel; this id is used both to create
     * the channel and in the builder.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "my_notification_channel";
private static final int NOTIFICATION_ID = 1;
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.e("onMessageReceived","true|"+remoteMessage);

        String type=remoteMessage.getData().get("type");
        // item_id must be a decimal string; a missing or non-numeric value makes parseInt throw
        // NumberFormatException before any badge or notification work happens.
        int post_id= Integer.parseInt(remoteMessage.getData().get("item_id"));

        if (new PrefManager(this).isNotif()) {
            // The shared static counter grows by one per accepted message, so three messages give
            // a badge of 3.
            Data.badgeCount++;

            ShortcutBadger.applyCount(this, Data.badgeCount);
            // Both branches make the same call; the language matters only later, when the text is
            // chosen.
            if (new PrefManager(this).getLang().equals("en")) {
                sendNotification(type, post_id);
            }
            else {
                sendNotification(type,post_id);
            }
        }

}



    private void sendNotification(String type,int item_id) {

        item = new ItemNew();
        Log.e("item_id",item_id+"id");

        // The request is asynchronous, so this method returns at once and all notification work
        // happens in onSuccess.
        new NewsApi(MyFirebaseMessagingService.this).getItemNew(item_id,new VolleyCallback() {
            @Override
            public void onSuccess(String result)  {
                try {
                    JSONObject total = new JSONObject(result);
                    // The response must hold a "singleNew" array whose first element is the item;
                    // a missing key or an empty array throws JSONException, and the catch skips
                    // the notification.
                    JSONArray data = total.getJSONArray("singleNew");

                    // The value is discarded, but the call still requires a "comments" array,
                    // otherwise JSONException aborts the notification.
                    total.getJSONArray("comments");

                    JSONObject object = data.getJSONObject(0);

                    item.setTitle(object.getString("newTitleAr"));
                    item.setTitleEng(object.getString("newTitleEn"));
                    item.setDate(object.getString("newDateTime"));
                    item.setImg(object.getString("newImage"));
                    item.setNbr_views(object.getInt("newViewsCounter"));
                    item.setNbr_comments(object.getInt("commentsCounter"));
                    item.setItem_content(object.getString("newContentAr"));
                    item.setItem_content_eng(object.getString("newContentEn"));


                    String title="";
                    String message="";
                    int notif_icon=R.drawable.new_box_white;
                    // This is the id for types other than "0". Because ids are fixed, a new
                    // notification replaces the earlier one with the same id instead of stacking.
                    int notifId=99;




                     // Any stored language other than "ar" selects the English headline as the
                     // body text.
                     if((new PrefManager(MyFirebaseMessagingService.this).getLang()).equals("ar")) {

                         message = item.getTitle();
                     }else {
                         message = item.getTitleEng();

                     }
                     // The heading uses a different test: only "en" gets the English heading, and
                     // any other value gets the Arabic one.
                     if((new PrefManager(MyFirebaseMessagingService.this).getLang()).equals("en")) {
                        title = "BUC :SOME NEWS TO SEE";
                    }
                    else {
                         title = "تطبيق كلية البريمي";
                     }


                     Intent intent=null;
                    // Type "0" posts under id 100 and any other type under 99; both open the same
                    // activity with the item id.
                    if (type.equals("0")){


                        notifId=100;
                        notif_icon=R.drawable.new_box_white;
                        intent = new Intent(MyFirebaseMessagingService.this, OpenItemActivity.class);
                        intent.putExtra("id",item_id);



                    }else {

                        intent = new Intent(MyFirebaseMessagingService.this, OpenItemActivity.class);
                        intent.putExtra("id",item_id);

                    }


                    // NEW_TASK is needed to start an activity from a service context, and
                    // CLEAR_TASK replaces whatever task the app had open.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    // FLAG_ONE_SHOT lets this pending intent fire only once. The item id as request
                    // code keeps each item's extras apart.
                    PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, item_id /* Request code */, intent,
                            PendingIntent.FLAG_ONE_SHOT);

                    Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Channels exist only from API 26; creating a channel whose id already exists
                    // does not add a second one, so this runs on every message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        int importance = NotificationManager.IMPORTANCE_DEFAULT;
                        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);

                        notificationChannel.setDescription("Channel description");
                        notificationChannel.enableLights(true);
                        notificationChannel.setLightColor(Color.BLUE);
                        notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
                        notificationChannel.enableVibration(true);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }

                    NotificationCompat.Builder notificationBuilder =
                            new NotificationCompat.Builder(MyFirebaseMessagingService.this,NOTIFICATION_CHANNEL_ID)
                                    .setSmallIcon(notif_icon)
                                    .setContentTitle(title)
                                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                                    .setContentText(message)
                                    .setAutoCancel(true)
                                    .setSound(defaultSoundUri)
                                    .setContentIntent(pendingIntent);
                    notificationManager.notify(notifId, notificationBuilder.build());




                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed request posts no notification, but the badge has already been incremented.
            @Override
            public void onFailed(String error) {



            }
        });



    }



}
