package com.uncopt.android.widget.text.justify;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the JustifiedTextView of the android.justified library, which no registry here
 * serves: a plain TextView with the constructors that layout inflation needs.
 */
public class JustifiedTextView extends TextView {

    /**
     * Lines are not justified in this stub, unlike the library's view, which justifies them.
     */
    public JustifiedTextView(Context context) {
        super(context);
    }

    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifiedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
