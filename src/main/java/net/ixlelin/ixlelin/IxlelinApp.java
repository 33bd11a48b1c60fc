/*
 * Application class that owns startup: onCreate stores the context and settings and schedules
 * periodic background work, and initialize then loads the data once. initialize moves the state
 * from Uninitialized to Initializing to Initialized; the last step is taken by the InitCallback
 * passed to ItemStore.reload. Callers that arrive during loading are queued in initCallbacks and
 * served in one dispatch, while later callers get the stored result at once. runScheduler works on
 * that stored result and does nothing before it exists.
 */
package net.ixlelin.ixlelin;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.database.Repository;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.license.KeyFileHelper;

import net.ixlelin.ixlelin.data.IxlelinDatabase;
import net.ixlelin.ixlelin.sync.BackgroundSyncWorker;

import app.sync.SyncController;

import niceware.DictionaryLoader;

import app.util.ListenerSet;
import app.util.ListenerSets;

import app.reminders.ApplicationInitializedEventArgs;
import app.reminders.ClientIdKt;
import app.reminders.PackageVersionKt;

import app.groups.Item;
import app.repeat.RepeatProcessor;
import app.repeat.RepeatResult;

public final class IxlelinApp extends Application implements Configuration.Provider {
   /**
    * This is set in onCreate and is null before it. The static getters let code without an
    * Application reference reach it.
    */
   private static Context appContext;
   public static final IxlelinApp.Companion Companion = new IxlelinApp.Companion((DefaultConstructorMarker)null);
   private static final String TAG;
   public AppPreferences config;
   private final ListenerSet initCallbacks = ListenerSets.create();
   /**
    * initialize moves it to Initializing, and InitCallback moves it to Initialized through
    * setState.
    */
   private IxlelinApp.InitState state = new IxlelinApp.InitState.Uninitialized();

   static {
      TAG = "IxlelinApp";
   }

   public static final Context getAppContext() {
      return appContext;
   }

   public static final ListenerSet getInitCallbacks(IxlelinApp app) {
      return app.initCallbacks;
   }

   public static final String getTag() {
      return TAG;
   }

   public static final void setState(IxlelinApp app, IxlelinApp.InitState state) {
      app.state = state;
   }

   public final AppPreferences getConfig() {
      return this.config;
   }

   public final long getVersionCode() {
      try {
         // getPackageInfo can throw the checked NameNotFoundException, and the catch rethrows it
         // undeclared through sneakyThrow.
         return PackageVersionKt.versionCodeOf(this.getPackageManager().getPackageInfo(this.getPackageName(), 0));
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final void initialize(Function1 onInitialized) {
      IxlelinApp.InitState current = this.state;
      if (current instanceof IxlelinApp.InitState.Uninitialized) {
         Log.d(TAG, "Starting app initialization.");
         // The state is set before the work below, so a second initialize call during loading
         // takes the queueing branch instead of starting another load.
         this.state = new IxlelinApp.InitState.Initializing();
         this.initCallbacks.add(onInitialized);
         AssetManager assets = this.getApplicationContext().getAssets();
         List dictionary = DictionaryLoader.loadDictionary(assets);
         IxlelinDatabase.Companion databaseCompanion = IxlelinDatabase.Companion;
         // The existence check runs before getDatabase, so isFirstRun reflects whether a database
         // existed before this start.
         boolean isFirstRun = !databaseCompanion.doesDatabaseExist(this);
         IxlelinDatabase database = databaseCompanion.getDatabase(this);
         Repository repository = new Repository(database);
         ItemStore itemStore = new ItemStore(repository, dictionary);
         File filesDir = this.getFilesDir();
         String clientId = ClientIdKt.loadClientId(filesDir);
         long versionCode = this.getVersionCode();
         SyncController syncController = new SyncController(clientId, versionCode);
         // The limits go onto the store before reload, which receives isFirstRun and the
         // InitCallback that completes initialization.
         itemStore.setLimits(KeyFileHelper.Companion.getLicenseLimits(this));
         itemStore.reload(isFirstRun, new InitCallback(repository, database, itemStore, syncController, this, isFirstRun));
      } else if (current instanceof IxlelinApp.InitState.Initializing) {
         // The callback waits in initCallbacks for InitCallback's dispatch.
         Log.d(TAG, "Awaiting initialization.");
         this.initCallbacks.add(onInitialized);
      } else if (current instanceof IxlelinApp.InitState.Initialized) {
         Log.d(TAG, "Redundant initialize call.");
         // The callback is called at once with the stored result and is not added to
         // initCallbacks.
         onInitialized.invoke(((IxlelinApp.InitState.Initialized)current).getState());
      }
   }

   /**
    * The repeat scheduler: makes the due occurrences of repeating items and moves reached scheduled
    * items to Next, then saves what it created and changed. Does nothing before loading completes.
    */
   public final void runScheduler() {
      if (!(this.state instanceof IxlelinApp.InitState.Initialized)) {
         return;
      }
      ApplicationInitializedEventArgs loaded = ((IxlelinApp.InitState.Initialized)this.state).getState();
      ItemStore store = loaded.getAppDataSource();
      RepeatResult result = RepeatProcessor.processRepeats(store.getItems(), store.getItemsBySyncId(), store.getDeletions(), store.getDeletionsById(), store);
      // Each created item joins the in-memory store first. Then the full change list from the
      // result is saved through the repository in one saveItems call.
      for (Object created : result.getCreated()) {
         store.addItem((Item)created);
      }
      loaded.getRepository().saveItems((Iterable<Item>)result.getAllChanges(), null);
   }

   public final void setConfig(AppPreferences config) {
      this.config = config;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // The context is set first, so anything started from here can use the static context.
      appContext = this.getApplicationContext();
      Context applicationContext = this.getApplicationContext();
      this.setConfig(new AppPreferences(applicationContext));
      // Background sync, or the repeat scheduler, between starts, as often as WorkManager allows. The first
      // run waits one interval: the start itself loads, runs the scheduler and syncs.
      WorkManager.getInstance(this).enqueueUniquePeriodicWork(BackgroundSyncWorker.NAME, ExistingPeriodicWorkPolicy.KEEP,
         new PeriodicWorkRequest.Builder(BackgroundSyncWorker.class, PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS)
            .setInitialDelay(PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, TimeUnit.MILLISECONDS).build());
   }

   /**
    * WorkManager starts on demand with this configuration: its own initializer comes with its
    * library manifest, which this build does not merge.
    */
   @Override
   public Configuration getWorkManagerConfiguration() {
      return new Configuration.Builder().build();
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   /**
    * A closed set of three states: the private constructor leaves subclassing to the nested
    * classes.
    */
   public abstract static class InitState {
      private InitState() {
      }

      public InitState(DefaultConstructorMarker marker) {
         this();
      }

      public static final class Initialized extends IxlelinApp.InitState {
         /**
          * The bundle that InitCallback built, handed to callers that arrive after initialization.
          */
         private final ApplicationInitializedEventArgs state;

         public Initialized(ApplicationInitializedEventArgs state) {
            super((DefaultConstructorMarker)null);
            this.state = state;
         }

         public final ApplicationInitializedEventArgs getState() {
            return this.state;
         }
      }

      public static final class Initializing extends IxlelinApp.InitState {
         public Initializing() {
            super((DefaultConstructorMarker)null);
         }
      }

      public static final class Uninitialized extends IxlelinApp.InitState {
         public Uninitialized() {
            super((DefaultConstructorMarker)null);
         }
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final Context getAppContext() {
         return IxlelinApp.getAppContext();
      }

      public final String getTag() {
         return IxlelinApp.getTag();
      }
   }
}
