/*
 * Receives Firebase Cloud Messaging data messages, parses the JSON string held under the body key,
 * and reacts according to the message type. Depending on the type it sends local broadcasts for
 * room and friend-request status, launches activities directly while the app is in the foreground,
 * or posts tray notifications. onMessageReceived fills the shared fields title, message, type,
 * reqActionId and jsonObject before it calls displayCustomNotification, which reads them to choose
 * the notification's target activity. Refreshed registration tokens are stored in shared
 * preferences as DEVICE_TOKEN.
 */
package com.sytelio.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sytelio.R;
import com.sytelio.activities.FriendRequestActivity;
import com.sytelio.activities.GameInvitReceivedActivity;
import com.sytelio.activities.HomeActivity;
import com.sytelio.activities.MultiplayerModeActivity;
import com.sytelio.activities.PartyModeActivity;
import com.sytelio.activities.QuestionActivity;
import com.sytelio.activities.SplashActivity;
import com.sytelio.application.AppController;
import com.sytelio.utils.SharePref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Each message overwrites these fields, and displayCustomNotification reads them, so it must
     * only be called after they are set.
     */
    private String title, message, type, reqActionId, firebase_listen_url = "";
    /**
     * The parsed body of the current message. The catch block in onMessageReceived and
     * displayCustomNotification also read it.
     */
    private JSONObject jsonObject;
    private NotificationChannel mChannel;
    /**
     * Fetched lazily in displayCustomNotification and used only on the API 26+ path; the older
     * path looks up its own manager on each call.
     */
    private NotificationManager notifManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d("NOTI", "" + remoteMessage.getData());

        // Messages without data are only logged. A missing body, or a missing title, type, message
        // or req_action_id key, throws and lands in the catch below, so nothing is shown.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            String data = remoteMessage.getData().get("body");
            try {
                jsonObject = new JSONObject(data);
                title = jsonObject.getString("title");
                type = jsonObject.getString("type");
                message = jsonObject.getString("message");
                reqActionId = jsonObject.getString("req_action_id");
                // UPDATE_ROOM_USER_LIST only broadcasts and never shows a notification. Other
                // types notify while the app is in the background, and in the foreground only
                // while showNotificationOnTray is set.
                if (type.equalsIgnoreCase("UPDATE_ROOM_USER_LIST")) {
                    roomRequestStatusBroadcast();
                } else if (AppController.isActive) {
                    if (AppController.showNotificationOnTray)
                        displayCustomNotification(title, message);
                } else {
                    displayCustomNotification(title, message);
                }
                // A second pass by type handles actions beyond the notification. A join request
                // received in the foreground opens the invite screen at once with the sender name
                // and reqActionId.
                if (type.equalsIgnoreCase("ROOM_JOIN_REQ")) {
                    if (AppController.isActive) {
                        String senderName = jsonObject.getString("sender_user_name");
                        startActivity(new Intent(AppController.getInstance().activity, GameInvitReceivedActivity.class).putExtra("senderName", senderName).putExtra("reqActionId", reqActionId));
                    }
                } else if (type.equalsIgnoreCase("ROOM_ACCEPT_REQ") || type.equalsIgnoreCase("ROOM_REJECT_REQ")) {
                    if (type.equalsIgnoreCase("ROOM_ACCEPT_REQ")) {
                        // On acceptance the room id is saved before the broadcast is sent.
                        SharePref.savesharePrefStringValue("RoomId", jsonObject.getString("room_id"));
                    }
                    roomRequestStatusBroadcast();
                } else if (type.equalsIgnoreCase("ROOM_QUIZ_DELETE") || type.equalsIgnoreCase("KICK_OUT_BY_ADMIN")) {
                    // A deleted room or an admin kick-out sends a foreground user back to
                    // HomeActivity as a new task.
                    if (AppController.isActive) {
                        startActivity(new Intent(AppController.getInstance().activity, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }

                } else if (type.equalsIgnoreCase("FRIEND_REQ_REJECT") || type.equalsIgnoreCase("FRIEND_REQ_ACCEPT")) {
                    friendRequestAcceptRejBroadcast();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Retry opening the invite screen as a new task when started outside an activity context
                // (matched on the part of the platform's message that every Android version words alike)
                if (e.getMessage() != null && e.getMessage().contains("requires the FLAG_ACTIVITY_NEW_TASK flag")) {
                    try {
                        String senderName = jsonObject.getString("sender_user_name");
                        startActivity(new Intent(AppController.getInstance().activity, GameInvitReceivedActivity.class).putExtra("senderName", senderName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("reqActionId", reqActionId));
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }


    private void roomRequestStatusBroadcast() {
        // A local broadcast that carries the message type as status; only receivers in this
        // process that registered for this action get it.
        Intent intent = new Intent("roomRequestStatusBroadcast");
        // You can also include some extra data.
        intent.putExtra("status", type);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void friendRequestAcceptRejBroadcast() {
        // Same pattern as the room broadcast, with its own action so friend-request screens can
        // listen separately.
        Intent intent = new Intent("friendRequestAcceptRejBroadcast");
        // You can also include some extra data.
        intent.putExtra("status", type);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Stores the refreshed FCM registration token.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        SharePref.savesharePrefStringValue("DEVICE_TOKEN", token);
    }

    /**
     * Returns the launcher icon on every API level.
     */
    private int getNotificationIcon() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.mipmap.ic_launcher;
        } else {
            return R.mipmap.ic_launcher;
        }
    }

    /**
     * Picks the tap target from the shared type field, then builds and posts the notification. API
     * 26+ goes through the channel path and lower levels use the legacy builder.
     */
    private void displayCustomNotification(String title, String message) {
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Intent intent;
        // A join request opens the invite screen from the tray only while the app is in the
        // background. In the foreground onMessageReceived has already opened it, so the tray entry
        // gets an empty intent. A missing sender name is passed as null.
        if (type.equalsIgnoreCase("ROOM_JOIN_REQ")) {
            if (AppController.isActive) {
                intent = new Intent();
            } else {
                String senderName = null;
                try {
                    senderName = jsonObject.getString("sender_user_name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent = new Intent(this, GameInvitReceivedActivity.class).putExtra("senderName", senderName).putExtra("reqActionId", reqActionId);
            }
        } else if (type.equalsIgnoreCase("ROOM_QUIZ_START")) {
            // A quiz start opens QuestionActivity with the listen URL only while a game is
            // running; otherwise the intent is empty. If the URL key is missing, the field keeps
            // whatever value it already holds.
            try {
                firebase_listen_url = jsonObject.getString("firebase_listen_url");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (AppController.isGameRunning) {
                intent = new Intent(this, QuestionActivity.class).putExtra("FirebaseListenUrl", firebase_listen_url);
            } else
                intent = new Intent();
        } else if (type.equalsIgnoreCase("ROOM_QUIZ_DELETE")) {
            intent = new Intent(this, HomeActivity.class);
        } else if (type.equalsIgnoreCase("FRIEND_REQ_SEND")) {
            intent = new Intent(this, FriendRequestActivity.class).putExtra("comingFrom", "Notification");
        } else if (type.equalsIgnoreCase("ROOM_ACCEPT_REQ")) {
            try {
                // The room id is saved again here. The stored RoomType then chooses the target: M
                // opens MultiplayerModeActivity, P opens PartyModeActivity, and any other value
                // opens SplashActivity.
                SharePref.savesharePrefStringValue("RoomId", jsonObject.getString("room_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String RoomType = SharePref.getSharePrefStringValue("RoomType");
            if (RoomType.equalsIgnoreCase("M")) {
                intent = new Intent(this, MultiplayerModeActivity.class).putExtra("comingFrom", "Notification");
            } else if (RoomType.equalsIgnoreCase("P")) {
                intent = new Intent(this, PartyModeActivity.class).putExtra("comingFrom", "Notification");
            } else {
                intent = new Intent(this, SplashActivity.class);
            }
        } else {
            // Every other type opens SplashActivity.
            intent = new Intent(this, SplashActivity.class);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created once per service instance and named after the app. On API 26+
            // the channel governs importance, sound and vibration.
            if (mChannel == null) {
                String id = "0";
                mChannel = new NotificationChannel(id, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                mChannel.setDescription(getString(R.string.app_name));
                mChannel.enableVibration(true);
                mChannel.setShowBadge(true);
                notifManager.createNotificationChannel(mChannel);
            }
            // Builds against the same channel id "0" that the block above registers.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "0");

            PendingIntent contentIntent;
            if (type.equalsIgnoreCase("ROOM_JOIN_REQ")) {
                // Every pending intent uses request code 1251, so intents for the same target
                // share one; FLAG_UPDATE_CURRENT gives it the newest message's extras. ONE_SHOT
                // lets join and friend-request taps fire only once.
                contentIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            } else if (type.equalsIgnoreCase("FRIEND_REQ_SEND")) {
                contentIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                // For all other types a tap starts the target as a fresh task and clears any
                // existing one.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                contentIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }

            builder.setContentTitle(title)
                    .setSmallIcon(getNotificationIcon())
                    .setContentText(message)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                    .setContentIntent(contentIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            Notification notification = builder.build();
            // Each path posts under one fixed id, 0 here and 1251 below, so a new notification
            // replaces the previous one in the tray.
            notifManager.notify(0, notification);
        } else {
            // Below API 26, every type uses CLEAR_TOP and a one-shot pending intent that takes the
            // newest message's extras.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 1251, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                    .setSmallIcon(getNotificationIcon())
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                    .setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(1251, builder.build());
        }
    }
}
