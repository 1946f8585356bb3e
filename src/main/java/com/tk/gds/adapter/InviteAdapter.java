/*
 * Shows one share image per banner. bindItem checks a preference saved under "share_id_" plus the
 * item id against the item's key. On a match, showCachedIcon loads the cached file; otherwise
 * downloadIcon fetches the picture on a worker thread, copies it into the cache folder and posts
 * back through handler. Each loaded picture gets a QR code of shareText drawn over it and is
 * stored by row in bitmaps. Image and checkbox taps reach onClick, which sets selectedPosition for
 * getSelectedBitmap.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tk.gds.R;
import com.tk.gds.bean.BannerBean;
import com.tk.gds.common.SpHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Shared with the caller: onClick writes each row's checked flag, 1 or 0, back into these
     * items.
     */
    private List<BannerBean> items;
    private Context context;
    /**
     * Finished share images by row index, padded with null and filled later by Glide callbacks.
     */
    private List<Bitmap> bitmaps = new ArrayList<Bitmap>();
    private static Bitmap logoBitmap;
    /**
     * The CheckBox bound to each row index, or null once its box has moved to another row.
     */
    private List<CheckBox> checkBoxes = new ArrayList<CheckBox>();
    /**
     * Null or empty text makes createShareImage return null, which leaves rows blank.
     */
    private String shareText;
    private int selectedPosition = 0;

    public InviteAdapter(Context context, String shareText, List<BannerBean> items) {
        this.context = context;
        this.items = items;
        this.shareText = shareText;
        bitmaps.clear();
        checkBoxes.clear();
        logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_icon);
    }

    /**
     * Returns null until bitmaps reaches selectedPosition, for example when row 2 is selected but
     * only row 0 has loaded.
     */
    public Bitmap getSelectedBitmap(){
        if(bitmaps.size()<=selectedPosition){
            return null;
        }
        return bitmaps.get(selectedPosition);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_image);
            checkBox = (CheckBox) itemView.findViewById(R.id.ch_box);
        }

    }

    /**
     * Built without a looper argument, so posted work runs on the thread that created the adapter.
     */
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invite, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public void bindItem(@NonNull final ViewHolder holder, final int position) {
        // A new key for the same id no longer matches the saved value, so the picture is
        // downloaded again.
        final String id = SpHelper.getString(context, "share_id_"+items.get(position).getId(),"");
        if(id.equals(items.get(position).getKey())){
            showCachedIcon(items.get(position).getId(), holder, position);
        }else{
            downloadIcon(items.get(position).getImg(), items.get(position).getId(), items.get(position).getKey(), holder, position);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.icon.setTag(position);
        holder.icon.setOnClickListener(this);
        // The list is indexed by row: a reused box leaves the row it showed before.
        int oldRow = checkBoxes.indexOf(holder.checkBox);
        if (oldRow >= 0) {
            checkBoxes.set(oldRow, null);
        }
        // Binding row 5 while the list holds 3 entries adds 3 nulls first.
        while (checkBoxes.size() <= position) {
            checkBoxes.add(null);
        }
        checkBoxes.set(position, holder.checkBox);
        // Set from the item, since a reused box still shows the state of its previous row.
        holder.checkBox.setChecked(items.get(position).getChecked()==1);
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        // Bounded by checkBoxes too, which only reaches the highest row bound so far.
        for(int i=0;i<items.size()&&i<checkBoxes.size();i++){
            if(i!=position){
                items.get(i).setChecked(0);
                if (checkBoxes.get(i) != null) {
                    checkBoxes.get(i).setChecked(false);
                }
            }else{
                // A CheckBox flips itself before this listener runs, so the box is set from the
                // toggled item flag; image taps take the same path.
                items.get(position).setChecked(items.get(position).getChecked()==0?1:0);
                checkBoxes.get(position).setChecked(items.get(position).getChecked()==1);
                // Tapping row 3 selects 3; tapping it again unchecks it and the selection falls
                // back to 0.
                selectedPosition = checkBoxes.get(position).isChecked()?position:0;
            }
        }
    }

    //计算二维码黑点最小矩阵
    private static BitMatrix cropMatrix(BitMatrix matrix) {

        //黑点大小范围，和矩阵偏移
        int[] bd = matrix.getEnclosingRectangle();
        // bd is the left, top, width and height of the set modules; the +1 makes the copy one
        // column and one row wider than that rectangle.
        int wid = bd[2] + 1;
        int hei = bd[3] + 1;

        //最小矩阵
        BitMatrix result = new BitMatrix(wid, hei);
        result.clear(); //生成的board初始化全0

        //遍历生成最小矩阵，注意左移和上移的偏移
        for (int i = 0; i < wid; i++) {
            for (int j = 0; j < hei; j++) {
                if (matrix.get(bd[0] + i, bd[1] + j)){ //此处一定注意，偏移
                    result.set(i, j);
                }
            }
        }

        return result;
    }

    public Bitmap createShareImage(Bitmap backImg){
        try {
            if (shareText == null || "".equals(shareText) || shareText.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, Object> hst = new Hashtable();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.MARGIN, 1);
            // 20 by 20 is only a minimum: a 21-module code with margin 1 comes back 23 by 23, and
            // cropMatrix makes it 22 by 22.
            BitMatrix ma = new QRCodeWriter().encode(shareText, BarcodeFormat.QR_CODE, 20, 20, hst);
            BitMatrix matrix = cropMatrix(ma);
            int w = matrix.getWidth(); // 获得二维码矩阵宽度
            int h = matrix.getHeight(); // 获得二维码矩阵高度
            int[] p = new int[w * h]; // 设置二维码颜色数组大小
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        // Opaque black for set modules and opaque white otherwise, in row-major
                        // order to match stride w in setPixels.
                        p[y * w + x] = 0xff000000;
                    } else {
                        p[y * w + x] = 0xffffffff;
                    }
                }
            }
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            b.setPixels(p, 0, w, 0, 0, w, h);
            // 将二维码叠加到背景图上
            return overlayQrCode(backImg, b);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将生成的二维码叠加到背景图上
     *
     * @param backgroundBitmap
     *            背景图
     * @param qrCode
     *            二维码图
     */
    private static Bitmap overlayQrCode(Bitmap backgroundBitmap, Bitmap qrCode) {
        Bitmap result = null;
        // A null background gives null, a null or empty QR image gives the background as is, and
        // an empty background gives null.
        if (backgroundBitmap == null) {
            return null;
        }

        if (backgroundBitmap == null || qrCode == null) {
            return backgroundBitmap;
        }

        int bgWidth = backgroundBitmap.getWidth();
        int bgHeight = backgroundBitmap.getHeight();
        int qrWidth = qrCode.getWidth();
        int qrHeight = qrCode.getHeight();

        if (bgWidth == 0 || bgHeight == 0) {
            return null;
        }

        if (qrWidth == 0 || qrHeight == 0) {
            return backgroundBitmap;
        }

        //二维码相对背景图的缩放比例
        float scaleRatio = ((float) bgWidth * 1.0f / 4) / qrWidth;
        // A 720-pixel background and a 22-pixel code give 180 / 22 ≈ 8.18, plus one is 9.18, so
        // the code is drawn about 202 pixels wide.
        scaleRatio = scaleRatio + 1;

        Bitmap newBitmap = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);

        try {
            Rect rect = new Rect(0, 0, bgWidth, bgHeight);
            Rect newRect = new Rect(0, 0, bgWidth, bgHeight);

            // Scaling is about the centre: the code's unscaled left of (720 − 22) / 2 = 349 maps
            // to 360 + (349 − 360) × 9.18 ≈ 259, and its top, bgHeight / 2 + 33, lands about 303
            // pixels below centre.
            Canvas cv = new Canvas(newBitmap);
            //画布绘制背景对象
            cv.drawBitmap(backgroundBitmap, rect, newRect, null);

            //缩放二维码
            cv.scale(scaleRatio, scaleRatio, bgWidth / 2 , bgHeight / 2);
            //水平居中
            //在画布上绘制二维码
            cv.drawBitmap(qrCode, (bgWidth - qrWidth ) / 2, bgHeight /2 + 11 + qrHeight, null);
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
            // Set only after all drawing has finished, so an exception makes the method return
            // null.
            result = newBitmap;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return result;
    }

    /**
     * Reads the file downloadIcon writes; Glide decodes it asynchronously and calls
     * onResourceReady on the main thread, where the overlay is built and stored.
     */
    public void showCachedIcon(String key, final ViewHolder holder, final int position){
        File cacheDir = context.getExternalCacheDir();
        File dir = new File(cacheDir, "Beauty");
        String fileName = "icon_share_"+key+".png";
        File file = new File(dir.getAbsolutePath()+"/"+fileName);
        Glide.with(context).load(file).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                Bitmap bitmap2 = createShareImage(resource);
                holder.icon.setImageBitmap(bitmap2);
                while(bitmaps.size()<=position){
                    bitmaps.add(null);
                }
                bitmaps.set(position, bitmap2);
            }
        });
    }

    /**
     * bindItem passes the item id as key and the item key as id: key names the file and the
     * preference, and id is the value stored.
     */
    public void downloadIcon(final String url, final String key, final String id, final ViewHolder holder, final int position) {

        new Thread(new Runnable() {
            File file = null;
            @Override
            public void run() {
                try {
                    // get() blocks until the download ends, hence the separate thread.
                    file = Glide.with(context).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

                    File cacheDir = context.getExternalCacheDir();
                    File dir = new File(cacheDir, "Beauty");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    String fileName = "icon_share_"+key+".png";

                    File destFile = new File(dir, fileName);
                    copyFile(file, destFile);
                    Log.d("destFile ==== ", destFile.getAbsolutePath());

                    // Runs after the copy; an exception earlier skips it, so the preference is not
                    // updated and the next bind downloads again.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showCachedIcon(key, holder, position);
                            SpHelper.putString(context, "share_id_"+key, id);
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Errors are printed and not passed on, so downloadIcon posts its follow-up either way.
     */
    public void copyFile(File sfile, File dFile) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(sfile);
            fos = new FileOutputStream(dFile);
            byte[] date = new byte[1024];
            int len;
            while ((len = fis.read(date)) > 0) {
                fos.write(date, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
