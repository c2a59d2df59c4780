// Stand-in for the HiAnalytics SDK's in-memory event record: state 0 marks a record still visible.
package unnamed;

public class EventRecord {
    public int state;
}
