/*
 * Base activity for the app's screens. onCreate registers the activity with MyApplication,
 * inflates the subclass's createContentView, then wires an optional title bar whose texts come
 * from getTitleText, getLeftText and getRightText. The pause, resume and touch overrides forward
 * events to SessionLifecycle, and also to Bugtags when AppConfig.bugtagsEnabled is set. Subclass
 * fields that getTitleText reads must be set before calling super.onCreate, because the title is
 * read during it.
 */
package com.dorsania.nongshang;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.talmetec.agent.SessionLifecycle;
import com.dorsania.nongshang.settings.AppConfig;

/**
 * 
 * @Description：自定义的activity
 */
@SuppressLint("NewApi")
public abstract class ActivitySupport extends FragmentActivity implements View.OnClickListener {
    protected Button leftButton;
    protected Button rightButton;
    protected TextView titleView;
    public Context context = null;
    public MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		app = MyApplication.getInstance();
		app.pushActivity(this);
		// The content must be set before the findViewById calls below, which look up the title-bar
		// views inside it.
		setContentView(createContentView());
		if(!AppConfig.initialized){
			app.restartApp();
		}
		// For layouts without btn_left, btn_right or title, findViewById returns null and the
		// following calls throw; the exception is caught and printed, so such screens just get no
		// title-bar handling.
		try {
			leftButton = (Button) findViewById(R.id.btn_left);
			rightButton = (Button) findViewById(R.id.btn_right);
			titleView = (TextView) findViewById(R.id.title);
			
			titleView.setText(getTitleText());
			rightButton.setText(getRightText());
			leftButton.setText(getLeftText());
			
			leftButton.setOnClickListener(this);
			rightButton.setOnClickListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	    /**
     * 设置标题
     */
    public void setTitleText(String title){
    	// Appending "" turns a null title into the text "null".
    	titleView.setText(title + "");
    }
	
	/**
	 * 获取右上角按钮名称
	 */
	public String getRightText(){
		return null;
	}
	
	/**
	 * 获取左上角按钮名称
	 */
	public String getLeftText(){
		return null;
	}

	@Override
	public void onBackPressed() {
		// The activity leaves the application's tracking before the default back handling finishes
		// it.
		app.finishActivity(this);
		super.onBackPressed();
	}


	@Override
	protected void onResume() {
		super.onResume();
		SessionLifecycle.resume(this);
		if(AppConfig.bugtagsEnabled) Bugtags.onResume(this);

	}

	@Override
	protected void onStart() {
		super.onStart();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		SessionLifecycle.pause(this);
		if(AppConfig.bugtagsEnabled) Bugtags.onPause(this);
	
	}
	
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	if(AppConfig.bugtagsEnabled)Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * 获取标题
	 */
	public abstract String getTitleText();
	
	/**
	 * 创建View
	 */
	public abstract View createContentView();

	@Override
	public void onClick(View v) {
		// Only the left button is handled here, so a subclass that overrides onClick must call
		// super to keep back-by-left-button.
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
	}

}
