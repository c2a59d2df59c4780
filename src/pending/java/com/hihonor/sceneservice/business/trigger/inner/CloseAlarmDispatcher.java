package com.hihonor.sceneservice.business.trigger.inner;

import com.hihonor.sceneservice.core.domain.entity.EventDataImpl;

import unnamed.EventFilter;
import unnamed.EventReporter;
import unnamed.HiAnalyticsUtils;
import unnamed.KotlinUnit;
import unnamed.LambdaImpl;
import unnamed.MapHelper;
import unnamed.NoArgFunction;
import unnamed.Pair2;

public final class CloseAlarmDispatcher extends LambdaImpl implements NoArgFunction<KotlinUnit> {
    public final EventFilter eventDispatcher;
    
    @Override
    public final KotlinUnit invoke() {
        // The analytics report is sent first, before the event reaches the dispatcher.
        EventReporter.report(
                MapHelper.hashMapOf(
                        new Pair2<>("trigger", "CloseAnyClockTrigger"),
                        new Pair2<>("source", "awareness")),
                2,
                HiAnalyticsUtils.INSTANCE,
                "035000100");
        // The event is named CloseAlarmClock; no broadcast data is carried into it.
        eventDispatcher.matches(
                new EventDataImpl("CloseAlarmClock", "", null));
        return KotlinUnit.INSTANCE;
    }
    
    public CloseAlarmDispatcher(EventFilter eventFilter) {
        super(0);
        eventDispatcher = eventFilter;
    }
}
