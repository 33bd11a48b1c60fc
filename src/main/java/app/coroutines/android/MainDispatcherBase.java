/*
 * Abstract main dispatcher base whose only public constructor takes a DefaultConstructorMarker,
 * ignores it and runs the private constructor.
 */
package app.coroutines.android;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.MainCoroutineDispatcher;

import q3.j0_2;

public abstract class MainDispatcherBase extends MainCoroutineDispatcher implements j0_2 {
    private MainDispatcherBase() {
    }

    public MainDispatcherBase(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
