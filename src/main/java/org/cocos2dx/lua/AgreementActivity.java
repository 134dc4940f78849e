/*
 * Shows one of two bundled HTML pages, the user agreement or the privacy policy, in a WebView
 * under a matching title. The page is chosen by the "data" string extra of the launching Intent,
 * and the OK button closes the screen.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

/**
 * 用户协议 / 隐私政策展示页
 */

public class AgreementActivity extends Activity implements View.OnClickListener {

    private Context mContext;
    private Button btnOK;
    private Button btnCancel;

    private TextView tvTitle;
    private WebView tvContent;

    private String myType = "";     // 1 是指用户协议

    boolean isLandscape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getResId reads mContext, so it has to be set before setContentView and initView look up
        // the layout and view ids by name.
        mContext = this.getApplicationContext();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(getResId("activity_agreement", "layout"));

        Intent i = getIntent(); //获取Intent
        myType = i.getStringExtra("data");  //获取Bundle传过来的参数

        initView();
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();

        if (btnId == getResId("btn_ok", "id")) {
            finish();
        }
    }

    private void initView() {
        btnOK = findViewById(getResId("btn_ok", "id"));
        btnOK.setOnClickListener(this);

        //标题
        tvTitle = findViewById(getResId("tv_title", "id"));

        tvContent = findViewById(getResId("tv_userInfo", "id"));
        //水平方向滚动条隐藏
        tvContent.setHorizontalScrollBarEnabled(false);

        // Only the exact string "1" selects the user agreement; any other string, such as the "2"
        // sent by PrivateAskActivity, shows the privacy policy.
        if (myType.equals("1")) {
            tvTitle.setText("用户协议");
            tvContent.loadUrl("file:///android_asset/wtyhxy.html");
        } else {
            tvTitle.setText("隐私政策");
            tvContent.loadUrl("file:///android_asset/wtsyzc.html");
        }
    }

    /**
     * Resolves a resource id by name and type inside this app's package at run time; getIdentifier
     * returns 0 when no such resource exists.
     */
    public int getResId(String ResName, String type) {
        return mContext.getResources().getIdentifier(ResName, type, mContext.getPackageName());
    }
}
