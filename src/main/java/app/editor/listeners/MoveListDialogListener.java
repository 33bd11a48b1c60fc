/*
 * Relays a choice made in a dialog to EditorActivity.onMoveListSelected, together with the items
 * list, the ItemList and the activity fixed at construction.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import java.util.List;

import app.groups.ItemList;

import net.ixlelin.ixlelin.activity_editor.EditorActivity;

public final class MoveListDialogListener implements DialogInterface.OnClickListener {
   public final EditorActivity activity;
   public final ItemList itemList;
   public final List items;

   public MoveListDialogListener(List items, ItemList itemList, EditorActivity activity) {
      this.items = items;
      this.itemList = itemList;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // The dialog supplies which as the clicked position or a button constant, and it is
      // forwarded unchanged.
      EditorActivity.onMoveListSelected(this.items, this.itemList, this.activity, dialog, which);
   }
}
