/*
 * A launch screen that asks for external storage write permission and then hands off to
 * UnityPlayerNativeActivity or AttentionActivity, closing itself each time. If permission is
 * already granted it forwards at once; otherwise onRequestPermissionsResult picks the target. The
 * static refusal count is shared by every MainActivity instance in the process, so after one
 * refusal any later result leads to UnityPlayerNativeActivity. It adds itself to AppManager on
 * create and removes itself on destroy.
 */
package com.talnevia.game.legendary.heroes.legion.world.action.mmo.rpg.real.time.strategy.and;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class MainActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /// <summary>
    /// 拒绝次数
    /// </summary>
    public static int m_refuseCount = 0;

    /// <summary>
    /// 页面被初始化时调用
    /// </summary>
    /// <param name="savedInstanceState">如果Activity先前初始化过.
    /// 设置Bundle为null的情况下，这个参数包含从上一次Activity状态中提供的数据；否则，它是空的</param>
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered so AppManager can find and finish it later; onDestroy undoes this.
        AppManager.Instance().AddActivity(this);

        // 检测权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The callback ignores request code 1 and instead matches on the permission name.
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        else {
            StartActivity(UnityPlayerNativeActivity.class);
        }
    }

    /// <summary>
    /// 在页面被销毁前调用
    /// </summary>
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.Instance().FinishActivity(this);
    }

    /**
     * 请求权限的结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first entry is checked, which matches the one-permission request made in
        // onCreate. An interrupted request delivers empty arrays and is ignored.
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Log.e("JianCe", "Refuse Times: " + m_refuseCount);

            // Once a refusal is counted, the grant result is not read. For example, a first denial
            // shows AttentionActivity and sets the count to 1; the next result, granted or not,
            // starts UnityPlayerNativeActivity.
            if (m_refuseCount > 0) {
                Log.e("JianCe", "\u7b2c\u4e8c\u6b21\u62d2\u7edd");
                StartActivity(UnityPlayerNativeActivity.class);
            }
            else {
                // 允许权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("JianCe", "Player had agreed the permission.");
                    StartActivity(UnityPlayerNativeActivity.class);
                }
                // 拒绝权限
                else {
                    Log.e("JianCe", "Player had refused the permission.");
                    StartActivity(AttentionActivity.class);
                    // The count rises only after the redirect, so this result is still handled as
                    // a first refusal.
                    m_refuseCount++;
                }
            }
        }
    }

    /**
     * 跳转到Activity
     * @param r_cls 类
     */
    private void StartActivity(Class<?> r_cls) {
        startActivity(new Intent(this, r_cls));
        // Finishing right after the start keeps this screen off the back stack, and its onDestroy
        // then removes it from AppManager.
        finish();
    }
}
