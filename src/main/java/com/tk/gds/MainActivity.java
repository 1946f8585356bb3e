/*
 * Hosts the main screen's four tab fragments in one container and switches between them from the
 * bottom radio group. initData requests the user profile. When the cached user has no superior
 * bound and the notice flag is set, it also opens the bind dialog. initListener wires the radio
 * group and then selects tab 0. showTab keeps the tabs array and currentTab in step with the
 * fragment manager: it creates each fragment on its first show and hides the one shown before.
 */
package com.tk.gds;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.tk.gds.api.ApiUrls;
import com.tk.gds.base.BaseActivity;
import com.tk.gds.fragments.MessageFragment;
import com.tk.gds.bean.Response;
import com.tk.gds.bean.UserData;
import com.tk.gds.bean.UserInfoBean;
import com.tk.gds.fragments.IntegrationMallFragment;
import com.tk.gds.fragments.MainHomeFragment;
import com.tk.gds.fragments.MyInfoFragment;
import com.tk.gds.http.ApiClient;
import com.tk.gds.http.JsonCallback;
import com.tk.gds.widget.BindSuperiorDialog;
import com.tk.gds.widget.CaiNiaoRadioGroup;

/** The logged-in main screen: four tabs (home, points, messages, me) switched by the bottom bar. */
public class MainActivity extends BaseActivity {
    /**
     * Radio button ids by tab position; the position is also the index into tabs and the suffix of
     * the fragment tag "tab" + index.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_integration, R.id.rb_message, R.id.rb_mine};

    @BindView(R.id.rg)
    CaiNiaoRadioGroup rg;

    /**
     * Filled lazily by showTab; an entry is null until its fragment is created or found again by
     * tag.
     */
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab has been shown yet, which sends the first showTab down the tag lookup path.
     */
    private int currentTab = -1;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        loadUserInfo(this);
        UserData user = CaiNiaoApplication.getUserData();
        if (user != null && "0".equals(user.getIs_bind_up()) && "1".equals(user.getIs_notice())) {
            BindSuperiorDialog dialog = BindSuperiorDialog.show(this);
            dialog.setNoticeMode(true);
            // Marks the cached user as bound once the dialog succeeds, so that object no longer
            // passes the "0" test above.
            dialog.setOnSuccessListener(() -> user.setIs_bind_up("1"));
        }
    }

    /** Loads the signed-in user's profile (ApiClient sends the token) for getUserInfo()'s readers. */
    public static void loadUserInfo(final BaseActivity activity) {
        ApiClient.request(ApiUrls.userMsgUrl, new RequestParams(), new JsonCallback<UserInfoBean>(new TypeToken<Response<UserInfoBean>>() {
        }) {
            @Override
            public void onSuccess(int statusCode, Response<UserInfoBean> response) {
                // On a server-side failure the message is toasted and the cached profile is left
                // unchanged.
                if (response.isSuccess()) {
                    CaiNiaoApplication.setUserInfo(response.getData());
                } else {
                    activity.showToast(response.getMsg());
                }
            }
        });
    }

    @Override
    protected void initListener() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked id back to its position; an id that is not in TAB_IDS shows
                // nothing.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) showTab(i);
                }
            }
        });
        switchTab(0);
    }

    /** Selects a tab from code: 0 home, 1 points, 2 messages, 3 me. */
    public void switchTab(int index) {
        rg.check(TAB_IDS[index]);
        // If check() already fired the listener, this second call stops at the currentTab test in
        // showTab.
        showTab(index);
    }

    private void showTab(int index) {
        // Choosing the tab already shown does nothing and commits no transaction.
        if (index == currentTab) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(tabs[currentTab]);
        } else {
            // On the first call, fragments already held by the manager under the tab tags are
            // picked up. Every one except the target is hidden, so they do not lie on top of each
            // other.
            for (int i = 0; i < tabs.length; i++) {
                tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
                if (tabs[i] != null && i != index) transaction.hide(tabs[i]);
            }
        }
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            transaction.add(R.id.main_container, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        // Commits even after the activity state has been saved, accepting that this switch may not
        // be part of the saved state.
        transaction.commitAllowingStateLoss();
        // Set only after the commit, so the next call knows which fragment to hide.
        currentTab = index;
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 0:
                return new MainHomeFragment();
            case 1:
                return new IntegrationMallFragment();
            case 2:
                return new MessageFragment();
            // Any index other than 0 to 2 gets the "me" fragment.
            default:
                return new MyInfoFragment();
        }
    }
}
