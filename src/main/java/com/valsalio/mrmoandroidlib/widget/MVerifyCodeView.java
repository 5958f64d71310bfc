/*
 * A TextView that counts down once a second after startVerifyCodeTiming, staying disabled and
 * showing the seconds left, then re-enabling itself and restoring its prompt text when the count
 * reaches zero. verifyTime holds the seconds left and is reset to verifyWaitTime at the end of
 * each run.
 */
package com.valsalio.mrmoandroidlib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

public class MVerifyCodeView extends TextView {
	
	private Handler handler;
	private int verifyWaitTime = 120, verifyTime = verifyWaitTime;
	private final int HANDLE_TYPE_VERIFY_TIME = 1;
	private int disabledTextColor;
	private int enabledTextColor;


	public MVerifyCodeView(Context context) {
		super(context);
		init();
	}
	
	public MVerifyCodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public MVerifyCodeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	
	/**
	 * 初始化一些数据
	 */
	private void init(){
		initHandler();
	}
	
	
	/**
	 * 初始化Handler
	 */
	private void initHandler(){
		// The no-argument Handler runs handleMessage on the Looper of the thread that builds the
		// view.
		handler = new  Handler(){
		@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HANDLE_TYPE_VERIFY_TIME:
					// The decrement comes before the text is set, so with 120 the first text shown
					// is "重新发送119s".
					verifyTime -- ;
					// Clearing pending ticks before scheduling the next one keeps at most one tick
					// queued, even if the countdown is started again mid-count.
					handler.removeMessages(HANDLE_TYPE_VERIFY_TIME);
					String verifyHint;
					if(verifyTime <= 0){
						verifyTime = verifyWaitTime;
						setEnabled(true);
						verifyHint = "获取验证码";
					}else{
						setEnabled(false);
						verifyHint = "重新发送" + verifyTime + "s";
						handler.sendEmptyMessageDelayed(HANDLE_TYPE_VERIFY_TIME, 1000);
					}
					
					setText(verifyHint);
					break;
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * 开始验证码的读秒
	 */
	public void startVerifyCodeTiming(){
		setEnabled(false);
		handler.sendEmptyMessage(HANDLE_TYPE_VERIFY_TIME);
	}
	
	/**
	 * 设置验证码等待读秒时间
	 * @param verifyWaitTime
	 */
	public void setVerifyWaitTime(int verifyWaitTime){
		this.verifyWaitTime = verifyWaitTime;
		// verifyTime is reset as well, so a count in progress continues from the new value on its
		// next tick.
		this.verifyTime = this.verifyWaitTime;
	}
	
	/**
	 * 设置Disabled的文字颜色
	 */
	private void setDisabledTextColor(int disabledTextColor){
		this.disabledTextColor = disabledTextColor;
	}
	
	/**
	 * 设置Enabled的文字颜色
	 */
	private void setEnabledTextColor(int enabledTextColor){
		this.enabledTextColor = enabledTextColor;
	}



}
