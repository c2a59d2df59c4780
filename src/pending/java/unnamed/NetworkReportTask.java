/*
 * Runnable that gets the device's current network kind as a numeric code and reports it, together
 * with a DNS analysis event and its data, to each listener. When a callback is present, it also
 * builds a report map whose fields depend on whether the event succeeded and whether analysisType
 * is 1, then invokes the callback.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.List;

public final class NetworkReportTask implements Runnable {

    /**
     * The event being reported. It goes unchanged to the listeners and selects the report type for
     * the callback.
     */
    public final AnalysisResultType eventType;
    public final NetworkAnalysisData analysisData;
    public final LegacyTask callback;
    public final List<NetworkListener> listeners;

    @Override
    public void run() {
        // Nothing is collected unless there is someone to report to.
        if ((listeners != null) || callback != null) {
            HashMap<String, Object> networkInfo = new HashMap<>();
            int networkTypeValue;
            // Without an app context from HttpDnsManager the code is 0. A missing connectivity
            // service, no active network, an unavailable network, an unlisted network type or any
            // exception also give 0.
            Context appContext = HttpDnsManager.Holder.instance.appContext;
            if (appContext == null) {
                networkTypeValue = 0;
            } else {
                try {
                    Object systemService = appContext.getSystemService("connectivity");
                    if (systemService != null) {
                        ConnectivityManager connMgr = (ConnectivityManager) systemService;
                        NetworkInfo networkInfo2 = connMgr.getActiveNetworkInfo();
                        if (networkInfo2 == null || !networkInfo2.isAvailable()) {
                            networkTypeValue = 0;
                        } else {
                            int networkType = networkInfo2.getType();
                            // Type 0 is ConnectivityManager.TYPE_MOBILE, and its telephony subtype
                            // picks a code from 0 to 4. Unlisted subtypes such as 13 fall to
                            // default and yield 3.
                            if (networkType == 0) {
                                int subType = networkInfo2.getSubtype();
                                switch (subType) {
                                    case 1:
                                    case 2:
                                    case 4:
                                    case 7:
                                    case 11:
                                    case 16:
                                        networkTypeValue = 1;
                                        break;
                                    case 3:
                                    case 5:
                                    case 6:
                                    case 8:
                                    case 9:
                                    case 10:
                                    case 12:
                                    case 14:
                                    case 15:
                                    case 17:
                                        networkTypeValue = 2;
                                        break;
                                    case 20: // TelephonyManager.NETWORK_TYPE_NR
                                        networkTypeValue = 4;
                                        break;
                                    case 0: // NETWORK_TYPE_UNKNOWN
                                        networkTypeValue = 0;
                                        break;
                                    default:
                                        networkTypeValue = 3;
                                        break;
                                }
                            } else if (networkType == 1) {
                                // Type 1 (TYPE_WIFI) maps to 5 and type 9 (TYPE_ETHERNET) maps to
                                // 6.
                                networkTypeValue = 5;
                            } else if (networkType == 9) {
                                networkTypeValue = 6;
                            } else {
                                networkTypeValue = 0;
                            }
                        }
                    } else {
                        networkTypeValue = 0;
                    }
                } catch (Exception e) {
                    networkTypeValue = 0;
                }
            }
            // The same map instance goes to every listener, so a change made by one listener is
            // seen by later listeners and by the callback report.
            networkInfo.put("network_type", networkTypeValue);

            if (listeners != null) {
                for (NetworkListener l : listeners) {
                    l.onReport(eventType, analysisData, networkInfo);
                }
            }

            if (callback != null) {
                HashMap<String, Object> data = new HashMap<>();
                AnalysisResultType type;
                // Success and failure events split on analysisType: 1 selects the LOCAL variants
                // and any other value selects the REQUEST variants. Every other event counts as
                // ANALYSIS, so DNS_SERVICE_SUCCESS with analysisType 2 becomes REQUEST.
                switch (eventType) {
                    case DNS_SERVICE_FAILURE:
                        if (analysisData.analysisType == 1) {
                            type = AnalysisResultType.LOCAL_FAILURE;
                        } else {
                            type = AnalysisResultType.REQUEST_FAILURE;
                        }
                        break;
                    case DNS_SERVICE_SUCCESS:
                        if (analysisData.analysisType == 1) {
                            type = AnalysisResultType.LOCAL;
                        } else {
                            type = AnalysisResultType.REQUEST;
                        }
                        break;
                    default:
                        type = AnalysisResultType.ANALYSIS;
                        break;
                }

                // Successful types record is_success 1 with the resolved ip, ttl and DNS server.
                // Failures record is_success 0 with only the analysis type and host.
                switch (type) {
                    case ANALYSIS:
                    case LOCAL:
                    case REQUEST:
                        data.put("is_success", 1);
                        data.put("analysis_type", analysisData.analysisType);
                        data.put("host", analysisData.host);
                        data.put("analysis_ip", analysisData.ip);
                        data.put("ttl", analysisData.ttl);
                        data.put("dns_server_ip", analysisData.dnsServerIp);
                        break;
                    default:
                        data.put("is_success", 0);
                        data.put("analysis_type", analysisData.analysisType);
                        data.put("host", analysisData.host);
                        break;
                }
                // The cache flag is stored as 1 or 0, and network_type is then merged in from the
                // network map.
                data.put("is_cache", analysisData.cache ? 1 : 0);
                data.putAll(networkInfo);
                callback.execute();
            }
        }
    }

    /**
     * Builds a listener-only task: callback is null, so run() reports only to the listeners and
     * does nothing when list is null.
     */
    public NetworkReportTask(List<NetworkListener> list, AnalysisResultType analysisResultType, NetworkAnalysisData networkAnalysisData) {
        this.listeners = list;
        this.callback = null;
        this.eventType = analysisResultType;
        this.analysisData = networkAnalysisData;
    }
}
