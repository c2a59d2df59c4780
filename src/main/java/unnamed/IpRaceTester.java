/*
 * Probes addresses for reachability and latency so they can be ranked. createProbeTasks wraps each
 * given address in a ProbeTask, keeping list order. Callers run these Callables and order the
 * resulting ProbeResults, whose natural order is by ascending delay. An unreachable or failing
 * probe gets a fixed 1000 ms delay, equal to the reachability timeout, so it ranks no better than
 * a probe that used the full timeout.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class IpRaceTester {
    public final ConcurrentHashMap<String, Long> cache = new ConcurrentHashMap<>();
    public long timeoutMillis = TimeUnit.MINUTES.toMillis(10L);

    public final List<ProbeTask> createProbeTasks(List<String> domains) {
        ArrayList<ProbeTask> tasks = new ArrayList<>();
        for (String domain : domains) {
            tasks.add(new ProbeTask(domain));
        }
        return tasks;
    }

    public static final class ProbeResult implements Comparable {
        public long delayMs;
        public boolean reachable;
        public String ip;

        @Override
        public final int compareTo(Object o) {
            ProbeResult other = (ProbeResult) o;
            // Ascending by delay: 40 ms against 250 ms gives -210, so the 40 ms result sorts
            // first.
            return (int) (delayMs - other.delayMs);
        }

    }

    public static final class ProbeTask implements Callable {

        public final String address;

        @Override
        public final Object call() throws Exception {
            ProbeResult result = new ProbeResult();
            result.ip = this.address;
            try {
                // Timing starts before getByName, so name resolution time is counted in the
                // measured delay.
                long startTime = System.currentTimeMillis();

                InetAddress inetAddress =  InetAddress.getByName(address);

                boolean instanceName = inetAddress.isReachable(1000);
                long currentTIme = System.currentTimeMillis()-startTime;

                result.reachable = instanceName;
                if(instanceName) {
                    result.delayMs = currentTIme;

                }else{
                    // An unreachable address gets the timeout value rather than the elapsed time,
                    // so its delay does not depend on how quickly the check gave up.
                    result.delayMs = 1000;
                }
                NetworkLogger.info("IPRaceTask", "IP:"+address+",success:" + result.reachable+",delayMs:" + result.delayMs);

            } catch (IOException e) {
                // Resolution failures and reachability check errors both end here as IOException
                // and are scored as unreachable.
                NetworkLogger.error("IPRaceTask", "IP (" + address + ") 竞速失败: "+ e);
                result.reachable = false;
                result.delayMs = 1000;
            }
            return result;
        }

        public ProbeTask(String address) {
            this.address = address;
        }
    }
}
