/*
 * Lets the user type a city name and send it back to the screen that opened it. When the
 * keyboard's Done action or Enter key is pressed and the text is not empty, the name is put into
 * extra "intent_city_name" and the screen finishes with result code 101. The cancel image simply
 * goes back, so the caller receives no city.
 */
package com.valrarix.oldversion.activity.home;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.BaseActivity;

/**
 * 选择城市的activity
 */
public class SelectCity extends BaseActivity implements View.OnClickListener {


    RelativeLayout rel_home_city_main;
    ImageView iv_home_sel_city_cancel;
    EditText et_home_sel_city;
    ImageView iv_home_sel_city_line;
    TextView tv_home_sel_city;

    public SelectCity() {
        super(R.layout.city_activity);
    }

    @Override
    protected void initHead() {
        // Binds the views that initContent, initLocation and initLogic use afterwards.
        rel_home_city_main = findViewByIds(R.id.rel_home_city_main);
        iv_home_sel_city_cancel = findViewByIds(R.id.iv_home_sel_city_cancel);
        et_home_sel_city = findViewByIds(R.id.et_home_sel_city);
        iv_home_sel_city_line = findViewByIds(R.id.iv_home_sel_city_line);
        tv_home_sel_city = findViewByIds(R.id.tv_home_sel_city);
    }

    @Override
    protected void initContent() {
        iv_home_sel_city_cancel.setOnClickListener(this);
    }

    @Override
    protected void initLocation() {
        mLayoutUtil.drawViewLayout(rel_home_city_main,0,0,0,0);
        mLayoutUtil.drawViewlLayout(iv_home_sel_city_cancel, 0.086f, 0.048f, 0, 0.013f, 0);
        mLayoutUtil.drawViewLayout(et_home_sel_city,0.708f,0,0.146f,0.072f);
        mLayoutUtil.drawViewLayout(iv_home_sel_city_line,0.708f,0,0.146f,0.009f);
        mLayoutUtil.drawViewRBLayout(tv_home_sel_city, 0, 0, 0, 0, 0.032f, 0.017f);

    }

    @Override
    protected void initLogic() {
        et_home_sel_city.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //输入完成后，返回输入的城市
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the IME Done action or a hardware Enter key counts as submit. The null
                // check is needed because event can be null for IME actions.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Only an exactly empty string is rejected; whitespace-only or untrimmed text
                    // is returned as typed.
                    if (!et_home_sel_city.getText().toString().equals("")) {
                        // The intent only carries the result back to the caller; setResult does
                        // not launch the named class.
                        Intent intent = new Intent(SelectCity.this, HomeFragmentActivity.class);
                        intent.putExtra("intent_city_name",et_home_sel_city.getText().toString()+"");
                        setResult(101, intent);
                        finish();
                    }else{
                        showToast("请输入城市名称");
                    }
                    // Returns true for every submit attempt, including the empty case, so the
                    // action is reported as handled. Other actions return false.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the cancel image is given this listener here, so any click leaves without a result.
        onBackPressed();
    }
}
