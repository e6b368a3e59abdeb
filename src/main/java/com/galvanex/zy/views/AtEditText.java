/*
 * An emoji-capable text field that tracks @-mentions as spans holding a user id. Typing a lone @
 * calls the registered callback, and the caller then inserts the chosen name through
 * insertMention, which marks the name plus a trailing space with an AtSpan. A watcher span
 * attached by the editable factory drops any mention whose text loses its @. A delete key pressed
 * at a mention's end first selects the whole mention, and getSpanIds collects the ids of the
 * mentions still present.
 */
package com.galvanex.zy.views;

import android.content.Context;
import android.text.Editable;
import android.text.NoCopySpan;
import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class AtEditText extends EmojiconEditText {

    private final String atSymbol = "@";
    private AtCallback callback;

    public AtEditText(Context context) {
        super(context);
        initListeners();
    }

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    public AtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initListeners();
    }

    private void initListeners() {
        // Every Editable the view creates carries the removal watcher over its full range, which
        // is how it learns of changes to mention spans.
        setEditableFactory(new SpanEditableFactory(new SpanRemovalWatcher()));

        setOnKeyListener((v, keyCode, event) -> onKeyDown(v, keyCode, event));

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Only an edit that inserts exactly "@" fires. Typing it or pasting it alone does,
                // but pasting "@abc" or the five characters inserted by insertMention("Tom", id)
                // does not.
                if (atSymbol.equals(charSequence.subSequence(start, start + count).toString())) {
                    if (callback != null)
                        callback.onAtTriggered();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Returning false lets the view still handle the key, so once removeSpanAtCursor has selected
     * a mention, that same delete removes the whole selection.
     */
    private boolean onKeyDown(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN)
            return false;

        return removeSpanAtCursor(getText());
    }

    class SpanEditableFactory extends Editable.Factory {

        private NoCopySpan span;

        public SpanEditableFactory(NoCopySpan span) {
            this.span = span;
        }

        @Override
        public Editable newEditable(CharSequence source) {
            final SpannableStringBuilder builder = new SpannableStringBuilder(source);
            // INCLUSIVE_INCLUSIVE lets the watcher grow with text typed at either end, keeping it
            // over the whole content.
            builder.setSpan(span, 0, source.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            return builder;
        }
    }

    class SpanRemovalWatcher implements SpanWatcher {

        @Override
        public void onSpanAdded(Spannable text, Object what, int start, int end) {
        }

        @Override
        public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        }

        @Override
        public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
            int spanEnd = text.getSpanEnd(what);
            int spanStart = text.getSpanStart(what);
            // drop the mention span once its text no longer contains the @ symbol
            if (spanStart >= 0 && spanEnd >= 0
                    && what instanceof AtSpan
                    && !text.subSequence(spanStart, spanEnd).toString().contains(atSymbol)) {
                // Only the first non-null AtSpan found in that range is removed.
                for (AtSpan span : text.getSpans(spanStart, spanEnd,
                        AtSpan.class)) {
                    if (span != null) {
                        text.removeSpan(span);
                        break;
                    }
                }
            }

        }

    }

    class AtSpan {
        private int userId;

        public AtSpan(int userId) {
            this.userId = userId;
        }

        public int getUserId() {
            return userId;
        }
    }

    /**
     * 插入文本并在末尾追加空格，用span记录对应的id
     */
    public void insertSpan(String name, int userId) {
        // The trailing space is part of the marked range, so a cursor right after it counts as
        // being at the mention's end.
        String at = name + " ";
        getText().insert(getSelectionEnd(), at);
        AtSpan atSpan = new AtSpan(userId);
        // The start is found by subtracting the inserted length from the cursor, which relies on
        // the cursor having moved past the inserted text. For example, inserting "@Tom " at 3
        // leaves the cursor at 8 and marks 3 to 8.
        getText().setSpan(atSpan, getSelectionEnd() - at.length(), getSelectionEnd(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(getText().length());
    }

    public void insertMention(String name, int elementId) {
        insertSpan(atSymbol + name, elementId);
    }

    public void insertText(String text) {
        getText().insert(getSelectionEnd(), text);
    }

    public String getSpanIds() {
        StringBuilder stringBuilder = new StringBuilder();
        Editable editable = getText();
        int length = getText().length();
        for (AtSpan atSpan : editable.getSpans(0, length, AtSpan.class)) {
            if (null != atSpan) {
                stringBuilder.append(",").append(atSpan.getUserId());
            }
        }
        // Ids are comma-joined, such as "7,12". With no mentions the result is null.
        return stringBuilder.length() > 0 ? stringBuilder.substring(1) : null;
    }

    private boolean removeSpanAtCursor(Editable editable) {
        int end = Selection.getSelectionEnd(editable);
        int start = Selection.getSelectionStart(editable);
        for (AtSpan span : editable.getSpans(start, end, AtSpan.class)) {
            if (span == null) {
                continue;
            }
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // Only a mention ending exactly at the selection end is selected. A cursor inside or
            // before a mention leaves the text as it is here.
            if (end == spanEnd) {
                Selection.setSelection(editable, spanStart, spanEnd);
                return false;
            }
        }
        return false;
    }

    public void setCallback(AtCallback callback) {
        this.callback = callback;
    }

    public interface AtCallback {
        void onAtTriggered();
    }
}
