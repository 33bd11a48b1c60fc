package net.ixlelin.ixlelin.activity_main;

/**
 * Deferred initStatic call. The state and key are fixed when the runnable is built, not when it
 * runs.
 */
public final class MainStateRunnable implements Runnable {
   public final MainActivity activity;
   public final MainViewState state;
   public final String key;

   public MainStateRunnable(MainActivity activity, MainViewState state, String key) {
      this.activity = activity;
      this.state = state;
      this.key = key;
   }

   @Override
   public final void run() {
      MainActivity.InitAppHandler.initStatic(this.activity, this.state, this.key);
   }
}
