package com.valsalio.mrmoandroidlib.widget.autoloadview;

/**
 * LoadMore控件的四种状态
 * 正在加载：LOADING
 * 加载更多：MORE
 * 加载完成：FINISH
 * 隐藏：HIDE
 */
public enum MAutoLoadMoreStatusEnum {
	LOADING,
	MORE,
	FINISH,
	HIDE
}
