// Stand-in for the Honor network kit (an OkHttp add-on the intelli-analytics access SDK builds its
// client with; no registry serves it): what the kit reports about one call (url, result, time).
package unnamed;

public final class EventReportInfo {
    public String url;
    public boolean success;
    public long costMs;
    public String error;

    @Override
    public String toString() {
        return "EventReportInfo{url=" + url + ", success=" + success + ", costMs=" + costMs + ", error=" + error + "}";
    }
}
