// Stand-in for the HiAnalytics SDK (com.hihonor.hianalytics), which no registry serves: an analytics
// instance. Its builder `a` makes a RecordingInstance that keeps every event it is given (in order,
// with the common properties merged in) instead of uploading it to the collector; while the user is
// still locked it registers the SDK's UserUnLockedBroadcastReceiver.
package com.hihonor.hianalytics.process;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.UserManager;
import android.util.Log;

import com.hihonor.hianalytics.receiver.UserUnLockedBroadcastReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface HiAnalyticsInstance {
    void setAppBrandId(String appBrandId);

    void setHansetBrandId(String brand);

    void setHandsetManufacturer(String manufacturer);

    void setAppid(String appId);

    void setCommonProp(int type, Map<String, String> props);

    void onEvent(int type, String eventId, LinkedHashMap<String, String> params);

    void onReport(int type);

    /** The builder the SDK ships (obfuscated as `a`): b and c are the maintenance and operation configs. */
    final class a {
        private final Context context;
        public HiAnalyticsConfig b;
        public HiAnalyticsConfig c;

        public a(Context context) {
            this.context = context;
        }

        /** Makes (or returns the existing) instance for tag, registered with HiAnalyticsManager. */
        public HiAnalyticsInstance a(String tag) {
            if (context == null || tag == null || tag.isEmpty()) {
                return null;
            }
            // Before the first unlock the SDK cannot use its credential-protected store: it waits
            // for ACTION_USER_UNLOCKED, which reaches only receivers registered at run time.
            UserManager userManager = context.getSystemService(UserManager.class);
            if (userManager != null && !userManager.isUserUnlocked()) {
                UserUnLockedBroadcastReceiver receiver = new UserUnLockedBroadcastReceiver();
                context.getApplicationContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_USER_UNLOCKED));
                receiver.registered = true;
            }
            return HiAnalyticsManager.register(tag, new RecordingInstance(tag, c != null ? c : b));
        }
    }

    /** One event as the instance was given it. */
    final class Event {
        public final int type;
        public final String eventId;
        public final Map<String, String> params;

        Event(int type, String eventId, Map<String, String> params) {
            this.type = type;
            this.eventId = eventId;
            this.params = params;
        }

        @Override
        public String toString() {
            return eventId + params;
        }
    }

    final class RecordingInstance implements HiAnalyticsInstance {
        private final String tag;
        private final HiAnalyticsConfig config;
        private final Map<String, String> commonProps = new LinkedHashMap<>();
        private final List<Event> events = new ArrayList<>();
        private int reported;
        public String appBrandId;
        public String handsetBrandId;
        public String handsetManufacturer;
        public String appId;

        RecordingInstance(String tag, HiAnalyticsConfig config) {
            this.tag = tag;
            this.config = config;
        }

        @Override
        public void setAppBrandId(String appBrandId) {
            this.appBrandId = appBrandId;
        }

        @Override
        public void setHansetBrandId(String brand) {
            this.handsetBrandId = brand;
        }

        @Override
        public void setHandsetManufacturer(String manufacturer) {
            this.handsetManufacturer = manufacturer;
        }

        @Override
        public void setAppid(String appId) {
            this.appId = appId;
        }

        @Override
        public synchronized void setCommonProp(int type, Map<String, String> props) {
            commonProps.clear();
            if (props != null) {
                commonProps.putAll(props);
            }
        }

        @Override
        public synchronized void onEvent(int type, String eventId, LinkedHashMap<String, String> params) {
            if (eventId == null || eventId.isEmpty()) {
                Log.w("HiAnalyticsSDK", "onEvent: empty event id dropped");
                return;
            }
            LinkedHashMap<String, String> all = new LinkedHashMap<>(commonProps);
            if (params != null) {
                all.putAll(params);
            }
            events.add(new Event(type, eventId, Collections.unmodifiableMap(all)));
            Log.i("HiAnalyticsSDK", "recorded event " + eventId + " (" + tag + "): " + all);
        }

        /** Marks every event recorded so far as sent. */
        @Override
        public synchronized void onReport(int type) {
            reported = events.size();
        }

        public synchronized List<Event> getEvents() {
            return new ArrayList<>(events);
        }

        public synchronized int getReportedCount() {
            return reported;
        }

        public String getTag() {
            return tag;
        }

        public HiAnalyticsConfig getConfig() {
            return config;
        }
    }
}
