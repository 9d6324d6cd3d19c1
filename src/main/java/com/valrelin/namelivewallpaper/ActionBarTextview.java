/*
 * A TextView that sets its typeface to Roboto-Italic.ttf, loaded through FontCache, as soon as it
 * is built from layout attributes.
 */
package com.valrelin.namelivewallpaper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ActionBarTextview extends TextView{
	public ActionBarTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(context);
	}

	private void applyCustomFont(Context context) {
		setTypeface( FontCache.loadTypeface("Roboto-Italic.ttf", context));
	}
}
