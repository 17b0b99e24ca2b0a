package com.zenbevia.resource;

import com.zenbevia.version.WebUrl;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * One page of a full-screen viewer: a picture from a URL (loaded with Universal-Image-Loader; a
 * bare local path is read as a file) or from a drawable resource. A tap closes the viewer.
 */
public class ImageDetailFragment extends Fragment {

    private static final String ARG_URL = "url";
    private static final String ARG_RES = "res";

    public static ImageDetailFragment newInstance(String url) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    public static ImageDetailFragment newInstance(int drawableRes) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_RES, drawableRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        if (args.containsKey(ARG_RES)) {
            imageView.setImageResource(args.getInt(ARG_RES));
        } else {
            String url = args.getString(ARG_URL, "");
            if (url.startsWith("/")) {
                url = "file://" + url;
            } else if (!url.isEmpty() && !url.contains("://")) {
                // a bare file id (InformationDetailActivity's pages) is served by the file server
                url = WebUrl.PIC_DOWNLOAD_URL + url;
            }
            if (!ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getActivity().getApplicationContext()));
            }
            ImageLoader.getInstance().displayImage(url, imageView);
        }
        return imageView;
    }
}
