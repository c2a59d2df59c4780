/*
 * Binder callback that passes a permissions array to a waiting thread. It stores the array in the
 * shared holder and then releases the latch.
 */
package unnamed;

import com.hihonor.sceneservice.client.entity.IPermissionRequestCallBack;

import java.util.concurrent.CountDownLatch;

public final class PermissionRequestCallback extends IPermissionRequestCallBack.Stub {
  public final ValueHolder3<String[]> holder;
  public final CountDownLatch latch;

  public PermissionRequestCallback(ValueHolder3<String[]> holder, CountDownLatch latch) {
    this.holder = holder;
    this.latch = latch;
  }

  @Override
  public final void onPermissionsRequested(String[] permissions) {
    // The value is stored before countDown, so a thread that returns from await on this latch sees
    // it.
    this.holder.value = permissions;
    this.latch.countDown();
  }
}
