/*
 * Shows TagItem rows in a RecyclerView, each with the tag's title and a selection icon.
 * Companion.setUpTagList installs the adapter with a vertical LinearLayoutManager.
 * onCreateViewHolder inflates tag_picker_row, and TagViewHolder.bind fills the row and attaches
 * its listeners. A click toggles the item's selection, flips the icon unless actions are hidden,
 * and reports the item to onTagSelectionChanged; a long click hands the item to onTagEdit. The
 * hideActions flag is read at both bind and click time.
 */
package net.ixlelin.ixlelin.activity_tag_picker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tagpicker.TagItem;
import app.tagpicker.TagItemClickListener;
import app.tagpicker.TagItemLongClickListener;

import net.ixlelin.ixlelin.R;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class TagListAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {
    public static final TagListAdapter.Companion COMPANION = new TagListAdapter.Companion();
    /**
     * Held as given, not copied; each element must be a TagItem, since bindItem casts it.
     */
    private java.util.List tags;
    private boolean hideActions;
    /**
     * Called with the item after its selection has been toggled.
     */
    private final Function1 onTagSelectionChanged;
    /**
     * Called with the item on a long click.
     */
    private final Function1 onTagEdit;
    
    public TagListAdapter(java.util.List tags, boolean hideActions, Function1 onTagSelectionChanged,
            Function1 onTagEdit) {
        super();
        this.tags = tags;
        this.hideActions = hideActions;
        this.onTagSelectionChanged = onTagSelectionChanged;
        this.onTagEdit = onTagEdit;
    }
    
    @Override()
    public int getItemCount() {
        return tags.size();
    }
    
    public void bindItem(net.ixlelin.ixlelin.activity_tag_picker.TagListAdapter.TagViewHolder holder, int position) {
        holder.bind((TagItem) tags.get(position));
    }
    
    @Override()
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        bindItem((TagViewHolder) holder, position);
    }
    
    @Override()
    public net.ixlelin.ixlelin.activity_tag_picker.TagListAdapter.TagViewHolder onCreateViewHolder(
            android.view.ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_picker_row, parent, false);
        return new TagViewHolder(view);
    }
    
    public final class TagViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
        private final android.view.View row;
        
        public TagViewHolder(android.view.View row) {
            super(row);
            this.row = row;
        }
        
        /**
         * These public static methods are entry points to the private handlers and pass their
         * arguments straight through.
         */
        public static boolean invokeTagLongClick(TagListAdapter adapter, TagItem tag, View view) {
            return onTagLongClick(adapter, tag, view);
        }
        
        public static void invokeSelectionClick(TagItem tag, TagViewHolder holder, View selectionView,
                TagListAdapter adapter, View clickedView) {
            onSelectionClick(tag, holder, selectionView, adapter, clickedView);
        }
        
        private static final void onSelectionClick(TagItem tag, TagViewHolder holder, View selectionView,
                TagListAdapter adapter, View clickedView) {
            tag.toggleSelected();
            // Flips the icon instead of rebinding, so the icon matches the tag only if it matched
            // before the click. Hidden actions keep it hidden.
            if (!adapter.hideActions) holder.toggleView(selectionView);
            adapter.onTagSelectionChanged.invoke(tag);
        }
        
        private static final boolean onTagLongClick(TagListAdapter adapter, TagItem tag, View view) {
            adapter.onTagEdit.invoke(tag);
            // Returning true consumes the long click, so it is not also handled as a plain click.
            return true;
        }
        
        /**
         * Decides from the current visibility alone: VISIBLE becomes GONE, and GONE or INVISIBLE
         * becomes VISIBLE.
         */
        private final void toggleView(View view) {
            if (view.getVisibility() == View.VISIBLE) {
                hideView(view);
            } else {
                showView(view);
            }
        }
        
        /**
         * The selection icon stays hidden while actions are hidden, otherwise it reflects the tag's selection.
         */
        public final void bind(app.tagpicker.TagItem t) {
            ((TextView) this.row.findViewById(R.id.tag_title)).setText(t.getTag().getTitle());
            View selectionView = this.row.findViewById(R.id.tag_selection);
            if (TagListAdapter.this.hideActions) {
                hideView(selectionView);
            } else {
                boolean selected = t.isSelected();
                if (selected) {
                    showView(selectionView);
                } else {
                    hideView(selectionView);
                }
            }
            // Listeners are replaced on every bind because holders are recycled. The new ones
            // capture the current item, so a click never acts on an item this row showed before.
            this.row.setOnClickListener(new TagItemClickListener(t, this, selectionView, TagListAdapter.this));
            this.row.setOnLongClickListener(new TagItemLongClickListener(TagListAdapter.this, t));
        }
        
        public final void hideView(android.view.View view) {
            // GONE rather than INVISIBLE, so the hidden icon takes no space in the row.
            view.setVisibility(View.GONE);
        }
        
        public final void showView(android.view.View view) {
            view.setVisibility(View.VISIBLE);
        }
    }
    
    public static final class Companion {
        
        private Companion() {
            super();
        }
        
        public final androidx.recyclerview.widget.RecyclerView setUpTagList(
                androidx.recyclerview.widget.RecyclerView view, java.util.List collection, boolean hideActions,
                Function1 onTagSelectionChanged, Function1 onTagEdit) {
            view.setAdapter(new TagListAdapter(collection, hideActions, onTagSelectionChanged, onTagEdit));
            view.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
            // With nested scrolling off, the list does not dispatch nested scroll events to a
            // scrolling parent.
            view.setNestedScrollingEnabled(false);
            return view;
        }
    }
}
