/*
 * Hosts the app's four main tabs and a shared PickerView that the tabs use to pick search filters.
 * It also takes one location fix at startup and at each resume. onCreate sets the layout, checks
 * for updates and starts Gaode location. initM builds the tab host and the picker's confirm
 * handler, which copies the chosen values into the picker's public fields and tells the search tab
 * to refresh. Other screens can switch tabs by relaunching this activity with
 * PARAMS_OPTION_POSITION, which is handled in onNewIntent. Activity results go only to the "个人"
 * tab's fragment.
 */
package com.valsalio.eescort.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.valsalio.eescort.R;
import com.valsalio.eescort.app.fragment.ContactFragment;
import com.valsalio.eescort.app.fragment.ConversationFragment;
import com.valsalio.eescort.app.fragment.MeFragment;
import com.valsalio.eescort.app.fragment.SearchFragment;
import com.valsalio.eescort.app.view.PickerView;
import com.valsalio.eescort.util.GAppUtil;
import com.valsalio.eescort.util.LocationInfoUtil;
import com.valsalio.mlocationlib.MLocationAble;
import com.valsalio.mlocationlib.MLocationGaode;
import com.valsalio.mlocationlib.MLocationModel;
import com.valsalio.mlocationlib.OnMLocationListener;
import com.valsalio.mrmoandroidlib.util.MNumberUtil;
import com.valsalio.mrmoandroidlib.util.MPackageUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;
import com.valsalio.mrmoandroidlib.widget.MTabHostFragmentView;

public class MainActivity extends GActivity {

