package app.drawable;

import android.graphics.Outline;
import android.graphics.Path;

/**
 * Sets an outline from any path, convex or not. Only used on API 30 and above.
 */
public abstract class OutlineHelper {
  /**
   * Call only on API 30 or above; Outline.setPath is absent earlier.
   */
  public static void applyPath(Outline outline, Path path) {
    outline.setPath(path);
  }
}
