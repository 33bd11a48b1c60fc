/*
 * Runnable that captures an activity, a MainViewState and a key, and passes all three unchanged to
 * MainActivity.InitAppHandler.initStatic on whichever thread runs it.
 */
package net.ixlelin.ixlelin.activity_main;

public final class SetupViewsRunnable implements Runnable {
   public final MainActivity activity;
   public final MainViewState state;
   public final String key;

   public SetupViewsRunnable(MainActivity activity, MainViewState state, String key) {
      this.activity = activity;
      this.state = state;
      this.key = key;
   }

   @Override
   public final void run() {
      MainActivity.InitAppHandler.initStatic(this.activity, this.state, this.key);
   }
}
