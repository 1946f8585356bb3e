/*
 * Fills each product post row with the goods name rendered as HTML, a fixed app icon and nickname,
 * a relative post time, a computed top reward, the description with a copy button, and a grid of
 * up to four images. Tapping a grid image opens a full-screen viewer with the whole image list,
 * and tapping the row opens the product detail screen with the goods id. Tapping the share count
 * posts a "share2" MessageEvent carrying the row position on the default EventBus.
 */
package com.tk.gds.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.activity.PromotionDetailsActivity;
import com.tk.gds.activity.TaskBigImgActivity;
import com.tk.gds.bean.BkBean;
import com.tk.gds.bean.MessageEvent;
import com.tk.gds.utils.DateFormatUtils;
import com.tk.gds.utils.PriceUtils2;
import com.tk.gds.utils.ScreenUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class BkAdapter extends CommonAdapter<BkBean.BKItem> {

    DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Parses create_time; when parsing, the single-letter m and s fields still accept two-digit
     * minutes and seconds such as 09:05.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:m:s");

    public BkAdapter(Context context, int layoutId, List<BkBean.BKItem> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(final ViewHolder holder, final BkBean.BKItem bkItem, final int position) {
        BkBean.BKItem bkItem1 = bkItem;

        TextView textView = holder.getView(R.id.txt_content);
        String text = "";
        // A null goods_name falls back to an empty string so Html.fromHtml always gets text.
        if (bkItem1.goods_name != null) text = bkItem1.goods_name;

        textView.setText(Html.fromHtml(text));
        ImageView image = holder.getView(R.id.img_head);
        com.bumptech.glide.Glide.with(mContext).load(Integer.valueOf(R.mipmap.app_icon)).centerCrop().into(image);
        holder.setText(R.id.txt_nickname, "优选助手");
        // If create_time does not match the pattern, the raw string is shown instead of the
        // relative time.
        try{
            holder.setText(R.id.txt_time, DateFormatUtils.formatPostTime(dateFormat.parse(bkItem1.create_time)));
        }catch (ParseException e){
            e.printStackTrace();
            holder.setText(R.id.txt_time, bkItem1.create_time);
        }
        holder.setText(R.id.txt_share_num, bkItem1.volume);

        // Example: final price 100, coupon 20, user commission_rate "50" and item commission_rate
        // "30" give (100 - 20) * 0.5 * 30 / 100 = 12.0, shown as "12". Any NumberFormatException
        // here, including one from the rates, falls through to the coupon-free fallback.
        try {
                //最高奖 = (最终价格 - 优惠券金额) * 分佣比例 * 佣金比例
                float zkFinalPrice = PriceUtils2.parsePrice(bkItem1.zk_final_price);

                float couponPrice = PriceUtils2.parsePrice(bkItem1.coupon_amount);

                float commissionRate = Float.parseFloat(CaiNiaoApplication.getUserInfo().getCommission_rate());
                // The user's rate is held as a percentage, so "50" becomes 0.5.
                commissionRate = commissionRate / 100;

                double priceM = (zkFinalPrice - couponPrice) *
                        commissionRate *
                        Double.valueOf(bkItem1.commission_rate) / 100;

                // Formats to two decimals, then removes ".00" so whole amounts show without
                // decimals; "12.50" stays as it is.
                String priceText = String.format("%.2f", priceM).replace(".00", "");

                holder.setText(R.id.txt_high_yj, "最高奖:￥" + priceText);

            } catch (NumberFormatException e) {
                //优惠券金额无法解析时不减优惠券
                try {
                    // Same formula without the coupon term; if a rate fails to parse here too, the
                    // reward text is cleared instead.
                    float zkFinalPrice = PriceUtils2.parsePrice(bkItem1.zk_final_price);
                    float commissionRate = Float.parseFloat(CaiNiaoApplication.getUserInfo().getCommission_rate());
                    commissionRate = commissionRate / 100;

                    double priceM = zkFinalPrice *
                            commissionRate *
                            Double.valueOf(bkItem1.commission_rate) / 100;

                    String priceText = String.format("%.2f", priceM).replace(".00", "");

                    holder.setText(R.id.txt_high_yj, "最高奖:￥" + priceText);
                } catch (NumberFormatException e2) {
                    holder.setText(R.id.txt_high_yj, "");
                }
            }

        // The coupon amount view is hidden on every row.
        holder.getView(R.id.txt_coupon_amount).setVisibility(View.GONE);

        holder.setText(R.id.txt_desc, bkItem1.description);

        GridView gridView = holder.getView(R.id.item_grid);
        // Built fresh on every bind and captured by the grid click listener, so the viewer
        // receives every image even though the grid shows at most four.
        final List<String> list = new ArrayList<>();
        final TextView textView1 = holder.getView(R.id.txt_copy);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the full description, not the HTML-rendered goods name.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", bkItem.description));
                ToastUtils.showShortToast(mContext, "复制成功");
            }
        });

        // small_images is preferred; otherwise the list holds the single pict_url entry, which may
        // itself be null.
        if (bkItem1.small_images != null) {
            list.addAll(bkItem1.small_images);
        } else {
            list.add(bkItem1.pict_url);
        }

        // The grid is two thirds of the screen width, e.g. 720 px on a 1080 px wide screen.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(mContext) * 2 / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
        gridView.setLayoutParams(params1);

        //最多显示4张图片
        gridView.setAdapter(new ServiceIconAdapter(mContext, R.layout.shequ_item_grid, list.size() > 4 ? list.subList(0, 4) : list, 0));
        // The grid shows the first entries of list, so pos selects the same image in the full list
        // handed to the viewer.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Copied into an ArrayList because putStringArrayListExtra takes that type.
                ArrayList<String> imgList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    imgList.add(list.get(i));
                }
                Intent intent1 = new Intent(mContext, TaskBigImgActivity.class);
                intent1.putStringArrayListExtra("paths", imgList);
                intent1.putExtra("title", "图片");
                intent1.putExtra("position", pos);
                mContext.startActivity(intent1);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The goods id is passed under the "num_iid" key.
                bundle.putString("num_iid", bkItem.goods_id);
                Intent intent = new Intent(mContext, PromotionDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        holder.getView(R.id.txt_share_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time identifies the row to whoever handles the
                // "share2" event.
                int p = position;
                MessageEvent event = new MessageEvent("share2");
                event.setPosition(p);
                EventBus.getDefault().post(event);

            }
        });
    }
}
