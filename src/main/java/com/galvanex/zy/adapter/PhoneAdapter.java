/*
 * Holds an editable list of phone number strings, one row each with a text field and a delete
 * button. Edits are written back into the backing list while the user types, and joinPhones
 * combines the list into one string separated by "|".
 */
package com.galvanex.zy.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.universaladapter.b_2;
import com.aspsine.irecyclerview.universaladapter.recyclerview.a_2;
import com.galvanex.zy.R;

public class PhoneAdapter extends a_2<String> {


    public PhoneAdapter(Context context) {
        super(context, R.layout.adapter_add_phone);
        e_3 = false;
    }

    /**
     * Each entry is prefixed with "|" and the first character is then dropped; for example, "123"
     * and "456" give "123|456", and an empty list gives null.
     */
    public String joinPhones() {
        StringBuilder sb = new StringBuilder();
        for (String phone : c) {
            sb.append("|").append(phone);
        }

        return sb.length() > 0 ? sb.substring(1) : null;
    }

    /**
     * holder is final so both listeners call a(holder) for the row's index when the event fires,
     * instead of capturing a position up front.
     */
    @Override
    protected void a(ViewGroup parent, final b_2 holder, int position) {
        holder.a(R.id.iv_delete_phone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d(a(holder));
            }
        });

        ((AppCompatEditText) holder.a(R.id.et_phone)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Binding calls setText on this field, which also fires this watcher and writes
                // the same value back.
                c.set(a(holder), s.toString());
            }
        });
    }

    @Override
    public void a(b_2 holder, String phone) {
        holder.a(R.id.et_phone, phone);
        holder.a(R.id.et_phone).setFocusable(true);
        // Every bind requests focus, so focus moves to whichever row was bound last.
        holder.a(R.id.et_phone).requestFocus();
    }
}
