/*
 * A SwipeRefreshLayout that holds back refresh-state changes until it has been measured once, then
 * applies the last one. applyColorScheme sets its colours and its pull distance.
 */
package net.ixlelin.ixlelin;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.reminders.ColorRes;

public final class MySwipeRefreshLayout extends SwipeRefreshLayout {
   private boolean measured;
   private boolean preMeasureRefreshing;

   public final boolean getMMeasured() {
      return this.measured;
   }

   public final boolean getMPreMeasureRefreshing() {
      return this.preMeasureRefreshing;
   }

   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Only the first measure pass replays the remembered state. Later passes leave it alone
      // unless measured is cleared through setMMeasured.
      if (!this.measured) {
         this.measured = true;
         this.setRefreshing(this.preMeasureRefreshing);
      }

   }

   public final void setMMeasured(boolean measured) {
      this.measured = measured;
   }

   public final void setMPreMeasureRefreshing(boolean preMeasureRefreshing) {
      this.preMeasureRefreshing = preMeasureRefreshing;
   }

   // Before the first measure pass the state is only remembered and applied afterwards.
   @Override
   public void setRefreshing(boolean refreshing) {
      if (this.measured) {
         super.setRefreshing(refreshing);
      } else {
         this.preMeasureRefreshing = refreshing;
      }

   }

   public final void applyColorScheme() {
      // The primary colour appears twice in the three-colour cycle.
      int[] colors = new int[]{ColorRes.refreshPrimary, ColorRes.refreshPrimary, ColorRes.refreshSecondary};
      this.setColorSchemeResources(colors);
      // The pull distance, in pixels, needed to start a refresh.
      this.setDistanceToTriggerSync(400);
   }

   public MySwipeRefreshLayout(Context context, AttributeSet attributeSet) {
      super(context, attributeSet);
   }
}
