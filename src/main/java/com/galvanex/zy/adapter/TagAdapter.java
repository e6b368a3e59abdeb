/*
 * Edits a list of tags in which each named item is a removable tag row and an item with a null
 * name is the input row. Typing a name and pressing done adds a tag, reusing the matching item
 * from tagSource when one exists so that it keeps its id; empty input is rejected with a toast.
 * joinTagIds and joinNewTagNames then split the entries into ids of known tags and names of tags
 * with id 0, and both leave out the last entry.
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.d;
import com.aspsine.irecyclerview.universaladapter.recyclerview.e;
import com.galvanex.zy.R;
import com.galvanex.zy.entity.fra1.TagItem;
import com.ma32767.common.commonutils.FormatUtil;
import com.ma32767.common.commonutils.ToastUitl;

public class TagAdapter extends d<TagItem> {
    public static final int TYPE_TAG = 0;
    public static final int TYPE_ADD_TAG = 1;
    private TagNameAdapter tagSource;

    public TagAdapter(Context context, TagNameAdapter tagNameAdapter) {
        super(context, new e<TagItem>() {
            @Override
            public int a(int viewType) {
                int layoutRes = R.layout.adapter_tag_0;
                switch (viewType) {
                    case TYPE_ADD_TAG:
                        layoutRes = R.layout.adapter_add_tag;
                        break;
                }
                return layoutRes;
            }

            @Override
            public int a(int position, TagItem tagItem) {
                // The type depends only on whether getName() is null, so the input row has to
                // carry a null name.
                return tagItem.getName() == null ? TYPE_ADD_TAG : TYPE_TAG;
            }

        });
        tagSource = tagNameAdapter;
        e_3 = false;
    }


    @Override
    protected void a(ViewGroup parent, final b_2 holder, int viewType) {
        switch (viewType) {
            case TYPE_TAG:
                // Each tag row's fork view removes its own entry, found through a(holder) at the
                // moment of the click.
                holder.a(R.id.tv_fork, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        d(a(holder));
                    }
                });
                break;
            case TYPE_ADD_TAG:
                AppCompatEditText etTag = (AppCompatEditText) holder.a(R.id.et_tag);
                etTag.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the done action is handled and consumed; any other action returns
                        // false and keeps its default behaviour.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            String tagName = v.getText().toString().trim();
                            if (FormatUtil.stringIsEmpty(tagName)) {
                                ToastUitl.showShort(a.getString(R.string.please_input_));
                            } else {
                                TagItem tagItem = new TagItem();
                                tagItem.setName(tagName);
                                // Duplicates are detected through TagItem equality; a tag that is
                                // already present only clears the field.
                                if (c.contains(tagItem)) { //标签已选中
                                    v.setText(null);
                                } else {
                                    // A match in tagSource replaces the new item, so a known tag
                                    // keeps its id and is reported by joinTagIds instead of
                                    // joinNewTagNames.
                                    int tagIndex = tagSource.b().indexOf(tagItem);
                                    if (tagIndex != -1) {
                                        tagItem = tagSource.b(tagIndex);
                                    }


                                    // The tag is inserted at c() - 1 and notifyItemInserted is
                                    // given the same index; the field is then cleared for the next
                                    // entry.
                                    int position = c() - 1;
                                    c.add(position, tagItem);
                                    v.setText(null);
                                    notifyItemInserted(position);
                                }

                                return true;
                            }
                            return true;
                        }
                        return false;
                    }
                });
                break;
        }
    }

    @Override
    public void a(b_2 holder, TagItem tagItem) {
        switch (holder.c()) {
            case R.layout.adapter_tag_0: //标签
                bindTagName(holder, tagItem);
                break;
            case R.layout.adapter_add_tag: //输入框
                bindEditTag(holder, tagItem);
                break;
        }
    }

    /**
     * Reached only for the input row, whose name is null by the type rule, so the field is always
     * bound with null.
     */
    private void bindEditTag(b_2 holder, TagItem tagItem) {
        holder.a(R.id.et_tag, tagItem.getName());
    }

    private void bindTagName(b_2 holder, TagItem tagItem) {
        holder.a(R.id.tv_name, tagItem.getName());
    }

    public String joinTagIds() {
        StringBuffer sb = new StringBuffer();

        // The loop stops at c.size() - 1, so the last entry is skipped, and ids of 0 are skipped
        // too; for example, ids 3, 0 and 7 followed by the last entry give "3,7", and no ids at
        // all give null.
        for (int i = 0; i < c.size() - 1; i++) {
            TagItem tagItem = c.get(i);
            if (tagItem.getId() != 0) {
                sb.append(",").append(tagItem.getId());
            }
        }

        return sb.length() > 0 ? sb.substring(1) : null;
    }

    public String joinNewTagNames() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < c.size() - 1; i++) {
            TagItem tagItem = c.get(i);
            // Complements joinTagIds: only entries with id 0 contribute, and they contribute their
            // names.
            if (tagItem.getId() == 0) {
                sb.append(",").append(tagItem.getName());
            }
        }

        return sb.length() > 0 ? sb.substring(1) : null;
    }
}
