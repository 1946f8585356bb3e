package com.tk.gds.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tk.gds.R;
import com.tk.gds.base.BaseActivity;

/** The red packet result: the money received (extra "money") and the server's message ("mess"). */
public class QdActivity extends BaseActivity {
    @BindView(R.id.txt_money)
    TextView txtMoney;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_qd);
        ButterKnife.bind(this);
        txtMoney.setText(getIntent().getStringExtra("money"));
        ((TextView) findViewById(R.id.txt_mess)).setText(getIntent().getStringExtra("mess"));
    }

    void onViewClicked() {
        finish();
    }
}
