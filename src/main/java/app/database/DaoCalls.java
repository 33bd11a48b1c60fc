package app.database;

import java.util.concurrent.Callable;

/**
 * Runs a DAO body on the calling thread and returns its result. The DAO methods are plain blocking
 * calls: Repository invokes them from its own coroutine or inside runInTransaction, never from the
 * main thread.
 */
final class DaoCalls {
    private DaoCalls() {
    }

    static <R> R run(Callable<R> body) {
        try {
            return body.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
