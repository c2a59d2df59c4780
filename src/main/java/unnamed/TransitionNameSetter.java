/*
 * Runnable that sets transition names on paired views: source view i and target view i get their
 * names from the matching name lists.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

public final class TransitionNameSetter implements Runnable {
   public final int count;
   public final ArrayList sourceViews;
   public final ArrayList sourceNames;
   public final ArrayList targetViews;
   public final ArrayList targetNames;

   @Override
   public void run() {
      // Each list must hold at least count entries, or ArrayList.get throws
      // IndexOutOfBoundsException; a count of 0 does nothing.
      for(int i = 0; i < this.count; ++i) {
         View view = (View)this.sourceViews.get(i);
         String name = (String)this.sourceNames.get(i);
         ViewCompat.setTransitionName(view, name);
         ViewCompat.setTransitionName((View)this.targetViews.get(i), (String)this.targetNames.get(i));
      }

   }

   public TransitionNameSetter(int count, ArrayList sourceViews, ArrayList sourceNames, ArrayList targetViews, ArrayList targetNames) {
      this.count = count;
      this.sourceViews = sourceViews;
      this.sourceNames = sourceNames;
      this.targetViews = targetViews;
      this.targetNames = targetNames;
   }
}
