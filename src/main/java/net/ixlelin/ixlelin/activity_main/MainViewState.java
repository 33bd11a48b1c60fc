/*
 * Holds the four parts of the main screen's state (list view, group states, task filter and area)
 * and moves them in and out of an Android Bundle. saveState writes each part under a fixed key.
 * FACTORY.restore reads the same four keys back and fills any missing part from FACTORY.create,
 * which builds defaults from AppPreferences. The key strings in saveState and restore must stay
 * identical, or restored values silently become defaults.
 */
package net.ixlelin.ixlelin.activity_main;

import android.os.Bundle;

import filter.TaskFilter;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.groups.AreaOption;
import app.groups.ListView;

import net.ixlelin.ixlelin.AppPreferences;

public final class MainViewState {
   public static final MainViewState.MainViewStateFactory FACTORY = new MainViewState.MainViewStateFactory(null);
   private final ListView view;
   /**
    * Raw map handed out by reference through getGroupStates, so changes made through the getter
    * are what saveState later writes.
    */
   private final HashMap groupStates;
   private final TaskFilter filter;
   private final AreaOption area;

   public MainViewState(ListView view, HashMap groupStates, TaskFilter filter, AreaOption area) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(groupStates, "groupStates");
      Intrinsics.checkNotNullParameter(filter, "filter");
      Intrinsics.checkNotNullParameter(area, "area");
      this.view = view;
      this.groupStates = groupStates;
      this.filter = filter;
      this.area = area;
   }

   public final AreaOption getArea() {
      return this.area;
   }

   public final TaskFilter getFilter() {
      return this.filter;
   }

   public final HashMap getGroupStates() {
      return this.groupStates;
   }

   public final ListView getView() {
      return this.view;
   }

   /**
    * putSerializable overwrites any values already stored under these four keys in the given
    * bundle.
    */
   public final void saveState(Bundle bundle) {
      Intrinsics.checkNotNullParameter(bundle, "bundle");
      bundle.putSerializable("CURRENT_VIEW", this.view);
      bundle.putSerializable("GROUP_STATE", this.groupStates);
      bundle.putSerializable("FILTER_STATE", this.filter);
      bundle.putSerializable("CURRENT_AREA", this.area);
   }

   public static final class MainViewStateFactory {
      private MainViewStateFactory() {
      }

      public MainViewStateFactory(DefaultConstructorMarker marker) {
         this();
      }

      public final MainViewState create(AppPreferences config) {
         Intrinsics.checkNotNullParameter(config, "config");
         // The view comes from the startup list preference, and each call builds a new empty group
         // map, so two created states never share one.
         return new MainViewState(config.getStartupList(), new HashMap(), TaskFilter.Companion.createDefault(), AreaOption.COMPANION.getDefault());
      }

      // Entries missing from the bundle fall back to the defaults of create().
      public final MainViewState restore(AppPreferences config, Bundle bundle) {
         Intrinsics.checkNotNullParameter(config, "config");
         Intrinsics.checkNotNullParameter(bundle, "bundle");
         // Defaults are built up front even when every key is present; only the parts actually
         // missing are taken from them.
         MainViewState defaults = this.create(config);
         // A value of another type under this key makes the cast throw ClassCastException; only an
         // absent or null entry falls back to the default.
         ListView view = (ListView)bundle.getSerializable("CURRENT_VIEW");
         if (view == null) {
            view = defaults.getView();
         }

         Serializable savedGroups = bundle.getSerializable("GROUP_STATE");
         HashMap groupStates;
         // Unlike the other three parts, group state is type-checked, so a null value and a
         // non-HashMap value both fall back to the empty default map.
         if (savedGroups instanceof HashMap) {
            groupStates = (HashMap)savedGroups;
         } else {
            groupStates = null;
         }

         HashMap groups = groupStates == null ? defaults.getGroupStates() : groupStates;
         // The filter and area casts behave like the view cast: a wrong type throws, and an absent
         // entry uses the default.
         TaskFilter savedFilter = (TaskFilter)bundle.getSerializable("FILTER_STATE");
         TaskFilter filter = savedFilter == null ? defaults.getFilter() : savedFilter;
         AreaOption savedArea = (AreaOption)bundle.getSerializable("CURRENT_AREA");
         AreaOption area = savedArea == null ? defaults.getArea() : savedArea;
         // For a bundle holding only CURRENT_VIEW, the result keeps that view and takes an empty
         // map, the default filter and the default area.
         return new MainViewState(view, groups, filter, area);
      }
   }
}
