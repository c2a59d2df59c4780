/*
 * Keeps, in a static field, activity lifecycle callbacks that look for a calling-info bundle in
 * the intent of a newly created activity. Only onActivityCreated does real work; the other
 * callbacks store nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.Objects;

public final class LifecycleCallbacksHolder {
	
	  public static CallingInfoLifecycleCallbacks callbacks;
	  public static final class CallingInfoLifecycleCallbacks
	    implements Application.ActivityLifecycleCallbacks
	  {

	    @Override
	    public final void onActivityCreated(Activity activity, Bundle savedInstanceState)
	    {
	      // A non-null saved state means the activity is being recreated, so only first launches
	      // are examined.
	      if (savedInstanceState != null) {
	        return;
	      }
	      Intent intent = activity.getIntent();
	      // The bundle is read under the __CallingInfo__ key and decoded into a fresh CallingInfo.
	      // A missing bundle leaves callingInfo null, and the method returns.
	      Bundle bundle = new LatchHolder(intent).getBundle("__CallingInfo__");
	      CallingInfo callingInfo = bundle == null ? null : (CallingInfo) new ZenModeSwitchAction().decode2(bundle, new CallingInfo());
	      if (callingInfo == null) {
	        return;
	      }
	      activity.getCallingActivity();
	      // Reaching this point always ends in a NullPointerException.
	      Objects.requireNonNull((PendingCallback) ServiceLocator.getInstance().handlers.get(null));
	      throw new NullPointerException();
	    }

	    @Override
	    public final void onActivityDestroyed(Activity activity)
	    {
	      if (activity.isFinishing())
	      {
	        activity.getIntent();
	      }
	    }

	    @Override
	    public final void onActivityPaused(Activity activity)
	    {
	    }

	    @Override
	    public final void onActivityResumed(Activity activity)
	    {
	    }

	    @Override
	    public final void onActivitySaveInstanceState(Activity activity, Bundle outState)
	    {
	    }

	    @Override
	    public final void onActivityStarted(Activity activity)
	    {
	    }

	    @Override
	    public final void onActivityStopped(Activity activity)
	    {
	    }
	  }
}
