/*
 * Marker type that extends HiAnalyticsInstance and declares nothing of its own.
 */
package unnamed;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;

public interface AnalyticsInstance extends HiAnalyticsInstance {
}
