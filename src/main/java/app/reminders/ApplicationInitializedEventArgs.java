/*
 * Immutable bundle of the services that are ready once the application has started, plus a
 * first-run flag, passed along as one value. Equality, hashing and the text form cover all seven
 * fields. That includes config and isFirstRun, which have no getters and are reached only through
 * those three methods.
 */
package app.reminders;

import app.database.Repository;
import app.sync.SyncController;
import kotlin.jvm.internal.Intrinsics;
import net.ixlelin.ixlelin.AppPreferences;
import net.ixlelin.ixlelin.ItemStore;
import net.ixlelin.ixlelin.ItemStoreObserver;
import net.ixlelin.ixlelin.data.IxlelinDatabase;

public final class ApplicationInitializedEventArgs {
    private final boolean isFirstRun;
    private final ItemStore appDataSource;
    private final Repository repository;
    private final IxlelinDatabase database;
    private final ItemStoreObserver notificationsAppService;
    private final AppPreferences config;
    private final SyncController syncController;

    /**
     * The six object arguments are checked in order, and a null one fails at once with the
     * parameter's name; isFirstRun is a primitive and needs no check.
     */
    public ApplicationInitializedEventArgs(final Repository repository, final IxlelinDatabase database, final ItemStore appDataSource, final SyncController syncController, final AppPreferences config, final ItemStoreObserver notificationsAppService, final boolean isFirstRun) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(database, "database");
        Intrinsics.checkNotNullParameter(appDataSource, "appDataSource");
        Intrinsics.checkNotNullParameter(syncController, "syncController");
        Intrinsics.checkNotNullParameter(config, "config");
        Intrinsics.checkNotNullParameter(notificationsAppService, "notificationsAppService");
        this.repository = repository;
        this.database = database;
        this.appDataSource = appDataSource;
        this.syncController = syncController;
        this.config = config;
        this.notificationsAppService = notificationsAppService;
        this.isFirstRun = isFirstRun;
    }

    public final ItemStore getAppDataSource() {
        return appDataSource;
    }

    public final IxlelinDatabase getDatabase() {
        return database;
    }

    public final ItemStoreObserver getNotificationsAppService() {
        return notificationsAppService;
    }

    public final Repository getRepository() {
        return repository;
    }

    public final SyncController getSyncController() {
        return syncController;
    }

    @Override
    public boolean equals(final Object obj) {
        // Identity shortcut; after it, the fields are compared in constructor-parameter order and
        // the first mismatch ends the comparison.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false without a separate check.
        if (!(obj instanceof ApplicationInitializedEventArgs)) {
            return false;
        }
        ApplicationInitializedEventArgs applicationInitializedEventArgs = (ApplicationInitializedEventArgs) obj;
        if (!Intrinsics.areEqual(repository, applicationInitializedEventArgs.repository)) {
            return false;
        }
        if (!Intrinsics.areEqual(database, applicationInitializedEventArgs.database)) {
            return false;
        }
        if (!Intrinsics.areEqual(appDataSource, applicationInitializedEventArgs.appDataSource)) {
            return false;
        }
        if (!Intrinsics.areEqual(syncController, applicationInitializedEventArgs.syncController)) {
            return false;
        }
        if (!Intrinsics.areEqual(config, applicationInitializedEventArgs.config)) {
            return false;
        }
        if (!Intrinsics.areEqual(notificationsAppService, applicationInitializedEventArgs.notificationsAppService)) {
            return false;
        }

        // Last field compared; two instances are equal only when all seven fields match.
        return this.isFirstRun == applicationInitializedEventArgs.isFirstRun;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the same seven fields, in the same order as equals, so
        // equal objects get equal hashes.
        int mult = 31;
        // No null guards are needed because the constructor rejects null for every object field;
        // the int arithmetic may overflow, and it simply wraps.
        return (((((repository.hashCode() * mult + database.hashCode()) * mult + appDataSource.hashCode()) * mult + syncController.hashCode()) * mult + config.hashCode()) * mult + notificationsAppService.hashCode()) * mult + Boolean.hashCode(isFirstRun);
    }

    @Override
    public String toString() {
        // Each field's own toString is embedded, so the output is only as readable as those types
        // make it.
        return "ApplicationInitializedEventArgs(repository=" + repository + ", database=" + database + ", appDataSource=" + appDataSource + ", syncController=" + syncController + ", config=" + config + ", notificationsAppService=" + notificationsAppService + ", isFirstRun=" + isFirstRun + ")";
    }
}
