/*
 * A search bar that inflates its layout from getLayout and binds a search button, a clear icon and
 * a text field. Callers attach behaviour afterwards through the listener setters. The text is read
 * trimmed and written unchanged.
 */
package com.zenbevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevia.gk.R;

public class TopSearchView extends RelativeLayout {

    RelativeLayout layout;
    ImageView clear;
    TextView searchImg;
    EditText etSearch;
    public TopSearchView(Context context , AttributeSet attrs) {
        super(context,attrs);
        // getLayout is called from the constructor, so an override in a subclass selects the
        // layout before that subclass's own fields are initialised.
        layout = (RelativeLayout) LayoutInflater.from(context).inflate(getLayout(), this, true);
        clear= layout.findViewById(R.id.clear);
        searchImg = layout.findViewById(R.id.searchImg);
        // The cast requires the view with id et_search to be a ShieldEmojiEditText; any other type
        // throws ClassCastException during construction.
        etSearch = (ShieldEmojiEditText) layout.findViewById(R.id.et_search);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.top_search_view);

        typedArray.recycle();

    }

    public int getLayout() {
        return R.layout.search_top;
    }

    /**
     * The clear icon is wired only here, so it does nothing until this method is called. Calling
     * the method again replaces the search-button listener.
     */
    public void setDissmisLisnter(OnClickListener lisnter){
        searchImg.setOnClickListener(lisnter);
        clear.setOnClickListener(view -> etSearch.setText(""));
    }
    public void setOnEditorActionListener(TextView.OnEditorActionListener lisnter){
        etSearch.setOnEditorActionListener(lisnter);
    }
    /**
     * Surrounding whitespace is stripped, so "  abc " returns "abc".
     */
    public String getText() {
        return etSearch.getText().toString().trim();
    }
    public void setText(String trim) {
        etSearch.setText(trim);
    }
}
