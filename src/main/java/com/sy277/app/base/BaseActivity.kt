/*
 * Activity base whose onCreate runs in a fixed order: bars, view-model, a FrameLayout root holding
 * the layout and a hidden ProgressBar, share helper, EventBus registration, then initViews, whose
 * default shows the loading view. A DataEvent whose key equals getStateEventKey and whose data is
 * an InviteDataVo hides the loading view and, on success, stores the invite data and calls
 * setShareInvite. appJumpAction and checkUserLogin start other activities on behalf of subclasses.
 */
package com.sy277.app.base

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.AdaptScreenUtils
import com.mvvm.base.ActivityBarControl
import com.mvvm.base.DataEvent
import com.google.gson.JsonParser
import com.sy277.app.core.data.model.invite.InviteDataVo
import com.sy277.app.core.view.FragmentHolderActivity
import com.sy277.app.core.view.browser.BrowserActivity
import com.sy277.app.core.view.login.LoginActivity
import com.sy277.app.model.UserInfoModel
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.lang.reflect.ParameterizedType

/**
 * Activity 基类: creates the VM named by the type argument, inflates getLayoutId() into its content
 * (with a loading indicator over it), applies barControl() and listens on EventBus while alive.
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {

    /**
     * Null when the subclass's type argument is not a concrete class (see createViewModel).
     */
    @JvmField
    protected var mViewModel: VM? = null

    @JvmField
    protected var mShareHelper: ShareHelper? = null

    //邀请分享数据, set from the view-model's answer (DataEvent)
    @JvmField
    protected var inviteDataInfoVo: InviteDataVo.DataBean? = null

    /**
     * Both views are set in onCreate, so getView, loading and showSuccess throw if called before
     * it.
     */
    private lateinit var mContentView: View
    private lateinit var mLoadingView: View

    abstract fun getLayoutId(): Int

    /**
     * Default: status and navigation bars shown, dark status-bar text, no transparency, not full
     * screen.
     */
    open fun barControl(): ActivityBarControl = ActivityBarControl(true, false, true, false, true)

    /**
     * 页面状态事件 key: view-model answers posted with this key reach this page.
     */
    open fun getStateEventKey(): Any? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyBarControl(barControl())
        // Created before initViews, so subclasses can use mViewModel there.
        mViewModel = createViewModel()
        val root = FrameLayout(this)
        // The root is passed only to read the layout's own params; attachment happens on the next
        // line.
        mContentView = LayoutInflater.from(this).inflate(getLayoutId(), root, false)
        // Added before the loading view so the ProgressBar draws on top of the content.
        root.addView(mContentView)
        // Starts hidden; the default initViews shows it, and showSuccess or an invite DataEvent
        // hides it.
        mLoadingView = ProgressBar(this).apply { visibility = View.GONE }
        root.addView(
            mLoadingView,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        )
        setContentView(root)
        mShareHelper = ShareHelper(this) { onShareSuccess() }
        // Registered before initViews, so events posted while initViews runs already reach
        // onDataEvent; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        initViews(savedInstanceState)
    }

    /**
     * pt 尺寸按 360pt 设计宽度适配 (AdaptScreenUtils.pt2Px)
     */
    override fun getResources(): Resources = AdaptScreenUtils.adaptWidth(super.getResources(), 360)

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    open fun initViews(savedInstanceState: Bundle?) {
        // A subclass that overrides this without calling super leaves the loading view hidden.
        loading()
    }

    /**
     * getLayoutId() 的根 View
     */
    fun getView(): View = mContentView

    fun loading() {
        mLoadingView.visibility = View.VISIBLE
    }

    fun showSuccess() {
        mLoadingView.visibility = View.GONE
    }

    fun getS(resId: Int): String = getString(resId)

    /**
     * 已登录返回 true; 未登录打开登录页并返回 false
     */
    fun checkUserLogin(): Boolean {
        if (UserInfoModel.getInstance().isLogined) {
            return true
        }
        startActivity(Intent(this, LoginActivity::class.java))
        return false
    }

    /**
     * 跳转动作 (e.g. handed over by the splash page): JSON {"page_type": "url" | "gameinfo",
     * "param": {"target_url": ..., "gameid": ..., "game_type": ...}}; other page types are ignored.
     */
    fun appJumpAction(json: String?) {
        // Null or empty input does nothing; anything else must parse as a JSON object, otherwise
        // parseString or asJsonObject throws.
        if (json.isNullOrEmpty()) return
        val action = JsonParser.parseString(json).asJsonObject
        // Without a param object, nothing happens, even for a known page_type.
        val param = action.getAsJsonObject("param") ?: return
        // A missing or unknown page_type matches no case. For gameinfo, gameid must be present,
        // while a missing game_type defaults to 1.
        when (action.get("page_type")?.asString) {
            "url" -> BrowserActivity.newInstance(this, param.get("target_url")?.asString)
            "gameinfo" -> FragmentHolderActivity.startFragmentInActivity(
                this,
                NewGameDetailInfoFragment.newInstance(param.get("gameid").asInt, param.get("game_type")?.asInt ?: 1)
            )
        }
    }

    /**
     * 邀请数据已到 (inviteDataInfoVo set)
     */
    open fun setShareInvite() {
        // onDataEvent has already hidden the loading view before calling this.
        showSuccess()
    }

    /**
     * 分享完成
     */
    protected open fun onShareSuccess() {
    }

    /**
     * No thread mode is set, so this runs on whichever thread posted the event.
     */
    @Subscribe
    fun onDataEvent(event: DataEvent) {
        // A page with no key ignores every DataEvent, including ones posted with a null key.
        val key = getStateEventKey() ?: return
        // Compared with equals, so two equal strings such as
        // Constants.EVENT_KEY_MAIN_ACTIVITY_PAGE_STATE match.
        if (key != event.key) return
        val vo = event.data
        if (vo is InviteDataVo) {
            // Hidden for every invite answer, failed ones included, so the page does not stay on
            // the spinner.
            showSuccess()
            val data = vo.data
            // State must be exactly ok and data present; otherwise inviteDataInfoVo keeps its
            // earlier value and setShareInvite is not called.
            if (vo.isStateOK() && data != null) {
                inviteDataInfoVo = data
                setShareInvite()
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun createViewModel(): VM? {
        // Walks up from the runtime class to the direct BaseActivity<...> supertype, e.g. for
        // class B : A and A : BaseActivity<MyVm>, starting at B finds MyVm through A.
        var c: Class<*>? = javaClass
        while (c != null) {
            val superType = c.genericSuperclass
            if (superType is ParameterizedType && superType.rawType == BaseActivity::class.java) {
                val arg = superType.actualTypeArguments[0]
                // A type variable, as in a generic subclass passing its own T, is not a Class, so
                // no view-model is created.
                if (arg is Class<*>) {
                    // Scoped to this activity, so the same instance survives configuration
                    // changes.
                    return ViewModelProvider(this)[arg as Class<VM>]
                }
                return null
            }
            c = c.superclass
        }
        return null
    }

    private fun applyBarControl(bar: ActivityBarControl) {
        val controller = WindowCompat.getInsetsController(window, window.decorView)
        if (bar.transparentStatusBar) {
            // Content then lays out under the status bar and must handle the insets itself.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = Color.TRANSPARENT
        }
        // Applied on every page, so false gives light status-bar text.
        controller.isAppearanceLightStatusBars = bar.darkStatusBarText
        // fullScreen hides both bars whatever the show flags say.
        if (bar.fullScreen || !bar.showStatusBar) {
            controller.hide(WindowInsetsCompat.Type.statusBars())
        }
        if (bar.fullScreen || !bar.showNavigationBar) {
            controller.hide(WindowInsetsCompat.Type.navigationBars())
        }
    }
}
