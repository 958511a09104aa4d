/*
 * Runs the app's main screen: a bottom navigation bar switches among four tab fragments that stay
 * alive through hide and show, while a draggable floating button opens customer service. On
 * creation and on every resume it restores the cached login and init data from MMKV, then handles
 * intent extras from the splash screen, a partner SDK or a scheme link. Launch dialogs run as a
 * chain: a version check, then either the pop-up carousel or a coupon dialog, chosen by build ID
 * and login state. Customer-service messages sync into a local database on background threads. A
 * game-comment bottom sheet pages, replies and likes by editing adapter items in place.
 */
package com.sy277.app.core.view.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mvvm.base.ActivityBarControl;
import com.mvvm.util.Logger;
import com.sy277.app.AppBuildConfig;
import com.sy277.app.BaseApp;
import com.sy277.app.R;
import com.sy277.app.base.BaseActivity;
import com.sy277.app.base.BaseRecyclerAdapter;
import com.sy277.app.config.Constants;
import com.sy277.app.config.InviteConfig;
import com.sy277.app.config.WxControlConfig;
import com.sy277.app.core.data.model.BaseVo;
import com.sy277.app.core.data.model.InitDataVo;
import com.sy277.app.core.data.model.community.CommunityInfoVo;
import com.sy277.app.core.data.model.community.comment.CommentInfoVo;
import com.sy277.app.core.data.model.community.comment.CommentListVo;
import com.sy277.app.core.data.model.message.MessageInfoVo;
import com.sy277.app.core.data.model.message.MessageListVo;
import com.sy277.app.core.data.model.nodata.EmptyDataVo;
import com.sy277.app.core.data.model.sdk.SdkAction;
import com.sy277.app.core.data.model.splash.SplashVo;
import com.sy277.app.core.data.model.user.NewUserCouponVo;
import com.sy277.app.core.data.model.user.UserInfoVo;
import com.sy277.app.core.data.model.version.VersionVo;
import com.sy277.app.core.dialog.VersionDialogHelper;
import com.sy277.app.core.inner.OnBaseCallback;
import com.sy277.app.core.tool.ScreenUtil;
import com.sy277.app.core.tool.ToastT;
import com.sy277.app.core.ui.dialog.CustomDialog;
import com.sy277.app.core.ui.receiver.NetStateReceiver;
import com.sy277.app.core.view.FragmentHolderActivity;
import com.sy277.app.core.view.activity.ActivityAnnouncementFragment;
import com.sy277.app.core.view.browser.BrowserActivity;
import com.sy277.app.core.view.community.comment.WriteCommentsFragment;
import com.sy277.app.core.view.community.integral.CommunityIntegralMallFragment;
import com.sy277.app.core.view.community.user.CommunityUserFragment;
import com.sy277.app.core.view.currency.CurrencyMainFragment;
import com.sy277.app.core.view.invite.InviteFriendFragment;
import com.sy277.app.core.view.kefu.NewKeFuCenterFragment;
import com.sy277.app.core.view.login.LoginActivity;
import com.sy277.app.core.view.main.dialog.OnMainPagerClickListener;
import com.sy277.app.core.view.message.MessageMainFragment;
import com.sy277.app.core.view.pay.RechargeFragment;
import com.sy277.app.core.view.recycle.XhRecycleMainFragment;
import com.sy277.app.core.view.setting.SettingManagerFragment;
import com.sy277.app.core.view.strategy.DiscountStrategyFragment;
import com.sy277.app.core.view.transfer.TransferMainFragment;
import com.sy277.app.core.view.tryplay.TryGamePlayListFragment;
import com.sy277.app.core.view.user.welfare.GameWelfareFragment;
import com.sy277.app.core.view.user.welfare.holder.EmptyItemHolder;
import com.sy277.app.core.vm.game.GameViewModel;
import com.sy277.app.core.vm.main.MainViewModel;
import com.sy277.app.databinding.ActivityMainBinding;
import com.sy277.app.databinding.BottomSheetCommentBinding;
import com.sy277.app.databinding.DialogPopsBinding;
import com.sy277.app.databinding.DlgNewUserCouponBinding;
import com.sy277.app.databinding.PopupCloudGameTipsBinding;
import com.sy277.app.db.table.message.MessageDbHelper;
import com.sy277.app.db.table.message.MessageVo;
import com.sy277.app.download.DownloadContentObserver;
import com.sy277.app.model.UserInfoModel;
import com.sy277.app.utils.AppManager;
import com.sy277.app.utils.BTUtils;
import com.sy277.app1.AppModel;
import com.sy277.app1.core.view.dlg.MainDialogHelper;
import com.sy277.app1.core.view.dlg.OldUserBackDlgHelper;
import com.sy277.app1.core.view.game.NewGameDetailInfoFragment;
import com.sy277.app1.core.view.me.MeFragment;
import com.sy277.app1.core.view.rebate.AutoRebateFragment;
import com.sy277.app1.model.main.OldUserBackVo;
import com.sy277.app1.model.main.PopDataVo;
import com.sy277.app1.model.main.PopItemVo;
import com.sy277.app1.model.main.PopVo;
import com.sy277.v21.data.VideoItemBean;
import com.sy277.v21.event.FindEvent;
import com.sy277.v21.ui.MainFragment;
import com.sy277.v21.ui.NewFindFragment;
import com.sy277.v21.ui.NewFindGameCenterFragment;
import com.sy277.v21.ui.adapter.DialogAdapter;
import com.sy277.v21.ui.holder.MainNewCommentItemHolder;
import com.sy277.v26.widget.BottomNavigationLayout;
import com.sy277.v30.cloud.CloudGameFragment;
import com.sy277.v30.wx.WXGameFragment;
import com.tencent.mmkv.MMKV;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import com.volcengine.cloudgame.VeGameEngine;

import java.util.Objects;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;

import ui.fragment.SupportFragment;

/**
 * description: MainActivity 主页
 */


public class MainActivity extends BaseActivity<MainViewModel> {

    /**
     * View binding created in initViews from the base class's root view; nearly every method reads
     * it, so nothing that touches views may run before initViews.
     */
    ActivityMainBinding vb;
    /**
     * Guard for getPopData. It is set to true before the request and never reset, so the pop-up
     * request runs at most once per activity instance, even if that request fails or returns
     * nothing.
     */
    private boolean isShow = false;

