/*
 * Binds red-packet rows showing the amount, the expiry date and an action button whose label and
 * style follow the bean's status. Tapping the button passes the status, as an int, and the packet
 * id to the listener. That listener is set through setActionListener, which must be called before
 * any tap.
 */
package com.tk.gds.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.tk.gds.R;
import com.tk.gds.bean.RedPacketExchangeBean;
import com.tk.gds.utils.ScreenUtils2;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RedPacketAdapter extends CommonAdapter<RedPacketExchangeBean> {




    /**
     * Callback for the action button. type is 0, 1 or 2, matching the status string of the tapped
     * packet.
     */
    public interface OnActionListener{
        void onAction(int type,String id);
    }
    OnActionListener actionListener ;
    /**
     * Kept for ContextCompat.getDrawable when styling the button background.
     */
    Context context;


    public RedPacketAdapter(Context context, int list_item_defult, List<RedPacketExchangeBean> list) {
        super(context, list_item_defult, list);
        this.context=context;
    }


    @Override
    protected void convert(ViewHolder holder, final RedPacketExchangeBean bean, int position) {
        TextView money = (TextView) holder.getView(R.id.red_packet_value);
        money.setText("￥"+bean.money_hundred_unit);

        TextView time = (TextView) holder.getView(R.id.time);
        time.setText("到期日期 "+bean.end_time);
        TextView btn_action = (TextView) holder.getView(R.id.btn_action);
        // Status "0" gets the red style with the 退还 label. "1" and "2" share the gray style, each
        // with its own label. Any other status sets neither text nor style.
        if (bean.status.equals("0")){//未使用
            btn_action.setText("退还");
            btn_action.setTextColor(ScreenUtils2.getResources().getColor(R.color.red2));
            btn_action.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_btn3));
        }else if (bean.status.equals("1")){//退还
            btn_action.setText("已退还");
            btn_action.setTextColor(ScreenUtils2.getResources().getColor(R.color.gray));
            btn_action.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_btn7));
        }else if (bean.status.equals("2")){//已使用
            btn_action.setText("已使用");
            btn_action.setTextColor(ScreenUtils2.getResources().getColor(R.color.gray));
            btn_action.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_btn7));
        }
        // The status is checked again at tap time through the captured bean. For any status other
        // than "0", "1" or "2", nothing is called.
        btn_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.status.equals("0")){//未使用
                    actionListener.onAction(0,bean.id);
                }else if (bean.status.equals("1")){//退还
                    actionListener.onAction(1,bean.id);
                }else if (bean.status.equals("2")){//已使用
                    actionListener.onAction(2,bean.id);
                }
            }
        });





    }

    public void setActionListener(OnActionListener actionListener){
        this.actionListener = actionListener;
    }


}
