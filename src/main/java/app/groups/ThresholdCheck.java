/*
 * Two-argument predicate that tests a value against a threshold, always passing in Always mode.
 */
package app.groups;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ThresholdCheck extends Lambda implements Function2 {
    final Item.SortMode $mode;

    ThresholdCheck(Item.SortMode sortMode) {
        super(2);
        this.$mode = sortMode;
    }

    public final Boolean invoke(Integer value, Integer threshold) {
        boolean passes;
        if (this.$mode != Item.SortMode.Always) {
            // Outside Always, null counts as 0: a null value with threshold 3 tests 0 >= 3 and
            // fails, while null against null passes.
            int current = value != null ? value.intValue() : 0;
            passes = current >= (threshold != null ? threshold.intValue() : 0);
        } else {
            passes = true;
        }
        return Boolean.valueOf(passes);
    }

    @Override
    public Object invoke(Object first, Object second) {
        return invoke((Integer) first, (Integer) second);
    }
}
