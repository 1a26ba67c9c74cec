/*
 * Tracks the app's activities in one shared stack so any of them can be finished by reference, by
 * class, from the top or all at once, and the whole process ended. Instance() returns one lazily
 * built object, but the stack is a static field that only AddActivity creates, so an activity has
 * to be added before the finish and query methods are used. New entries are appended, so the end
 * of the stack is the current activity.
 */
package com.talnevia.game.legendary.heroes.legion.world.action.mmo.rpg.real.time.strategy.and;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Stack;

/// <summary>
/// Title: 应用程序管理类
/// Description: 管理当前应用的Activity
/// </summary>
public class AppManager
{
    /// <summary>
    /// 缓存实例名
    /// </summary>
    private static AppManager m_instance;

    /// <summary>
    /// Activity栈
    /// </summary>
    private static Stack<Activity> m_activityStack;

    /// <summary>
    /// 初始化二次触碰标志
    /// </summary>
    public boolean m_isSecondTouch = false;

    /// <summary>
    /// 私有构造函数
    /// </summary>
    private AppManager()
    {
    }

    /// <summary>
    /// 获取单例对象
    /// </summary>
    /// <returns>Instance</returns>
    public static AppManager Instance()
    {
        // The object is built on the first call without synchronization, and later calls return
        // that same object.
        if (m_instance == null)
        {
            m_instance = new AppManager();
        }

        return m_instance;
    }

    /// <summary>
    /// 添加Activity到堆栈
    /// </summary>
    /// <param name="r_activity">activity</param>
    public void AddActivity(Activity r_activity)
    {
        // Only this method creates the stack, so until the first activity is added the other
        // methods have no stack to read.
        if (m_activityStack == null)
        {
            m_activityStack = new Stack<Activity>();
        }

        // add appends at the end, which is the element lastElement returns, so the newest activity
        // counts as the top.
        m_activityStack.add(r_activity);
    }

    /// <summary>
    /// 结束指定的Activity
    /// </summary>
    /// <param name="r_activity">activity</param>
    public void FinishActivity(Activity r_activity)
    {
        if (r_activity != null && m_activityStack.capacity() > 0)
        {
            // remove drops only the first matching entry, so an activity added twice stays listed
            // once after this.
            m_activityStack.remove(r_activity);
            r_activity.finish();
        }
    }

    /// <summary>
    /// 返回栈顶的activity元素
    /// </summary>
    /// <returns></returns>
    public Activity GetCurrActivity()
    {
        // Returns null on an empty stack instead of letting lastElement throw.
        return m_activityStack.size() > 0 ? m_activityStack.lastElement() : null;
    }

    /// <summary>
    /// 结束当前的Activity（即堆栈顶的Activity）
    /// </summary>
    public void FinishCurrActivity()
    {
        if (m_activityStack.size() > 0)
        {
            // Delegating here both removes the top entry and finishes it.
            FinishActivity(m_activityStack.lastElement());
        }
    }

    /// <summary>
    /// 结束指定类名的Activity
    /// </summary>
    /// <param name="r_cls">Class<?></param>
    public void FinishActivity(Class<?> r_cls)
    {
        // 遍历副本，因为FinishActivity会从栈中移除元素
        for (Activity activity : new ArrayList<Activity>(m_activityStack))
        {
            // Only an exact class match is finished; subclasses of r_cls are left open.
            if (activity.getClass().equals(r_cls))
            {
                FinishActivity(activity);
            }
        }
    }

    /// <summary>
    /// 结束所有的Activity
    /// </summary>
    public void FinishAllActivity()
    {
        // Entries are finished without being removed, so indices stay stable during the loop;
        // clear then empties the stack in one step.
        for (int i = 0; i < m_activityStack.size(); i++)
        {
            if (m_activityStack.get(i) != null)
            {
                m_activityStack.get(i).finish();
            }
        }

        m_activityStack.clear();
    }

    /// <summary>
    /// 退出应用程序
    /// </summary>
    /// <param name="r_context">Context</param>
    public void AppExit(Context r_context)
    {
        try
        {
            // Activities are finished before the package restart and the exit with status 0; any
            // exception is logged under the "Error" tag and the process keeps running.
            FinishAllActivity();

            ActivityManager activityMgr = (ActivityManager)r_context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(r_context.getPackageName());
            System.exit(0);
        }
        catch (Exception e)
        {
            Log.e("Error", e.getMessage());
        }
    }
}
