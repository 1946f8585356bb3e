/*
 * Binds each service item to a row showing its name and a round icon, caching icon images as PNG
 * files in a Beauty folder under the external cache directory. convert compares the item's key
 * with the key stored in SpHelper under "id_" plus the item id. A match loads the cached file with
 * Glide. Otherwise downloadIcon fetches the image on a background thread, copies it into the
 * cache, then posts back to show it and record the new key.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.tk.gds.R;
import com.tk.gds.bean.SetBean;
import com.tk.gds.common.SpHelper;
import com.tk.gds.widget.CircleImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class HomeIconAdapter extends CommonAdapter<SetBean.Item> {
    private String tag = "HomeIconAdapter";

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    public HomeIconAdapter(Context context, int layoutId, List<SetBean.Item> datas) {
        super(context, layoutId, datas);
    }

    private CircleImageView iconView;

    @Override
    protected void convert(ViewHolder holder, SetBean.Item bean, final int position) {

        iconView = (CircleImageView) holder.getView(R.id.service_icon);
        // Tags the row with the item id so the download callback can tell whether this holder has
        // since been rebound to another item.
        holder.itemView.setTag(R.id.service_icon, bean.id);

        // reuse the cached icon while its key is unchanged
        if (SpHelper.getString(mContext, "id_" + bean.id, "").equals(bean.key)) {
            loadIconFromCache(bean.id, holder);
        } else {
            downloadIcon(bean.icon, bean.id, bean.key, holder);
        }

        holder.setText(R.id.service_name, bean.name);
    }

    /**
     * Builds the same path that downloadIcon writes to; for example, id "7" maps to
     * Beauty/icon_activty_7.png, which Glide loads into the holder's icon view.
     */
    public void loadIconFromCache(String id, ViewHolder holder) {
        CircleImageView iconView = (CircleImageView) holder.getView(R.id.service_icon);
        File parentFile = mContext.getExternalCacheDir();
        File destFile = new File(parentFile, "Beauty");
        String name = "icon_activty_" + id + ".png";
        File destFile2 = new File(destFile.getAbsolutePath() + "/" + name);
        Glide.with(mContext).load(destFile2).into(iconView);
    }

    public void downloadIcon(final String url, final String id, final String key, final ViewHolder holder) {
        new Thread(new Runnable() {
            File tempFile = null;

            @Override
            public void run() {
                try {
                    // Blocks until Glide returns the downloaded file, which is why this runs on
                    // its own thread rather than the one calling convert.
                    tempFile = Glide.with(mContext).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();

                    File parentFile = mContext.getExternalCacheDir();
                    File destFile = new File(parentFile, "Beauty");
                    if (!destFile.exists()) {
                        destFile.mkdirs();
                    }
                    String name = "icon_activty_" + id + ".png";
                    destFile = new File(destFile, name);
                    copyFile(tempFile, destFile);
                    // A copy whose length differs from the download is treated as incomplete. The
                    // method then returns without showing it or storing the key, so the next bind
                    // of this item tries the download again.
                    if (destFile.length() != tempFile.length()) {
                        return;
                    }

                    Log.d("destFile ==== ", destFile.getAbsolutePath());

                    // Showing the icon and saving the key are posted to the handler, so they run
                    // on the thread that created the adapter rather than this worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Object boundId = holder.itemView.getTag(R.id.service_icon);
                            // Loads the icon only if the row still carries this id, so a recycled
                            // row never shows another item's icon. The key is saved either way, so
                            // later binds of this item use the cache.
                            if (id != null ? id.equals(boundId) : boundId == null) {
                                loadIconFromCache(id, holder);
                            }
                            SpHelper.putString(mContext, "id_" + id, key);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }


    /**
     * Copies the file in 1024-byte chunks and prints errors instead of throwing them; downloadIcon
     * detects a failed copy by comparing file lengths afterwards.
     */
    public void copyFile(File oldfile, File newPath) {
        FileInputStream is = null;
        FileOutputStream os = null;

        try {
            is = new FileInputStream(oldfile);
            os = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
