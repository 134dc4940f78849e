/*
 * A clickable span of text that runs the given click listener when it is tapped.
 */
package org.cocos2dx.lua;

import android.text.style.ClickableSpan;
import android.view.View;

public class Clickable extends ClickableSpan {

    private final View.OnClickListener mListener;

    public Clickable(View.OnClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        mListener.onClick(v);
    }
}
