/*
 * Static a passes block, receiver and completion to z2.b_2.a and hands that result to z2.b_2.b. It
 * then calls i on the returned d_2 with l_2.a(s_2.a).
 */
package app.coroutines;

import h3.p_2;

import i3.k_2;

import u2.l_2;
import u2.s_2;

public abstract class f_2 {
    public static final void a(p_2 block, Object receiver, d_2 completion) {
        k_2.e(block, "<this>");
        k_2.e(completion, "completion");
        d_2 probeCompletion = z2.b_2.b(z2.b_2.a(block, receiver, completion));
        l_2.a_2 companion = l_2.d;
        probeCompletion.i(l_2.a(s_2.a));
    }
}
