package app.tagpicker;

import android.view.View;

import net.ixlelin.ixlelin.activity_tag_picker.TagListAdapter;

/**
 * Forwards to TagViewHolder.invokeTagLongClick. Its return value tells Android whether the long click
 * was consumed.
 */
public final class TagItemLongClickListener implements View.OnLongClickListener {
    public final TagListAdapter tagList;
    public final TagItem tagItem;


    public TagItemLongClickListener(TagListAdapter tagList, TagItem tagItem) {
        this.tagList = tagList;
        this.tagItem = tagItem;
    }

    @Override
    public final boolean onLongClick(View view) {
        return TagListAdapter.TagViewHolder.invokeTagLongClick(this.tagList, this.tagItem, view);
    }
}
