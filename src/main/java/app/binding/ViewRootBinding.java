package app.binding;

import android.view.View;

/** Binding for a layout whose root view has no child views to bind. */
public final class ViewRootBinding {
  private final View rootView;

  private ViewRootBinding(View rootView) {
    this.rootView = rootView;
  }

  /**
   * Rejects only null; any view type is accepted because nothing inside it is looked up.
   */
  public static ViewRootBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ViewRootBinding(rootView);
  }
}
