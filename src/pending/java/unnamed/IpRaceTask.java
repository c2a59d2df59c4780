/*
 * Tests a list of IP addresses concurrently, one thread per address. It rewrites the same list in
 * place in the results' natural sort order and stores it in IpCache under cacheKey. The caller's
 * list object therefore sees the new order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class IpRaceTask implements Runnable {
    public final IpRaceTester racer;
    public final List ips;
    public final String cacheKey;

    @Override // java.lang.Runnable
    public final void run() {
        // The pool size must be positive, so an empty ips list makes newFixedThreadPool throw
        // IllegalArgumentException.
        ExecutorService service = Executors.newFixedThreadPool(this.ips.size());
        try {
            // invokeAll blocks until every race task has finished.
            List futures = service.invokeAll(this.racer.createRaceTasks(this.ips));
            ArrayList results = new ArrayList<>();
            for (Future future : (List<Future>) futures) {
                results.add((IpRaceTester.RaceResult) future.get());
            }
            // fastest addresses first
            Collections.sort(results);
            // All get calls finish before this clear. On a failed or interrupted task, ips keeps
            // its original order and the cache is not updated.
            this.ips.clear();
            for (IpRaceTester.RaceResult result : (ArrayList<IpRaceTester.RaceResult>) results) {
                this.ips.add(result.ip);
            }
            LogUtil.info("IPRace", "IP race done. update cache.");
            IpCache.INSTANCE.put(this.cacheKey, this.ips);
        } catch (ExecutionException | InterruptedException e) {
            LogDispatcher.INSTANCE.log(5, "IPRace", "getBestIp: " + e.getMessage(), e);
        } finally {
            // shutdown only stops new submissions; every task is already done here.
            service.shutdown();
        }
    }

    public IpRaceTask(IpRaceTester racer, List ips, String cacheKey) {
        this.racer = racer;
        this.ips = ips;
        this.cacheKey = cacheKey;
    }
}
