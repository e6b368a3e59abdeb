package com.aspsine.irecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in for the IRecyclerView library (fork): the load-more footer. It shows a spinner while
 * loading and a line of text for the other states; GONE hides it.
 */
public class LoadMoreFooterView extends LinearLayout {

    public enum b_2 {GONE, LOADING, ERROR, THE_END, NO_DATA}

    /**
     * The same states under the name some callers use.
     */
    public interface Status {
        b_2 GONE = b_2.GONE;
        b_2 LOADING = b_2.LOADING;
        b_2 THE_END = b_2.THE_END;
    }

    private final ProgressBar progress;
    private final TextView text;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        progress = new ProgressBar(context);
        progress.setLayoutParams(new LayoutParams(pad * 2, pad * 2));
        text = new TextView(context);
        text.setPadding(pad, 0, 0, 0);
        addView(progress);
        addView(text);
        setStatus(b_2.GONE, null);
    }

    /**
     * ERROR only shows a line of text and takes no click, unlike the library's footer, which shows
     * a separate error view that calls a retry listener when tapped.
     */
    public void setStatus(b_2 status, String msg) {
        setVisibility(status == b_2.GONE ? GONE : VISIBLE);
        progress.setVisibility(status == b_2.LOADING ? VISIBLE : GONE);
        switch (status) {
            case LOADING:
                text.setText("Loading...");
                break;
            case ERROR:
                text.setText(msg != null ? msg : "Load failed");
                break;
            case THE_END:
                text.setText("No more");
                break;
            case NO_DATA:
                text.setText("No data");
                break;
            default:
                text.setText(null);
        }
    }
}
