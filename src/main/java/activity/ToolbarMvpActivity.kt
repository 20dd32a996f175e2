/*
 * Base activity that inflates a subclass layout, creates its presenter and sets up a shared
 * toolbar. initFields sets the content view, builds the presenter and looks up the app bar views.
 * If both the toolbar and the app bar exist, it installs the toolbar as the action bar with a back
 * icon and a custom title. The presenter is attached to the activity on each resume and detached
 * in onDestroy. The back key, the home item and the navigation icon all pass through canFinish
 * before finishing with the transition.
 */
package activity

import android.os.Build
import android.support.design.widget.AppBarLayout
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.Toolbar
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout

import com.dallalix.teldatro.R
import com.dallalix.teldatro.ui.base.BaseActivity
import com.dallalix.teldatro.widgets.ExpandIconView

import mvp.MvpPresenter

abstract class ToolbarMvpActivity<V, T : MvpPresenter<V>> : BaseActivity() {

    var appBarLayout: AppBarLayout? = null
    var toolbar: Toolbar? = null
    var titleLayout: LinearLayout? = null
    var titleView: AppCompatTextView? = null
    var expandIcon: ExpandIconView? = null
    /**
     * Set only by toggleAppBar to match the bar's visibility; slideAppBar leaves it unchanged.
     */
    var isHidden: Boolean = false
    var presenter: T? = null

    val isNavigationEnabled: Boolean
        get() = true

    val isCustomTitleEnabled: Boolean
        get() = true

    val isExpandIconVisible: Boolean
        get() = false

    /**
     * Checked by the back key, the home item and the navigation icon; returning false stops each
     * of them from finishing.
     */
    fun canFinish(): Boolean {
        return true
    }

    abstract fun getLayoutId(): Int

    protected override fun initFields() {
        super.initFields()
        // The content view must be set before the findViewById lookups below, or they would return
        // null.
        setContentView(getLayoutId())
        presenter = createPresenter()
        appBarLayout = findViewById(R.id.app_bar_layout) as AppBarLayout?
        toolbar = findViewById(R.id.toolbar) as Toolbar?
        titleLayout = findViewById(R.id.toolbar_title_layout) as LinearLayout?
        titleView = findViewById(R.id.toolbar_title) as AppCompatTextView?
        expandIcon = findViewById(R.id.toolbar_title_action) as ExpandIconView?
        if (toolbar == null || appBarLayout == null) {
            return
        }
        toolbar!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onToolbarClick()
            }
        })
        // Cleared so the action bar shows no default title; the custom titleView carries the title
        // instead.
        toolbar!!.setTitle("")
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (isNavigationEnabled && actionBar != null) {
            // build-time application id check
            if ("com.dallalix.teldatro.taiji" == "com.dallalix.ovoparkzyy") {
                actionBar.setDisplayHomeAsUpEnabled(true)
            } else {
                toolbar!!.setNavigationIcon(R.drawable.back_selector)
                toolbar!!.setNavigationOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (canFinish()) {
                            ActivityCompat.finishAfterTransition(this@ToolbarMvpActivity)
                        }
                    }
                })
            }
        }
        if (isCustomTitleEnabled && actionBar != null) {
            // Hides the built-in title; onTitleChanged then copies each activity title into
            // titleView.
            actionBar.setDisplayShowTitleEnabled(false)
            if (titleView != null) {
                titleView!!.visibility = View.VISIBLE
            }
            if (titleLayout != null) {
                titleLayout!!.visibility = View.VISIBLE
                // The icon starts in the MORE state and, because isExpandIconVisible returns
                // false, it is hidden.
                expandIcon?.setState(ExpandIconView.MORE, true)
                expandIcon?.visibility = if (isExpandIconVisible) View.VISIBLE else View.GONE
            }
        }
        // View.setElevation exists only from Lollipop (API 21) on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            appBarLayout!!.setElevation(10.6f)
        }
    }

    abstract fun createPresenter(): T

    protected override fun onResume() {
        super.onResume()
        if (presenter != null) {
            // Attaches on every resume but detaches only in onDestroy, so the view stays attached
            // while the activity is paused or stopped.
            presenter!!.attachView(this as V)
        }
    }

    protected override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.detachView()
        }
    }

    fun onToolbarClick() {

    }

    override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        if (titleView != null) {
            titleView!!.text = title
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (canFinish()) {
                ActivityCompat.finishAfterTransition(this)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canFinish()) {
                ActivityCompat.finishAfterTransition(this)
            }
            // Returned even when canFinish refuses, so the back press is consumed and the activity
            // stays open.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun toggleExpandIcon() {
        if (expandIcon != null) {
            expandIcon!!.switchState()
        }
    }

    fun setAppBarAlpha(alpha: Float) {
        appBarLayout!!.alpha = alpha
    }

    fun toggleAppBar() {
        // Example: a visible bar of height 56 gives isHidden false and animates translationY to
        // -56. isHidden then flips to true and the bar is set to GONE at once, while the animation
        // is only starting.
        isHidden = appBarLayout!!.visibility == View.GONE
        appBarLayout!!.animate().translationY((if (isHidden) 0 else -appBarLayout!!.height).toFloat()).setInterpolator(DecelerateInterpolator(2.0f)).start()
        isHidden = !isHidden
        appBarLayout!!.visibility = if (isHidden) View.GONE else View.VISIBLE
    }

    fun slideAppBar(toHidden: Boolean) {
        // toHidden true moves the bar up by its height and marks it GONE; false moves it back to 0
        // and marks it VISIBLE.
        appBarLayout!!.animate().translationY((if (toHidden) -appBarLayout!!.height else 0).toFloat()).setInterpolator(DecelerateInterpolator(2.0f)).start()
        appBarLayout!!.visibility = if (toHidden) View.GONE else View.VISIBLE
    }

}