    /**
     * Intent extra holding the tab index to show; it is read in onNewIntent and defaults to 0, the
     * "搜索" tab.
     */
    public static final String PARAMS_OPTION_POSITION = "params_option_position";
    private PickerView pickerView;
    private MTabHostFragmentView mTabHostFragmentView;
    private MLocationAble mLocationAble;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        GAppUtil.checkVersionUpdate(this, false);
        // The client is created here and started at once, and onResume starts it again. The
        // listener stops it after each saved fix, so every start yields at most one stored
        // location.
        initLocation();
    }

    /* 切换tabhost的fragment */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (MStringUtil.isObjectNull(intent)) {
            return;
        }
        // mTabHostFragmentView is assigned only in initTabHostFragment, so an intent that arrives
        // before that point is ignored.
        if (MStringUtil.isObjectNull(mTabHostFragmentView)) {
            return;
        }
        int position = intent.getIntExtra(PARAMS_OPTION_POSITION, 0);
        mTabHostFragmentView.getFragmentTabHost().setCurrentTab(position);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mLocationAble is set in onCreate through initLocation, so it exists by the time onResume
        // runs.
        mLocationAble.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is stopped before destroy, matching the stop call the listener makes after a
        // fix.
        mLocationAble.stop();
        mLocationAble.destroy();
    }

    private void initLocation() {
        mLocationAble = new MLocationGaode(this);
        mLocationAble.setMLocationListener(new OnMLocationListener() {
            @Override
            public void onLocation(MLocationModel mLocationModel) {
                // The fix is saved through LocationInfoUtil and the client is then stopped, so
                // location runs only until the first result arrives.
                LocationInfoUtil.saveLocationInfoModel(getMContext(), mLocationModel);
                mLocationAble.stop();
            }
        });
        mLocationAble.start();
    }

    @Override
    protected void initM() {
        // The current version code is stored on every initM, so the last recorded version tracks
        // the installed app.
        GAppUtil.setLastAppVersionCode(this, MPackageUtil.getAppVersionCode(this));
        disableSwipeBack(true);
        mHeaderViewAble.setTitle(getResources().getString(R.string.app_name));
        // The shared header is taken out of the root view, so this screen shows no title bar even
        // though a title was set on the line before.
        mHeaderViewAble.removeFromRootView(getMRootView());
        initTabHostFragment();
        pickerView = (PickerView) findViewById(R.id.pickerView);
        // Runs when the picker's right title is tapped. It closes the picker, stores the selection
        // in the field that matches the picker's current view type, and then asks the search tab
        // to reload.
        pickerView.setOnClickRightTitleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerView.hide();
                switch (pickerView.getViewType()) {
                    case PickerView.VIEW_TYPE_SEX:
                        pickerView.selectSex = pickerView.getSelectItem();
                        break;
                    case PickerView.VIEW_TYPE_AREA:
                        pickerView.selectArea = pickerView.getSelectItem();
                        pickerView.selectAreaDetail = pickerView.getSelectItemDetail();
                        break;
                    case PickerView.VIEW_TYPE_AGE:
                        // Both ends are compared as numbers and stored in ascending order. For
                        // example, if the items are "30" and "20", then minAge is 30 and maxAge is
                        // 20, so selectMinAge becomes "20" and selectMaxAge becomes "30".
                        int minAge = MNumberUtil.convertToint(pickerView.getSelectItem());
                        int maxAge = MNumberUtil.convertToint(pickerView.getSelectItemDetail());
                        if (minAge > maxAge) {
                            pickerView.selectMinAge = pickerView.getSelectItemDetail();
                            pickerView.selectMaxAge = pickerView.getSelectItem();
                        } else {
                            pickerView.selectMinAge = pickerView.getSelectItem();
                            pickerView.selectMaxAge = pickerView.getSelectItemDetail();
                        }
                        break;
                    case PickerView.VIEW_TYPE_HEIGHT:
                        pickerView.selectMinHeight = pickerView.getSelectItem();
                        pickerView.selectMaxHeight = pickerView.getSelectItemDetail();
                        // The same ordering as the age case applies. "180" and "160" are stored as
                        // min "160" and max "180", whatever order they were picked in.
                        int minHeight = MNumberUtil.convertToint(pickerView.getSelectItem());
                        int maxHeight = MNumberUtil.convertToint(pickerView.getSelectItemDetail());
                        if (minHeight > maxHeight) {
                            pickerView.selectMinHeight = pickerView.getSelectItemDetail();
                            pickerView.selectMaxHeight = pickerView.getSelectItem();
                        } else {
                            pickerView.selectMinHeight = pickerView.getSelectItem();
                            pickerView.selectMaxHeight = pickerView.getSelectItemDetail();
                        }
                        break;
                    case PickerView.VIEW_TYPE_USER_TYPE:
                        pickerView.selectUserType = pickerView.getSelectItem();
                        break;
                    case PickerView.VIEW_TYPE_EDUCATION:
                        pickerView.selectEducation = pickerView.getSelectItem();
                        break;

                }
                // The tag lookup uses the same string as the first title in initTabHostFragment.
                // If no fragment has that tag yet, the selection stays stored in the picker and no
                // refresh happens.
                Fragment fragment = getFragment("搜索");
                if (MStringUtil.isObjectNull(fragment)) {
                    return;
                }
                ((SearchFragment)fragment).updateCondition();
            }
        });
    }

    private void initTabHostFragment() {
        // fragmentArray, icon and title are parallel arrays: index i describes tab i, so all three
        // must keep the same length and order.
        Class fragmentArray[] = {
                SearchFragment.class,
                ConversationFragment.class,
                ContactFragment.class,
                MeFragment.class};
        int icon[] = {
                R.drawable.sl_main_search,
                R.drawable.sl_main_chat,
                R.drawable.sl_main_contact,
                R.drawable.sl_main_me};
        String title[] = {"搜索", "对话", "通讯录", "个人"};
        mTabHostFragmentView = (MTabHostFragmentView)findViewById(R.id.mTabHostFragmentView);
        mTabHostFragmentView.setData(getSupportFragmentManager(), fragmentArray, title, icon, R.color.sl_text_main_title);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back first closes an open picker. Only when the picker is hidden does it go to the
            // double-press exit, and the key is consumed in both cases.
            case KeyEvent.KEYCODE_BACK:
                if (pickerView.getVisibility() == View.VISIBLE) {
                    pickerView.hide();
                } else {
                    repeatBackKeyExit();
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Public entry for fragments to open or close the shared picker without holding a reference to
     * it.
     */
    public void isShowPickView(boolean isShow) {
        if (isShow) {
            pickerView.show();
        } else {
            pickerView.hide();
        }
    }

    public PickerView getPickerView() {
        return pickerView;
    }

    private Fragment getFragment(String fragmentTitle) {
        FragmentManager manager = getSupportFragmentManager();
        return manager.findFragmentByTag(fragmentTitle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the fragment tagged "个人", so other tabs never get
        // onActivityResult through this activity.
        Fragment fragment = getFragment("个人");
        if (MStringUtil.isObjectNull(fragment)) {
            return;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
