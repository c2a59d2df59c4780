/*
 * Accumulates execution statistics: the call count, the failure count, the total data length and
 * the total elapsed time.
 */
package unnamed;

public final class TimeStatInfo {
    public int totalCount = 0;
    public int failCount = 0;

    public long executeDataLen = 0;

    public long executeTime = 0;

    /**
     * Synchronized, so that concurrent callers do not lose increments.
     */
    public final synchronized void record(boolean success, int dataLen, long escapedTimeMs) {
        totalCount++;
        if (!success) {
            failCount++;
        }
        executeDataLen += dataLen;
        executeTime += escapedTimeMs;
    }

    @Override
    public final String toString() {
        // The hash code tells apart instances in log output.
        StringBuffer append = new StringBuffer("TimeStatInfo#").append(hashCode());
        append.append("{");
        append.append("totalCount='");
        append.append(this.totalCount);
        append.append(",failCount=");
        append.append(this.failCount);
        append.append(",executeDataLen=");
        append.append(this.executeDataLen);
        append.append(",executeTime=");
        append.append(this.executeTime);
        append.append(",agvTime=");
        // The average uses integer division, so 1000 ms over 3 calls gives 333, and zero calls
        // gives 0 instead of dividing by zero.
        append.append(this.totalCount > 0 ? this.executeTime / this.totalCount : 0L);
        append.append('}');
        return append.toString();
    }
}
