/*
 * Loads the top categories once and fills the left list with them. Only then does the vertical
 * pager get its adapter, so its page count matches the list. Each page is a three-column grid that
 * fetches its own sub-categories by the category's Taobao id when the pager creates it. Tapping a
 * left item moves the pager to the same index. Tapping a sub-category saves its name as the search
 * term and opens the search results for it.
 */
package com.tk.gds.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.R;
import com.tk.gds.adapter.ServiceAdapter;
import com.tk.gds.adapter.ShopTabsAdapter;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.ShopTabsChildBean;
import com.tk.gds.bean.SubListByParentChildBean;
import com.tk.gds.common.SpHelper;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.utils.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * The category pager: the top categories down the left (ShopTabsAdapter), one vertical page per
 * category with its sub-categories (ServiceAdapter). A sub-category searches for its name.
 */
public class GoodKindActivity extends BaseActivity {
    @BindView(R.id.ver_ll)
    LinearLayout verLl;
    @BindView(R.id.ver_page)
    VerticalViewPager verPage;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    /**
     * Shared by the left list adapter and KindPages. Because both read it, list index and page
     * index always mean the same category.
     */
    private final List<ShopTabsChildBean> cats = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_good_kind);
        ButterKnife.bind(this);
        final ListView catList = findViewById(R.id.kind_list);
        catList.setAdapter(new ShopTabsAdapter(this, R.layout.item_shop_tab, cats));
        // A list position is used directly as the page index, since both come from cats.
        catList.setOnItemClickListener((parent, view, position, id) -> verPage.setCurrentItem(position));
        ChannelLists.loadCategories(this, ApiUrls.topCatListUrl, categories -> {
            cats.addAll(categories);
            ((ShopTabsAdapter) catList.getAdapter()).notifyDataSetChanged();
            // Set only after cats is filled, so getCount reports the loaded categories.
            verPage.setAdapter(new KindPages());
        });
    }

    /**
     * Builds each page fresh, with its own sub-category list and request. A page the pager
     * destroys and creates again fetches its sub-categories again.
     */
    private class KindPages extends PagerAdapter {
        @Override
        public int getCount() {
            return cats.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the grid itself, so the view is its own page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView grid = new GridView(GoodKindActivity.this);
            grid.setNumColumns(3);
            final List<SubListByParentChildBean> subs = new ArrayList<>();
            final ServiceAdapter adapter = new ServiceAdapter(GoodKindActivity.this, R.layout.service_home_grid_item, subs);
            grid.setAdapter(adapter);
            grid.setOnItemClickListener((parent, view, index, id) -> {
                // The name is saved under search_name and also passed as content to the results
                // screen.
                SpHelper.put(getContext(), "search_name", subs.get(index).getName());
                Bundle bundle = new Bundle();
                bundle.putString("content", subs.get(index).getName());
                openActivity(SearchResultActivity.class, bundle);
            });
            container.addView(grid);
            RequestParams params = new RequestParams();
            // Sub-categories are looked up by the category's Taobao id.
            params.put("pid", cats.get(position).getTaobao_cat_id());
            ApiClient.request(ApiUrls.subCatListUrl, params, new JsonCallback<List<SubListByParentChildBean>>(
                    new TypeToken<Response<List<SubListByParentChildBean>>>() {
                    }) {
                @Override
                public void onSuccess(int statusCode, Response<List<SubListByParentChildBean>> response) {
                    // A failed reply leaves the grid empty and shows no message.
                    if (response.isSuccess()) subs.addAll(response.getData());
                    adapter.notifyDataSetChanged();
                }
            });
            return grid;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the grid that instantiateItem added.
            container.removeView((View) object);
        }
    }

    /**
     * Opens the plain search screen.
     */
    void onViewClicked() {
        openActivity(SearchActivity.class);
    }
}
