/*
 * A RecyclerView that turns a tap on itself into performClick. It keeps the normal touch handling
 * from super and, alongside it, tracks raw screen coordinates from down to up. The tap is dropped
 * once the finger travels beyond the system touch slop.
 */
package net.ixlelin.ixlelin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ClickableRecyclerView extends RecyclerView {
   private int downRawX;
   private int downRawY;
   private boolean tapInProgress;
   private final int touchSlop;

   // Bits of the mask select defaults: 2 for the attribute set, 4 for the style.
   public ClickableRecyclerView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
      this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
   }

   private final boolean isClickAllowed() {
      return true;
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      Log.d("test", "event");
      boolean handled = super.onTouchEvent(event);
      Integer action;
      if (event != null) {
         action = event.getAction();
      } else {
         action = null;
      }

      // Raw coordinates are relative to the screen, so scrolling the list during the gesture does
      // not shift them.
      if (action != null && action == MotionEvent.ACTION_DOWN) {
         this.downRawX = (int)event.getRawX();
         this.downRawY = (int)event.getRawY();
         this.tapInProgress = true;
      } else if (action != null && action == MotionEvent.ACTION_MOVE) {
         // A move further than the slop on either axis cancels the tap for the rest of the
         // gesture.
         if (Math.abs(event.getRawX() - (float)this.downRawX) > (float)this.touchSlop || Math.abs(event.getRawY() - (float)this.downRawY) > (float)this.touchSlop) {
            this.tapInProgress = false;
         }
      } else if (action != null && action == MotionEvent.ACTION_UP && this.tapInProgress) {
         // Up needs both distances strictly under the slop. With a slop of 8 and down at (100,
         // 200), up at (105, 203) clicks and up at (108, 200) does not.
         if (Math.abs(event.getRawX() - (float)this.downRawX) < (float)this.touchSlop && Math.abs(event.getRawY() - (float)this.downRawY) < (float)this.touchSlop && this.isClickAllowed()) {
            this.performClick();
         }
      }

      return handled;
   }

   public ClickableRecyclerView(Context context, AttributeSet attrs) {
      // Mask 4 replaces defStyle with 0 and keeps attrs.
      this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
   }

   public ClickableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.touchSlop = ViewConfiguration.get(this.getContext()).getScaledTouchSlop();
   }
}
