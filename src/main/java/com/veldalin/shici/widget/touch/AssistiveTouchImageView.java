/*
 * ImageView whose layout locks after one pass. allowLayout starts true, the first layout or
 * onLayout call goes through and clears it, and later calls, such as a parent's re-layout, are
 * ignored. layoutc reopens the lock for exactly one layout call, which lets AssistiveTouchElement
 * place the view without the parent moving it back.
 */
package com.veldalin.shici.widget.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AssistiveTouchImageView extends ImageView {

    boolean allowLayout = true;
    public AssistiveTouchImageView(Context context) {
        super(context);
    }

    public AssistiveTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssistiveTouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if(allowLayout){
            super.onLayout(changed,left,top,right,bottom);
            allowLayout = false;
        }
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        if(allowLayout){
            super.layout(l,t,r,b);
            allowLayout = false;
        }
    }

    public void layoutc(int l, int t, int r, int b) {
        allowLayout = true;
        layout(l,t,r,b);
    }

}
