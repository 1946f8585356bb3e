/*
 * Builds one ImageView per entry in the "paths" extra and starts a Glide load into each. A
 * PagerAdapter serves those same views as its pages. The save button reads the bitmap from the
 * view on the current page, so saving works only once that image has loaded.
 */
package com.tk.gds.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/** The big-image viewer: pages through the images in "paths" from "position", and saves the one shown. */
public class TaskBigImgActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView headerTitle;
    @BindView(R.id.tv_left)
    TextView headerLeftImg;
    @BindView(R.id.big_img_vp)
    ViewPager bigImgVp;
    @BindView(R.id.btn_save)
    Button btn_save;

    /**
     * One view per path, in the same order as "paths". The pager adds and removes these instances
     * rather than creating new ones.
     */
    private final List<ImageView> pages = new ArrayList<>();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_task_big_img);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        headerTitle.setText(getIntent().getStringExtra("title"));
        ArrayList<String> paths = getIntent().getStringArrayListExtra("paths");
        // A missing extra gives an empty pager instead of a crash.
        if (paths == null) paths = new ArrayList<>();
        for (String path : paths) {
            ImageView image = new ImageView(this);
            // Loading is asynchronous; until it finishes, the view holds no bitmap to save.
            Glide.with(this).load(path).asBitmap().into(image);
            pages.add(image);
        }
        bigImgVp.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The pages are the views themselves, so identity is the test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The stored view is added each time the pager asks for this page. destroyItem
                // detaches it when the page leaves the pager's range, so it can be added again
                // later.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The start page comes from "position", defaulting to 0; ViewPager clamps an index beyond
        // the last page.
        bigImgVp.setCurrentItem(getIntent().getIntExtra("position", 0));
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCurrent();
            }
        });
    }

    private void saveCurrent() {
        // With no pages there is nothing to save, and the null drawable leads to the not-loaded
        // toast.
        Drawable drawable = pages.isEmpty() ? null : pages.get(bigImgVp.getCurrentItem()).getDrawable();
        Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        if (bitmap == null) {
            showToast("图片还未加载完成");
        } else if (BitmapUtils.saveImage(this, bitmap)) {
            showToast("保存成功");
        }
    }

    @OnClick(R.id.tv_left)
    public void onClick() {
        finish();
    }
}
