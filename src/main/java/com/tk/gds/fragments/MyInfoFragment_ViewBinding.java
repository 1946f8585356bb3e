/*
 * Connects the views of the fragment's inflated layout to a MyInfoFragment and routes their
 * clicks. The constructor looks up views by resource id inside source, writes the display views
 * into the fragment's fields, and gives each clickable view a debouncing listener that calls
 * target.onViewClicked. The clickable views are also kept in this object's own fields so that
 * unbind can later remove those listeners. The fragment must create the binding after its layout
 * is inflated and call unbind exactly once when its view is torn down, because a second call
 * throws.
 */
package com.tk.gds.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tk.gds.R;
import com.tk.gds.widget.CircleImageView;

/**
 * Implements Unbinder so the fragment can hold this object and release everything it wired without
 * knowing which views were bound.
 */
public class MyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind, and that null is how a repeated unbind is
   * detected.
   */
  private MyInfoFragment target;

  /**
   * The view fields below hold only views that got a click listener, so unbind can clear those
   * listeners even after the fragment's own fields are nulled.
   */
  private View viewCivHead;

  private View viewProfitLayer;

  private View viewTodayProfit;

  private View viewCurrentMonthProfit;

  private View viewLastMonthProfit;

  private View viewOrderLayer;

  private View viewFansLayer;

  private View viewInvitationLayer;

  private View viewMenberTeachingLayer;

  private View viewCollectionLayer;

  private View viewFootPrintLayer;

  private View viewMenberCenter;

  private View viewServicesLayer;

  private View viewBoardLayer;

  private View viewQuestionsLayer;

  private View viewAboutUsLayer;

  private View viewTbAuthor;

  private View viewCooperationLayer;

  private View viewFeedbacksLayer;

  private View viewAgreementLayer;

  private View viewIntegratProfit;

  private View viewAccountLay;

  private View viewCashOut;

  private View viewInfoLayer;

  private View viewImgSettings;

  /**
   * Must run on the UI thread because it touches views and sets listeners; source is the root of
   * the inflated layout and every lookup searches beneath it.
   */
  @UiThread
  public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view is not of the given class, and the quoted text names the field in that error. A layout
    // change that drops or retypes one of these ids fails here, when the binding is built, instead
    // of causing a null later.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.txt_balance = Utils.findRequiredViewAsType(source, R.id.txt_balance, "field 'txt_balance'", TextView.class);
    target.txt_today_profit = Utils.findRequiredViewAsType(source, R.id.txt_today_profit, "field 'txt_today_profit'", TextView.class);
    target.txt_current_month_profit = Utils.findRequiredViewAsType(source, R.id.txt_current_month_profit, "field 'txt_current_month_profit'", TextView.class);
    target.txt_last_month_profit = Utils.findRequiredViewAsType(source, R.id.txt_last_month_profit, "field 'txt_last_month_profit'", TextView.class);
    target.txt_integrat_profit = Utils.findRequiredViewAsType(source, R.id.txt_integrat_profit, "field 'txt_integrat_profit'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.name, "field 'userName'", TextView.class);
    target.vipName = Utils.findRequiredViewAsType(source, R.id.vip_name, "field 'vipName'", TextView.class);
    target.auth_code = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'auth_code'", TextView.class);
    target.exp_value = Utils.findRequiredViewAsType(source, R.id.exp_value, "field 'exp_value'", TextView.class);
    target.tb_auth = Utils.findRequiredViewAsType(source, R.id.tb_auth, "field 'tb_auth'", TextView.class);
    // The progress bar is bound as ProgressBar, so the view with this id in the layout must be a
    // ProgressBar or a subclass of it.
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    // Reused holder for each clickable view in turn; the listener blocks below read the current
    // value right after it is assigned.
    View view;
    // The head image is both a field and a click target, so it is first found as a plain View and
    // then cast. This keeps one lookup and gives an error message that covers both uses.
    view = Utils.findRequiredView(source, R.id.civ_head, "field 'civ_head' and method 'onViewClicked'");
    target.civ_head = Utils.castView(view, R.id.civ_head, "field 'civ_head'", CircleImageView.class);
    // Keeping a separate reference lets unbind clear the listener without going through
    // target.civ_head, which unbind sets to null first.
    viewCivHead = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one. This stops a fast double tap from opening the same screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All clickable views forward to this one handler and pass the view that was tapped, so
        // the handler has to work out which control fired from the view it receives.
        target.onViewClicked(v);
      }
    });
    // This row is only a click target and has no field in the fragment, so findRequiredView is
    // enough here and no cast is needed.
    view = Utils.findRequiredView(source, R.id.profit_layer, "method 'onViewClicked'");
    viewProfitLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.today_profit, "method 'onViewClicked'");
    viewTodayProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.current_month_profit, "method 'onViewClicked'");
    viewCurrentMonthProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.last_month_profit, "method 'onViewClicked'");
    viewLastMonthProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_layer, "method 'onViewClicked'");
    viewOrderLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_layer, "method 'onViewClicked'");
    viewFansLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invitation_layer, "method 'onViewClicked'");
    viewInvitationLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menber_teaching_layer, "method 'onViewClicked'");
    viewMenberTeachingLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collection_layer, "method 'onViewClicked'");
    viewCollectionLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.foot_print_layer, "method 'onViewClicked'");
    viewFootPrintLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.menber_center, "method 'onViewClicked'");
    viewMenberCenter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.services_layer, "method 'onViewClicked'");
    viewServicesLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.board_layer, "method 'onViewClicked'");
    viewBoardLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.questions_layer, "method 'onViewClicked'");
    viewQuestionsLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us_layer, "method 'onViewClicked'");
    viewAboutUsLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The tb_author row is clickable, while the tb_auth text bound above is only a display field;
    // they are separate ids.
    view = Utils.findRequiredView(source, R.id.tb_author, "method 'onViewClicked'");
    viewTbAuthor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cooperation_layer, "method 'onViewClicked'");
    viewCooperationLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbacks_layer, "method 'onViewClicked'");
    viewFeedbacksLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_layer, "method 'onViewClicked'");
    viewAgreementLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.integrat_profit, "method 'onViewClicked'");
    viewIntegratProfit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_lay, "method 'onViewClicked'");
    viewAccountLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The cash-out entry is wired in the same way as the other rows, and the fragment's handler
    // decides what the click does.
    view = Utils.findRequiredView(source, R.id.cash_out, "method 'onViewClicked'");
    viewCashOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.info_layer, "method 'onViewClicked'");
    viewInfoLayer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The settings image is bound last; because lookups are independent, the order of these blocks
    // does not change behavior.
    view = Utils.findRequiredView(source, R.id.img_settings, "method 'onViewClicked'");
    viewImgSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before it is cleared, so the fields can still be nulled
    // after the guard has marked this binding as used.
    MyInfoFragment target = this.target;
    // Calling unbind a second time throws instead of quietly repeating the work, which exposes
    // mismatched bind and unbind calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields lets the destroyed view hierarchy be garbage collected
    // while the fragment instance lives on, for example on a back stack. It also means fragment
    // code that reads these fields after unbind gets null.
    target.refreshLayout = null;
    target.txt_balance = null;
    target.txt_today_profit = null;
    target.txt_current_month_profit = null;
    target.txt_last_month_profit = null;
    target.txt_integrat_profit = null;
    target.userName = null;
    target.vipName = null;
    target.auth_code = null;
    target.exp_value = null;
    target.tb_auth = null;
    target.progress_bar = null;
    target.civ_head = null;

    // Removing the listener matters because each anonymous listener captures target. A view that
    // outlives this binding would otherwise keep the fragment reachable and could still call
    // onViewClicked.
    viewCivHead.setOnClickListener(null);
    viewCivHead = null;
    viewProfitLayer.setOnClickListener(null);
    viewProfitLayer = null;
    viewTodayProfit.setOnClickListener(null);
    viewTodayProfit = null;
    viewCurrentMonthProfit.setOnClickListener(null);
    viewCurrentMonthProfit = null;
    viewLastMonthProfit.setOnClickListener(null);
    viewLastMonthProfit = null;
    viewOrderLayer.setOnClickListener(null);
    viewOrderLayer = null;
    viewFansLayer.setOnClickListener(null);
    viewFansLayer = null;
    viewInvitationLayer.setOnClickListener(null);
    viewInvitationLayer = null;
    viewMenberTeachingLayer.setOnClickListener(null);
    viewMenberTeachingLayer = null;
    viewCollectionLayer.setOnClickListener(null);
    viewCollectionLayer = null;
    viewFootPrintLayer.setOnClickListener(null);
    viewFootPrintLayer = null;
    viewMenberCenter.setOnClickListener(null);
    viewMenberCenter = null;
    viewServicesLayer.setOnClickListener(null);
    viewServicesLayer = null;
    viewBoardLayer.setOnClickListener(null);
    viewBoardLayer = null;
    viewQuestionsLayer.setOnClickListener(null);
    viewQuestionsLayer = null;
    viewAboutUsLayer.setOnClickListener(null);
    viewAboutUsLayer = null;
    viewTbAuthor.setOnClickListener(null);
    viewTbAuthor = null;
    viewCooperationLayer.setOnClickListener(null);
    viewCooperationLayer = null;
    viewFeedbacksLayer.setOnClickListener(null);
    viewFeedbacksLayer = null;
    viewAgreementLayer.setOnClickListener(null);
    viewAgreementLayer = null;
    viewIntegratProfit.setOnClickListener(null);
    viewIntegratProfit = null;
    viewAccountLay.setOnClickListener(null);
    viewAccountLay = null;
    viewCashOut.setOnClickListener(null);
    viewCashOut = null;
    viewInfoLayer.setOnClickListener(null);
    viewInfoLayer = null;
    // After this line the binding holds no views and no fragment, so it can only be thrown away;
    // binding again needs a new instance.
    viewImgSettings.setOnClickListener(null);
    viewImgSettings = null;
  }
}
