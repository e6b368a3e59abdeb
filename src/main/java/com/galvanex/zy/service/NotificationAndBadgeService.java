/*
 * Shows chat notifications and keeps the launcher badge in step with unread messages. initData
 * builds one notification builder around a single custom layout and subscribes to three event-bus
 * topics. A new message loads the sender's avatar, posts a notification keyed by conversation id,
 * bumps the badge and broadcasts the count. A logo change clears ShortcutBadger's cached instance
 * by reflection, and a cancel event removes one notification by id. onDestroy cancels every
 * notification, zeroes the badge and drops the shared objects.
 */
package com.galvanex.zy.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import rx.functions.Action1;

import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.receiver.NotificationBroadcastReceiver;
import com.galvanex.zy.util.BadgeUtil;
import com.ma32767.common.base.BaseService;
import com.ma32767.common.commonutils.ChangeLogoUtil;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.LogUtils;
import com.ma32767.common.glideUtil.ImageLoader2;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import me.leolin.shortcutbadger.ShortcutBadger;

public class NotificationAndBadgeService extends BaseService{

    private final String logTag = "NotificationAndBadgeService";

    /**
     * These three objects are shared by every notification; each showNotification call rewrites
     * the same views and builder fields before building.
     */
    private RemoteViews remoteViews;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    public static void start(Context context) {
        start(context, NotificationAndBadgeService.class);
    }

    public static void stop(Context context){
        stop(context,NotificationAndBadgeService.class);
    }

    @Override
    protected void initData() {
        LogUtils.logi(logTag+"===initData");
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // A null channel id is passed, and builder settings persist between messages, so each call
        // in showNotification overwrites the previous message's values.
        notificationBuilder = new NotificationCompat.Builder(context.getApplicationContext(), null);
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_message);

        notificationBuilder.setContent(remoteViews);

        registerEventListeners();
    }

    @Override
    protected int handleStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logi(logTag+"===onStartCommand");

        return super.handleStartCommand(intent, flags, startId);
    }

    private void registerEventListeners() {
        //收到新消息
        eventBus.subscribe("message_new", new Action1<ConversationItem>() {
            @Override
            public void call(ConversationItem item) {
                // The notification appears only after the avatar load calls back, while the badge
                // and red-dot updates below run at once.
                loadAvatarAndNotify(item);
                BadgeUtil.incrementBadge(context);
                // The count is posted after incrementing so listeners show the new unread total.
                eventBus.post("un_read_red_dot", BadgeUtil.getBadgeCount());
            }
        });

        //图标切换后重置ShortcutBadger缓存的实例
        eventBus.subscribe("on_logo_changed", new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                try {
                    // The private constructor is opened only to get an instance through which the
                    // static sShortcutBadger field is set to null, dropping the badger cached
                    // before the icon change.
                    Constructor<ShortcutBadger> c = ShortcutBadger.class.getDeclaredConstructor();
                    c.setAccessible(true);
                    ShortcutBadger sb = c.newInstance();
                    Field f = sb.getClass().getDeclaredField("sShortcutBadger");
                    f.setAccessible(true);
                    f.set(sb,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //清除通知
        eventBus.subscribe("cancle_notification", new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                cancelNotification(integer);
            }
        });
    }

    private void loadAvatarAndNotify(final ConversationItem item) {
        // The default avatar resource is used when the load fails; both callbacks end in
        // showNotification, and the drawable path expects a BitmapDrawable.
        ImageLoader2.fetchBitmapWithError(context, item.getCover(), R.mipmap.default_avatar, new ImageLoader2.ImageLoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                showNotification(bitmap,item);
            }

            @Override
            public void onDrawableLoaded(Drawable d) {
                showNotification(((BitmapDrawable) d).getBitmap(),item);
            }
        });
    }

    /**
     * For type 1 the title is the name, or the nickname when the name is empty, and the content is
     * the message. For type 2 the title falls back to the member name, and the content is prefixed
     * with the sender's nickname and a colon. Other types leave both empty.
     */
    private void showNotification(Bitmap bitmap, final ConversationItem item){
        String title = "";
        String content = "";
        switch (item.getType()){
            case 1:
                title = FormatUtil.stringIsEmpty(item.getName())?item.getNickname():item.getName();
                content = item.getMessage_content();
                break;
            case 2:
                title = FormatUtil.stringIsEmpty(item.getName())?item.getMember_name():item.getName();
                content = item.getNickname()+context.getString(R.string.colon)+item.getMessage_content();
                break;
        }

        //响应点击通知
        Intent clickIntent = new Intent(context,NotificationBroadcastReceiver.class);
        clickIntent.setAction(NotificationBroadcastReceiver.CLICK_ACTION);
        clickIntent.putExtra(NotificationBroadcastReceiver.EXTRA_VALUE,item);
        // Both PendingIntents use the conversation id as request code with FLAG_CANCEL_CURRENT, so
        // a newer message from the same conversation replaces the earlier intent and its extras;
        // the click and dismiss intents differ by action, so they stay separate.
        PendingIntent clickPendingIntent = PendingIntent.getBroadcast(context,item.getMyId(),clickIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        //响应取消通知(滑动清除)
        Intent dismissIntent = new Intent(context,NotificationBroadcastReceiver.class);
        dismissIntent.setAction(NotificationBroadcastReceiver.DISMISS_ACTION);
        dismissIntent.putExtra(NotificationBroadcastReceiver.EXTRA_VALUE,item);
        PendingIntent dismissPendingIntent = PendingIntent.getBroadcast(context,item.getMyId(),dismissIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        remoteViews.setTextViewText(R.id.tv_title,title);
        remoteViews.setTextViewText(R.id.tv_content,content);
        remoteViews.setImageViewBitmap(R.id.iv_avatar,bitmap);


        // Defaults value 1 is the default sound and priority 0 the default priority; the small
        // icon follows the currently selected logo.
        notificationBuilder
                .setContentIntent(clickPendingIntent)
                .setDeleteIntent(dismissPendingIntent)
                .setTicker(content)
                .setPriority(0)
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(1)
                .setSmallIcon(ChangeLogoUtil.getCurrentLogoId())
        ;

        //以下属性依赖于版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            notificationBuilder.setCustomBigContentView(remoteViews);

        // Keying by conversation id makes repeat messages from one conversation update a single
        // notification; a cancel_notification event must carry this id to remove it.
        notificationManager.notify(item.getMyId(),notificationBuilder.build());
    }

    private void cancelAllNotifications(){
        notificationManager.cancelAll();
    }

    private void cancelNotification(int id) {
        notificationManager.cancel(id);
    }

    @Override
    public void onDestroy() {
        LogUtils.logi(logTag+"===onDestroy");
        cancelAllNotifications();

        //清空未读消息
        BadgeUtil.setBadgeCount(context,0);
        // Listeners get zero so the unread red dot clears together with the badge.
        eventBus.post("un_read_red_dot",0);

        remoteViews = null;
        notificationManager = null;
        notificationBuilder = null;
        super.onDestroy();
    }
}
