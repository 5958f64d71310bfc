/*
 * Base activity for the app's screens. It keeps a reference to itself for use inside anonymous
 * callbacks, applies the themed header in initM, and turns the back key into finishActivity. It
 * also offers static launchers that send a user who is not logged in to LoginActivity first.
 * Subclasses call super.initM before making their own header changes, so their changes win.
 */
package com.valsalio.eescort.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;

import com.valsalio.eescort.R;
import com.valsalio.eescort.util.GUserMsgUtil;
import com.valsalio.mrmoandroidlib.app.MActivity;
import com.valsalio.mrmoandroidlib.widget.headerview.MHeaderViewAble;

public class GActivity extends MActivity{

    /**
     * Opening half of an HTML wrapper whose inline styles force 18px text in a single colour,
     * strip padding and margins, and scale images to the page width; HTML_FLAG_END closes it.
     */
    public static final String HTML_FLAG_START = "<!DOCTYPE html><html lang=\"zh-CN\"><head><meta charset=\"utf-8\"><title>[title]</title><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><style>* {font-size:18px!important; color:#454545!important; padding:0!important; margin:0!important; } img {  max-width: 100%!important; height: auto!important; display:block; margin:0 auto!important;}body {padding:10px!important; margin:0!important;}  p {padding: 8px 0!important;}</style></head><body>";
    public static final String HTML_FLAG_END = "</body></html>";
    private static final String TAG = GActivity.class.getSimpleName();

    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public Context getMContext() {
        return context;
    }


    @Override
    protected void initM() {
        setHeaderViewThemeStyle(this,mHeaderViewAble);
    }

    public static void setHeaderViewThemeStyle(Context context, MHeaderViewAble mHeaderViewAble){
        mHeaderViewAble.setBgColor(context.getResources().getColor(R.color.cl_theme));
        mHeaderViewAble.setBottomLineColor(context.getResources().getColor(R.color.cl_theme));
        mHeaderViewAble.setLeftViewImage(R.mipmap.ic_back);
        mHeaderViewAble.setLeftViewTitle("");
        mHeaderViewAble.getTitleView().setTextColor(Color.WHITE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and true is returned, so the default back handling never
        // runs; other keys fall through to MActivity.
        boolean isHandle = true;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                finishActivity();
                break;
            default:
                isHandle = super.onKeyDown(keyCode, event);
        }
        return isHandle;
    }

    public static void goActivityCheckLoginStatus(Context context,Class clazz){
        goActivityCheckLoginStatus(context,clazz,new Intent());
    }

    /**
     * The caller's intent is changed in place. When the user is logged out, its target becomes
     * LoginActivity and the wanted class name is stored as an extra, which LoginActivity.dealLogin
     * later resolves with Class.forName. Example: passing HelpActivity while logged out opens the
     * login screen, and HelpActivity opens after a successful login.
     */
    public static void goActivityCheckLoginStatus(Context context, Class clazz, Intent intent){
        if (GUserMsgUtil.isLogin(context)) {
            intent.setClass(context,clazz);
        }else {
            intent.setClass(context, LoginActivity.class);
            intent.putExtra(LoginActivity.PARAMS_LOGIN_SUCCESS_GO_CLASS,clazz.getName());
        }
        goActivity(context, intent);
    }
}
