/*
 * Keeps a process-wide stack of Activity instances, newest on top, so code can find the current or
 * previous screen and finish screens by instance, by class or all at once. Callers reach the one
 * instance through getInstance, which also creates the shared stack. push adds screens, and
 * removeActivity or the finish methods take them off. Finishing goes through finishActivity, which
 * removes the entry before calling finish, so loops that read the top or walk indices see the
 * stack shrink as they go.
 */
package com.ma32767.common.baseapp;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

public class ActivityStack {
	
	private static volatile ActivityStack instance = null;  
	private static Stack<Activity> activityStack;

	private ActivityStack() {}
	
	/**
	 * Double-checked locking on the class. The stack is created in the same block, so methods
	 * other than push and hasActivityOf rely on getInstance having run first.
	 */
	public static ActivityStack getInstance() {
		if (instance == null) {
			synchronized (ActivityStack.class) {
				if (instance == null) {
					instance = new ActivityStack();
					activityStack = new Stack<Activity>();
				}
			}
		}
		return instance;
	}
	

	public void push(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		activityStack.add(activity);
	}

	/**
	 * 获取当前栈顶Activity
	 */
	public Activity currentActivity() {
		Activity mActivity = null;
		try {
			// lastElement throws NoSuchElementException on an empty stack, and the catch turns
			// that into a null result.
			mActivity = activityStack.lastElement();
		} catch (Exception e) {
		}
		return mActivity;
	}
	
	/**
	 * 结束之前一个Activity
	 */
	public void finishPrevious() {
		finishActivity(getPreviousActivity());
	}
	
	/**
	 * 获取之前一个Activity
	 */
	public Activity getPreviousActivity() {
		
		// Second from the top: with three entries this is index 1. With one entry or none it goes
		// negative and null is returned.
		int previous = activityStack.size() - 2;

		if (previous < 0) return null;
		
		return activityStack.get(previous);
	}

	/**
	 * 结束当前Activity
	 */
	public void finishCurrent() {
		// Needs a non-empty stack, since lastElement throws NoSuchElementException otherwise.
		Activity activity = activityStack.lastElement();
		finishActivity(activity);
	}

	/**
	 * 结束指定的Activity
	 */
	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}
	
	/**
	 * 移除指定的Activity
	 */
	public void removeActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
		}
	}

	/**
	 * 结束指定类的所有Activity
	 */
	public void finishActivitiesOf(Class<?> cls) {
		try {
			// Walks from top to bottom so removing the entry at i does not shift the indices still
			// to visit. Only the exact class matches, not subclasses.
			for (int i = activityStack.size() - 1; i >= 0; i--) {
				Activity activity = activityStack.get(i);
				if (activity.getClass().equals(cls)) {
					finishActivity(activity);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束指定类最靠近栈顶的一个Activity
	 */
	public void finishActivityOf(Class<?> cls) {
		try {
			for (int i = activityStack.size() - 1; i >= 0; i--) {
				Activity activity = activityStack.get(i);
				if (activity.getClass().equals(cls)) {
					finishActivity(activity);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 结束所有的Activity, 并且清空Activity栈
	 */
	public void finishAll() {
		for (int i = activityStack.size() - 1; i >= 0; i--) {
			if (activityStack.get(i) != null) {  
				activityStack.get(i).finish();
			}
		}
		// finish alone does not remove entries, so the stack is emptied in one step afterwards.
		activityStack.clear();
	}

	/**
	 * 退出Activity，直到栈顶的为指定类的Activity
	 */
	public void finishUntil(Class<?> cls) {
		// Each pass finishes and removes the top entry, so the loop stops at the first entry whose
		// class is exactly cls. If none matches, every tracked screen is finished.
		while ((activityStack.size() != 0)
				&& (activityStack.peek().getClass() != cls)) {
			finishActivity(activityStack.peek());
		}

	}

	/**
	 * 是否存在指定的Activity
	 * 如果栈中存在返回true，否则返回false
	 */
	public boolean hasActivityOf(Class<?> cls) {
		boolean mHas = false;
		if (activityStack != null) {
			int size = activityStack.size();
			for (int i = 0; i < size; i++) {
				Activity activity = activityStack.get(i);
				if (cls == activity.getClass()) {
					mHas = true;
					break;
				}
			}
		}
		return mHas;
	}

	/**
	 * 退出程序
	 */
	public void exitApp(Context context, Boolean bool) {
		try {
			// 退出所有的Activity
			finishAll();
		} catch (Exception e) {
		} finally {
			// Runs even when finishAll throws. The process exits only when bool is false, and a
			// null bool throws NullPointerException on unboxing.
			if (!bool) {
				System.exit(0);
			}
		}
	}
	
	/**
	 * activity 移到后台
	 */
	public boolean moveToBack(Activity activity, boolean nonRoot){
		return activity.moveTaskToBack(nonRoot);
	}
	
	public boolean isRootActivity() {
	    if (activityStack.size() == 1) {
	    	return true;
	    } else {
	    	return false;
	    }
	}
}
