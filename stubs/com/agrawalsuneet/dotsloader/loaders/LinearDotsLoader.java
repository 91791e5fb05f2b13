// Stand-in for the dots loader library (JCenter only, not served): a plain row layout, as nothing calls it.
package com.agrawalsuneet.dotsloader.loaders;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearDotsLoader extends LinearLayout {
    public LinearDotsLoader(Context context) {
        super(context);
    }

    public LinearDotsLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearDotsLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
