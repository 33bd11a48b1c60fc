/*
 * Runnable that holds an activity and a message string and, when run, passes both unchanged to
 * PairingErrorCallback.showError.
 */
package net.ixlelin.ixlelin.activity_pairing;

public final class PairingMessageRunnable implements Runnable {
   public final Pairing2Activity activity;
   public final String message;

   public PairingMessageRunnable(Pairing2Activity activity, String message) {
      this.activity = activity;
      this.message = message;
   }

   @Override
   public final void run() {
      Pairing2Activity.PairingHandler.PairingErrorCallback.showError(this.activity, this.message);
   }
}
