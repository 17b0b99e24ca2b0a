/*
 * Binds one personal certificate record to each list row. The certificate image is loaded
 * asynchronously through the shared ImageLoader, and the name, organization and time text come
 * straight from the PersonCertModel at that position. The base adapter takes the row layout from
 * getLayoutId and calls setView for each row.
 */
package com.zenbevia.acaide.main.setting.school_of_information.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbevia.acaide.main.setting.school_of_information.PersonCertModel;
import com.zenbevia.adapter.DYSimpleAdapter;
import com.zenbevia.gk.R;
import com.zenbevia.version.WebUrl;
import com.zenbevia.view.AbViewUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MeCertificateAdapter extends DYSimpleAdapter<PersonCertModel> {
    public MeCertificateAdapter(Context context, List<PersonCertModel> list) {
        super(context, list);
    }
    @Override
    protected void setView(int position, View convertView) {
        PersonCertModel mPersonCertModel= list.get(position);
        ImageView ivImage= findView(convertView,R.id.iv_image);
        TextView tv_name=findView(convertView,R.id.tv_name);
        TextView tvOrganization=findView(convertView,R.id.tv_organization);
        TextView tvTimeStr=findView(convertView,R.id.tv_timeStr);
        // The image address is the download base URL with the file id appended, and options built
        // from the men_defult drawable are passed with it.
        ImageLoader.getInstance().displayImage(WebUrl.PIC_DOWNLOAD_URL + mPersonCertModel.getFileId(),ivImage,AbViewUtil.getOptions(R.drawable.men_defult));
        tv_name.setText(mPersonCertModel.getName());
        tvOrganization.setText(mPersonCertModel.getOrganization());
        tvTimeStr.setText(mPersonCertModel.getTimeStr());
    }

    @Override
    public int getLayoutId() {
        return R.layout.me_certificate_item;
    }
}
