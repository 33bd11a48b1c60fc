/*
 * Runs a full-size, bottom-anchored quick-entry screen for adding one item. onCreate inflates the
 * search bar binding, sizes and anchors the window, focuses the input, binds the listeners, paints
 * the star and prefills the text from a share intent. Send or Enter calls saveEntry, which waits
 * on app initialization, builds the item with any shared note and star, stores it, and pushes it
 * when autosync is on. Back and the cancel handler ask whether to save or discard non-blank text,
 * and any pause finishes the activity. Every helper reads binding, so onCreate must assign it
 * first.
 */
package net.ixlelin.ixlelin.activity_quick_add;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.reminders.ApplicationInitializedEventArgs;
import app.reminders.BaseActivity;
import app.reminders.SyncConfig;

import app.binding.SearchBarBinding;

import dialogs.ConfirmDialog;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.groups.Item;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import net.ixlelin.ixlelin.AppPreferences;
import net.ixlelin.ixlelin.ItemStore;
import net.ixlelin.ixlelin.R;

import quickadd.CancelClickListener;
import quickadd.EditorActionListener;

import app.sync.SyncController;

import app.util.Clock;

public final class QuickAddActivity extends BaseActivity {
   /**
    * Description taken from a share intent and attached to the next saved item as its note; null
    * means no note.
    */
   private String sharedSource;
   /**
    * Flipped by the star icon; a saved item is marked starred only while this is true.
    */
   private boolean starred;
   /**
    * Assigned once in onCreate; a helper that reads it before then throws an
    * UninitializedPropertyAccessException.
    */
   private SearchBarBinding binding;
   private final String LOG_TAG = "QuickAddActivity";

   /**
    * Public static forwarders to the private handlers below.
    */
   public static boolean dispatchEditorAction(QuickAddActivity activity, TextView view, int id, KeyEvent event) {
      return handleEditorAction(activity, view, id, event);
   }

   public static void dispatchCancel(QuickAddActivity activity, View v) {
      handleCancel(activity, v);
   }

