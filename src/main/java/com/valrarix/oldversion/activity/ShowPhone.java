/*
 * Full-screen preview of a single picture. The picture URI is taken from preferences and shown
 * with the base activity's image loader, and the outcome is reported back through the picture_dele
 * preference. A tap on the image sets picture_dele to 1 and closes. The delete button, shown only
 * while ApplicationData.isShowPhone is 0, sets it to 0 before closing.
 */
package com.valrarix.oldversion.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import cn.trinea.android.common.util.PreferencesUtils;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.context.ApplicationData;

public class ShowPhone extends BaseActivity implements View.OnClickListener
{
    private ImageView iv_diaolg_photo_entry;
    
    private Button mBtnLeft,mBtnRight;
    
    private String img_uri;
    
    public ShowPhone()
    {
        super(R.layout.dialog_photo_entry);
    }
    
    @Override
    protected void initHead()
    {
        setTitle("");
    }
    
    @Override
    protected void initContent()
    {
        iv_diaolg_photo_entry = (ImageView) findViewById(R.id.iv_diaolg_photo_entry);
        mBtnRight = (Button) findViewById(R.id.btn_title_view_right);
        mBtnRight.setVisibility(View.GONE);
        mBtnRight.setBackgroundResource(R.drawable.send_img_dele_b);
        if(ApplicationData.isShowPhone==0){
            mBtnRight.setVisibility(View.VISIBLE);
        }
        
        iv_diaolg_photo_entry.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        //获取传入的图片地址
        img_uri = PreferencesUtils.getString(this, "picture_uri");
        // The URI is consumed: it is cleared right after reading, and picture_dele is preset to 1,
        // so leaving without tapping either view still reports 1.
        PreferencesUtils.putString(ShowPhone.this, "picture_uri", "");
        PreferencesUtils.putInt(ShowPhone.this, "picture_dele", 1);
    }
    
    @Override
    protected void initLocation()
    {
        // This uses mBtnRight, so it assumes initContent has already run.
        mLayoutUtil.drawViewLayout(iv_diaolg_photo_entry, 0,
                0, 0, 0 + ScreenTitle);
        mLayoutUtil.drawViewlLayout(mBtnRight, 0.05f, 0.03f, 0,
                0.031f, 0);
    }
    
    @Override
    protected void initLogic() {
        if(img_uri!=null){
            imageLoader_base.displayImage(img_uri, iv_diaolg_photo_entry, options_base, animateFirstListener_base);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_title_view_right:
                PreferencesUtils.putInt(ShowPhone.this, "picture_dele", 0);
                ShowPhone.this.finish();
                break;
            case R.id.iv_diaolg_photo_entry:
                PreferencesUtils.putInt(ShowPhone.this, "picture_dele", 1);
                ShowPhone.this.finish();
                break;
                
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // The flag is reset on every pause, so the delete button shows on the next preview unless
        // the flag is changed before that preview opens.
        ApplicationData.isShowPhone=0;
    }
    
}
