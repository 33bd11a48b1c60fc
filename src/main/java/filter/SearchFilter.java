/*
 * Filters items by a text query with an exact switch; a null query means no filtering, and the
 * default factory builds that state with exact on. The query is fixed at construction while exact
 * can be changed later through setExact, which affects the next filter call.
 */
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
   public static final SearchFilterFactory Companion = new SearchFilterFactory((DefaultConstructorMarker)null);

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

   public final boolean isEmpty() {
      // Only a null query counts as empty; any non-null text goes through matching.
      return this.query == null;
   }

   public final void setExact(boolean exact) {
      this.exact = exact;
   }

   public final List<Item> filter(Iterable<Item> items) {
      Intrinsics.checkNotNullParameter(items, "items");
      if (this.isEmpty()) {
         // Returns every item as a new list in input order.
         return CollectionsKt.toList(items);
      }
      Collection matching = new ArrayList();
      for (Object item : items) {
         String query = this.query;
         if (query == null) {
            query = "";
         }

         // Exact looks for the query as typed; inexact for each of its words, in any order.
         if (this.exact ? ((Item) item).matchesQuery(query) : matchesEveryWord((Item) item, query)) {
            matching.add(item);
         }
      }
      return CollectionsKt.toList(matching);
   }

   private static boolean matchesEveryWord(Item item, String query) {
      // Leading and trailing blanks are trimmed and runs of whitespace split words, so "  red  box
      // " checks "red" then "box", and the first miss returns false.
      for (String word : query.trim().split("\\s+")) {
         if (!item.matchesQuery(word)) {
            return false;
         }
      }
      return true;
   }

   public static final class SearchFilterFactory {
      private SearchFilterFactory() {
      }

      public SearchFilterFactory(DefaultConstructorMarker marker) {
         this();
      }

      public final SearchFilter createDefault() {
         return new SearchFilter((String)null, true);
      }
   }
}
