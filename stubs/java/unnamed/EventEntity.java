// Stand-in for the HiAnalytics SDK's stored event row (its internal event database), which no
// registry serves: the row id the SDK's store helpers in DataUtils read.
package unnamed;

public class EventEntity {
    public long id;
}
