/*
 * Fills the rows of a list whose item layout has a name, a description picked by row position, and
 * a button labelled to start supervision. On the first row it can run an animated finger hint. The
 * animation is kept in a field so the host can stop it later through stopAnimaition. The int given
 * to the three-argument constructor decides whether the hint appears.
 */
package com.zenbevia.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.gk.R;
import com.zenbevia.vo.SupervisionBean;

import java.util.List;

public class SupervisionAdapter extends DYSimpleAdapter<SupervisionBean> {

    AnimationDrawable animaition;
    ImageView ivFinger;

    /**
     * Only values of 1 or less show the finger hint. The two-argument constructor leaves this at
     * its default of 0, so the hint shows.
     */
    int experience_with;

    public SupervisionAdapter(Context context, List<SupervisionBean> list) {
        super(context, list);
        this.experience_with = this.experience_with;
    }

    public SupervisionAdapter(Context context, List<SupervisionBean> list, int experience_with) {
        super(context, list);
        this.experience_with = experience_with;
    }

    @Override
    protected void setView(final int position, View convertView) {
        TextView tvName = findView(convertView, R.id.tv_name);
        TextView tvContent = findView(convertView, R.id.tv_content);
        TextView btnAdd = findView(convertView, R.id.btn_add);
        ivFinger = findView(convertView, R.id.iv_finger);
        // The description depends only on the position, not on the bean. Rows past index 2 get
        // empty text.
        switch (position) {
            case 0:
                tvContent.setText("接触患者前、无菌操作前、可能接触血液体液后、接触患者后、接触患者周边环境后");
                break;
            case 1:
                tvContent.setText("接触清洁物品前、进入无菌物品存放间前、处理污染物品后、下收物品后、接触污染环境后");
                break;
            case 2:
                tvContent.setText("接触清洁物品前、实验操作前、接触标本后、接触仪器及周边环境后、处理医疗废物后");
                break;
            default:
                tvContent.setText("");
                break;
        }

        if (position == 0) {
            if (experience_with <= 1) {
                ivFinger.setVisibility(View.VISIBLE);
                // The image's drawable is cast directly, so it must be an AnimationDrawable. It is
                // stopped first because start has no effect while the animation is already
                // running, so this replays it from the first frame.
                animaition = (AnimationDrawable) ivFinger.getDrawable();
                if (animaition.isRunning()) {
                    animaition.stop();
                }
                animaition.start();
            }
        } else {
            ivFinger.setVisibility(View.GONE);
        }


        tvName.setText(list.get(position).getIndexName());
        btnAdd.setText("开始督导");
    }

    @Override
    public int getLayoutId() {
        return R.layout.supervision_listview_item;
    }

    /**
     * Stops the last started hint and drops the reference. If nothing was started, or it was
     * already stopped, this does nothing.
     */
    public void stopAnimaition() {
        if (animaition != null) {
            animaition.stop();
            animaition = null;
        }
    }

}
