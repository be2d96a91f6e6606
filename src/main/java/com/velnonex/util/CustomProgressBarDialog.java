/*
 * Builds a dialog in the NoTitleDialog style whose whole content is the custom_progressbar layout,
 * centered on screen.
 */
package com.velnonex.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.velnonex.R;

public class CustomProgressBarDialog extends Dialog {

    private WindowManager.LayoutParams lp;
    private LayoutInflater inflater;
    private Context mContext;
    public CustomProgressBarDialog(Context context){
        super(context, R.style.NoTitleDialog);
        mContext=context;  
        //取得LayoutInflater，取得布局 
        inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        View layout = inflater.inflate(R.layout.custom_progressbar, null);
        setContentView(layout);

        // dimAmount 0 leaves the screen behind the dialog undimmed, and alpha 1 keeps the dialog
        // opaque. The edited attributes take effect only once they are passed back to
        // setAttributes.
        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.0f;
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
    }
}