   // Creates the item from the typed text, stores it and pushes it when sync is set up.
   private final void saveEntry() {
      // isBlank treats whitespace-only text as empty, so "   " saves nothing and never starts
      // initialization.
      if (StringsKt.isBlank(this.getInputText())) {
         return;
      }

      // The item is built inside the initialize callback, so the input is read when the callback
      // runs, not when saveEntry is called.
      this.getIxlelinApp().initialize(new Function1() {
         public Object invoke(Object p0) {
            this.save((ApplicationInitializedEventArgs)p0);
            return Unit.INSTANCE;
         }

         public final void save(ApplicationInitializedEventArgs initArgs) {
            Intrinsics.checkNotNullParameter(initArgs, "initArgs");
            String title = QuickAddActivity.this.getInputText();
            SearchBarBinding current = QuickAddActivity.this.binding;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               current = null;
            }

            // The field is cleared right after its text is read; once this has run, a repeated
            // saveEntry finds it blank and returns early.
            current.searchEdit.setText("");
            Item item = Item.Companion.create(title, initArgs.getRepository());
            if (QuickAddActivity.this.sharedSource != null) {
               // The note and the star each take their own Clock.INSTANCE.now() timestamp.
               item.setNote(QuickAddActivity.this.sharedSource, Clock.INSTANCE.now());
            }

            if (QuickAddActivity.this.isStarred()) {
               item.setStarred(QuickAddActivity.this.isStarred(), Clock.INSTANCE.now());
            }

            // The item is first saved to the repository with a do-nothing completion callback and
            // then added to the app data source.
            initArgs.getRepository().saveItems(CollectionsKt.listOf(item), QuickAddNoOpCallback.INSTANCE);
            initArgs.getAppDataSource().addItem(item);
            // Push happens only when autosync is on in preferences.
            if (AppPreferences.Companion.isAutoSyncEnabled(QuickAddActivity.this)) {
               SyncController syncController = initArgs.getSyncController();
               ItemStore app = initArgs.getAppDataSource();
               List nicewareDict = app.getNicewareDict();
               SyncConfig syncConfig = AppPreferences.Companion.getSyncSettings(QuickAddActivity.this);
               // Both push callbacks only log, so the local save above stands whether or not the
               // push succeeds.
               syncController.syncItem(item, nicewareDict, syncConfig, app.getLimits(), QuickAddActivity.this, new QuickAddPushSuccessCallback(QuickAddActivity.this), new QuickAddPushErrorCallback(QuickAddActivity.this));
            }
         }
      });
   }

   private final String getInputText() {
      SearchBarBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      return current.searchEdit.getText().toString();
   }

   private final void dismiss() {
      Log.d(this.LOG_TAG, "Dismiss requested.");
      this.finish();
   }

   private final void showDiscardDialog() {
      // Blank text closes the screen at once, with no dialog.
      if (StringsKt.isBlank(this.getInputText())) {
         this.dismiss();
      } else {
         String title = this.getString(R.string.confirm_save_title);
         Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
         String message = this.getString(R.string.confirm_save_message);
         Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
         String confirmLabel = this.getString(R.string.button_save);
         Intrinsics.checkNotNullExpressionValue(confirmLabel, "getString(...)");
         // Save path: store the entry, then finish the activity.
         Function0 confirmSave = new Function0() {
            public Object invoke() {
               this.confirm();
               return Unit.INSTANCE;
            }

            public final void confirm() {
               QuickAddActivity.this.saveEntry();
               QuickAddActivity.this.dismiss();
            }
         };
         Function0 confirmDiscard = new Function0() {
            public Object invoke() {
               this.confirm();
               return Unit.INSTANCE;
            }

            public final void confirm() {
               // Calls the base class's back handling directly, because this class's onBackPressed
               // would open this dialog again.
               QuickAddActivity.super.onBackPressed();
               QuickAddActivity.this.dismiss();
            }
         };
         (new ConfirmDialog(title, message, confirmLabel, confirmSave, confirmDiscard)).show(this.getSupportFragmentManager(), "ConfirmDialog");
      }

   }

   private final void setBottomGravity() {
      // The gravity change takes effect once the attributes are passed back through setAttributes.
      WindowManager.LayoutParams params = this.getWindow().getAttributes();
      // Anchors the window to the bottom of the screen.
      params.gravity = Gravity.BOTTOM;
      this.getWindow().setAttributes(params);
   }

   private final void handleSharedIntent(Intent intent) {
      // Only ACTION_SEND is handled; a null intent, another action or an unparseable send leaves
      // the field and sharedSource unchanged.
      if (intent != null && Intrinsics.areEqual("android.intent.action.SEND", intent.getAction())) {
         Log.d("IXLELIN", "send intent");
         SendIntentParser.SendIntentData sendData = SendIntentParser.Companion.parse(intent);
         if (sendData != null) {
            SearchBarBinding current = this.binding;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               current = null;
            }

            // The shared title prefills the input, where the user can still edit it before saving.
            current.searchEdit.setText(sendData.getItemTitle());
            this.sharedSource = sendData.getItemDescription();
         }
      }

   }

   private final void updateStarIcon() {
      SearchBarBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // The star is found by id from the root view, not through a binding field.
      ImageView star = current.getRootView().findViewById(R.id.star);
      Intrinsics.checkNotNullExpressionValue(star, "star");
      if (this.starred) {
         // SRC_ATOP tints only the icon's drawn pixels with the on or off colour.
         star.setColorFilter(ContextCompat.getColor(this, R.color.starOn), PorterDuff.Mode.SRC_ATOP);
      } else {
         star.setColorFilter(ContextCompat.getColor(this, R.color.starOff), PorterDuff.Mode.SRC_ATOP);
      }

   }

   private final void bindListeners() {
      SearchBarBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.barContainer.setOnClickListener(new CancelClickListener(this));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.searchEdit.setOnEditorActionListener(new EditorActionListener(this));
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // A star click toggles starred and repaints the icon at once.
      current.getRootView().findViewById(R.id.star).setOnClickListener(v -> toggleStarred(this, v));
   }

   private static final void handleCancel(QuickAddActivity activity, View v) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      activity.showDiscardDialog();
   }

   private static final boolean handleEditorAction(QuickAddActivity activity, TextView view, int id, KeyEvent event) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // IME_NULL with ACTION_DOWN is the Enter key; checking only the down
      // event keeps one press from saving twice.
      if (id == EditorInfo.IME_ACTION_SEND || id == EditorInfo.IME_NULL && event.getAction() == KeyEvent.ACTION_DOWN) {
         // && binds tighter than ||, so event is read only when id is IME_NULL, and a send action
         // with a null event still saves.
         activity.saveEntry();
      }

      // Always true, so every editor action is consumed, including those that save nothing.
      return true;
   }

   private static final void toggleStarred(QuickAddActivity activity, View v) {
      Intrinsics.checkNotNullParameter(activity, "this$0");
      // Only the flag and the icon change; an item that is already saved is not updated.
      activity.starred = !activity.starred;
      activity.updateStarIcon();
   }

   private final void focusInput() {
      SearchBarBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // The keyboard is forced open only if the field actually took focus.
      if (current.searchEdit.requestFocus()) {
         this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      }

   }

   @Override
   public void onBackPressed() {
      // Back never leaves directly; it always goes through the save-or-discard check.
      this.showDiscardDialog();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      SearchBarBinding inflated = SearchBarBinding.inflate(this.getLayoutInflater());
      Intrinsics.checkNotNullExpressionValue(inflated, "inflate(...)");
      // Must be assigned before focusInput, bindListeners, updateStarIcon and handleSharedIntent,
      // which all read it.
      this.binding = inflated;
      if (inflated == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         inflated = null;
      }

      this.setContentView(inflated.getRootView());
      // MATCH_PARENT for both width and height, so the window fills the screen.
      this.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
      this.setBottomGravity();
      this.focusInput();
      this.bindListeners();
      // Paints the star for the initial unstarred state.
      this.updateStarIcon();
      // Cleared before the intent is parsed, so only the current launch's share text can become a
      // note.
      this.sharedSource = null;
      this.handleSharedIntent(this.getIntent());
      // This callback does nothing with its argument; saveEntry passes its own callback to
      // initialize.
      this.getIxlelinApp().initialize(QuickAddInitCallback.INSTANCE);
   }

   @Override
   protected void onPause() {
      super.onPause();
      Log.d("MainActivity", "onPause()");
      // Any pause finishes the activity, so unsaved text is dropped without the save-or-discard
      // dialog.
      this.dismiss();
   }

   public final String getLogTag() {
      // Read by the push callbacks for their log tag.
      return this.LOG_TAG;
   }

   public final boolean isStarred() {
      return this.starred;
   }
}
