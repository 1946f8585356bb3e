/*
 * A RadioGroup with the standard constructors, including the one used for inflation from layout
 * XML.
 */
package com.tk.gds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/** The main screen's bottom tab bar. */
public class CaiNiaoRadioGroup extends RadioGroup {
    public CaiNiaoRadioGroup(Context context) {
        super(context);
    }

    /**
     * Used when inflated from layout XML.
     */
    public CaiNiaoRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
