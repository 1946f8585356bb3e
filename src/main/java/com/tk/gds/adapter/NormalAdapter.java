/*
 * Shows a list of share images, each with a checkbox whose initial state comes from the bean's
 * ischeck flag. Images load asynchronously through Glide. Only when a bitmap arrives does the
 * adapter record it, together with that row's CheckBox, at the row's position in two parallel
 * lists. Callers read those lists through getBitmaps and getCheckBoxes and pair them by index.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tk.gds.R;
import com.tk.gds.bean.ShareBean;

import java.util.ArrayList;
import java.util.List;

public class NormalAdapter extends RecyclerView.Adapter {
    private List<ShareBean> shareBeans;
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Parallel to bitmaps. The entry at an index is the CheckBox of the holder whose image for
     * that position loaded last, or null before then.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    private Context context;
    public NormalAdapter(Context context,List<ShareBean> shareBeans ) {

        this.shareBeans = shareBeans;
        this.context = context;
    }
    /**
     * Returns the live list itself. A slot holds null until its image has finished loading, and the
     * size can trail the item count.
     */
    public List<Bitmap> getBitmaps(){
        return bitmaps;
    }

    /**
     * Returns the live list, index-aligned with getBitmaps. It fills in only as image loads
     * complete.
     */
    public List<CheckBox> getCheckBoxes(){
        return checkBoxes;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a ShareViewHolder, whatever the
        // view type.
        bindShareItem((ShareViewHolder) holder, position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShareHolder(parent, viewType);
    }
    public void bindShareItem(final ShareViewHolder holder, final int position) {
        // Only the exact string "Y" checks the box. Any other value, null included, leaves it
        // unchecked.
        holder.checkBox.setChecked("Y".equals(shareBeans.get(position).getIscheck()));
        // The load is asynchronous, so the bitmap is shown and recorded later in onResourceReady
        // rather than during binding.
        Glide.with(context)
                .load(shareBeans.get(position).getImgUrl())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                        holder.image.setImageBitmap(bitmap);
                        // Both lists are padded with null up to position, then the slot at
                        // position is replaced, so a re-bound row does not add a second entry.
                        // bitmaps and checkBoxes are always changed together, which keeps
                        // their indices aligned.
                        while (bitmaps.size() <= position) {
                            bitmaps.add(null);
                            checkBoxes.add(null);
                        }
                        bitmaps.set(position, bitmap);
                        checkBoxes.set(position, holder.checkBox);


                    }

                });
    }



    @Override
    public int getItemCount() {
        return shareBeans.size();
    }


    /**
     * Every row inflates item_share, whatever value arrives in the second parameter.
     */
    public ShareViewHolder createShareHolder(ViewGroup parent, int position) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView itself
        // adds the view.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share, parent, false);
        ShareViewHolder shareViewHolder = new ShareViewHolder(inflate);

        return shareViewHolder;
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public ImageView image;

        public ShareViewHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.checks);
            image = (ImageView) itemView.findViewById(R.id.img);

        }
    }
}
