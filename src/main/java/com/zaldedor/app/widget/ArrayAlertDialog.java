/*
 * Shows a list of strings as a slide-in dialog, with an optional title row and a cancel row.
 * setTitle and setOnItemClickListener only store values, and onCreate reads them when it builds
 * the views. So they take effect only if called before the dialog is first created. Tapping cancel
 * dismisses the dialog; tapping a row goes only to the stored listener.
 */
package com.zaldedor.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldedor.app.R;

import java.util.Arrays;
import java.util.List;

public class ArrayAlertDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private int mGravity;
    private List<String> data;
    private AdapterView.OnItemClickListener listener;
    private String titleString;

    /**
     * Arrays.asList wraps the array as a fixed-size list backed by it, which the adapter then
     * displays.
     */
    public ArrayAlertDialog(Context context, int gravity, String[] data){
        this(context,gravity, Arrays.asList(data));
    }

    public ArrayAlertDialog(Context context,int gravity,List<String> data){
        super(context, R.style.Dialog);
        mContext = context;
        mGravity = gravity;
        this.data = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_array,null);
        ListView lv = (ListView) v.findViewById(R.id.custom_array_lv);
        LinearLayout titlell = (LinearLayout)v. findViewById(R.id.custom_array_title_layout);
        TextView title = (TextView) v.findViewById(R.id.custom_array_title);
        // The title row is made visible only for a non-empty title; otherwise it keeps the
        // visibility set in the layout.
        if(!TextUtils.isEmpty(titleString)) {
            titlell.setVisibility(View.VISIBLE);
            title.setText(titleString);
        }
        TextView cancel = (TextView) v.findViewById(R.id.custom_array_cancel);
        cancel.setOnClickListener(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext,
                R.layout.dialog_array_item,
                R.id.custom_array_item_name,
                data);
        lv.setAdapter(adapter);
        // With no listener set this is null, and row taps do nothing beyond the list's own
        // handling.
        lv.setOnItemClickListener(listener);
        setContentView(v);
        // Size, gravity and animation are applied after setContentView, on the window that now
        // holds the list.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(mGravity);
        getWindow().setWindowAnimations(R.style.mystyle);
    }

    /**
     * This String overload takes calls with a String argument away from Dialog.setTitle; it only
     * stores the text for onCreate.
     */
    public void setTitle(String title){
        titleString = title;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener item){
        listener = item;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel row is handled; other clicks are ignored.
        switch (v.getId()){
            case R.id.custom_array_cancel:
                this.dismiss();
                break;
        }
    }
}
