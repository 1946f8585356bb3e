/*
 * Loads one image per string into a row's icon view, in one of two display modes chosen at
 * construction. Strings not starting with http have quote and backslash characters stripped and
 * are appended to ApiUrls.baseUrl; other strings are loaded as they are. Mode 0 center-crops into
 * the view. Any other mode loads the full-size bitmap and hands it to fitBitmap, which resizes the
 * view to a screen-bounded box with the image's aspect ratio before showing it.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.tk.gds.R;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.utils.ScreenUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class ServiceIconAdapter extends CommonAdapter<String> {

    // 0：直接加载到控件中
    // 其他：按图片比例调整控件大小后显示
    private int mode = 0;

    public ServiceIconAdapter(Context context, int layoutId, List<String> datas, int showmode) {
        super(context, layoutId, datas);
        this.mode = showmode;
    }

    @Override
    protected void convert(ViewHolder holder, String bean, int position) {
        // Only the prefix is checked, so http and https strings both load unchanged, while a
        // quoted relative value such as "img\/a.png" becomes img/a.png before baseUrl is put in
        // front.
        if (!bean.startsWith("http")) {
            bean = bean.replace("\"", "");
            bean = bean.replace("\\", "");
            if (mode == 0) {
                Glide.with(mContext).load(ApiUrls.baseUrl + bean).centerCrop().into((ImageView) holder.getView(R.id.service_icon));
            } else {
                // Gives the anonymous target below a final reference to the holder so it can reach
                // the icon view when the bitmap arrives.
                final ViewHolder finalHolder = holder;
                // The bitmap, at its original size, goes to fitBitmap through a target bound to the
                // view, so the view is resized before the image is set.
                Glide.with(mContext)
                        .load(ApiUrls.baseUrl + bean)
                        .asBitmap()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(new ViewTarget<ImageView, Bitmap>((ImageView) finalHolder.getView(R.id.service_icon)) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                fitBitmap(mContext, (ImageView) finalHolder.getView(R.id.service_icon), resource);
                            }
                        });
            }
        } else {
            // Same two modes as the relative branch, but the string itself is the full address.
            if (mode == 0) {
                Glide.with(mContext).load(bean).centerCrop().into((ImageView) holder.getView(R.id.service_icon));
            } else {
                final ViewHolder finalHolder = holder;
                Glide.with(mContext)
                        .load(bean)
                        .asBitmap()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        .into(new ViewTarget<ImageView, Bitmap>((ImageView) finalHolder.getView(R.id.service_icon)) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                fitBitmap(mContext, (ImageView) finalHolder.getView(R.id.service_icon), resource);
                            }
                        });
            }
        }
    }

    /**
     * Sizes the view to the bitmap's aspect ratio and then stretches the bitmap to fill it. Wide
     * or square images are bounded by three fifths of screen width, tall ones by one third of
     * screen height. A null bitmap leaves the view unchanged.
     */
    public static void fitBitmap(Context context, ImageView imageView, Bitmap bitmap) {
        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        if (bitmap == null) {
            return;
        }
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float bitmapRatio = bitmapWidth / bitmapHeight;
        // With a screen width of 1080 and height of 1920, the limits come out as 648 wide and 640
        // high.
        float maxScreenWidth = ScreenUtils.getScreenWidth(context) * 3 / 5;
        float maxScreenHeight = ScreenUtils.getScreenHeight(context) * 1 / 3;
        // On that screen a 400 by 200 bitmap (ratio 2) gets 648 by 324, and a 200 by 400 bitmap
        // (ratio 0.5) gets 320 by 640.
        if (bitmapWidth >= bitmapHeight) {
            para.width = (int) maxScreenWidth;
            para.height = (int) (maxScreenWidth / bitmapRatio);
        } else {
            para.width = (int) (maxScreenHeight * bitmapRatio);
            para.height = (int) maxScreenHeight;
        }
        // FIT_XY fills the computed box exactly; because the box keeps the bitmap's ratio up to
        // integer truncation, the image keeps its proportions.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(para);
        imageView.setImageBitmap(bitmap);
    }
}
