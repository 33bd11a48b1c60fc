/*
 * Immutable value for one selectable option: an id, a required title, an optional subtitle and
 * icon resource, a sort order and a selected flag. Identity comes from the id alone, so options
 * with matching ids compare and hash as the same entry.
 */
package filter;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FilterOption implements Serializable {
   private final String subtitle;
   private final Integer iconRes;
   private final int id;
   private final int sortOrder;
   private final boolean selected;
   private final String title;

   public FilterOption(int id, String title, String subtitle, Integer iconRes, int sortOrder, boolean selected) {
      Intrinsics.checkNotNullParameter(title, "title");
      this.id = id;
      this.title = title;
      this.subtitle = subtitle;
      this.iconRes = iconRes;
      this.sortOrder = sortOrder;
      this.selected = selected;
   }

   // Bit 0x20 of the mask selects the default value (false) for selected
   public FilterOption(int id, String title, String subtitle, Integer iconRes, int sortOrder, boolean selected, int mask, DefaultConstructorMarker marker) {
      // Only bit 0x20 of mask is read; with mask 32 and selected true the option is still built
      // unselected, and the marker is ignored.
      this(id, title, subtitle, iconRes, sortOrder, (mask & 32) != 0 ? false : selected);
   }

   public final Integer getIconRes() {
      return this.iconRes;
   }

   public final int getId() {
      return this.id;
   }

   public final int getSortOrder() {
      return this.sortOrder;
   }

   public final String getSubtitle() {
      return this.subtitle;
   }

   public final boolean isSelected() {
      return this.selected;
   }

   @Override
   public boolean equals(Object other) {
      // Two options with the same id but different titles or selection are equal, so a hash set
      // keeps only one of them.
      return other instanceof FilterOption && ((FilterOption)other).id == this.id;
   }

   @Override
   public int hashCode() {
      return this.id;
   }

   public final String getTitle() {
      return this.title;
   }
}
