/*
 * Keeps a caller-owned list in step with paged responses and drives the pull-to-refresh and
 * load-more views. Each response goes to setObject, which reads the response's list field by
 * reflection. It clears the shared list first during a refresh, appends the new items, and marks
 * the end when fewer than GAPI.PAGE_COUNT arrive. loadListViewDataFinish then updates the footer
 * and empty view from that state, and getNextPage derives the next page index from the list size.
 */
package com.valsalio.eescort.util;

import com.valsalio.eescort.net.api.GAPI;
import com.valsalio.mrmoandroidlib.lang.reflex.MReflex;
import com.valsalio.mrmoandroidlib.lang.reflex.MReflexInfo;
import com.valsalio.mrmoandroidlib.util.MLogUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.widget.autoloadview.MAutoLoadMoreViewAble;
import com.valsalio.mrmoandroidlib.widget.refreshview.MRefreshViewAble;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GTurnPage
{
    private MRefreshViewAble       mRefreshViewAble;
    private MAutoLoadMoreViewAble mAutoLoadMoreViewAble;
    /**
     * When true, the load-more view is hidden at the last page; when false, it stays visible with
     * the finished status.
     */
    private boolean isLoadFinishHideMoreView = true;
    private boolean isEnd = false;
    /**
     * Shared with the caller and changed in place. getPage and setListViewMoreEmptyView need it
     * non-null.
     */
    private List list;
    private Object object;

    public GTurnPage(List list, MAutoLoadMoreViewAble mAutoLoadMoreViewAble,
                     MRefreshViewAble mRefreshViewAble)
    {
        this.list = list;
        this.mAutoLoadMoreViewAble = mAutoLoadMoreViewAble;
        this.mRefreshViewAble = mRefreshViewAble;
    }

    public void setLoadFinishHideMoreView(boolean loadFinishHideMoreView)
    {
        isLoadFinishHideMoreView = loadFinishHideMoreView;
    }

    private List getFieldValuesList(Object object)
    {
        List list = new ArrayList<>();
        // Reads a field named "list" from the response. A missing or null field gives an empty
        // list, which setObject treats as a last page.
        MReflexInfo mReflexInfo = MReflex.getClassFieldsInfo(object, "list");
        if (mReflexInfo.isHasField() && !MStringUtil.isObjectNull(mReflexInfo
                .getFieldValues())) {
            list.addAll(((Collection) mReflexInfo.getFieldValues()));
        }

        return list;
    }

    private int getResultFieldsValuesInt(Object object, String fieldName)
    {
        int values = 0;
        MReflexInfo mReflexInfo = MReflex.getClassFieldsInfo(object, fieldName);
        if (mReflexInfo.isHasField() && !MStringUtil.isObjectNull(mReflexInfo.getFieldValues())) {
            try {
                // The value's toString must parse as an int. A parse failure is logged and leaves
                // 0, and negatives are clamped to 0.
                values = Integer.parseInt(mReflexInfo.getFieldValues().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (values < 0) {
            values = 0;
        }

        return values;
    }



    public int getNextPage()
    {
        int page = getPage();

        // A missing refresh view, an active refresh, an empty list or a reached end each restart
        // at page 0 instead of the size-derived page.
        if (mRefreshViewAble == null || mRefreshViewAble.isRefreshStatus()) {
            page = 0;
        }
        else {
            if ((list == null || list.isEmpty())) {
                page = 0;
            }
            else {
                if (isEndPage()) {
                    page = 0;
                }
            }
        }
        MLogUtil.println("","page:" + page);
        return page;
    }

    public boolean isEndPage()
    {
        return isEnd;
    }

    public void setObject(Object object)
    {
        this.object = object;

        List temList = getFieldValuesList(object);
        setListViewMoreEmptyView(temList);
    }

    private void setListViewMoreEmptyView(List temList)
    {

        // Requires a non-null refresh view. Clearing before the append makes a refresh replace the
        // list rather than extend it.
        if (mRefreshViewAble.isRefreshStatus()) {
            // 如果刷新状态
            if (list != null) {
                list.clear();
            }

        }

        // 不足一页即为最后一页
        isEnd = temList.size() < GAPI.PAGE_COUNT;
        if (!MStringUtil.isObjectNull(temList)) {
            list.addAll(temList);
        }
    }

    public void loadListViewDataFailure()
    {

    }

    public void loadListViewDataFinish()
    {

        if (isEndPage()) {

            mAutoLoadMoreViewAble.showMoreViewStatusFinish();

            if (isLoadFinishHideMoreView) {
                mAutoLoadMoreViewAble.hideLoadingMoreView();
            }
            else {
                mAutoLoadMoreViewAble.showLoadingMoreView();
            }

        }
        else {
            mAutoLoadMoreViewAble.showMoreViewStatusMore();
        }

        // The empty view follows the list after this load's items were appended. refreshComplete
        // runs last in both cases.
        if (list == null || list.isEmpty()) {
            mRefreshViewAble.showEmptyView();

        }
        else {
            mRefreshViewAble.hideEmptyView();
        }

        mRefreshViewAble.refreshComplete();
    }

    /**
     * 总页数
     * @return
     */
    public int getTotalPage()
    {
        // Reads the integer field "count" of the last object passed to setObject.
        return getResultFieldsValuesInt(object,"count");
    }

    /**
     * 当前页数
     * @return
     */
    private int getPage()
    {

        int page;

        // Rounds up. With a PAGE_COUNT of 10, 25 items give 2 plus 1 for the remainder, so 3;
        // fewer than one full page gives 0.
        if (list.size() < GAPI.PAGE_COUNT) {
            page = 0;
        }
        else {
            page = (list.size() / GAPI.PAGE_COUNT);
            if (list.size() % GAPI.PAGE_COUNT != 0) {
                page += 1;
            }
        }

        return page;
    }
}
