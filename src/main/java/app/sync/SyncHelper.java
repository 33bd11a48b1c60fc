/*
 * Holds an item store and a repository, both required to be non-null when built; the class has no
 * methods and its companion has no members.
 */
package app.sync;

import app.database.Repository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import net.ixlelin.ixlelin.ItemStore;

public final class SyncHelper {
    public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
    private final ItemStore app;
    private final Repository repo;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }

    /**
     * Kotlin's intrinsics throw on a null argument before either field is set.
     */
    public SyncHelper(ItemStore app, Repository repo) {
        Intrinsics.checkNotNullParameter(app, "app");
        Intrinsics.checkNotNullParameter(repo, "repo");
        this.app = app;
        this.repo = repo;
    }
}
