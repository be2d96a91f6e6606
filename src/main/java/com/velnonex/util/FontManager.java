/*
 * Applies the typeface loaded from the asset path BencaoConst.FONT_TYPE to each TextView in a view
 * tree, reaching nested ViewGroups by recursion. The typeface is created once and kept in the
 * shared static BencaoConst.face, so later calls and other screens reuse it.
 */
package com.velnonex.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velnonex.BencaoConst;

public class FontManager {
	   public static void changeFonts(ViewGroup root,Activity act) {
	        if(BencaoConst.face==null){
	        	BencaoConst.face = Typeface.createFromAsset(act.getAssets(),BencaoConst.FONT_TYPE);
	        }
	        
	        for(int i = 0; i<root.getChildCount(); i++) {
	            View v = root.getChildAt(i);
	            if(v instanceof TextView)
	                ((TextView)v).setTypeface(BencaoConst.face);
	            else if(v instanceof Button)
	                ((Button)v).setTypeface(BencaoConst.face);
	            else if(v instanceof EditText)
	                ((EditText)v).setTypeface(BencaoConst.face);
	            else if(v instanceof ViewGroup)
	                changeFonts((ViewGroup)v,act);
	        }
	    }
}
