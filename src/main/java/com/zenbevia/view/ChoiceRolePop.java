/*
 * A dialog built from dialog_maib_frist that cannot be cancelled and finds its ListView when
 * created. A nested adapter renders plain strings into role_item rows. setButtomClick stores a
 * two-button callback supplied by callers.
 */
package com.zenbevia.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.dialog.BaseDialog;
import com.zenbevia.gk.R;

import java.util.List;

public class ChoiceRolePop extends BaseDialog {
    ListView listview;

    public ChoiceRolePop(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_maib_frist);
        // Neither the back button nor a touch outside dismisses it.
        setCancelable(false);
        // findView comes from BaseDialog; listview is set only once onCreate has run.
        listview = this.findView(R.id.listview);

    }

    class Adapter extends DYSimpleAdapter<String> {


        public Adapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected void setView(int position, View convertView) {
            TextView textView = BaseViewHolder.get(convertView, R.id.textview);
            // Each row shows the string at its position unchanged.
            textView.setText(list.get(position));
        }

        @Override
        public int getLayoutId() {
            return R.layout.role_item;
        }
    }

    /**
     * Callback for left and right button presses.
     */
    public interface ButtomClick {
        void onLeftLienster();

        void onRightLienster();
    }

    ButtomClick buttomClick;

    public void setButtomClick(ButtomClick buttomClick) {
        this.buttomClick = buttomClick;
    }
}