    @Override
    public ActivityBarControl barControl() {
        return new ActivityBarControl(true,false,true,false,true);
    }
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Marks privacy consent as accepted for NetStateReceiver, since reaching this screen
        // implies the user agreed.
        NetStateReceiver.isAgreePrivacy = true;
        vb = ActivityMainBinding.bind(getView());
        MMKV.defaultMMKV().encode("IS_STORE_APP",false);
        // Clearing this flag on each creation lets getOldUserBackCoupon show the returning-user
        // dialog once per activity creation rather than once per install.
        MMKV.defaultMMKV().encode("SHOW_OLD_USER_BACK",false);
        // The push SDK is initialised here only when the build flag returns false.
        if (!AppBuildConfig.INSTANCE.getIS_ADD_GETUI()){
            PushManager.getInstance().initialize(this);
        }
        showSuccess();
        // Builds the floating button and the bottom bar and shows tab 0. It also sets
        // mainTab1Fragment, which makes the later bindView call in resumeData skip.
        bindView();

        // Starts the launch dialog chain, whose first step is the version check.
        showLaunchDialog();
        getKefuMessageData();
    }

    @Override
    public Object getStateEventKey() {
        // Besides tagging page state events, this key is passed as a String to the
        // customer-service message request (via toString) and to the share data request (via a
        // cast).
        return Constants.EVENT_KEY_MAIN_ACTIVITY_PAGE_STATE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Only delegates to getAppVersion. Whether any later dialog appears depends on that call's
     * result.
     */
    private void showLaunchDialog(){
        //启动检查更新dialog
        getAppVersion();
    }

    /**
     * Fetches server-configured pop-up items and hands a non-empty list to showNewDialog. The
     * callback returns silently when the response is null, its state is not OK, its data is null,
     * or the list is null or empty.
     */
    private void getPopData(){
        if(isShow){
            return;
        }
        isShow = true;
        if (mViewModel != null) {
            mViewModel.showDialog(new OnBaseCallback<PopVo>() {

                @Override
                public void onSuccess(PopVo data) {
                    if (data == null) {
                        return;
                    }
                    PopDataVo vo = data.getData();
                    if (!data.isStateOK() || vo == null) {
                        return;
                    }
                    List<PopItemVo> list = vo.getList();
                    if (list == null) {
                        return;
                    }
                    if (list.isEmpty()) {
                        return;
                    }
                    showNewDialog(list);
                }
            });
        }
    }

    /**
     * Shows every pop item at once as pages of a ViewPager2 inside a centred dialog with a page
     * indicator and a close button. Returns early for a null or empty list.
     */
    private void showNewDialog(List<PopItemVo> list) {
        if (list == null) {
            return;
        }
        if (list.isEmpty()) {
            return;
        }

        AtomicBoolean ab = new AtomicBoolean(true);

        DialogPopsBinding dlgPopsBinding = DialogPopsBinding.inflate(getLayoutInflater());

        // The pager height comes from the first item's height_v in pt, read before the rotation
        // below, so it follows the server's original first item. For example, height_v 400 becomes
        // AdaptScreenUtils.pt2Px(400) pixels.
        int heightPt = list.get(0).getHeight_v();
        LinearLayout.LayoutParams vpLayoutParams = (LinearLayout.LayoutParams) dlgPopsBinding.vp.getLayoutParams();
        if (vpLayoutParams != null) {
            vpLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            vpLayoutParams.height = AdaptScreenUtils.pt2Px(heightPt);
            dlgPopsBinding.vp.setLayoutParams(vpLayoutParams);
        } else {
            vpLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            vpLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            vpLayoutParams.height = AdaptScreenUtils.pt2Px(heightPt);
            dlgPopsBinding.vp.setLayoutParams(vpLayoutParams);
        }

        // The dot count equals the item count, and binding to the pager keeps the selected dot in
        // step with swipes.
        dlgPopsBinding.indicator.setData(list.size());
        dlgPopsBinding.indicator.bindViewPager2(dlgPopsBinding.vp);

        CustomDialog dialog = new CustomDialog(this, dlgPopsBinding.getRoot(),
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The dialog can be dismissed with back or by tapping outside, as well as by the close
        // button.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // 每次弹出时轮换首个展示项
        int size = list.size();
        // Picks which item opens first by swapping it into slot 0; the index is remembered across
        // launches. With 3 items and nothing stored yet, -1 + 1 = 0, so there is no swap and 0 is
        // saved. Next launch gives 1, so items 0 and 1 swap; then 2; then 3 > 2 wraps to 0. Only
        // two positions trade places, so [a,b,c] with selIndex 2 becomes [c,b,a]. The passed list
        // is modified in place.
        int selIndex = MMKV.defaultMMKV().decodeInt("pop_index",-1) + 1;
        if (selIndex > size - 1) {
            selIndex = 0;
        }
        if (selIndex != 0) {
            PopItemVo vo = list.get(0);
            list.set(0,list.get(selIndex));
            list.set(selIndex,vo);
        }
        MMKV.defaultMMKV().encode("pop_index", selIndex);

        // Created after the swap so the adapter sees the reordered list. The callback dismisses
        // the dialog and reports true to the adapter.
        DialogAdapter adapter = new DialogAdapter(this,list,()->{
            ab.set(false);
            dialog.dismiss();
            return true;
        });
        dlgPopsBinding.vp.setAdapter(adapter);
        dlgPopsBinding.ivClose.setOnClickListener(v -> dialog.dismiss());
        // Any exception from show() is swallowed, so the carousel simply does not appear instead
        // of crashing the activity.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Alternative sequential path: stores the list, resets the cursor to the first item and shows
     * items one by one through showDlg.
     */
    private void showDlgs(List<PopItemVo> list) {
        this.mList = list;
        this.showIndex = 0;
        showDlg();
    }

    /**
     * Cursor state for the sequential path, shared between showDlg and the completion callback in
     * showDialog.
     */
    private List<PopItemVo> mList = null;
    private int showIndex = 0;

    /**
     * Shows the item at showIndex if it has not already been shown today. A null item advances the
     * cursor and recurses. Each item checks a date stamp in MMdd format under a key suffixed by
     * show_time_type: an empty type uses "APP_POP_LASTTIME_S", type "2" uses
     * "APP_POP_LASTTIME_S2". If the stored stamp equals today's, for example "0412", the item is
     * suppressed. showIndex is then not advanced, so nothing after it is tried.
     */
    private void showDlg() {
        if (mList != null) {
            int size = mList.size();
            if (size > this.showIndex) {
                PopItemVo vo = mList.get(showIndex);
                if (vo != null) {
                    boolean isShow = true;
                    String type = vo.getShow_time_type();
                    if (TextUtils.isEmpty(type)) {
                        String times = MMKV.defaultMMKV().decodeString("APP_POP_LASTTIME_S", "");
                        String currTime = BTUtils.INSTANCE.formatTimeStamp(System.currentTimeMillis(), "MMdd");
                        if (currTime.equals(times)) {
                            isShow = false;
                        } else {
                            // Today's stamp is written when the decision is made, before the
                            // dialog is shown, so the item counts as shown for today even if
                            // showing it fails.
                            MMKV.defaultMMKV().encode("APP_POP_LASTTIME_S", currTime);
                        }
                    } else {
                        String times = MMKV.defaultMMKV().decodeString("APP_POP_LASTTIME_S" + type, "");
                        String currTime = BTUtils.INSTANCE.formatTimeStamp(System.currentTimeMillis(), "MMdd");
                        if (currTime.equals(times)) {
                            isShow = false;
                        } else {
                            MMKV.defaultMMKV().encode("APP_POP_LASTTIME_S" + type, currTime);
                        }
                    }

                    if (isShow) {
                        showDialog(vo);
                    }
                } else {
                    this.showIndex++;
                    showDlg();
                }
            }
        }
    }

    /**
     * Shows one item through MainDialogHelper. Its completion callback advances showIndex and
     * re-enters showDlg, so the next item only appears after the current one finishes.
     */
    private void showDialog(PopItemVo vo) {
        MainDialogHelper mainDialogHelper = new MainDialogHelper();
        mainDialogHelper.showDialog(this, vo, () -> {
            this.showIndex++;
            showDlg();
            return null;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first; the calls below rely on the activity being set up.
        super.onCreate(savedInstanceState);
        initUmLink();
        // Static reference to the running main screen, reachable from anywhere that holds BaseApp.
        BaseApp.mainActivity = this;
        VeGameEngine.getInstance().prepare(this);

        // Restores the cached session before homePageJump, so isNeedSwitchUser compares the SDK's
        // uid against the restored user rather than an empty one.
        resumeData();
        homePageJump(getIntent());
    }

    /**
     * Fetches install-link parameters once and stores the visitor_id query value from the install
     * URI. It is skipped when the build flag is off, when UMLINK_FINISH is set, or when an id is
     * already stored, so the request repeats on each creation until a visitor id has been saved.
     */
    private void initUmLink() {
        if (!AppBuildConfig.INSTANCE.getUMLINK()) {
            return;
        }
        boolean isSuccess = MMKV.defaultMMKV().decodeBool("UMLINK_FINISH", false);
        if (isSuccess) {
            return;
        }
        String id = MMKV.defaultMMKV().decodeString("UMLINK_ID");
        if (!TextUtils.isEmpty(id)) {
            return;
        }
        MobclickLink.getInstallParams(this, new UMLinkListener() {
            @Override
            public void onInstall(HashMap<String, String> paramsMap, Uri uri) {
                if (uri != null) {
                    String visitor_id = uri.getQueryParameter("visitor_id");
                    if (!TextUtils.isEmpty(visitor_id)) {
                        MMKV.defaultMMKV().encode("UMLINK_ID", visitor_id);
                    }
                }
            }

            // Errors and deep-link callbacks are ignored; only the install callback carries the
            // value stored here.
            @Override
            public void onError(String error) {
            }

            @Override
            public void onLink(String path, HashMap<String, String> paramsMap) {
            }
        });
    }

    /**
     * Runs on create and on every resume. If nobody is logged in, it logs in again from two cached
     * JSON strings. It also re-applies the cached init config while the extend menu is unset, and
     * builds the tabs if they do not exist yet.
     */
    private void resumeData() {
        if (!UserInfoModel.Companion.getInstance().isLogined()) {
            // CACHE_USER holds the login response, which carries the token. CACHE_USER_INFO holds
            // the profile response. Both are needed: the profile bean receives the token from the
            // login bean before login is called.
            String cacheUser = MMKV.defaultMMKV().getString("CACHE_USER", null);
            String cacheUserInfo = MMKV.defaultMMKV().getString("CACHE_USER_INFO", null);
            if (!TextUtils.isEmpty(cacheUserInfo)) {
                Type type = new TypeToken<UserInfoVo>() {
                }.getType();
                Gson gson = new Gson();
                // Gson returns null for a null string, so a missing CACHE_USER leaves
                // userloginInfo null and the restore is skipped by the check below.
                UserInfoVo userloginInfo = gson.fromJson(cacheUser, type);
                UserInfoVo userInfoVo = gson.fromJson(cacheUserInfo, type);
                if (userInfoVo != null && userloginInfo != null) {
                    if (userInfoVo.isStateOK() && userInfoVo.getData() != null) {
                        if (userloginInfo.isStateOK() && userloginInfo.getData() != null) {
                            UserInfoVo.DataBean dataBean = userInfoVo.getData();
                            //恢复 “登录凭证”
                            dataBean.setToken(userloginInfo.getData().getToken());
                            UserInfoModel.Companion.getInstance().login(dataBean);
                        }
                    }
                }
            }
        }
        // The extend menu acts as a marker that init data has been applied. Once it is set, later
        // resumes skip this whole parse.
        if (AppModel.INSTANCE.getExtendMenu() == null) {
            String cacheInit = MMKV.defaultMMKV().getString("CACHE_INIT", null);
            if (!TextUtils.isEmpty(cacheInit)) {
                Type type = new TypeToken<InitDataVo>() {
                }.getType();
                Gson gson = new Gson();
                InitDataVo initDataVo = gson.fromJson(cacheInit, type);
                if (initDataVo != null) {
                    InitDataVo.DataBean data = initDataVo.getData();
                    if (data != null) {
                        SplashVo.AppStyleVo.DataBean theme = data.getTheme();
                        if (theme != null) {
                            SplashVo.AppStyleVo.BottomInfo app_bottom_info = theme.getApp_bottom_info();
                            BottomNavigationLayout.Companion.getBottomTheme().setValue(app_bottom_info);

                            // Only the value 1 turns on gray mode; any other value turns it off.
                            boolean homeGrayMode = data.home_gray_mode == 1;
                            AppModel.INSTANCE.setHomeGrayMode(homeGrayMode);

                            BottomNavigationLayout.Companion.getBottomTheme().setValue(app_bottom_info);

                            SplashVo.AppStyleVo.HeaderInfo headerInfo = theme.getApp_header_info();
                            MainFragment.Companion.setHeader(headerInfo);
                            // Restores the cached wx_control value into the static
                            // WxControlConfig.
                            WxControlConfig.wx_control = data.wx_control;
                            AppModel.INSTANCE.setExtendMenu(data.menu_extend.list);
                        }
                    }
                }
            }
        }
        // Rebuilds the tabs if no home tab exists yet; once one exists, repeated resumes do
        // nothing here.
        if (mainTab1Fragment == null) {
            bindView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first so later getIntent calls see this intent instead of the one that
        // created the activity.
        setIntent(intent);
        super.onNewIntent(intent);
        processSchemeJump(intent);
        homePageJump(intent);
    }

    /**
     * A data URI whose host equals this app's package name opens the recharge page, but only when
     * checkUserLogin returns true. Any other host or a missing URI does nothing.
     */
    private void processSchemeJump(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String host = uri.getHost();
            if (!TextUtils.isEmpty(host)) {
                if (host.equals(getPackageName())) {
                    if (checkUserLogin()) {
                        start(RechargeFragment.Companion.newInstance());
                    }
                }
            }
        }
    }

    /**
     * Runs a splash jump action, then an SDK action parsed from the "json" extra. When
     * isNeedSwitchUser returns true, it has already arranged for the jump to happen in its switch
     * callback, so the jump is not also run here.
     */
    private void homePageJump(Intent intent) {
        if(intent==null){
            return;
        }
        try {
            String action = intent.getStringExtra("splash_jump");
            appJumpAction(action);
            ////////////////////////////////////SDK////////////////////////////////////////////
            String jsonAction = intent.getStringExtra("json");
            Logger.d("SDK_TAG:MainActivity---------json:" + jsonAction);
            boolean isFromSDK = intent.getBooleanExtra("isFromSDK", false);
            String SDKPackageName = intent.getStringExtra("SDKPackageName");
            Logger.d("SDK_TAG:isFromSDK:" + isFromSDK);
            Logger.d("SDK_TAG:SDKPackageName:" + SDKPackageName);

            Type type = new TypeToken<SdkAction>() {
            }.getType();
            Gson gson = new Gson();
            SdkAction sdkAction = gson.fromJson(jsonAction, type);
            //需要切换账号时 在切换回调中执行跳转
            if (sdkAction != null && !isNeedSwitchUser(isFromSDK, SDKPackageName, sdkAction)) {
                //判断sdk行为
                sdkActionJump(isFromSDK, SDKPackageName, sdkAction);
            }
            // Removes the SDK payload so that processing the same intent again does not replay the
            // jump. The splash_jump extra is left as it is.
            intent.removeExtra("json");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the customer-service float button and the bottom bar, then shows the home tab. The
     * drawable is cast to BitmapDrawable, so the resource must be a bitmap.
     */
    private void bindView() {
        BitmapDrawable bitmap_icon = (BitmapDrawable) getResources().getDrawable(R.drawable.ic_drag_float_kefu);
        vb.dragView.setBitmap(bitmap_icon.getBitmap());
        vb.dragView.setOnClickListener(v -> start(new NewKeFuCenterFragment()));
        //启动3s后自动缩边
        new Handler().postDelayed(() -> vb.dragView.sleep(), 3000);
        // Bar positions and tab indices differ. Position 3 is not a tab: it opens recharge in a
        // separate activity, and the visible tab and mContent stay unchanged. Position 4 maps to
        // tab index 3, which is "Me".
        vb.bnl.setCb(position -> {
            switch (position) {
                case 0:
                    initFragment(0);//首页
                    break;
                case 1:
                    initFragment(1);//发现
                    break;
                case 2:
                    initFragment(2);//云游戏
                    break;
                case 3:
                    if (checkUserLogin()) {
                        start(RechargeFragment.Companion.newInstance(true));
                    }
                    break;
                case 4:
                    initFragment(3);//我的
                    break;
            }
        });

        initFragment(0);
    }

    /**
     * Shows a one-time cloud game tip above the bottom bar until the user taps its close button,
     * which stores a flag that stops it for good. A null background removes the default frame.
     */
    private void initCloudGamePopupWindow() {
        boolean is_user_close_cloud_game_popup = MMKV.defaultMMKV().getBoolean("is_user_close_cloud_game_popup", false);
        if (is_user_close_cloud_game_popup) {
            return;
        }
        PopupWindow popupWindow = new PopupWindow(this);
        PopupCloudGameTipsBinding binding = PopupCloudGameTipsBinding.inflate(getLayoutInflater(), null, false);

        binding.iBtnClose.setOnClickListener(v -> {
            MMKV.defaultMMKV().putBoolean("is_user_close_cloud_game_popup", true);
            popupWindow.dismiss();
        });

        popupWindow.setContentView(binding.getRoot());
        //删除背景
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setTouchable(true);
        int screenWidth = ScreenUtil.getScreenWidth(this);
        // The tip is anchored to the bottom bar, shifted right by half the screen width (540px on
        // a 1080px-wide screen) and up by 78pt, so it sits above the bar rather than below it.
        int yoff = AdaptScreenUtils.pt2Px(78);
        //显示在底部导航栏上方
        PopupWindowCompat.showAsDropDown(popupWindow, vb.bnl,
                screenWidth / 2,
                -yoff,
                Gravity.TOP);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A PopupWindow needs its anchor's window to be attached, which is true by the time focus
        // first arrives. isPopupInit keeps the tip from being offered again on later focus
        // changes.
        if (hasFocus && !isPopupInit) {
            isPopupInit = true;
            initCloudGamePopupWindow();
        }
    }

    private boolean isPopupInit = false;

    /**
     * Tab slots created lazily by initFragment: slot 1 is home, 2 is find, 3 is cloud game and 5
     * is "Me".
     */
    SupportFragment mainTab1Fragment;
    SupportFragment mainTab2Fragment;
    SupportFragment mainTab3Fragment;
    SupportFragment mainTab4Fragment;
    SupportFragment mainTab5Fragment;

    /**
     * The tab currently shown. It is also the fragment that receives forwarded activity results.
     */
    private SupportFragment mContent;

    /**
     * Switches tabs by hiding the current fragment and adding or showing the target, so each tab
     * keeps its view and scroll state. Selecting the current tab returns at once.
     * commitAllowingStateLoss avoids the exception a normal commit throws once state has been
     * saved.
     */
    private void changeTabFragment(SupportFragment target) {
        if (this.mContent == target) {
            return;
        }
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (!target.isAdded()) {
            if (this.mContent != null) {
                tx.hide(this.mContent);
            }
            tx.add(R.id.fl_container, target).commitAllowingStateLoss();
        } else {
            if (this.mContent != null) {
                tx.hide(this.mContent);
            }
            tx.show(target).commitAllowingStateLoss();
        }
        this.mContent = target;
    }

    /**
     * 主tab切换
     *
     * @param index 索引从0开始
     */
    private void initFragment(int index) {
        // Tapping home while home is already showing scrolls its list to the top instead of
        // switching. The floating customer-service button is visible on home and find and hidden
        // on cloud game and "Me".
        switch (index) {
            //首页
            case 0:
                if (mainTab1Fragment == null) {
                    mainTab1Fragment = new MainFragment();
                } else {
                    if (mContent == mainTab1Fragment) {
                        if (mainTab1Fragment instanceof MainFragment) {
                            ((MainFragment) mainTab1Fragment).backToRecyclerTop();
                        }
                    }
                }
                changeTabFragment(mainTab1Fragment);
                if (vb.dragView != null) {
                    vb.dragView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                //发现
                if (mainTab2Fragment == null) {
                    mainTab2Fragment = new NewFindFragment();
                }
                changeTabFragment(mainTab2Fragment);
                if (vb.dragView != null) {
                    vb.dragView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                //云游戏
                if (mainTab3Fragment == null) {
                    // The cloud game tab type is chosen by region only when it is first created;
                    // later taps reuse that same instance.
                    if (AppModel.INSTANCE.isCN()) {
                        mainTab3Fragment = new WXGameFragment();
                    } else {
                        mainTab3Fragment = new CloudGameFragment();
                    }
                }
                changeTabFragment(mainTab3Fragment);
                if (vb.dragView != null) {
                    vb.dragView.setVisibility(View.GONE);
                }
                break;
            case 3:
                //我的
                if (mainTab5Fragment == null) {
                    mainTab5Fragment = new MeFragment();
                }
                changeTabFragment(mainTab5Fragment);
                if (vb.dragView != null) {
                    vb.dragView.setVisibility(View.GONE);
                }
                break;
        }
    }

    //用户按返回键退出程序
    private long exitTime;
    /**
     * Two back presses within this many milliseconds exit the app.
     */
    private final int BACK_OFF_INTERVAL_TIME = 2000;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // At t=10000 the first press shows a toast and stores 10000. A press at 11500 gives 1500,
        // which is not more than 2000, so the app exits. A press at 12500 gives 2500, so another
        // toast appears. Returning true stops back from just finishing this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > BACK_OFF_INTERVAL_TIME) {
                ToastT.normal(getS(R.string.zaianyicituichu) + getResources().getString(R.string.app_277_name));
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().AppExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setShareInvite() {
        super.setShareInvite();
        // Opens the invite share panel only once both the share helper and the invite data are
        // available.
        if (mShareHelper != null && inviteDataInfoVo != null) {
            mShareHelper.showShareInviteFriend(inviteDataInfoVo);
        }
    }

    @Override
    protected void onShareSuccess() {
        super.onShareSuccess();
        if (mViewModel != null) {
            // Reports the successful share to the server with the value 1.
            mViewModel.addInviteShare(1);
        }
    }

    /**
     * First link of the launch dialog chain. A forced update shows a version dialog whose callback
     * exits the app. An optional update downloads and shows a dialog. In both cases the chain
     * stops, and no pop or coupon dialog appears. Only "no update" continues to getUserDialog.
     */
    private void getAppVersion() {
        if (mViewModel != null) {
            mViewModel.getAppVersion(new OnBaseCallback<VersionVo>() {
                @Override
                public void onSuccess(VersionVo data) {
                    if (data == null) return;
                    if (!data.isStateOK()) return;
                    VersionVo.DataBean versionVo = data.getData();
                    if (versionVo == null) {
                        return;
                    }

                    if (versionVo.isNeedUpdate()) {
                        if (versionVo.getIsforce() == 1) {
                            /*强制更新*/
                            VersionDialogHelper versionDialogHelper =
                                    new VersionDialogHelper(MainActivity.this, () -> {
                                        if (data.getData().getIsforce() == 1) {
                                            AppManager.getInstance().AppExit();
                                        }
                                    });
                            versionDialogHelper.showVersion(data.getData(), false);
                        } else {
                            /*显示更新apk*/
                            new VersionDialogHelper(MainActivity.this)
                                    .downloadAndShowDialog(data.getData());
                        }
                    } else {
                        getUserDialog();
                    }
                }
            });
        }
    }

    private void getUserDialog() {
        // Wrapping the ID in underscores makes the match exact. With ID 4, "_4_" is not found,
        // although "24" contains a 4. With ID 24, "_24_" matches. Builds that match only get the
        // pop-up carousel.
        if ("_2_3_6_7_8_15_24_42_".contains("_" + AppBuildConfig.INSTANCE.getAPP_UPDATE_ID() + "_")){
            getPopData();
            return;
        }
        //判断是否登陆，登陆了就领流失召回的新版本，未登录就领取新用户的首充或任务
        if (UserInfoModel.Companion.getInstance().isLogined()) {
            getOldUserBackCoupon();
        } else {
            getRegisterCoupon();
        }

    }

    /**
     * Asks the server for a returning-user reward. A null or non-OK response, or missing data,
     * falls back to the pop-up carousel. Any other type_id shows no carousel.
     */
    private void getOldUserBackCoupon() {
        if (mViewModel != null) {
            mViewModel.getOldUserBackReward(new OnBaseCallback<OldUserBackVo>() {
                @Override
                public void onSuccess(OldUserBackVo data) {
                    if (data == null) return;
                    if (data.isStateOK()) {
                        OldUserBackVo.DataBean dataBean = data.getData();
                        if (dataBean != null) {
                            // Type "1" hides the come-back float button and shows the reward
                            // dialog once per activity creation, because initViews clears the
                            // flag. Confirming requests the reward for the record id.
                            if (Objects.equals(dataBean.getType_id(), "1")) {
                                vb.dragView1.setVisibility(View.GONE);
                                boolean isShow = MMKV.defaultMMKV().decodeBool("SHOW_OLD_USER_BACK", false);
                                if (!isShow){
                                    MMKV.defaultMMKV().encode("SHOW_OLD_USER_BACK", true);
                                    OldUserBackDlgHelper backDlgHelper = new OldUserBackDlgHelper();
                                    backDlgHelper.showDlg(MainActivity.this, dataBean, () ->{
                                        if (mViewModel != null) {
                                            mViewModel.getOldUserReward(MainActivity.this, dataBean.getMt_record_id());
                                        }
                                        return null;
                                    });
                                }

                            } else if (Objects.equals(dataBean.getType_id(), "3")) {
                                boolean newUserComeBackIsShow = MMKV.defaultMMKV().decodeBool("NEW_USER_COME_BACK", false);
                                if (!newUserComeBackIsShow) {
                                    OldUserBackDlgHelper backDlgHelper = new OldUserBackDlgHelper();
                                    backDlgHelper.showNewDlg(MainActivity.this, dataBean);
                                }
                                if (dataBean.getContent() != null) {
                                    showNewVersionOldUserDialog(dataBean.getContent());
                                }
                            } else {
                                vb.dragView1.setVisibility(View.GONE);
                            }
                        } else {
                            getPopData();
                        }
                    } else {
                        getPopData();
                    }
                }
            });
        }
    }

    /**
     * Turns the second floating button into a link that opens the given URL in BrowserActivity,
     * tucks it to the edge after 3 seconds, and makes it visible.
     */
    private void showNewVersionOldUserDialog(String url) {
        BitmapDrawable bitmap_icon = (BitmapDrawable) getDrawable(R.drawable.float_come_back);
        vb.dragView1.setBitmap(bitmap_icon.getBitmap());
        vb.dragView1.setOnClickListener(v -> BrowserActivity.newInstance(this, url));
        //启动3s后自动缩边
        new Handler().postDelayed(() -> vb.dragView1.sleep(), 3000);
        vb.dragView1.setVisibility(View.VISIBLE);
    }


    /**
     * Only for logged-in users. A background thread reads the highest stored message of type 1,
     * then the request is sent from the UI thread with that message's id, or 0 when the table is
     * empty. Successful results are passed to saveMessageToDb.
     */
    private void getKefuMessageData() {
        if (!UserInfoModel.Companion.getInstance().isLogined()) return;

        if (mViewModel != null) {
            Runnable mNetRunnable = () -> {
                final MessageVo messageVo = MessageDbHelper.getInstance().getMaxIdMessageVo(1);
                runOnUiThread(() -> {
                    int max_id = 0;
                    if (messageVo != null) {
                        max_id = messageVo.getMessage_id();
                    }
                    mViewModel.getKefuMessageData(getStateEventKey().toString(), max_id, new OnBaseCallback<MessageListVo>() {
                        @Override
                        public void onSuccess(MessageListVo data) {
                            if (data == null) return;
                            if (!data.isStateOK()) return;
                            saveMessageToDb(data.getData());
                        }
                    });
                });

            };
            new Thread(mNetRunnable).start();
        }
    }

    /**
     * Writes each message on a new background thread. A null list writes nothing. Type-4 messages
     * with empty action text are skipped.
     */
    private void saveMessageToDb(List<MessageInfoVo> list) {
        Runnable saveTask = () -> {
            if (list != null) {
                for (MessageInfoVo infoVo : list) {
                    MessageVo messageVo = infoVo.transformIntoMessageVo();
                    if (messageVo.getMessage_type() == 4) {
                        if (TextUtils.isEmpty(messageVo.getMessage_content_action_text())) {
                            continue;
                        }
                    }
                    MessageDbHelper.getInstance().saveMessageVo(messageVo);
                }

            }
        };
        new Thread(saveTask).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        //fragment的onActivityResult
        super.onActivityResult(requestCode, resultCode, data);
        // Tabs live in this activity's fragment manager, so the visible tab gets the result
        // forwarded here.
        if (mContent != null) {
            mContent.onActivityResult(requestCode, resultCode, data);
        }

        // 1092 is the request code for writing a comment from the comment sheet. Dismissing and
        // clearing mSheet on return means the next showCommentDialog builds a new sheet that loads
        // the fresh list.
        if (requestCode == 1092) {
            if (mSheet != null) {
                mSheet.dismiss();
                mSheet = null;
            }
        }
    }

    /**
     * 等同一个fragment跳转另一个fragment
     *
     * @param to 要跳转的fragment
     */
    private void start(SupportFragment to) {
        FragmentHolderActivity.startFragmentInActivity(MainActivity.this, to);
    }

    /**
     * sdk推送跳转方法
     */
    private void sdkActionJump(boolean isFromSDK, String sdkPackageName, SdkAction sdkAction) {
        if (sdkAction == null) return;

        int uid = sdkAction.getUid();
        String token = sdkAction.getToken();
        String username = sdkAction.getUsername();

        //跳转游戏详情
        if ("action_sdk_jump_game_detail".equals(sdkAction.getAction())) {
            int gameid = sdkAction.getParams().getGameid();
            int game_type = sdkAction.getParams().getGame_type();
            Logger.d("SDK_TAG:gameid:" + gameid);
            Logger.d("SDK_TAG:game_type:" + game_type);
            if (gameid != 0) {
                start(NewGameDetailInfoFragment.Companion.newInstance(gameid, game_type, isFromSDK, sdkPackageName));
            }
        }

        //跳转客服中心
        if ("action_sdk_jump_customer_service_center".equals(sdkAction.getAction())) {
            start(new NewKeFuCenterFragment());
        }

        //跳转福利中心
        if ("action_sdk_jump_rebates_center".equals(sdkAction.getAction())) {
            if (!UserInfoModel.Companion.getInstance().isLogined()) {
                if (mViewModel != null) {
                    mViewModel.switchUser2(uid, token, username, vo -> {
                        if (checkUserLogin()) {
                            start(new AutoRebateFragment());
                        }
                    });
                }
            } else {
                if (checkUserLogin()) {
                    start(new AutoRebateFragment());
                }
            }
        }

        //跳转钻石充值页面
        if ("action_sdk_jump_pay_gold".equals(sdkAction.getAction())) {
            if (!UserInfoModel.Companion.getInstance().isLogined()) {
                if (mViewModel != null) {
                    mViewModel.switchUser2(uid, token, username, vo -> {
                        start(new RechargeFragment());
                    });
                }
            } else {
                start(new RechargeFragment());
            }
        }


    }


    /**
     * sdk推送跳转时是否需要切换用户，并处理了部分动作
     */
    private boolean isNeedSwitchUser(boolean isFromSDK, String sdkPackageName, SdkAction sdkAction) {
        if (sdkAction == null) return false;

        if (sdkAction.getUid() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(sdkAction.getUsername())) {
            return false;
        }

        int uid = sdkAction.getUid();
        String token = sdkAction.getToken();
        String username = sdkAction.getUsername();

        UserInfoVo.DataBean user = UserInfoModel.Companion.getInstance().getUserInfo();

        if (user == null) {
            if (mViewModel != null) {
                mViewModel.switchUser2(uid, token, username, vo -> {
                    sdkActionJump(isFromSDK, sdkPackageName, sdkAction);
                });
            }
            return true;
        } else {
            if (user.getUid() == sdkAction.getUid()) {
                return false;
            }
            if (mViewModel != null) {
                mViewModel.showSwitchUserDialog(this, sdkAction, () -> {
                    sdkActionJump(isFromSDK, sdkPackageName, sdkAction);
                });
            }
            return true;
        }
    }

    /**
     * Routes main-page menu and button clicks by view id; most destinations first require
     * checkUserLogin. The classification item resets the find tab's genre and index and then
     * reuses onFindEvent to switch tabs.
     */
    private OnMainPagerClickListener onMainPagerClickListener = viewId -> {
        if (viewId == R.id.tag_main_menu_user_games) {
            //用户游戏列表
            if (checkUserLogin()) {
                start(new GameWelfareFragment());
            }
        } else if (viewId == R.id.tag_main_menu_rewards) {
            //自助返利
            if (checkUserLogin()) {
                if (checkUserLogin()) {
                    start(new AutoRebateFragment());
                }
            }
        } else if (viewId == R.id.tag_main_menu_welfare) {
            //游戏转游
            if (checkUserLogin()) {
                start(new TransferMainFragment());
            }
        } else if (viewId == R.id.tag_main_menu_server) {
            //不做处理
        } else if (viewId == R.id.tag_main_menu_game_classification) {
            //软件分类
            NewFindGameCenterFragment.Companion.setDefaultGenreId("0");
            NewFindFragment.Companion.setIndex(0);
            onFindEvent(new FindEvent());
        } else if (viewId == R.id.tag_main_menu_activity) {
            //活动公告
            start(new ActivityAnnouncementFragment());
        } else if (viewId == R.id.tag_main_menu_web_game) {
            //不做处理
        } else if (viewId == R.id.tag_main_menu_more) {
            //更多
            ToastT.normal(getS(R.string.jingqingqidai));
        } else if (viewId == R.id.tag_main_menu_try_game) {
            //试玩游戏
            start(TryGamePlayListFragment.newInstance());
        } else if (viewId == R.id.tag_main_menu_xh_recycle) {
            //小号回收
            if (checkUserLogin()) {
                start(new XhRecycleMainFragment());
            }
        } else if (viewId == R.id.tag_main_menu_1) {
            //折扣攻略
            start(new DiscountStrategyFragment());
        } else if (viewId == R.id.tag_main_menu_2) {
            //消息
            if (checkUserLogin()) {
                start(new MessageMainFragment());
            }
        } else if (viewId == R.id.tag_main_menu_3) {
            //通用货币
            if (checkUserLogin()) {
                start(new CurrencyMainFragment());
            }
        } else if (viewId == R.id.tag_main_menu_4) {
            //设置
            start(new SettingManagerFragment());
        } else if (viewId == R.id.main_page_id_bottom_button_1) {
            //邀请好友
            if (checkUserLogin()) {
                // In share-only mode, the share panel opens at once if its data is loaded.
                // Otherwise a loading state starts and the share data is requested. Outside that
                // mode, the invite page opens.
                if (InviteConfig.isJustShare()) {
                    if (mShareHelper != null && inviteDataInfoVo != null) {
                        mShareHelper.showShareInviteFriend(inviteDataInfoVo);
                    } else {
                        if (mViewModel != null) {
                            loading();
                            mViewModel.getShareData((String) getStateEventKey());
                        }
                    }
                } else {
                    start(new InviteFriendFragment());
                }
            }
        } else if (viewId == R.id.main_page_id_bottom_button_2) {
            //客服中心
            start(new NewKeFuCenterFragment());
        } else if (viewId == R.id.main_page_id_gold) {
            //充值中心
            if (checkUserLogin()) {
                start(RechargeFragment.Companion.newInstance());
            }
        } else if (viewId == R.id.main_page_id_integral) {
            //积分商城
            start(new CommunityIntegralMallFragment());
        } else if (viewId == R.id.main_page_id_login) {
            //登录
            checkUserLogin();
        } else if (viewId == R.id.main_page_id_user) {
            //个人中心
            if (checkUserLogin()) {
                // Dereferences the user info directly; this relies on checkUserLogin having passed
                // just before.
                start(CommunityUserFragment.newInstance(UserInfoModel.Companion.getInstance().getUserInfo().getUid()));
            }
        }
    };

    boolean isInstalled = false;
    /**
     * URI of the platform download provider's own downloads, watched by the observer while the
     * activity is in the foreground.
     */
    Uri content_uri = Uri.parse("content://downloads/my_downloads");
    private DownloadContentObserver observer = new DownloadContentObserver(new Handler());

    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters the download observer registered in onResume, so it only receives changes
        // while the activity is visible.
        getContentResolver().unregisterContentObserver(observer);
    }

    @Override
    public void onResume() {
        super.onResume();
        getContentResolver().registerContentObserver(content_uri, true, observer);
        // Restores cached session and config on every return to the screen, and builds the tabs if
        // they are missing.
        resumeData();
        if (vb.dragView != null) {
            //启动3s后自动缩边
            new Handler().postDelayed(() -> vb.dragView.sleep(), 3000);
        }
        // The come-back float button only applies to logged-in users, so it is hidden after a
        // logout.
        if (!UserInfoModel.Companion.getInstance().isLogined()) {
            vb.dragView1.setVisibility(View.GONE);
        }
    }

    /**
     * Users who have logged in before, or who ticked "don't show", get the pop-up carousel
     * instead. Otherwise the new-user dialog appears only when the coupon list is non-empty, and
     * in that path no carousel is shown.
     */
    private void getRegisterCoupon() {
        boolean hasLoggedInBefore = !TextUtils.isEmpty(UserInfoModel.Companion.getInstance().getLastLoggedAccount());
        if (hasLoggedInBefore) {
            getPopData();
            return;
        }

        boolean notShowNewUserDialog = MMKV.defaultMMKV().decodeBool("NOT_SHOW_NEW_USER_DIALOG", false);
        if (notShowNewUserDialog) {
            getPopData();
        } else {
            if (mViewModel != null) {
                mViewModel.getNewUserCoupon(new OnBaseCallback<NewUserCouponVo>() {
                    @Override
                    public void onSuccess(NewUserCouponVo data) {
                        if (data == null) return;
                        if (!data.isStateOK()) return;

                        NewUserCouponVo.DataBean dataBean = data.getData();
                        if (dataBean == null) return;
                        List<NewUserCouponVo.ListDataBean> list = dataBean.getCoupon_list();
                        if (list == null) return;
                        if (list.isEmpty()) return;
                        try {
                            //有新用户数据 弹出dialog
                            showNewUserDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }


    /**
     * Non-cancelable coupon dialog that closes only through its close or get button. Get opens
     * LoginActivity. Each toggle of the checkbox stores its state at once, so unticking restores
     * the dialog for later launches.
     */
    private void showNewUserDialog() {
        DlgNewUserCouponBinding dlgNewUserCouponBinding = DlgNewUserCouponBinding.inflate(getLayoutInflater());

        CustomDialog customDialog = new CustomDialog(this, dlgNewUserCouponBinding.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);

        customDialog.setCancelable(false);
        customDialog.setCanceledOnTouchOutside(false);

        dlgNewUserCouponBinding.iBtnClose.setOnClickListener(v -> {
            customDialog.dismiss();
        });
        dlgNewUserCouponBinding.ivBtnGet.setOnClickListener(v -> {
            startActivity(new Intent(this, LoginActivity.class));
            customDialog.dismiss();
        });
        dlgNewUserCouponBinding.cbNoShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            MMKV.defaultMMKV().encode("NOT_SHOW_NEW_USER_DIALOG", isChecked);
        });

        customDialog.show();
    }

    /**
     * EventBus entry that is also called directly. It resets the find tab to its first page, sets
     * the bar's shared index to 1 so the bar highlights it, and shows tab 1.
     */
    @Subscribe
    public void onFindEvent(FindEvent event) {
        NewFindFragment.Companion.setIndex(0);
        BottomNavigationLayout.Companion.getIndex().setValue(1);
        initFragment(1);
    }

    /**
     * State for the single comment sheet: the sheet itself, its adapter and list, the current
     * page, a lazily created GameViewModel, and the game whose comments are shown.
     */
    private BottomSheetDialog mSheet;
    private BaseRecyclerAdapter mAdapter;
    private XRecyclerView xRlv;
    private int page = 1;
    private GameViewModel gvm;
    private int gameid = 0;

    /**
     * Loads one page of 12 comments for gameid and appends it to the adapter. A page shorter than
     * 12 marks the end; for example, page 3 returning 7 items turns load-more off. A null list
     * adds an empty-data placeholder. Load-more is always marked complete so the footer stops
     * spinning.
     */
    private void getCommentList() {
        if (gvm == null) {
            gvm = new GameViewModel(BaseApp.instance());
        }
        gvm.getCommentListData(gameid, page, 12, new OnBaseCallback<CommentListVo>() {
            @Override
            public void onSuccess(CommentListVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        List<CommentInfoVo.DataBean> list = data.getData();
                        if (list != null) {
                            mAdapter.addAllData(list);
                            mAdapter.notifyDataSetChanged();
                            if (list.size() < 12) {
                                if (xRlv != null) {
                                    xRlv.setNoMore(true);
                                    xRlv.setLoadingMoreEnabled(false);
                                }
                            }
                        } else {
                            mAdapter.addData(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
                if (xRlv != null) {
                    xRlv.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Only one sheet can exist: a second call returns while mSheet is set. Each new sheet starts
     * at page 1 with a new adapter. The sheet cannot be cancelled by back or outside taps. It
     * closes through its close button or the 1092 result, and the dismiss listener clears mSheet.
     */
    public void showCommentDialog(VideoItemBean bean) {
        if (mSheet != null) return;
        this.page = 1;
        this.gameid = bean.getGameid();

        BottomSheetDialog sheet = new BottomSheetDialog(this);
        BottomSheetCommentBinding sheetBinding = BottomSheetCommentBinding.inflate(getLayoutInflater());

        sheetBinding.vAction.setOnClickListener(v -> {
            // The write-comment screen is opened for result code 1092, which onActivityResult uses
            // to close this sheet.
            FragmentHolderActivity.startFragmentForResult(this, WriteCommentsFragment.newInstance("" + bean.getGameid(),
                    bean.getGamename()), 1092);
        });

        sheetBinding.xRlv.setLoadingMoreEnabled(true);
        sheetBinding.xRlv.setPullRefreshEnabled(false);
        sheetBinding.xRlv.setLayoutManager(new LinearLayoutManager(MainActivity.this));

        mAdapter = new BaseRecyclerAdapter.Builder()
                .bind(CommentInfoVo.DataBean.class, new MainNewCommentItemHolder(this))
                .bind(EmptyDataVo.class, new EmptyItemHolder(this))
                .build();

        sheetBinding.xRlv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getCommentList();
            }

            @Override
            public void onLoadMore() {
                page++;
                getCommentList();
            }
        });
        sheetBinding.xRlv.setAdapter(mAdapter);
        sheetBinding.xRlv.setNoMore(false);

        sheetBinding.close.setOnClickListener(v -> sheet.dismiss());
        this.xRlv = sheetBinding.xRlv;
        getCommentList();
        sheet.setContentView(sheetBinding.getRoot());
        sheet.show();
        sheet.setCancelable(false);
        sheet.setCanceledOnTouchOutside(false);
        sheet.setOnDismissListener(dialog -> mSheet = null);
        mSheet = sheet;
    }

    public void setCommentReply(Dialog mDialog, View clickView, String strContent, final String toName, int cid,
                                final CommentInfoVo.DataBean bean) {
        // gvm only exists after getCommentList has run, so replies need the comment sheet to have
        // been opened first.
        if (gvm != null) {
            gvm.setCommentReply(cid, strContent, toName, new OnBaseCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            ToastT.success(getS(R.string.huifuchenggong));
                            // On success the reply is added locally instead of reloading the list,
                            // so the visible page keeps its position.
                            refreshCommentReply(strContent, cid, bean);
                        } else {
                            ToastT.error(data.getMsg());
                        }
                    }
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Runs after success or failure, re-enabling the clicked view so the user can
                    // submit again.
                    clickView.setEnabled(true);
                    if (xRlv != null) {
                        xRlv.loadMoreComplete();
                    }
                }
            });
        }
    }

    /**
     * Builds a reply from the logged-in user's id, nickname and icon. It increments the reply
     * count and puts the reply first, creating the list if it was null. Nothing changes unless the
     * bean's cid matches, and errors are only logged.
     */
    public void refreshCommentReply(String strContent, int cid, CommentInfoVo.DataBean bean) {
        if (UserInfoModel.Companion.getInstance().isLogined()) {
            int uid = UserInfoModel.Companion.getInstance().getUserInfo().getUid();
            String user_nickname = UserInfoModel.Companion.getInstance().getUserInfo().getUser_nickname();
            String user_icon = UserInfoModel.Companion.getInstance().getUserInfo().getUser_icon();

            try {
                if (bean.getCid() == cid) {
                    CommentInfoVo.ReplyInfoVo reply = new CommentInfoVo.ReplyInfoVo();
                    reply.setCid(cid);
                    reply.setContent(strContent);
                    reply.setUid(uid);
                    CommunityInfoVo communityInfo = new CommunityInfoVo();
                    communityInfo.setUser_id(uid);
                    communityInfo.setUser_nickname(user_nickname);
                    communityInfo.setUser_icon(user_icon);
                    reply.setCommunity_info(communityInfo);
                    bean.setReply_count(bean.getReply_count() + 1);
                    if (bean.getReply_list() == null) {
                        ArrayList<CommentInfoVo.ReplyInfoVo> replies = new ArrayList<>();
                        replies.add(reply);
                        bean.setReply_list(replies);
                    } else {
                        bean.getReply_list().add(0, reply);
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void setCommentLike(final int cid, final CommentInfoVo.DataBean bean) {
        if (gvm != null) {
            gvm.setCommentLike(cid, new OnBaseCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data.isStateOK()) {
                        // Like success marks the comment as liked with the value 1 and bumps its
                        // count locally.
                        refreshCommentList(cid, 1, bean);
                    } else {
                        ToastT.error(data.getMsg());
                    }
                }
            });
        }
    }

    /**
     * Sets the like flag and adds one to like_count, so 5 becomes 6, then redraws the list.
     * Nothing changes when logged out or when the bean's cid differs.
     */
    public void refreshCommentList(int cid, int meLike, CommentInfoVo.DataBean bean) {
        if (UserInfoModel.Companion.getInstance().isLogined()) {
            try {
                if (bean.getCid() == cid) {
                    bean.setMe_like(meLike);
                    bean.setLike_count(bean.getLike_count() + 1);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Nothing extra to release here; the download observer is already unregistered in onStop.
        super.onDestroy();
    }

}
