package app.tagpicker;

import android.view.View;

import net.ixlelin.ixlelin.activity_tag_picker.TagListAdapter;

/**
 * Captures the item, holder, selection icon and adapter at bind time. It forwards them, with the clicked
 * view, to TagViewHolder.invokeSelectionClick.
 */
public final class TagItemClickListener implements View.OnClickListener {
    public final TagItem tagItem;
    public final TagListAdapter.TagViewHolder holder;
    public final View selectionView;
    public final TagListAdapter tagList;

    public TagItemClickListener(TagItem tagItem, TagListAdapter.TagViewHolder holder, View selectionView, TagListAdapter tagList) {
        this.tagItem = tagItem;
        this.holder = holder;
        this.selectionView = selectionView;
        this.tagList = tagList;
    }

    @Override
    public final void onClick(View view) {
        TagListAdapter.TagViewHolder.invokeSelectionClick(this.tagItem, this.holder, this.selectionView, this.tagList, view);
    }
}
