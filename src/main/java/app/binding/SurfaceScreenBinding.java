/*
 * Binds a layout whose root is a RelativeLayout holding a SurfaceView. inflate builds it from
 * LayoutIds.surfaceScreen, and bind finds the SurfaceView by id and reuses the cast root as
 * containerLayout. When the SurfaceView is missing, bind throws NullPointerException with the
 * resource name of its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import app.reminders.LayoutIds;
import app.reminders.ViewIds;

public final class SurfaceScreenBinding {
    /**
     * Same object as containerLayout, since bind fills both from the one cast root.
     */
    private final RelativeLayout rootView;

    @NonNull
    public final SurfaceView surfaceView;

    @NonNull
    public final RelativeLayout containerLayout;

    private SurfaceScreenBinding(
            @NonNull RelativeLayout rootView,
            @NonNull SurfaceView surfaceView,
            @NonNull RelativeLayout containerLayout) {
        this.rootView = rootView;
        this.surfaceView = surfaceView;
        this.containerLayout = containerLayout;
    }

    @NonNull
    public RelativeLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static SurfaceScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SurfaceScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes the root's LayoutParams here; attachToParent true with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(LayoutIds.surfaceScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SurfaceScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is not found.
        int id;
        missingId: {
            // This is the only lookup, so the exception can only ever name ViewIds.surfaceView.
            id = ViewIds.surfaceView;
            SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            // Runs only after the SurfaceView is found; a root that is not a RelativeLayout then
            // throws ClassCastException here, not the missing-view exception.
            RelativeLayout containerLayout = (RelativeLayout) rootView;

            return new SurfaceScreenBinding((RelativeLayout) rootView, surfaceView, containerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
