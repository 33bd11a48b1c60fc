/*
 * Combines coroutine contexts and finds the coroutine that holds saved thread-context state on a
 * chain of stack frames. Merging uses a plain plus unless either side reports a preserve element
 * through a boolean fold. In that case the left context is rebuilt element by element onto the
 * empty context, and the right context is refolded, before the two are joined. newCoroutineContext
 * appends the default context when no interceptor is present. updateThreadContextCoroutine hands
 * the old thread state to the found coroutine, so that coroutine can decide later whether a
 * restore is still needed.
 */
package coroutines;

public abstract class CoroutineContextUtils {
    private static final app.coroutines.Context2 mergeContexts(app.coroutines.Context2 left, app.coroutines.Context2 right, boolean isNewCoroutine) {
        boolean leftPreserve = hasPreserveElement(left);
        boolean rightPreserve = hasPreserveElement(right);
        if (leftPreserve || rightPreserve) {
            runtime.ObjectRef ref = new runtime.ObjectRef();
            ref.element = right;
            app.coroutines.EmptyCoroutineContext emptyContext = app.coroutines.EmptyCoroutineContext.INSTANCE;
            final class ContextPlus extends runtime.Lambda implements functions.ChangeCallback {
                ContextPlus() {
                    super(2);
                }

                public final app.coroutines.Context2 plusElement(app.coroutines.Context2 context, app.coroutines.Context2.Element element) {
                    return context.plus(element);
                }

                @Override
                public Object invoke(Object context, Object element) {
                    return plusElement((app.coroutines.Context2) context, (app.coroutines.Context2.Element) element);
                }
            }
            // Rebuilds the left context by adding each of its elements, in fold order, onto the
            // empty context.
            app.coroutines.Context2 merged = (app.coroutines.Context2) left.fold(emptyContext, new ContextPlus());
            if (rightPreserve) {
                // Only a right side that carries a preserve element is refolded; ref holds either
                // the original right context or its refolded copy.
                ref.element = ((app.coroutines.Context2) ref.element).fold(emptyContext, PlusFold.INSTANCE);
            }
            return merged.plus((app.coroutines.Context2) ref.element);
        } else {
            return left.plus(right);
        }
    }

    public static final String getCoroutineName(app.coroutines.Context2 context) {
        return null;
    }

    /**
     * Folds the context with BooleanFold, starting from FALSE.
     */
    private static final boolean hasPreserveElement(app.coroutines.Context2 context) {
        return (Boolean) context.fold(Boolean.FALSE, BooleanFold.INSTANCE);
    }

    public static final app.coroutines.Context2 newCoroutineContext(ItemKeys scope, app.coroutines.Context2 context) {
        app.coroutines.Context2 merged = mergeContexts(scope.getCoroutineContext(), context, true);
        // The default context is appended only when the merged context is not already that context
        // and has no element under Interceptor.key.
        return merged != Dispatchers.getDefaultContext() && merged.get(app.coroutines.Interceptor.key) == null ? merged.plus(Dispatchers.getDefaultContext()) : merged;
    }

    public static final app.coroutines.Context2 mergeChildContext(app.coroutines.Context2 context, app.coroutines.Context2 added) {
        // A plain plus is enough when the added context has no preserve element; otherwise the
        // folding merge runs.
        if (!hasPreserveElement(added)) {
            return context.plus(added);
        }
        return mergeContexts(context, added, false);
    }

    /**
     * Walks upward through caller frames. The starting frame is checked only for SkipFrame, never
     * returned as a match. The walk yields null at a SkipFrame or at the end of the chain.
     */
    public static final ThreadContextCoroutine findThreadContextCoroutine(frames.CoroutineStackFrame frame) {
        do {
            if (frame instanceof SkipFrame) {
                return null;
            }
            frame = frame.getCallerFrame();
            if (frame == null) {
                return null;
            }
        } while (!(frame instanceof ThreadContextCoroutine));
        return (ThreadContextCoroutine) frame;
    }

    /**
     * Returns null when the continuation is not a stack frame, when the context lacks a coroutine
     * id, or when no coroutine is found. afterResume then restores the thread context itself.
     */
    public static final ThreadContextCoroutine updateThreadContextCoroutine(app.coroutines.Continuation continuation, app.coroutines.Context2 context, Object oldState) {
        if (!(continuation instanceof frames.CoroutineStackFrame)) {
            return null;
        }
        if (context.get(CoroutineIdKey.INSTANCE) != null) {
            ThreadContextCoroutine coroutine = findThreadContextCoroutine((frames.CoroutineStackFrame) continuation);
            if (coroutine != null) {
                coroutine.updateThreadContext(context, oldState);
            }
            return coroutine;
        }
        return null;
    }
}
