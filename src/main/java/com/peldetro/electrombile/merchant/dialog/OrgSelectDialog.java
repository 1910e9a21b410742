/*
 * Lists the given names in a ListView; tapping one closes the dialog and passes that name to the
 * listener.
 */
package com.peldetro.electrombile.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 选择所属地区（机构）
 */
public class OrgSelectDialog extends Dialog {

    public interface OrgSelectListener {
        void onSelected(String name);
    }

    private List<String> names;
    private OrgSelectListener listener;

    public OrgSelectDialog(Context context, List<String> names, OrgSelectListener listener) {
        super(context);
        this.names = names;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择地区");
        ListView listView = new ListView(getContext());
        // The adapter shows the names list itself, so a list position indexes the same element in
        // names.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                // Called without a null check, so the constructor needs a non-null listener;
                // dismissing first keeps this dialog off screen while the listener reacts.
                listener.onSelected(names.get(position));
            }
        });
        setContentView(listView);
    }
}
