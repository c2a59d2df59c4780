/*
 * Plain record linking a scene id to an event key, stamped with the wall-clock time at creation.
 */
package unnamed;

public final class TriggerRecord {
    public String sceneId = "";
    public String eventKey = "";
    /**
     * Milliseconds since the epoch, taken when the object is constructed rather than when the
     * fields are set.
     */
    public long timestamp = System.currentTimeMillis();

    @Override
    public final String toString() {
        // Fields are wrapped in the literal pieces shown, so sceneId s1 and eventKey k1 read as
        // sceneId='s1', eventKey='k1'.
        return TextUtils2.appendAndBuild(TextUtils2.newBuilder("TriggerRecord(sceneId='").append(sceneId)
                .append("', eventKey='").append(eventKey).append("', timestamp="), timestamp, ')');
    }
}
