// Stand-in for MZBannerView: only held as a view field by a view binding, so a plain container.
package com.zhouwei.mzbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MZBannerView<T> extends RelativeLayout {
    public MZBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
