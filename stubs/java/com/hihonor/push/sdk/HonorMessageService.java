// Stand-in for the Honor push SDK's HonorMessageService (not served by any registry): the push
// service delivers a data message or a new token by starting the app's service with an intent;
// this base reads the intent and calls the obfuscated callbacks a(DataMessage) (onMessageReceived)
// and b(String) (onNewToken).
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.hihonor.push.sdk.bean.DataMessage;

public abstract class HonorMessageService extends Service {
    public static final String ACTION = "com.hihonor.push.action.MESSAGING_EVENT";
    public static final String EXTRA_MSG_ID = "msg_id";
    public static final String EXTRA_MSG_CONTENT = "msg_content";
    public static final String EXTRA_TOKEN = "push_token";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra(EXTRA_TOKEN)) {
                b(intent.getStringExtra(EXTRA_TOKEN));
            } else if (intent.hasExtra(EXTRA_MSG_CONTENT)) {
                a(new DataMessage(intent.getLongExtra(EXTRA_MSG_ID, 0L), intent.getStringExtra(EXTRA_MSG_CONTENT)));
            }
        }
        return START_NOT_STICKY;
    }

    /** onMessageReceived. */
    public void a(DataMessage dataMessage) {
    }

    /** onNewToken. */
    public void b(String token) {
    }
}
