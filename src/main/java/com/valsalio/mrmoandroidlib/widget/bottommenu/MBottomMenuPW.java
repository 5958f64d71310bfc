/*
 * Shows a popup that covers the whole window: the constructor inflates the layout, dims the
 * background view and wires two ways to close it, a tap above the menu container or the cancel
 * button. Callers add their own views to the menu area through setMContentView, then call show
 * with a view from the target window; hide simply dismisses the popup.
 */
package com.valsalio.mrmoandroidlib.widget.bottommenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsalio.mrmoandroidlib.R;
import com.valsalio.mrmoandroidlib.util.MLogUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 底部菜单PopupWindow
 * A full-screen popup holding a dimmed background, a menu area and an optional cancel button.
 */
public class MBottomMenuPW extends PopupWindow {
	private static final String TAG = MBottomMenuPW.class.getSimpleName();
	private LinearLayout contentView;
	protected TextView tvCancel;
	private View bg;

	private Object tag;

	public MBottomMenuPW(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View container = inflater.inflate(
				R.layout.m_bottom_menu_pw, null);

		contentView = (LinearLayout) container.findViewById(R.id.contentView);
		bg = container.findViewById(R.id.bg);
		tvCancel = (TextView) container.findViewById(R.id.tvCancel);
		// A 1 ms alpha animation sets the background to 0.2 opacity, so the dimmed look appears
		// almost at once.
		ObjectAnimator.ofFloat(bg, "alpha", 0.2f).setDuration(1).start();

		setContentView(container);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.MBottomMenuAnimationStyle);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(false);

		container.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The menu container's top is read on each touch, so the boundary follows the
				// current layout; y is measured within the full-screen container.
				int menuTop = container.findViewById(R.id.container).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < menuTop) {
						hide();
					}
				}
				// Returning true consumes every touch that reaches the container, including
				// touches inside the menu area that no child handles.
				return true;
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hide();
			}
		});
	}

	/**
	 * 是否显示取消按钮
	 *
	 * @param isShow
	 */
	public void isShowCancelView(boolean isShow) {
		if (isShow) {
			tvCancel.setVisibility(View.VISIBLE);
		} else {
			// GONE also removes the button's space from the layout, unlike INVISIBLE.
			tvCancel.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取tag值
	 *
	 * @return
	 */
	public Object getTag() {
		return tag;
	}

	/**
	 * 设置Tag值
	 *
	 * @param tag
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}

    /**
     * 设置MenuView的内容
     *
     * @param view
     */
    public void setMContentView(View view) {
        // Views are appended rather than replaced, so two calls stack two views in the menu area.
        contentView.addView(view);
    }

	/**
	 * 获取MenuView的内容
	 *
	 * @return
	 */
	public LinearLayout getMContentView() {
		return contentView;
	}

	/**
	 * 隐藏MenuView
	 */
	public void hide() {
		dismiss();
	}

	/**
	 * 显示MenuView
	 *
	 * @param rootView 必须为根窗口的最顶层内容
	 */
	public void show(View rootView) {
		if (MStringUtil.isObjectNull(rootView)) {
			MLogUtil.e(TAG, "rootView is null");
			return;
		}
		// Because the popup is MATCH_PARENT in both directions, showing it at 0,0 with no gravity
		// lays it over the whole window.
		showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
	}

}
