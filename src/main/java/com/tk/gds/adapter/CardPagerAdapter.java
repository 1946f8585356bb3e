/*
 * Shows VIP levels as cards in a ViewPager that appears to loop: the page count is a hundred times
 * the level count and each page position is reduced modulo that count to pick its level. Each
 * card's background, text colour and progress drawable are found by reflection on resource classes
 * using the 1-based level number. The user's experience from the application's user info decides
 * whether a card shows its finished layer or its progress layer. layouts keeps one slot per level
 * holding a built card's container, filled when a card is instantiated and cleared when one is
 * destroyed.
 */
package com.tk.gds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tk.gds.CaiNiaoApplication;
import com.tk.gds.R;
import com.tk.gds.bean.VipLevelBean;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter {

    /**
     * Index of the user's current level, recomputed each time a card is built.
     */
    private int currentIndex = 0;
    private Context context;
    /**
     * Pre-filled with one null per level in the constructor so set(p, ...) never goes past the
     * list's size.
     */
    private List<FrameLayout> layouts;
    private List<VipLevelBean> vipLevels = new ArrayList<>();

    public CardPagerAdapter(Context context,List<VipLevelBean> result) {
        this.context = context;
        layouts = new ArrayList<>();
        // Levels are copied into the adapter's own list, so later changes to the caller's list do
        // not change the page count.
        this.vipLevels.addAll(result);
        for (int i = 0; i < result.size(); i++) {
            layouts.add(null);
        }
    }

    //循环显示，页数为等级数的100倍
    @Override
    public int getCount() {
        // For example 5 levels give 500 pages; an empty list gives 0 pages.
        return vipLevels.size() * 100;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.card_page_item, container, false);
        try {
            // The view is added before the reflective lookups, so it stays attached and is still
            // returned even if a lookup below throws.
            container.addView(view);
            view.setTag(position);
            FrameLayout ll_container = view.findViewById(R.id.ll_container);
            ImageView iv_img = view.findViewById(R.id.iv_img);
            // With 5 levels, position 12 gives p = 2, the third level, whose resources are
            // vip_bg_3 and vip_color3_2.
            int p = position < vipLevels.size()?position:position%vipLevels.size();
            // The resource field name comes from p + 1; a missing field throws
            // NoSuchFieldException, caught below, leaving the rest of the card unfilled.
            int bg_vip = (R.mipmap.class.getField("vip_bg_" + (p + 1)).getInt(new R.mipmap()));
            iv_img.setBackgroundResource(bg_vip);
            Log.d("info","位置："+p+"  "+position+"  "+position/vipLevels.size()+"  "+position%vipLevels.size());
            int vip_color = R.color.class.getField("vip_color" + (p + 1) + "_2").getInt(new R.color());
            currentIndex = findCurrentIndex();
            TextView currentBgView = view.findViewById(R.id.current_vip_bg);
            // Only the card whose level equals the current index shows the current-level badge.
            currentBgView.setVisibility(currentIndex == p? View.VISIBLE:View.GONE);
            // A level counts as done only when experience is strictly above its threshold; equal
            // experience leaves it open, matching findCurrentIndex, which makes that level
            // current.
            boolean isDone = Integer.parseInt(CaiNiaoApplication.getUserInfo().getExp()) > Integer.parseInt(vipLevels.get(p).exp);
            TextView vip = view.findViewById(R.id.txt_vip);
            vip.setTextColor(view.getResources().getColorStateList(vip_color));
            vip.setText(vipLevels.get(p).title);

            //完成的文字颜色
            TextView finishTV = view.findViewById(R.id.txt_finish);
            finishTV.setTextColor(view.getResources().getColorStateList(vip_color));

            TextView textIntroduce = view.findViewById(R.id.txt_1);
            textIntroduce.setTextColor(view.getResources().getColorStateList(vip_color));
            textIntroduce.setVisibility(isDone?View.GONE:View.VISIBLE);
            textIntroduce.setText(vipLevels.get(p).introduce);

            TextView vipExp = view.findViewById(R.id.vip_exp);
            vipExp.setTextColor(view.getResources().getColorStateList(vip_color));
            vipExp.setVisibility(isDone?View.GONE:View.VISIBLE);
            // Shows current experience over the level threshold, e.g. "经验值:  350/500".
            vipExp.setText("经验值:  " + Integer.parseInt(CaiNiaoApplication.getUserInfo().getExp())+"/"+vipLevels.get(p).exp);

            TextView vipStart = view.findViewById(R.id.vip_start);
            vipStart.setTextColor(view.getResources().getColorStateList(vip_color));
            vipStart.setVisibility(isDone?View.GONE:View.VISIBLE);
            vipStart.setText(vipLevels.get(p).title);

            TextView vipEnd = view.findViewById(R.id.vip_end);
            vipEnd.setTextColor(view.getResources().getColorStateList(vip_color));
            vipEnd.setVisibility(isDone?View.GONE:View.VISIBLE);
            // Overrides the visibility just set: the end label shows on every level except the
            // last regardless of isDone, and only non-last levels get the next level's title.
            vipEnd.setVisibility(p!=vipLevels.size() - 1?View.VISIBLE:View.GONE);
            if(p < vipLevels.size() - 1)
                vipEnd.setText(vipLevels.get(p+1).title);

            ProgressBar vipProgressH = view.findViewById(R.id.progress_bar_h);
            // Integer percentage, e.g. 350 * 100 / 500 = 70; a level threshold of "0" would throw
            // ArithmeticException.
            int prog = Integer.parseInt(CaiNiaoApplication.getUserInfo().getExp())*100/Integer.parseInt(vipLevels.get(p).exp);
            vipProgressH.setProgress(prog);
            int progressDrawable = R.drawable.class.getField("progressbar_bg_" + (p + 1)).getInt(new R.drawable());
            vipProgressH.setProgressDrawable(view.getResources().getDrawable(progressDrawable));

            LinearLayout finishLayout = view.findViewById(R.id.vip_finish_layer);
            RelativeLayout progressLayout = view.findViewById(R.id.progress_layer);
            // INVISIBLE rather than GONE keeps the hidden layer's space in the layout.
            finishLayout.setVisibility(isDone?View.VISIBLE:View.INVISIBLE);
            progressLayout.setVisibility(isDone?View.INVISIBLE:View.VISIBLE);

            // Many pages map to the same level, so the slot holds the most recently built card for
            // that level.
            layouts.set(p, ll_container);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Reduces the position the same way as instantiateItem and clears that level's slot.
        int p = position>=vipLevels.size() ?position%vipLevels.size():position;
        layouts.set(p, null);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returns the adapter position stored as the view's tag when the card was built.
        return (int) ((View) object).getTag();
    }

    /**
     * Returns the first level whose threshold is at or above the user's experience: thresholds
     * 100, 500 and 1000 with experience 300 give 1; experience above every threshold gives the
     * last index, and no levels give 0.
     */
    private int findCurrentIndex() {
        if (vipLevels.size() == 0) {
            return 0;
        }
        int haveExp = Integer.parseInt(CaiNiaoApplication.getUserInfo().getExp());
        for (int i = 0; i < vipLevels.size(); i++) {
            int exp = Integer.parseInt(vipLevels.get(i).exp);
            if (haveExp <= exp) {
                currentIndex = i;
                return currentIndex;
            }
        }
        return vipLevels.size()-1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself.
        return view == object;
    }
}
