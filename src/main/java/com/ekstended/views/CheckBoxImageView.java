/*
 * An ImageView that behaves as a toggle: each click flips the private checked flag through
 * setChecked, which swaps between the platform checkbox on and off drawables and then notifies the
 * optional listener. The XML-inflation constructor draws the unchecked image at once. setChecked
 * does nothing, and fires no callback, when the new value equals the current one.
 */
package com.ekstended.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

//ImageView koji se ponasa kao check box
public class CheckBoxImageView extends ImageView {
    private boolean cekiran=false;
    private IV_CB_OnCheckedChangeListener listener;

    public interface IV_CB_OnCheckedChangeListener {
        void onCheckedChanged(CheckBoxImageView cbIV, boolean isChecked);
    }

    public CheckBoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PostaviSliku();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(!cekiran);
            }
        });
    }

    public void setOnCheckedChangeListener(IV_CB_OnCheckedChangeListener listener){
        this.listener=listener;
    }

    /**
     * The listener runs after the image is updated, so it already sees the new picture. A nested
     * setChecked call from the listener with the same value returns without firing again.
     */
    public void setChecked(boolean checked){
        if(cekiran!=checked){
            cekiran=checked;
            PostaviSliku();
            if(listener!=null){
                listener.onCheckedChanged(this,cekiran);
            }
        }
    }

    private void PostaviSliku(){
        setImageResource(cekiran ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }
}
