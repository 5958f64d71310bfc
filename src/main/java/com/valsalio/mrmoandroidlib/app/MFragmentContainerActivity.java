/*
 * Screen that hosts one fragment, created by reflection from a class name in the launching intent,
 * with the header title taken from another extra. The layout is set in onCreate, and the fragment
 * is added later in initM, once the base class has built the header.
 */
package com.valsalio.mrmoandroidlib.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.valsalio.mrmoandroidlib.R;
import com.valsalio.mrmoandroidlib.util.MLogUtil;
import com.valsalio.mrmoandroidlib.util.MStringUtil;

/**
 * fragment容器
 */
public class MFragmentContainerActivity extends MActivity {
    private static final String TAG = MFragmentContainerActivity.class.getSimpleName();

    /**
     * Intent extra keys: the fragment's fully qualified class name and the header title.
     */
    public static final String PARAMS_FRAGMENT_NAME = "params_fragment_name";
    public static final String PARAMS_TITLE = "params_title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_fragment_container);
    }

    @Override
    protected void initM() {
        // A missing or invalid fragment name still leaves the title set, because initFragment just
        // returns.
        initFragment();
        String title = getIntent().getStringExtra(PARAMS_TITLE);
        mHeaderViewAble.setTitle(title);
    }

    private void initFragment() {
        String fragmentName = getIntent().getStringExtra(PARAMS_FRAGMENT_NAME);
        // The whole extras bundle, including both keys above, becomes the fragment's arguments.
        Bundle bundle = getIntent().getExtras();
        Fragment fragment = getFragment(fragmentName);
        if (MStringUtil.isObjectNull(fragment)) {
            MLogUtil.e(TAG,"fragmentName is null");
            return;
        }
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Uses replace with the class name as tag, so any fragment already in the container is
        // swapped out rather than stacked.
        fragmentTransaction.replace(R.id.container, fragment, fragmentName);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Returns null for an empty name or on any reflection failure. The class must be a Fragment
     * subclass with an accessible no-argument constructor.
     */
    private Fragment getFragment(String fragmentName) {
        Fragment fragment = null;
        try {
            if (!MStringUtil.isEmpty(fragmentName)) {
                Class<?> fragmentClass = Class.forName(fragmentName);
                fragment = (Fragment) fragmentClass.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
