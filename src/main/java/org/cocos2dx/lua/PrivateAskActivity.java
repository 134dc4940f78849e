/*
 * Shows a startup consent prompt that the user can leave only through its buttons, because outside
 * touches, cancel events and the back key are all swallowed. Agreeing stores 1 under key "aaa" in
 * the "WTPrivate" preferences and finishes with result code 0. Refusing takes two presses: the
 * first replaces the text with a warning, and the second finishes with result code 1. The prompt
 * text holds two tappable spans that open AgreementActivity on the user agreement or the privacy
 * policy. A separate permission path also finishes with code 0 once every requested permission is
 * granted.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * 隐私协议询问页
 */

public class PrivateAskActivity extends Activity implements View.OnClickListener {

    private Context mContext;
    private Button btnOK;
    private Button btnCancel;
    private TextView textContent;

    private String PREFS_NAME = "WTPrivate";

    boolean isLandscape = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used only for the name-based lookups in getResId, so it must
        // be assigned before the layout is inflated.
        mContext = this.getApplicationContext();
        // Once agreed, the prompt is not asked again.
        if (getUserInfo("aaa") == 1) {
            setResult(0, new Intent());
            finish();
            return;
        }

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Together with onTouchEvent and the empty onBackPressed, this keeps the window open until
        // one of the buttons is pressed.
        setFinishOnTouchOutside(false);
        setContentView(getResId("activity_private_ask", "layout"));

        initView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getActionMasked strips the pointer-index bits, so the switch compares plain action
        // codes.
        int action = MotionEventCompat.getActionMasked(event);
        Log.d("WT","Action was CANCEL"+action);
        switch (action) {
            case (MotionEvent.ACTION_CANCEL):
                // Returning true consumes cancel and outside events; every other action falls
                // through to the default handling.
                return true;
            case (MotionEvent.ACTION_OUTSIDE):
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public void onClick(View v) {
        int btnId = v.getId();
        // Both ifs are tested on every click, but because the two ids differ, at most one of them
        // matches.
        if (btnId == getResId("btn_ok", "id")) {
            // The value 1 under key "aaa" is the agreement flag; getUserInfo reads it back and
            // returns 0 when nothing was ever saved.
            saveUserInfo("aaa", 1);

            //同意，传递给游戏
            Intent intent = new Intent();
            // Result code 0 marks agreement; it has the same value as Activity.RESULT_CANCELED.
            setResult(0, intent);
            finish();

        }

        if (btnId == getResId("btn_cancel", "id")) {
            // The tag is the Integer set in initView, 0 before the warning and 1 after, and the
            // cast unboxes it. It is never reset, so once the warning has shown, every later press
            // exits.
            int tagId = (int) v.getTag();
            if (tagId == 0) {
                btnCancel.setText("退出游戏");
                textContent.setText("需要同意本隐私权政策才能继续游戏，若仍不同意本隐私权政策，很遗憾我们将无法为您提供服务。");
                v.setTag(1);
            } else {
                //传递给游戏
                Intent intent = new Intent();
                // Result code 1 reports refusal to the launching activity.
                setResult(1, intent);
                finish();
            }
        }
    }

    /**
     * The empty body makes the back key do nothing, so the prompt cannot be dismissed without
     * pressing a button.
     */
    @Override
    public void onBackPressed() {
        //屏蔽返回键
    }

    /**
     * 检查权限
     */
    public void checkPermission() {
        String[] PermissionString = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
        };

        // This stays 0 if the package lookup fails, and that skips the runtime check below.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        //6.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && targetSdkVersion >= Build.VERSION_CODES.M) {

            // The check runs only when both the device and the app's target SDK are at API 23 or
            // higher; otherwise the method returns without setting a result, and the activity
            // stays open.
            boolean isAllGranted = checkPermissionAllGranted(PermissionString);

            if (isAllGranted) { //都授权
                Intent intent = new Intent();
                setResult(0, intent);
                finish();
                return;
            }
            // Request code 998 links the system's answer to onRequestPermissionsResult, which
            // checks for the same number.
            ActivityCompat.requestPermissions(this, PermissionString, 998);

        }
    }

    /**
     * 检查是否全部授权
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        // Stops at the first permission that is not granted; an empty array counts as all granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which the system delivers when a request is interrupted,
        // leaves the flag true and so also finishes with code 0. A single denial leaves the
        // activity open with no result set.
        if (requestCode == 998) {
            boolean isAllGrantedSuccess = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    isAllGrantedSuccess = false;
                    break;
                }
            }
            if (isAllGrantedSuccess) {  //都授权了
                Intent intent = new Intent();
                setResult(0, intent);
                finish();
                Log.e("err", "权限都授权了");
            }
        }
    }

    /**
     * 保存是否第一次用户权限信息
     */
    private void saveUserInfo(String key, int tmpVal) {
        // MODE_PRIVATE limits the file to this app; commit writes synchronously, and its boolean
        // result is not checked.
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(key, tmpVal);
        editor.commit();

        Log.i("Quick", "保存用户信息成功");
    }

    /**
     * 获取用户权限信息
     */
    private int getUserInfo(String key) {
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        // 注意这里的第二个参数是默认值
        int value = settings.getInt(key, 0);
        Log.i("Quick", "读取用户信息");
        return value;
    }

    private void initView() {
        btnOK = findViewById(getResId("btn_ok", "id"));
        btnOK.setOnClickListener(this);

        btnCancel = findViewById(getResId("btn_cancel", "id"));
        btnCancel.setOnClickListener(this);
        // Tag 0 means the refusal warning has not been shown yet; onClick reads the tag and
        // advances it to 1.
        btnCancel.setTag(0);

        textContent = findViewById(getResId("tv_userInfo", "id"));
        //注意：TextView还要设置此属性才会生效
        textContent.setMovementMethod(LinkMovementMethod.getInstance());
        textContent.setText(getClickableSpan());

    }


    //设置内容文本框点击事件
    private SpannableString getClickableSpan() {
        // Opens AgreementActivity with data "1", the user agreement; l2 below sends "2", which
        // that activity shows as the privacy policy.
        View.OnClickListener l = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivateAskActivity.this, AgreementActivity.class);
                intent.putExtra("data", "1");
                PrivateAskActivity.this.startActivity(intent);
            }
        };

        View.OnClickListener l2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PrivateAskActivity.this, AgreementActivity.class);
                intent.putExtra("data", "2");
                PrivateAskActivity.this.startActivity(intent);
            }
        };

        // The span offsets below are character indexes into this exact text, so any edit to the
        // text means recomputing them.
        String content = "我们非常重视您的个人信息和隐私保护，为了更好的保障您的个人权利，在您使用前，请务必阅读我们的《用户协议》和《隐私政策》。";

        // 创建一个 SpannableString对象
        SpannableString spanableInfo = new SpannableString(content);

        // The range [46, 52) covers the six characters 《用户协议》, brackets included; the end index is
        // exclusive.
        int start = 46;
        int end = 52;
        //设置部分文字点击事件
        spanableInfo.setSpan(new Clickable(l), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The range [53, 59) covers 《隐私政策》, skipping the 和 at index 52 and stopping before the
        // full stop at index 59.
        start = 53;
        end = 59;
        spanableInfo.setSpan(new Clickable(l2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanableInfo;
    }

    public int getResId(String ResName, String type) {
        return mContext.getResources().getIdentifier(ResName, type, mContext.getPackageName());
    }
}
