// Stand-in for FancyCoverFlow (com.dalong:francyconverflow): FancyCoverFlow, here a plain Gallery without the 3-D effect.
package com.dalong.francyconverflow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

    public FancyCoverFlow(Context context) {
        super(context);
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
