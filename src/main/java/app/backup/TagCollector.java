package app.backup;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Adds every string entry of a JSON tag array to the given list
final class TagCollector extends Lambda implements Function1 {
    final List list;

    TagCollector(List list) {
        super(1);
        this.list = list;
    }

    /**
     * Only String entries are kept; numbers, objects and nested arrays are skipped silently. A
     * null argument throws.
     */
    public final void addTag(Object tagjson) {
        Intrinsics.checkNotNullParameter(tagjson, "tagjson");
        if (tagjson instanceof String) {
            list.add(tagjson);
        }
    }

    @Override
    public Object invoke(Object obj) {
        addTag(obj);
        // Function1 must return a value, so Unit is returned.
        return Unit.INSTANCE;
    }
}
