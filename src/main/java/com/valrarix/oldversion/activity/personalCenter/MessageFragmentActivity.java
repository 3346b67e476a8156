/*
 * Hosts two message fragments in the fl_myfaver container and switches between them with two radio
 * buttons: my_faver_rb shows ReadMessageFragment and my_comunt_rb shows
 * NorMoreReadMessageFragment. initContent publishes the title's delete button and the count icon
 * through ContextConstant statics, builds both fragments once and shows NorMoreReadMessageFragment
 * first. initLogic attaches the listeners that commit a replace when a button becomes checked.
 */
package com.valrarix.oldversion.activity.personalCenter;

import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.valrarix.oldversion.R;
import com.valrarix.oldversion.activity.home.BaseFragmentActivity;
import com.valrarix.oldversion.context.ContextConstant;
import com.valrarix.oldversion.fragment.message.NorMoreReadMessageFragment;
import com.valrarix.oldversion.fragment.message.ReadMessageFragment;

/**
 * 站内消息
 * 
 */
public class MessageFragmentActivity extends BaseFragmentActivity {
	private RadioGroup eadio_groud;
	private RadioButton my_faver_rb;
	private RadioButton my_comunt_rb;
	
	private ImageView my_message_count;
	private RelativeLayout rl_meaasge;

	/**
	 * Both fragments are built once in initContent and reused by every tab switch, so a switch
	 * does not create a new fragment.
	 */
	private ReadMessageFragment mread_message;

	private NorMoreReadMessageFragment mNoread_Message;

	public MessageFragmentActivity() {
		super(R.layout.message_fragment);
	}

	@Override
	protected void initHead() {
		eadio_groud = findViewByIds(R.id.eadio_groud);
		my_faver_rb = findViewByIds(R.id.my_faver_rb);
		my_comunt_rb = findViewByIds(R.id.my_comunt_rb);
		my_message_count = findViewByIds(R.id.my_message_count);
		rl_meaasge = findViewByIds(R.id.rl_meaasge);

	}

	@Override
	protected void initContent() {
		mTvTitle.setText("站内信");
		mBtnRight.setText("删除");
		//删除按钮
		ContextConstant.mRightButton = mBtnRight;
		//消息图标
		ContextConstant.mHistoryImage = my_message_count;
		// Both fragments exist before any listener can reference them in a replace.
		mread_message = new ReadMessageFragment();
		mNoread_Message = new NorMoreReadMessageFragment();
		// The second button is checked to match NorMoreReadMessageFragment, which is committed to
		// the container next.
		my_comunt_rb.setChecked(true);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_myfaver, mNoread_Message).commit();

	}

	@Override
	protected void initLocation() {
		// Both the radio group and the message layout are given a height fraction of 0.084, the
		// same as each radio button.
		mLayoutUtil.drawViewLayout(eadio_groud, 0, 0.084F, 0, 0);
		mLayoutUtil.drawViewLayout(rl_meaasge, 0, 0.084F, 0, 0);
		mLayoutUtil.drawRadiobutton(my_faver_rb, 0.496875F, 0.084F, 0,
				0);
		mLayoutUtil.drawRadiobutton(my_comunt_rb, 0.496875F, 0.084F, 0,
				0);
		mLayoutUtil.drawViewlLayout(my_message_count, 0.04f, 0.022f, 0.82f, 0, 0);

	}

	@Override
	protected void initLogic() {

		my_faver_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Acts only when this button becomes checked; the other button's unchecked
				// callback does nothing, so one tap commits one replace.
				if (isChecked) {
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.fl_myfaver, mread_message).commit();
				}

			}
		});
		my_comunt_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					getSupportFragmentManager()
							.beginTransaction()
							.replace(R.id.fl_myfaver, mNoread_Message)
							.commit();

				}
			}
		});

	}

}
