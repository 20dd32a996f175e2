/*
 * Shows a floating, draggable view by driving an Android Toast through reflection. show() attaches
 * the content view, takes the Toast's internal TN object together with its show and hide methods
 * and window parameters, calls show directly, and schedules hide after duration seconds. Touch
 * events on the content view move the window through the WindowManager, using those same
 * parameters. The showing flag turns repeated show or hide calls into no-ops.
 */
package com.dallalix.teldatro.module.video.widget;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dallalix.teldatro.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class VideoDownloadView implements View.OnTouchListener {

	public static final int MODE_NONE = 0;
	public static final int MODE_TWO = 2;
	public static final int MODE_FOUR = 4;

	/**
	 * Given in seconds. A value of zero or less turns off the automatic hide.
	 */
	private int duration = 2;
	private WindowManager.LayoutParams layoutParams;
	private Method showMethod, hideMethod;
	private Object toastTn;
	private Toast toast;
	/**
	 * A value of -1 keeps the Toast's own window animation.
	 */
	private int windowAnimations = -1;
	private boolean showing = false;
	private WindowManager windowManager;
	private View contentView;
	private float downX, downY, rawX, rawY;
	private Context context;
	/**
	 * The Handler attaches to the Looper of the thread that builds this object, so construct it on
	 * a thread that has one, such as the main thread.
	 */
	private Handler handler = new Handler();

	private Runnable hideRunnable = new Runnable() {
		public void run() {
			hide();
		}
	};

	/**
	 * toast is always null at this point, so a new Toast is always created. The content view is
	 * inflated without a parent and forwards its touches to onTouch.
	 */
	public VideoDownloadView(Context context) {
		this.context = context;
		if (toast == null) {
			toast = new Toast(this.context);
		}
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_menu_checkbox, null);
		contentView.setOnTouchListener(this);
		init();
	}

	public void show() {
		if (showing) {
			return;
		} else {
			// The content view is attached only when the Toast has no view yet. A Toast from
			// makeText already has its standard text view, so contentView is never shown for it.
			if (toast.getView() == null) {
				toast.setView(contentView);
			}
			initToastReflection();
		}
		try {
			showMethod.invoke(toastTn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showing = true;
		if (duration > 0) {
			// With the default duration of 2, the hide runs 2000 ms later.
			handler.postDelayed(hideRunnable, duration * 1000);
		}
	}

	public void hide() {
		if (!showing) {
			return;
		}
		try {
			hideMethod.invoke(toastTn);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showing = false;
	}

	public void setView(View view) {
		toast.setView(view);
	}

	public View getView() {
		return toast.getView();
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getDuration() {
		return duration;
	}

	public void setMargin(float horizontalMargin, float verticalMargin) {
		toast.setMargin(horizontalMargin, verticalMargin);
	}

	public float getHorizontalMargin() {
		return toast.getHorizontalMargin();
	}

	public float getVerticalMargin() {
		return toast.getVerticalMargin();
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public int getGravity() {
		return toast.getGravity();
	}

	public int getXOffset() {
		return toast.getXOffset();
	}

	public int getYOffset() {
		return toast.getYOffset();
	}

	/**
	 * The duration here is in seconds for this class, not a Toast length constant. The
	 * constructor's toast is replaced by the standard text toast.
	 */
	public static VideoDownloadView makeText(Context context, CharSequence text, int duration) {
		Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		VideoDownloadView t = new VideoDownloadView(context);
		t.toast = toast;
		t.duration = duration;
		return t;
	}

	public static VideoDownloadView makeText(Context context, int resId, int duration)
			throws Resources.NotFoundException {
		return makeText(context, context.getResources().getText(resId), duration);
	}

	public void setText(int resId) {
		setText(context.getText(resId));
	}

	/**
	 * Toast.setText works only on a Toast built by makeText. Used on the constructor's plain
	 * Toast, it throws.
	 */
	public void setText(CharSequence s) {
		toast.setText(s);
	}

	public int getWindowAnimations() {
		return windowAnimations;
	}

	/**
	 * Read only when show() runs, so it must be set before show to take effect.
	 */
	public void setWindowAnimations(int windowAnimations) {
		this.windowAnimations = windowAnimations;
	}

	private void init() {

	}

	// Uses the Toast's internal TN object to show and hide it manually and to move its window
	private void initToastReflection() {
		try {
			Field tnField = toast.getClass().getDeclaredField("mTN");
			tnField.setAccessible(true);
			toastTn = tnField.get(toast);
			showMethod = toastTn.getClass().getMethod("show");
			hideMethod = toastTn.getClass().getMethod("hide");
			Field tnParamsField = toastTn.getClass().getDeclaredField("mParams");
			tnParamsField.setAccessible(true);
			layoutParams = (WindowManager.LayoutParams) tnParamsField.get(toastTn);
			// Assigning the flags replaces all earlier ones. The window becomes touchable but not
			// focusable, and touches outside it go to the windows behind.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
			if (windowAnimations != -1) {
				layoutParams.windowAnimations = windowAnimations;
			}
			// TN shows the view held in mNextView, so it is pointed at the toast's current view.
			Field tnNextViewField = toastTn.getClass().getDeclaredField("mNextView");
			tnNextViewField.setAccessible(true);
			tnNextViewField.set(toastTn, toast.getView());
			windowManager = (WindowManager) context.getApplicationContext().getSystemService(
					Context.WINDOW_SERVICE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on every show, so it overrides any earlier setGravity call with bottom-end at
		// offset 0.
		setGravity(Gravity.END | Gravity.BOTTOM, 0, 0);
	}

	private void updatePosition() {
		// The offset keeps the grabbed point under the finger. Under bottom-end gravity x and y
		// are measured from the right and bottom edges of the display.
		View view = toast.getView();
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// For example, with a 1080-pixel width, a touch at raw x 600 that began 50 pixels into a
		// 200-pixel-wide view gives 1080 - 550 - 200 = 330.
		layoutParams.x = metrics.widthPixels - (int) (rawX - downX) - view.getWidth();
		layoutParams.y = metrics.heightPixels - (int) (rawY - downY) - view.getHeight();
		// Uses the window manager and params set in initToastReflection, so it depends on show
		// having run first.
		windowManager.updateViewLayout(toast.getView(), layoutParams);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			updatePosition();
			break;
		case MotionEvent.ACTION_MOVE:
			updatePosition();
			break;
		}
		return true;
	}

}
