/*
 * Handles broadcasts from the Getui push SDK and turns passthrough messages into a status-bar
 * notification. For action 10001 it sends delivery feedback for the task and message ids, decodes
 * the payload bytes as JSON into a Push, and picks the screen to open from the push's type and
 * file type. For media pushes it also writes the push id into the static field F.mId before
 * posting. Every notification uses id 0, so each new one replaces the last.
 */
package com.daltetia.zm.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.PushManager;
import com.mdx.framework.activity.NoTitleAct;
import com.daltetia.zhimar.R;
import com.daltetia.zm.F;
import com.daltetia.zm.fragement.FragmentImage;
import com.daltetia.zm.fragement.FragmentVideo;
import com.daltetia.zm.fragement.LoadingFragment;
import com.daltetia.zm.object.Push;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        // The action extra selects the event: 10001 carries passthrough data and 10002 carries the
        // client id; any other value is ignored.
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(
                        context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用"
                        + (result ? "成功" : "失败"));

                if (payload != null) {
                    // Decodes the bytes with the platform default charset.
                    String data = new String(payload);

                    Log.d("GetuiSdkDemo", "Got Payload:" + data);
                    System.out.println(">>>>>>>>>>>>>>>>>>>>>>" + data);

                    // Any exception in parsing or posting lands in the empty catch below, and the
                    // message is dropped without a notification. Examples are malformed JSON or a
                    // type that Integer.parseInt rejects.
                    try {
                        Push push = JSON.parseObject(data, Push.class);
                        if (push != null) {
                            NotificationManager mNotificationManager = (NotificationManager) context
                                    .getSystemService(Context.NOTIFICATION_SERVICE);
                            // Clears the previous notification before building the new one; if the
                            // type then matches no case, the old one is gone and nothing replaces
                            // it.
                            mNotificationManager.cancel(0);
                            Notification notification = new Notification();
                            notification.icon = R.drawable.ic_launcher;
                            notification.defaults = Notification.DEFAULT_SOUND;
                            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            notification.tickerText = push.getMsg();
                            PendingIntent contentIntent;
                            Intent intent2;
                            // type arrives as a String and is parsed here. 1 opens the loading
                            // screen, 2 opens a media screen chosen by fileType, and other values
                            // post nothing.
                            switch (Integer.parseInt(push.getType())) {
                                case 1:
                                    intent2 = new Intent(context,
                                            NoTitleAct.class);
                                    intent2.putExtra("className",
                                            LoadingFragment.class.getName());
                                    // If NoTitleAct is already in the task, the activities above
                                    // it are closed rather than another copy being stacked.
                                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    // Request code 0 with FLAG_UPDATE_CURRENT lets a later push
                                    // reuse the pending intent while replacing its extras.
                                    contentIntent = PendingIntent.getActivity(
                                            context, 0, intent2,
                                            PendingIntent.FLAG_UPDATE_CURRENT);
                                    notification.setLatestEventInfo(context,
                                            "金芝麻", push.getMsg(), contentIntent);
                                    mNotificationManager.notify(0,
                                            notification);
                                    break;
                                case 2:
                                    switch (push.getFileType()) {
                                        case 1: {
                                            // The id travels through the static F.mId, not through
                                            // intent extras.
                                            F.mId = push.getId();
                                            intent2 = new Intent(context,
                                                    FragmentVideo.class);
                                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            contentIntent = PendingIntent
                                                    .getActivity(context, 0, intent2,
                                                            PendingIntent.FLAG_UPDATE_CURRENT);
                                            notification.setLatestEventInfo(context,
                                                    "金芝麻", push.getMsg(), contentIntent);
                                            mNotificationManager.notify(0,
                                                    notification);
                                        }
                                        break;
                                        case 2: {
                                            F.mId = push.getId();
                                            intent2 = new Intent(context,
                                                    NoTitleAct.class);
                                            // NoTitleAct is told which fragment to show by class
                                            // name in the className extra.
                                            intent2.putExtra("className",
                                                    FragmentImage.class.getName());
                                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            contentIntent = PendingIntent
                                                    .getActivity(context, 0, intent2,
                                                            PendingIntent.FLAG_UPDATE_CURRENT);
                                            notification.setLatestEventInfo(context,
                                                    "金芝麻", push.getMsg(), contentIntent);
                                            mNotificationManager.notify(0,
                                                    notification);
                                        }
                                        break;
                                    }
                                    break;

                            }
                        }

                    } catch (Exception e) {

                    }
                }

                break;

            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                break;

            default:
                break;
        }
    }

}
