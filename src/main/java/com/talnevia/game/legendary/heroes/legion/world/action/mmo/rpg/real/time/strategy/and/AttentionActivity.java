/*
 * Shows a short storage-permission notice with a Continue button that starts MainActivity again
 * and closes this page. The activity adds itself to AppManager in onCreate and hands itself back
 * in onDestroy, so the manager's list follows the page's lifetime.
 */
package com.talnevia.game.legendary.heroes.legion.world.action.mmo.rpg.real.time.strategy.and;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/// <summary>
/// 提示页面：玩家第一次拒绝存储权限后显示
/// </summary>
public class AttentionActivity extends Activity {
    /// <summary>
    /// 页面被初始化时调用
    /// </summary>
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering right after super lets AppManager later finish this page, for example by
        // class or on app exit.
        AppManager.Instance().AddActivity(this);

        TextView text = new TextView(this);
        text.setText("The game needs storage permission to save its data.");

        Button retry = new Button(this);
        retry.setText("Continue");
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity asks again; with m_refuseCount above 0 any answer starts the game.
                startActivity(new Intent(AttentionActivity.this, MainActivity.class));
                // Finishing here keeps the notice off the back stack once MainActivity has taken
                // over.
                finish();
            }
        });

        // The text goes in at index 0 and the button at index 1, and MainActivityTest clicks child
        // 1, so keep this order.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(retry);
        setContentView(layout);
    }

    /// <summary>
    /// 在页面被销毁前调用
    /// </summary>
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with AddActivity in onCreate.
        AppManager.Instance().FinishActivity(this);
    }
}
