/*
 * Runnable that captures a SyncConfig and two Pairing2Activity references and hands them, in that
 * order, to PairingSuccessCallback.launchCompletion when run. Nothing here requires the two
 * activities to differ.
 */
package net.ixlelin.ixlelin.activity_pairing;

import app.reminders.SyncConfig;

public final class PairingResultRunnable implements Runnable {
   public final SyncConfig pairing;
   public final Pairing2Activity activity;
   public final Pairing2Activity otherActivity;

   public PairingResultRunnable(SyncConfig pairing, Pairing2Activity activity, Pairing2Activity otherActivity) {
      this.pairing = pairing;
      this.activity = activity;
      this.otherActivity = otherActivity;
   }

   @Override
   public final void run() {
      Pairing2Activity.PairingHandler.PairingSuccessCallback.launchCompletion(this.pairing, this.activity, this.otherActivity);
   }
}
