/*
 * Binds one child row of the task tree, writing a TreeBean's group name, entry name and two prefix
 * codes into text views. A tap on the row body goes to the OnDeleteLister given at construction.
 * The clear icon opens a two-button confirmation dialog, and only its confirm button reports the
 * bean, through the ItemClickListener passed to bindView.
 */
package com.zenbevia.work.task.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbevia.dialog.FristDialog;
import com.zenbevia.gk.R;
import com.zenbevia.utils.DyUtils;
import com.zenbevia.vo.TreeBean;
import com.zenbevia.work.task.Drag.ItemClickListener;
import com.zenbevia.work.task.Drag.OnDeleteLister;

public class LeafViewHolder extends BaseTelecomHolder {


    private Context mContext;
    private View view;
    TextView txtCustomizerGroup;
    TextView txtCustomizerItem;
    LinearLayout linearLayout;
    TextView tv_twoordle;
    TextView txt_older;
    OnDeleteLister mListener;

    public LeafViewHolder(Context context, View itemView, OnDeleteLister deleteLister) {
        super(itemView);
        mContext = context;
        view = itemView;
        mListener = deleteLister;
    }

    /**
     * Views are looked up again on every bind and both click handlers are replaced each time, so a
     * recycled row always acts on the bean it was bound to last.
     */
    public void bindView(final TreeBean rdb, int pos, final ItemClickListener listener) {
        txtCustomizerGroup = view.findViewById(R.id.txt_customizer_group);
        txtCustomizerItem = view.findViewById(R.id.txt__customizer_item);
        linearLayout = view.findViewById(R.id.linearLayout);
        tv_twoordle = view.findViewById(R.id.tv_twoordle);
        txt_older = view.findViewById(R.id.txt_older);

        txtCustomizerGroup.setText(rdb.getIndex2Name());
        txtCustomizerItem.setText(rdb.getEntryName());

        // Appending "" turns the value into a string, so it is shown as text rather than passed to
        // the int overload of setText that expects a resource id.
        txt_older.setText(rdb.getPrefixCode2() + "");
        tv_twoordle.setText(rdb.getPrefixCode() + "");

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onItemClick(rdb);
            }
        });


        view.findViewById(R.id.iv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                DyUtils.showFirstDialog(mContext, "确认放弃后，该问题本次将不会生成督导本，确认放弃督导本？", "取消", "确认放弃", new FristDialog.ButtomClick() {
                    @Override
                    public void onLeftLienster() {
                        DyUtils.dismissDialog();
                    }

                    @Override
                    public void onRightLienster() {
                        // Confirm removes the child through the bind-time listener before
                        // dismissing the dialog; the cancel button only dismisses it.
                        listener.onDeleteChild(rdb);

                        DyUtils.dismissDialog();
                    }
                });

            }
        });

    }


}
