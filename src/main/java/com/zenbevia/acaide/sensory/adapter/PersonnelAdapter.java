/*
 * Binds one person per row: name, organization, optional post label, avatar, and a nested list of
 * that person's center roles. A swipe menu with add and delete buttons is shown or hidden from a
 * stored "centerRoleInfo" value. That value is parsed into CenterRoleInfoVo entries and checked
 * with AbStrUtil.isRoleCode and AbStrUtil.isQcCenterId. Row taps and both buttons report the
 * position through the OnItemClick callback, which must be set before the user interacts.
 */
package com.zenbevia.acaide.sensory.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenbevia.acaide.sensory.bean.CenterRoleInfoVo;
import com.zenbevia.acaide.sensory.bean.QcCenterUserListBean;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.base.BaseViewHolder;
import com.zenbevia.gk.R;
import com.zenbevia.utils.AbStrUtil;
import com.zenbevia.utils.GsonUtils;
import com.zenbevia.utils.Tools;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.SwipeLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PersonnelAdapter extends DYSimpleAdapter<QcCenterUserListBean.UserRows>{

    Tools tools;
    private Context mContext;
    public PersonnelAdapter(Context context, List<QcCenterUserListBean.UserRows> list) {
        super(context, list);
        // The Tools instance is created once per adapter and is read on every bind for the stored
        // "centerRoleInfo" value.
        tools = new Tools(context, "yunnangk");
        mContext=context;
    }

    @Override
    protected void setView(final int position, final View convertView) {

        TextView nameTv = BaseViewHolder.get(convertView, R.id.name_tv);
        LinearLayout llMain = BaseViewHolder.get(convertView, R.id.ll_main);
        LinearLayout llMenu = BaseViewHolder.get(convertView, R.id.ll_menu);
        TextView hospitalName = BaseViewHolder.get(convertView, R.id.hospital_name_tv);
        TextView hospital_hos_post_btv = BaseViewHolder.get(convertView, R.id.hospital_hos_post_btv);
        ListView listView= BaseViewHolder.get(convertView,R.id.lv_center_role);
        ImageView headImg=BaseViewHolder.get(convertView,R.id.head_img);
        SwipeLayout sideslipview=BaseViewHolder.get(convertView,R.id.sideslipview);
        Button delete=BaseViewHolder.get(convertView, R.id.delete);
        Button add=BaseViewHolder.get(convertView, R.id.add);
        // Closing the swipe layout first makes a reused row start closed, rather than showing the
        // menu left open on a previous item.
        sideslipview.close(false);
        nameTv.setText(AbStrUtil.getNotNullStr(list.get(position).getCnName()));
        hospitalName.setText(list.get(position).getComName());
        if (list.get(position).getCenterRoleInfoList()!=null && list.get(position).getCenterRoleInfoList().size()>0){
            listView.setVisibility(View.VISIBLE);
            // A new CenterRoleInfoAdapter is attached to the nested ListView on each bind.
            listView.setAdapter(new CenterRoleInfoAdapter(mContext,list.get(position).getCenterRoleInfoList()));
        }else{
            listView.setVisibility(View.GONE);
        }
        // The post label is hidden when getPostName() is empty and shown with that text otherwise.
        hospital_hos_post_btv.setVisibility(AbStrUtil.isEmpty(list.get(position).getPostName()) ? View.GONE : View.VISIBLE);
        hospital_hos_post_btv.setText(list.get(position).getPostName());
        // mList falls back to an empty list, so a person with no role list still reaches the
        // checks below with zero entries instead of null.
        List<CenterRoleInfoVo> mList=new ArrayList<>();
        if (list.get(position).getCenterRoleInfoList()!=null){
            mList=list.get(position).getCenterRoleInfoList();
        }
        // The stored value is read twice, once for this emptiness test and once for parsing. If it
        // is empty, the whole menu is hidden.
        if (!AbStrUtil.isEmpty(tools.getValue("centerRoleInfo"))){
            List<CenterRoleInfoVo> sList= GsonUtils.getList(AbStrUtil.getNotNullStr(tools.getValue("centerRoleInfo")),CenterRoleInfoVo.class);
            // Only when isRoleCode accepts the parsed list for codes 1 and 5 does the menu become
            // visible. Otherwise llMenu is hidden.
            if (AbStrUtil.isRoleCode(sList,new int[]{1,5}) ){
                int[] arr=new int[mList.size()];
                for (int i=0;i<mList.size();i++){
                    // Collects the center ids of the person's roles. For roles in centers 3 and 7,
                    // arr is {3, 7}, which is then tested against the stored list.
                    arr[i]=mList.get(i).getQcCenterId();
                }
                if (mList.size()>0 && arr!=null){
                    // The delete button appears only when isQcCenterId matches. In every branch
                    // that reaches here, the add menu stays visible.
                    if (AbStrUtil.isQcCenterId(sList,arr)){//专家是否拥有该质控中心角色
                        delete.setVisibility(View.VISIBLE);
                        llMenu.setVisibility(View.VISIBLE);
                    }else{
                        delete.setVisibility(View.GONE);
                        llMenu.setVisibility(View.VISIBLE);
                    }
                }else{
                    delete.setVisibility(View.GONE);
                    llMenu.setVisibility(View.VISIBLE);
                }
            }else{
                llMenu.setVisibility(View.GONE);
            }
        }else{
            llMenu.setVisibility(View.GONE);
        }
        if (!AbStrUtil.isEmpty(list.get(position).getAvatar())){
            // The avatar value is appended to PIC_DOWNLOAD_URL to form the image address. Rows
            // with no avatar get the default drawable, so a reused row does not keep an old
            // picture.
            ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL+list.get(position).getAvatar(),headImg);
        }else{
            headImg.setImageResource(R.drawable.men_defult);
        }
        // All three lambdas call onItemClick without a null check and pass the bind-time position.
        delete.setOnClickListener(v -> onItemClick.OnremoveUserByQccenter(position));
        add.setOnClickListener(v -> onItemClick.OnaddUserToQccenter(position));
        llMain.setOnClickListener(v -> onItemClick.OnItemClick(position,convertView));
    }

    OnItemClick onItemClick;
    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * The host receives three events by list position: a tap on the main area, which also passes
     * the row view; delete; and add.
     */
    public interface OnItemClick{
        void OnItemClick(int position, View convertView);//item点击
        void OnremoveUserByQccenter(int position);//删除专家
        void OnaddUserToQccenter(int position);//添加专家
    }

    @Override
    public int getLayoutId() {
        return R.layout.child_personnel_item;
    }
}
