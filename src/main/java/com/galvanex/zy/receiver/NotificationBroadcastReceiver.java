/*
 * Handles broadcasts sent from chat notifications. On the click action it reads the conversation
 * item from the intent and opens a single or group chat screen. It picks between the template0 and
 * template1 versions of that screen by the current skin mode. Dismiss broadcasts reach this
 * receiver but match no case, so they have no effect.
 */
package com.galvanex.zy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra0.ConversationItem;
import com.galvanex.zy.ui.template0.fra0.chatDetail.GroupChatDetailActivity;
import com.galvanex.zy.ui.template0.fra0.chatDetail.SingleChatDetailActivity;
import com.zhy.changeskin.SkinManager;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public static final String DISMISS_ACTION = "dismiss";
    public static final String CLICK_ACTION = "click";
    public static final String EXTRA_VALUE = "value";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        ConversationItem item = intent.getParcelableExtra(EXTRA_VALUE);

        switch (action){
            case CLICK_ACTION:
                // Type 1 opens a single chat and type 2 a group chat; any other type opens
                // nothing.
                switch (item.getType()){
                    case 1:
                        // Skin mode 1 picks the template0 activity and mode 2 the template1
                        // activity; any other mode value opens no screen.
                        switch (SkinManager.a().e().e(context.getString(R.string.skin_mode))){
                            case 1:
                                SingleChatDetailActivity.start(context,item);
                                break;
                            case 2:
                                com.galvanex.zy.ui.template1.fra0.SingleChatDetailActivity.start(context,item);
                                break;
                        }
                        break;
                    case 2:
                        switch (SkinManager.a().e().e(context.getString(R.string.skin_mode))){
                            case 1:
                                GroupChatDetailActivity.start(context,item);
                                break;
                            case 2:
                                com.galvanex.zy.ui.template1.fra0.GroupChatDetailActivity.start(context,item);
                                break;
                        }
                        break;
                }
                break;
        }
    }
}
