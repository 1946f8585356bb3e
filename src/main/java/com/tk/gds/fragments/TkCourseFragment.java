/*
 * Builds a tutorial screen by stacking step images into a LinearLayout, choosing the image set
 * from the "type" string in the fragment's arguments. onCreateView inflates the layout and binds
 * scrollViewContent through ButterKnife. It then calls addStepImages, which reads the arguments
 * and appends image views, and finally invokes onLazyLoad directly. bind must run before
 * addStepImages, or the addView calls would hit a null field.
 */
package com.tk.gds.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tk.gds.R;
import com.tk.gds.base.BaseLazyFragment;

public class TkCourseFragment extends BaseLazyFragment {
    /**
     * This is the container the step images are appended to. It is filled by ButterKnife.bind and
     * is null before that call.
     */
    @BindView(R.id.scrollView_content)
    LinearLayout scrollViewContent;
    /**
     * Root of the inflated layout, returned to the framework as the fragment's view.
     */
    private View rootView = null;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_tk_course, container, false);
        ButterKnife.bind(this, rootView);
        // 添加步骤图片
        addStepImages();
        onLazyLoad();
        return rootView;
    }

    @Override
    protected void onLazyLoad() {

    }

    /**
     * Matches type against "1" to "4". A missing bundle, a missing key or any other value leaves
     * the container as the layout defines it. Calling equals on the literal keeps a null type from
     * throwing.
     */
    private void addStepImages() {
        String type = null;
        Bundle bundle = getArguments();  //得到传过来的数据
        if (bundle != null) {
            type = bundle.getString("type");
        }

        if ("1".equals(type)) {
            // Type 1 ends with this empty white block after its images: a full-width spacer 200
            // pixels high. LayoutParams sizes are in pixels, so the spacer's physical height
            // varies with screen density.
            LinearLayout layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, 200);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(params);    //因为AddView是一个LinearLayout，所以为加入的视图设置布局参数有用
            layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));  //设置背景色

            // The image views get no layout params of their own, so addView gives them the
            // container's defaults. Each drawable is set as a background, so it stretches to
            // whatever bounds the view receives.
            ImageView tbStep1 = new ImageView(mContext);
            tbStep1.setBackgroundResource(R.mipmap.tb_step_1);

            ImageView tbStep2 = new ImageView(mContext);
            tbStep2.setBackgroundResource(R.mipmap.tb_step_2);

            ImageView tbStep3 = new ImageView(mContext);
            tbStep3.setBackgroundResource(R.mipmap.tb_step_3);

            // Children appear in addView order, so the steps run 1 to 3 and the spacer comes last.
            scrollViewContent.addView(tbStep1);
            scrollViewContent.addView(tbStep2);
            scrollViewContent.addView(tbStep3);
            scrollViewContent.addView(layout);

        } else if ("2".equals(type)) {
            // Types 2 and 3 add four steps each and no trailing spacer.
            ImageView jdStep1 = new ImageView(mContext);
            jdStep1.setBackgroundResource(R.mipmap.jd_step_1);

            ImageView jdStep2 = new ImageView(mContext);
            jdStep2.setBackgroundResource(R.mipmap.jd_step_2);

            ImageView jdStep3 = new ImageView(mContext);
            jdStep3.setBackgroundResource(R.mipmap.jd_step_3);

            ImageView jdStep4 = new ImageView(mContext);
            jdStep4.setBackgroundResource(R.mipmap.jd_step_4);

            scrollViewContent.addView(jdStep1);
            scrollViewContent.addView(jdStep2);
            scrollViewContent.addView(jdStep3);
            scrollViewContent.addView(jdStep4);

        } else if ("3".equals(type)) {
            ImageView pddStep1 = new ImageView(mContext);
            pddStep1.setBackgroundResource(R.mipmap.pdd_step_1);

            ImageView pddStep2 = new ImageView(mContext);
            pddStep2.setBackgroundResource(R.mipmap.pdd_step_2);

            ImageView pddStep3 = new ImageView(mContext);
            pddStep3.setBackgroundResource(R.mipmap.pdd_step_3);

            ImageView pddStep4 = new ImageView(mContext);
            pddStep4.setBackgroundResource(R.mipmap.pdd_step_4);

            scrollViewContent.addView(pddStep1);
            scrollViewContent.addView(pddStep2);
            scrollViewContent.addView(pddStep3);
            scrollViewContent.addView(pddStep4);

        } else if ("4".equals(type)) {
            // Type 4 repeats the type 1 pattern: three steps followed by the same 200-pixel white
            // spacer.
            LinearLayout layout = new LinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (LinearLayout.LayoutParams.MATCH_PARENT, 200);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(params);    //因为AddView是一个LinearLayout，所以为加入的视图设置布局参数有用
            layout.setBackgroundColor(mContext.getResources().getColor(R.color.white));  //设置背景色

            ImageView wxStep1 = new ImageView(mContext);
            wxStep1.setBackgroundResource(R.mipmap.wx_step_1);

            ImageView wxStep2 = new ImageView(mContext);
            wxStep2.setBackgroundResource(R.mipmap.wx_step_2);

            ImageView wxStep3 = new ImageView(mContext);
            wxStep3.setBackgroundResource(R.mipmap.wx_step_3);

            scrollViewContent.addView(wxStep1);
            scrollViewContent.addView(wxStep2);
            scrollViewContent.addView(wxStep3);
            scrollViewContent.addView(layout);
        }
    }
}
