package com.valsalio.mrmoandroidlib.widget.autoloadview;

/**
 * Load-more footer of a list: its status and whether it is shown.
 */
public interface MAutoLoadMoreViewAble {
    void showMoreViewStatusFinish();

    void showMoreViewStatusMore();

    void showLoadingMoreView();

    void hideLoadingMoreView();
}
