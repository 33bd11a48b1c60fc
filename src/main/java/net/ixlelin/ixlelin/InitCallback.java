/*
 * Finishes app startup once the item store has reloaded. It bundles the loaded objects and
 * settings into one ApplicationInitializedEventArgs and marks the app Initialized with it. It then
 * runs the repeat scheduler and hands the same object to the callbacks queued during
 * initialization.
 */
package net.ixlelin.ixlelin;

import android.util.Log;

import app.database.Repository;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import net.ixlelin.ixlelin.data.IxlelinDatabase;

import app.sync.SyncController;

import kotlin.Unit;

import app.reminders.ApplicationInitializedEventArgs;

final class InitCallback extends Lambda implements Function0 {
   final Repository repository;
   final IxlelinDatabase database;
   final ItemStore itemStore;
   final SyncController syncController;
   final IxlelinApp app;
   final boolean isFirstRun;

   InitCallback(Repository repository, IxlelinDatabase database, ItemStore itemStore, SyncController syncController, IxlelinApp app, boolean isFirstRun) {
      super(0);
      this.repository = repository;
      this.database = database;
      this.itemStore = itemStore;
      this.syncController = syncController;
      this.app = app;
      this.isFirstRun = isFirstRun;
   }

   @Override
   public Object invoke() {
      this.complete();
      return Unit.INSTANCE;
   }

   public final void complete() {
      ApplicationInitializedEventArgs state = new ApplicationInitializedEventArgs(this.repository, this.database, this.itemStore, this.syncController, this.app.getConfig(), new ItemStoreObserver(this.itemStore), this.isFirstRun);
      // The state must be Initialized before runScheduler, which returns at once otherwise. It
      // must also be set before the dispatch, so a callback that calls initialize again gets the
      // stored state instead of being queued.
      IxlelinApp.setState(this.app, new IxlelinApp.InitState.Initialized(state));
      this.app.runScheduler();
      Log.d(IxlelinApp.Companion.getTag(), "Initialization completed.");
      IxlelinApp.getInitCallbacks(this.app).dispatch(state);
   }
}
