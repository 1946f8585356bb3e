/*
 * Builds the quick-login SDK's UnifyUiConfig for a phone-binding screen. It inflates a custom
 * layout of other login options, pins that layout to the bottom centre, and hands it to the
 * builder along with fixed colours, sizes, offsets, resource names and privacy text. Each call
 * inflates a fresh layout and builds a new config tied to the given context.
 */
package com.tk.gds.api;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.tk.gds.R;
import com.tk.gds.widget.indicator.buildins.UIUtil;

public class LoginUiFactory {
    /**
     * The context is used four times: to inflate the layout, to convert dp to pixels, for the
     * toast and for build. Icons, backgrounds and checkbox images are passed to the builder as
     * resource-name strings, not R ids, so renaming those resources is not caught at compile time.
     */
    public static UnifyUiConfig buildLoginUiConfig(final Context context) {
        // Inflating with a null root drops the layout's own root layout parameters, which is why
        // explicit RelativeLayout params are built and set on the next lines.
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_other_login, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 130 dp bottom margin goes through UIUtil.dip2px so the gap scales with screen
        // density instead of being a raw pixel count.
        layoutParams.setMargins(0, 0, 0, UIUtil.dip2px(context, 130.0));
        // Centring horizontally and aligning to the parent bottom, together with the margin,
        // places the block 130 dp above the bottom edge.
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.setLayoutParams(layoutParams);
        // If R.layout.custom_other_login has no view with id weixin, this returns null and the
        // listener call below throws.
        ImageView weixinIv = relativeLayout.findViewById(R.id.weixin);
        // 设置其他按钮点击事件
        weixinIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The anonymous listener uses the method's context, which is why that parameter is
                // declared final.
                Toast.makeText(context, "微信登录", Toast.LENGTH_SHORT).show();
            }
        });
        // 配置登录界面参数
        return new UnifyUiConfig.Builder()
                .setStatusBarColor(Color.WHITE)// 状态栏颜色
                .setStatusBarDarkColor(true)// 状态栏图标为深色
                .setNavigationTitle("绑定手机号")// 导航栏标题
                .setNavigationTitleColor(Color.BLACK)
                .setNavigationBackgroundColor(Color.WHITE)
                .setNavigationIcon("icon_back_black")// 导航栏返回按钮图标
                .setNavigationBackIconWidth(25)
                .setNavigationBackIconHeight(25)
                .setHideNavigation(false)// 导航栏是否隐藏
                .setLogoIconName("icon_gds")// 应用 Logo 名称
                .setLogoWidth(70)
                .setLogoHeight(70)
                .setLogoXOffset(0)
                .setLogoTopYOffset(50)
                .setHideLogo(false)// 是否隐藏应用 Logo
                .setMaskNumberColor(Color.BLACK)// 脱敏手机号字体颜色
                .setMaskNumberSize(15)// 脱敏手机号字体大小
                .setMaskNumberXOffset(0)// 脱敏手机号据屏幕左侧偏移量
                .setMaskNumberTopYOffset(130)
                .setMaskNumberBottomYOffset(0)
                .setSloganSize(15)// 一键登录标语文字大小
                .setSloganColor(Color.BLACK)
                .setSloganXOffset(0)
                .setSloganTopYOffset(155)
                .setSloganBottomYOffset(0)
                .setLoginBtnText("绑定手机号")// 登录按钮文字
                .setLoginBtnTextColor(Color.WHITE)
                .setLoginBtnBackgroundRes("btn_shape_login_onepass")// 登录按钮背景图
                .setLoginBtnWidth(300)
                .setLoginBtnHeight(45)
                .setLoginBtnTextSize(15)// 登录按钮文字大小
                .setLoginBtnTopYOffset(250)
                .setLoginBtnBottomYOffset(0)
                .setPrivacyTextEnd("且授权易盾一键登录SDK使用本机号码")// 闭合协议后面的文字
                .setPrivacyTextColor(Color.BLACK)// 协议正常文字的字体颜色
                .setPrivacyProtocolColor(Color.RED)// 协议名称的字体颜色
                .setPrivacyXOffset(0)
                .setPrivacyState(true)// 勾选框状态位
                .setPrivacySize(10)// 协议文字大小
                .setPrivacyBottomYOffset(20)
                .setPrivacyTextGravityCenter(true)
                .setCheckedImageName("yd_checkbox_checked2")// 协议选中状态的图片
                .setUnCheckedImageName("yd_checkbox_unchecked2")// 协议非选中状态的图片
                .setProtocolPageNavTitle("易盾一键登录SDK服务条款")
                .setProtocolPageNavBackIcon("yd_checkbox_checked")
                .setProtocolPageNavColor(Color.BLUE)
                .addCustomView(relativeLayout, "relative", 0, null)// 自定义其他登录方式界面
                .build(context);
    }
}
