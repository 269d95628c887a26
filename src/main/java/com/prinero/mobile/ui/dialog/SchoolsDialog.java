/*
 * Shows SchoolModel entries in a list inside a dialog and forwards item taps to a listener
 * supplied by the caller. The list and listener are only stored until onCreate, which builds the
 * view, binds listView and attaches both.
 */
package com.prinero.mobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinero.mobile.R;
import com.prinero.mobile.provider.model.SchoolModel;
import com.prinero.mobile.ui.AppCompatStyle;

import java.util.List;

public class SchoolsDialog extends Dialog {

    @BindView(R.id.listView)
    ListView listView;

    List<SchoolModel> schoolModels;

    ArrayAdapter<SchoolModel> adapter;

    AdapterView.OnItemClickListener onItemClickListener;

    public SchoolsDialog(Context context, List<SchoolModel> schoolModels) {
        super(context, AppCompatStyle.getDialogStyle());
        this.schoolModels = schoolModels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_schools);
        // Binding must follow setContentView, because listView is looked up in the layout just
        // set.
        ButterKnife.bind(this);

        // simple_list_item_1 shows each entry as its toString() text.
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, schoolModels);
        listView.setAdapter(adapter);
        // The listener is applied only here, so setOnItemClickListener must be called before the
        // dialog is first created to take effect.
        if (onItemClickListener != null)
            listView.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
