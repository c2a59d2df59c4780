/*
 * Zero-argument callback installed as the close-alarm receiver's trigger. When run, it reports an
 * analytics event tagged with trigger CloseAnyClockTrigger and source awareness. It then forwards
 * a "CloseAlarmClock" event to the EventFilter it was built with.
 */
package com.hihonor.sceneservice.business.trigger.inner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import unnamed.EventFilter;
import unnamed.EventReporter;
import unnamed.HiAnalyticsUtils;

public final class CloseAlarmDispatcher extends Lambda<Unit> implements Function0<Unit> {
    public final EventFilter eventDispatcher;
    
    @Override
    public final Unit invoke() {
        // Reporting happens before dispatch; the count 2 and the event code are passed through
        // unchanged.
        EventReporter.fetchInto(
                MapsKt.hashMapOf(
                        new Pair<>("trigger", "CloseAnyClockTrigger"),
                        new Pair<>("source", "awareness")),
                2,
                HiAnalyticsUtils.INSTANCE,
                "035000100");
        // The boolean returned by matches is discarded.
        eventDispatcher.matches(
                new EventDataImpl("CloseAlarmClock", "", null));
        return Unit.INSTANCE;
    }
    
    public CloseAlarmDispatcher(EventFilter eventFilter) {
        super(0);
        eventDispatcher = eventFilter;
    }
}
