/*
 * Runs one analysis of the given strings as a Runnable, using the analyzer's flag to pick whether
 * its configured items or its plain analysis go first. Any non-empty result is saved to the
 * analyzer's store and then dispatched item by item as ANALYSIS.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public final class AnalysisTask implements Runnable {
   public final String[] values;
   public final Analyzer analyzer;

   @Override
   public final void run() {
      boolean configuredFirst = this.analyzer.useConfiguredFirst;
      // A fixed-size list view backed by the values array, not a copy.
      List request = Arrays.asList(this.values);
      ArrayList configuredItems = this.analyzer.configuredItems;
      List<String> configuredNames = this.analyzer.configuredNames;
      List<NetworkAnalysisData> response;
      // one source is tried first, the other only when the first yields nothing
      if (configuredFirst) {
         response = this.analyzer.analyzeConfigured(configuredItems, configuredNames, request);
         if (response == null || response.size() == 0) {
            response = this.analyzer.analyze(request);
         }
      } else {
         response = this.analyzer.analyze(request);
         if (response.size() == 0) {
            response = this.analyzer.analyzeConfigured(configuredItems, configuredNames, request);
         }
      }

      // The whole list is saved before any item is dispatched, so every dispatch happens after the
      // save.
      if (response != null && response.size() > 0) {
         this.analyzer.store.save(response);
         Iterator iterator = response.iterator();

         while(iterator.hasNext()) {
            NetworkAnalysisData networkAnalysisData = (NetworkAnalysisData)iterator.next();
            this.analyzer.dispatch(AnalysisResultType.ANALYSIS, networkAnalysisData);
         }
      }

   }

   public AnalysisTask(Analyzer analyzer, String[] values) {
      this.analyzer = analyzer;
      this.values = values;
   }
}
