package filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.groups.Item;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SearchFilter {
   private final String query;
   private boolean exact;
   public static final Companion Companion = new Companion((DefaultConstructorMarker)null);

   public SearchFilter(String query, boolean exact) {
      this.query = query;
      this.exact = exact;
   }

   public final String getQuery() {
      return this.query;
   }

   public final boolean isExact() {
      return this.exact;
   }

   /**
    * Only a null query counts as empty; any non-null string goes through matchesQuery.
    */
   public final boolean isEmpty() {
      return this.query == null;
   }

   public final void setExact(boolean exact) {
      this.exact = exact;
   }

   public final List<Item> filter(Iterable<Item> items) {
      Intrinsics.checkNotNullParameter(items, "items");
      if (this.isEmpty()) {
         // An empty filter keeps every item without calling matchesQuery.
         return CollectionsKt.toList(items);
      }
      Collection matching = new ArrayList();
      for (Object item : items) {
         String query = this.query;
         if (query == null) {
            query = "";
         }

         if (((Item) item).matchesQuery(query)) {
            matching.add(item);
         }
      }
      return CollectionsKt.toList(matching);
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final SearchFilter createDefault() {
         // A null query makes the default filter pass every item; exact starts as true.
         return new SearchFilter((String)null, true);
      }
   }
}
