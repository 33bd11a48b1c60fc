/*
 * Keeps one EventLoop per thread in a named ThreadLocal and creates it lazily on the first get.
 * set replaces the current thread's loop; reset clears it, so the next get creates a fresh one.
 */
package coroutines;

public final class ThreadLocalEventLoop {
    public static final ThreadLocalEventLoop INSTANCE = new ThreadLocalEventLoop();
    private static final ThreadLocal threadLocal = internals.ThreadLocalFactory.create(new internals.NamedThreadLocal("ThreadLocalEventLoop"));

    private ThreadLocalEventLoop() {
    }

    public final EventLoop getEventLoop() {
        ThreadLocal threadLocal2 = threadLocal;
        EventLoop eventLoop = (EventLoop) threadLocal2.get();
        if (eventLoop == null) {
            eventLoop = EventLoopFactory.createEventLoop();
            threadLocal2.set(eventLoop);
        }
        return eventLoop;
    }

    public final void resetEventLoop() {
        threadLocal.set(null);
    }

    public final void setEventLoop(EventLoop eventLoop) {
        threadLocal.set(eventLoop);
    }
}
