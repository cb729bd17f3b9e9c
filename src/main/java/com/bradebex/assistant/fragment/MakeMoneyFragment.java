/*
 * Drives the earning screen: a list whose rows come from MakeMoneyPresenter, a pull-to-refresh and
 * paged load-more flow, and EventBus handlers that show exchange, guidance and reward dialogs and
 * play rewarded videos through the host MainActivity. Presenter calls such as requestHead,
 * requestPage, getUserInfoFormMyService, lxqdCount and commonCount answer through the
 * MakeMoneyIView callbacks. Those callbacks mostly redraw adapter rows 0 and 2 or post further
 * events. Some handlers post events that this same fragment also receives, so one action can chain
 * into a user-info reload. Paging state lives in currentPage and pageCount, and the sign-in reward
 * amount travels in gold from playJiLi to checkAdverdialogBean.
 */
package com.bradebex.assistant.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bradebex.assistant.MainActivity;
import com.bradebex.assistant.activity.game.GameCaiActivity;
import com.bradebex.assistant.activity.game.GameCircleActivity;
import com.bradebex.assistant.activity.game.GameJLActivity;
import com.bradebex.assistant.adapter.LoanFragRevAdapter;
import com.bradebex.assistant.mvp.presenters.MakeMoneyPresenter;
import com.bradebex.assistant.mvp.view.MakeMoneyIView;
import com.bradebex.baselib.PlayEveryDayMVBean;
import com.bradebex.baselib.base.BaseMVPFragment;
import com.bradebex.baselib.broadcast.NetWorkStateBroadcast;
import com.bradebex.baselib.manager.CommonDialogManager;
import com.bradebex.baselib.manager.CommonSpecialGifeManager;
import com.bradebex.baselib.mvp.CommonDialogClickListener;
import com.bradebex.baselib.mvp.CommonWinClickListener;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.params.ActivityParams;
import com.bradebex.baselib.params.MyUserInfoParams;
import com.bradebex.baselib.utils.LoadDialogUtil;
import com.bradebex.baselib.utils.advutils.AdvertUtil;
import com.bradebex.baselib.utils.advutils.MyNativeAd;
import com.bradebex.baselib.utils.jhad.JHJiLiVideoAd;
import com.bradebex.baselib.widget.CommonDialog;
import com.bradebex.baselib.widget.DuiHuanDialog;
import com.bradebex.baselib.widget.TiXianNoOkDialog;
import com.bradebex.model.bean.AdverdialogBean;
import com.bradebex.model.bean.BasePostManHomeBean;
import com.bradebex.model.bean.DuihuanDouBean;
import com.bradebex.model.bean.EveryDayMvStaetBean;
import com.bradebex.model.bean.ExChangerMoneyBean;
import com.bradebex.model.bean.InfoNoActBean;
import com.bradebex.model.bean.LoadFragJiLiBean;
import com.bradebex.model.bean.MyFragInfoRefreshBean;
import com.bradebex.model.bean.RefreshMyMoneyBean;
import com.bradebex.model.bean.ScrollBean;
import com.bradebex.model.bean.WeServiceUserBean;
import com.bradebex.model.bean.YinDaoBean;
import com.bradebex.model.event.LoginEvent;
import com.bradebex.model.event.SignInEvent;
import com.bradebex.model.holder.BaseMulDataModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yilan.sdk.ui.R;

import java.text.SimpleDateFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MakeMoneyFragment extends BaseMVPFragment<MakeMoneyIView, MakeMoneyPresenter> implements MakeMoneyIView {
    /**
     * Built in initView over the presenter's list; handlers below redraw rows 0 and 2 one at a
     * time, while addPage and refreshHome redraw the whole list.
     */
    public LoanFragRevAdapter adapter;
    public static String TAG = "tag_赚钱模块";
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.img_back)
    public ImageView imgBack;
    @BindView(R.id.recvListView)
    public RecyclerView recvListView;
    @BindView(R.id.ly_tool_header)
    public LinearLayout lyToolHeader;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;

    public int currentPage = 1;//翻页使用的
    public int pageCount;//总页数
    @BindView(R.id.loan_parent)
    public RelativeLayout loanParent;
    /**
     * Read by refreshUserInfo: when true, the next user-info result opens the exchange dialog, and
     * showDuiHuanDialog clears it.
     */
    public boolean needShowDuiHuan;
    /**
     * The dialogs are kept in fields so onDestroy can dismiss them.
     */
    public DuiHuanDialog duiHuanDialog;
    public TiXianNoOkDialog tiXianDialog;
    /**
     * Sign-in reward amount stored by playJiLi when App.isShow is false; checkAdverdialogBean
     * later maps it through its table.
     */
    public int gold;
    /**
     * Released and cleared in onDestroy when non-null.
     */
    public MyNativeAd nativeAd;

    /**
     * Opens the exchange dialog on request; it follows the same steps as showDuiHuanDialog but
     * leaves needShowDuiHuan unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DuihuanDouBean(DuihuanDouBean duihuanDouBean) {
        // If treasureA is an integer, the first division truncates to whole thousands before
        // scaling: 12345 gives 12, then 1.2, which is shown as the exchangeable amount.
        float cDou = MyUserInfoParams.treasureA / 1000 / 10.0F;
        duiHuanDialog = DuiHuanDialog.Builder(getActivity()).setMyDou(String.valueOf(MyUserInfoParams.treasureA)).setCanDou(String.valueOf(cDou)).setOnConfirmClickListener(new DuiHuanDialog.onConfirmClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the balance at click time, not when the dialog opened, and submits it
                // rounded down to a multiple of 1000, e.g. 12345 becomes 12000.
                mPresenter.treB_ex_change(MyUserInfoParams.treasureA / 1000 * 1000);
            }
        }).build().shown();
    }

    /**
     * Reloads user info, the count sent with 10 and the consecutive sign-in count, then redraws
     * row 2. Also reached through basePostManHomeBean, and through refreshMyUserInfo, which posts
     * the event this method receives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshUserInof(RefreshMyMoneyBean refreshMyMoneyBean) {
        Log.i(TAG, "我现在进到了更新页面来了");
        // Skips every presenter call once the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        mPresenter.getUserInfoFormMyService("");
        mPresenter.commonCount(String.valueOf(10));
        mPresenter.lxqdCount();
        // The null check covers events that arrive before initView has created the adapter.
        if (adapter != null) {
            adapter.notifyItemChanged(2);
        }
    }

    /**
     * Treats any BasePostManHomeBean as a money refresh; checkAdverdialogBean posts one after
     * recording a doubled reward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void basePostManHomeBean(BasePostManHomeBean basePostManHomeBean) {
        RefreshUserInof(new RefreshMyMoneyBean());
    }

    /**
     * Shows a guidance dialog whose text comes from the event. Confirming opens GameCircleActivity
     * for activity_time or GameCaiActivity for everyday_task, and does nothing for other types.
     * playJiliBean posts this event when the daily video limit is reached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void YinDaoBean(YinDaoBean yinDaoBean) {
        tiXianDialog = TiXianNoOkDialog.Builder(getActivity()).setOnConfirmClickListener((v) -> {
            if (yinDaoBean.getType() == ActivityParams.activity_time) {
                Intent intent1 = new Intent(getContext(), GameCircleActivity.class);
                getContext().startActivity(intent1);
            } else if (yinDaoBean.getType() == ActivityParams.everyday_task) {
                Intent intent1 = new Intent(getContext(), GameCaiActivity.class);
                getContext().startActivity(intent1);
            }
        }).setTitle(yinDaoBean.getTitle()).setMessage(yinDaoBean.getMessage()).setButtonInfo(yinDaoBean.getButtonInfo()).build().shown();
    }

    /**
     * Handles only types 199 and 200; any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkAdverdialogBean(AdverdialogBean adverdialogBean) {
        if (adverdialogBean.getType() == 200 || adverdialogBean.getType() == 199) {
            double doules = 0;
            // Type 200: converts gold through the fixed table, records the result, and triggers a
            // money refresh by posting BasePostManHomeBean.
            if (adverdialogBean.getType() != 199) {
                Log.e("tag_签到", "翻倍loan");
                // Amounts missing from the table give 0. For example, gold 59 yields 1.88, and the
                // record is sent with "1.88".
                switch (gold) {
                    case 19:
                        doules = 0.88;
                        break;
                    case 29:
                        doules = 1.08;
                        break;
                    case 59:
                        doules = 1.88;
                        break;
                    case 79:
                        doules = 2.08;
                        break;
                    case 99:
                        doules = 2.38;
                        break;
                    case 129:
                        doules = 2.68;
                        break;
                    case 159:
                        doules = 2.88;
                        break;
                    default:
                        doules = 0;
                }
                mPresenter.commonRecord(String.valueOf(doules), String.valueOf(51), "", "", false);
                EventBus.getDefault().post(new BasePostManHomeBean());
            }
            // Type 199 shows the gift dialog and records nothing.
            if (adverdialogBean.getType() == 199) {
                // In this branch the type is 199, so the shown amount is gold * 2; gold 29 shows
                // 58.
                CommonDialogManager.getInstance().showCommonDialog(getActivity(), "lxqd", getResources().getString(R.string.jin_dou) + (adverdialogBean.getType() == 200 ? (gold < 188 ? gold * 2 : gold) : gold * 2) + " 黄金豆", "领取礼物", "玩玩大转盘", "12", mPresenter, new CommonWinClickListener() {
                    @Override
                    public void onConfirm(View view) {
                        Intent intent1 = new Intent(getActivity(), GameCircleActivity.class);
                        getActivity().startActivity(intent1);
                    }

                    @Override
                    public void cutDown(int second, CommonDialog mCommonDialog) {
                        // Returns early when the activity is gone, so no button update is posted
                        // after the screen closes.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Re-sets the left button text with its flag true while second is
                                // still positive.
                                if (second > 0) {
                                    mCommonDialog.setLeftButtonText("领取礼物", true);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onCancel(View view) {
                        // Opens the special gift window only while a presenter exists.
                        if (mPresenter != null) {
                            CommonSpecialGifeManager.getInstance().specialGifeWin(getActivity(), mPresenter);
                        }
                    }
                }, String.valueOf(50), R.mipmap.ic_gift, true, true, false);
            } else {
                // Reached only for type 200: tells sign-in listeners the reward was doubled and
                // carries the table amount as text, e.g. "1.88", or "0.0" for an amount missing
                // from the table.
                SignInEvent signInEvent = new SignInEvent(1);
                signInEvent.setDoubling(true);
                signInEvent.setJinDou(doules + "");
                EventBus.getDefault().post(signInEvent);
            }
        }
    }

    @Override
    public void initBefore() {

    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_make_money;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void initView() {
        imgBack.setVisibility(View.GONE);
        tvTitle.setText("赚钱");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recvListView.setLayoutManager(layoutManager);
        // The adapter is built over the list returned by the presenter.
        adapter = new LoanFragRevAdapter(getActivity(), mPresenter.getList());
        recvListView.setAdapter(adapter);
        // The first load sends 10 to commonCount; a pull-to-refresh sends 50.
        loadPageData(10);
        // Load-more fires only on an explicit pull, not on reaching the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(layout -> {
            // An offline refresh leaves currentPage and the load-more setting as they were.
            if (NetWorkStateBroadcast.isOnline.get()) {
                // Resets paging and re-enables load-more, which updateNoMoreData may have turned
                // off; refreshHome checks it again against the new pageCount.
                currentPage = 1;
                layout.setEnableLoadMore(true);
                loadPageData(50);
                // Runs after loadPageData's own commonCount call, so commonCount is sent 50 and
                // then 10.
                mPresenter.commonCount(String.valueOf(10));
                // Closes the refresh indicator at once, before any results arrive.
                layout.finishRefresh();
            } else {
                // showError does nothing here, so the only visible effect offline is closing the
                // indicator.
                if (refreshLayout.isRefreshing()) {
                    showError("没有网络");
                    layout.finishRefresh();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(layout -> {
            Log.i(TAG, "我触发了2   currentPage: " + currentPage + "   pageCount: " + pageCount);
            // The check runs with the page value from before the increment. The page only advances
            // while online, and the next page is requested; addPage ends the load.
            updateNoMoreData();
            if (NetWorkStateBroadcast.isOnline.get()) {
                currentPage++;
                mPresenter.requestPage(currentPage);
            } else {
                if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Loads the header and sends 10 to commonCount; unlike loadPageData, it does not reload user
     * info or the sign-in count.
     */
    @Override
    public void lazyLoadData() {
        mPresenter.requestHead();
        Log.i(TAG, "进行了懒加载获取数据: ");
        mPresenter.commonCount(String.valueOf(10));
    }

    /**
     * Maps visibility changes onto onResume and onPause. Resume is forwarded only once the
     * fragment is resumed, while hiding always forwards pause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            //相当于Fragment的onResume
            MakeMoneyFragment.this.onResume();
        } else if (!isVisibleToUser) {
            MakeMoneyFragment.this.onPause();
            //相当于Fragment的onPause
        }
    }

    /**
     * Only the visible case does work: it redraws row 0, sets App.currShow to 2 and checks the
     * registration window.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            Log.e("tag_显示", "loanFragment页面可见");
            adapter.notifyItemChanged(0);
            App.currShow = 2;
            String createdAt = MyUserInfoParams.getInstance().getCreatedAt();
            if (!TextUtils.isEmpty(createdAt)) {
                // Parses createdAt in the device's default time zone into epoch seconds, then
                // multiplies back to milliseconds to compare with currentTimeMillis.
                long time = Long.parseLong(formatDateToSeconds(createdAt, "yyyy-MM-dd'T'HH:mm:ss")) * 1000;
                // 注册七天内
                if (System.currentTimeMillis() <= time + 7 * 24 * 3600 * 1000) {
                    // Posted on every visible resume during the seven days after registration. For
                    // example, an account created 3 days ago passes, since its age is below
                    // 604800000 ms.
                    EventBus.getDefault().post(new LoginEvent(1));
                }
            }
        }
    }

    /**
     * Returns epoch seconds as text, or an empty string when the text does not match the pattern;
     * a new SimpleDateFormat is built on each call.
     */
    public static String formatDateToSeconds(String time, String format) {
        try {
            return String.valueOf(new SimpleDateFormat(format).parse(time).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 添加分页数据
     *
     * @param beans
     */
    @Override
    public void addPage(List<BaseMulDataModel> beans) {
        // Checks for the end of paging first, then redraws the adapter's current list and ends the
        // load-more spinner; beans is not read here.
        updateNoMoreData();
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
    }

    /**
     * Stores the total first so updateNoMoreData compares against it. For example, pageTotal 3
     * with currentPage 1 keeps load-more on, while pageTotal 1 turns it off.
     */
    @Override
    public void refreshHome(List<BaseMulDataModel> beans, int pageTotal) {
        pageCount = pageTotal;
        updateNoMoreData();
        Log.i(TAG, "刷新界面: " + beans.size() + "  visable: " + recvListView.getVisibility());
        // Makes a hidden list visible before its data is replaced.
        if (recvListView.getVisibility() == View.GONE) {
            recvListView.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(beans);
        adapter.notifyDataSetChanged();
        // Finishes only a refresh that is still running; the refresh listener normally closes it
        // already.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * setEnableLoadMore(false) is called once currentPage reaches pageCount. Until refreshHome sets pageCount it
     * is 0, so the first check already meets this.
     */
    public void updateNoMoreData() {
        //没有更多数据
        if (currentPage >= pageCount) {
            // When refreshLayout is not yet bound, the call has no effect.
            if (refreshLayout != null) {
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Redraws row 0, passes treasureB on as a MyFragInfoRefreshBean, and opens the exchange dialog
     * if one was requested.
     */
    @Override
    public void refreshUserInfo(WeServiceUserBean.UserBean bean) {
        Log.i(TAG, "LoanFragment执行到了刷新页面refreshUserInfo: ");
        adapter.notifyItemChanged(0);
        MyFragInfoRefreshBean myFragInfoRefreshBean = new MyFragInfoRefreshBean();
        myFragInfoRefreshBean.setMoney(bean.getTreasureB());
        EventBus.getDefault().post(myFragInfoRefreshBean);
        if (needShowDuiHuan) {
            showDuiHuanDialog();
        }
    }

    /**
     * Rebroadcasts the daily-video state and count as an EveryDayMvStaetBean and redraws row 2.
     */
    @Override
    public void refreshDayMv(int type, int totalCount) {
        EventBus.getDefault().post(new EveryDayMvStaetBean(type, totalCount));
        adapter.notifyItemChanged(2);
    }

    @Override
    public void refreshEvedayTask() {
        if (adapter != null) {
            adapter.notifyItemChanged(2);
        }
    }

    @Override
    public void startContinuteQianDao(int currCount, boolean isLeast) {
        if (adapter != null) {
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * Shows the reward dialog with the count in its title and message; confirming opens
     * GameJLActivity, while cancel and dismiss do nothing.
     */
    @Override
    public void showCommonWin(int count) {
        CommonDialogManager.getInstance().showCommonDialog(getActivity(), "+" + count + "黄金豆", "+" + count + "黄金豆", "玩玩成语接龙", "玩玩成语接龙", "16", false, mPresenter, new CommonDialogClickListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(getContext(), GameJLActivity.class);
                getContext().startActivity(intent);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onDismiss() {

            }
        }, String.valueOf(40), true);
    }

    /**
     * Posts RefreshMyMoneyBean, which this fragment itself receives in RefreshUserInof to reload
     * user data, and passes treasureB on.
     */
    @Override
    public void refreshMyUserInfo(ExChangerMoneyBean.UserBean user) {
        EventBus.getDefault().post(new RefreshMyMoneyBean());
        EventBus.getDefault().post(new MyFragInfoRefreshBean(user.getTreasureB()));
    }

    @Override
    public MakeMoneyPresenter createPresenter() {
        return new MakeMoneyPresenter();
    }

    /**
     * The argument goes only to commonCount; initView passes 10 and pull-to-refresh passes 50.
     */
    public final void loadPageData(int page) {
        mPresenter.requestHead();
        mPresenter.getUserInfoFormMyService("");//查询用户信息
        mPresenter.lxqdCount();//查询连续签到次数
        mPresenter.commonCount(String.valueOf(page));//刷新更多条数
    }

    public final void showDuiHuanDialog() {
        // Clears the request flag first, so a later user-info result does not open the dialog
        // again.
        needShowDuiHuan = false;
        float cDou = MyUserInfoParams.treasureA / 1000 / 10.0F;
        duiHuanDialog = DuiHuanDialog.Builder(getActivity()).setMyDou(String.valueOf(MyUserInfoParams.treasureA)).setCanDou(String.valueOf(cDou)).setOnConfirmClickListener(new DuiHuanDialog.onConfirmClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.treB_ex_change(MyUserInfoParams.treasureA / 1000 * 1000);
            }
        }).build().shown();
    }

    /**
     * Scrolls the list back to its first row whenever a ScrollBean arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverScroll(ScrollBean gamingEntity) {
        if (recvListView != null) {
            scrollToPosition(recvListView, 0);
        }
    }

    /**
     * Chooses the scroll from the laid-out children. A target above the first visible row or below
     * the last uses smoothScrollToPosition, and a visible target scrolls by its child's top
     * offset.
     */
    public final void scrollToPosition(RecyclerView recyclerView, int targetPos) {
        int firstVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisibleItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (targetPos < firstVisibleItem) {
            //如果在当前数据的前面，直接平滑滚动到对应位置
            recyclerView.smoothScrollToPosition(targetPos);
        } else if (targetPos <= lastVisibleItem) {
            //如果在当前界面显示的数据中，计算出对应的top值，然后让RecyclerView滚动
            int movePosition = targetPos - firstVisibleItem;
            // The child index is the target's layout position minus the first visible one. For
            // example, target 0 with first visible 0 uses child 0, whose negative top scrolls back
            // until that row's top edge meets the list's top.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            //如果在屏幕的后面，直接平滑滚动到对应位置
            recyclerView.smoothScrollToPosition(targetPos);
        }
    }

    /**
     * Plays the daily video unless the count has reached 10. At the limit it posts InfoNoActBean
     * for video type 28 or YinDaoBean for any other type, both carrying everyday_task, and
     * returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playJiliBean(PlayEveryDayMVBean playEveryDayMVBean) {
        Log.i(TAG, "MyUserInfoParams.evertDayMVCount： " + MyUserInfoParams.evertDayMVCount);
        if (MyUserInfoParams.evertDayMVCount >= 10) {
            if (playEveryDayMVBean.getVideoType() == 28) {
                EventBus.getDefault().post(new InfoNoActBean(getContext().getResources().getString(com.bradebex.baselib.R.string.zhuanxianjin_activity_state), getContext().getResources().getString(com.bradebex.baselib.R.string.noeveryday_mv_staet), getContext().getResources().getString(com.bradebex.baselib.R.string.please_join_other_activity), ActivityParams.everyday_task));
            } else {
                EventBus.getDefault().post(new YinDaoBean(getContext().getResources().getString(com.bradebex.baselib.R.string.zhuanxianjin_activity_state), getContext().getResources().getString(com.bradebex.baselib.R.string.noeveryday_mv_staet), getContext().getResources().getString(com.bradebex.baselib.R.string.please_join_other_activity), ActivityParams.everyday_task));
            }
            return;
        }
        // Shows the loading dialog before the video; showJiLiVideo shows it again, and loadShow
        // cancels it.
        LoadDialogUtil.getInstance(getActivity(), "正在加载中", 7).show();
        if (AdvertUtil.isTxAd("11")) {
            showJiLiVideo(playEveryDayMVBean.getVideoType(), LOAD_EVERYDAY_TYPE);
        } else {
            showJiLiVideo(playEveryDayMVBean.getVideoType(), LOAD_EVERYDAY_TYPE);
        }
    }

    /**
     * Selects what a rewarded play does in showJiLiVideo: LOAD_EVERYDAY_TYPE records a reward and
     * redraws row 2, while LOAD_QIANDAO_TYPE records nothing.
     */
    private static final int LOAD_EVERYDAY_TYPE = 1;
    private static final int LOAD_QIANDAO_TYPE = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void playJiLi(LoadFragJiLiBean bean) {
        Log.i(TAG, "loan playJiLi的金豆数为: " + bean.getGold());
        // When App.isShow is set, only the record is sent, and only if isPostQianDao is false; no
        // video or event follows.
        if (App.isShow) {
            if (!bean.isPostQianDao()) {
                Log.i(TAG, "提交了连续签到的接口");
                mPresenter.commonRecord(String.valueOf(bean.getGold()), String.valueOf(50), "", "", false);
            }
        } else {
            // Kept for checkAdverdialogBean, which maps it to the doubled amount later.
            gold = bean.getGold();
            // With video type -1 no video plays: the sign-in is recorded if not already posted,
            // and a non-doubled SignInEvent carrying the plain gold amount is sent.
            if (bean.getVideoType() == -1) {
                if (!bean.isPostQianDao()) {
                    Log.i(TAG, "提交了连续签到的接口");
                    mPresenter.commonRecord(String.valueOf(bean.getGold()), String.valueOf(50), "", "", false);
                }
                SignInEvent signInEvent = new SignInEvent(1);
                signInEvent.setDoubling(false);
                signInEvent.setJinDou(bean.getGold() + "");
                EventBus.getDefault().post(signInEvent);
            } else {
                showJiLiVideo(bean.getVideoType(), LOAD_QIANDAO_TYPE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signInEvent(SignInEvent signInEvent) {
        if (signInEvent.getType() == 2 && signInEvent.isShowVideo()) {
            // A sign-in load, so no reward record is sent on close.
            showJiLiVideo(200, LOAD_QIANDAO_TYPE);
        }
    }

    /**
     * Replaces the MainActivity's ad listener on every call, so the type of the latest call
     * decides what a rewarded play does.
     */
    public final void showJiLiVideo(int videoType, int type) {
        LoadDialogUtil.getInstance(getActivity(), "正在加载中", 7).show();
        // The ad flow needs the host activity to be a MainActivity, since it is cast to reach the
        // video ad.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getJHJiLiVideoAd().setOnJHJiLiVideoAdListener(new JHJiLiVideoAd.OnJHJiLiVideoAdListener() {
                @Override
                public void adClose() {
                    // On close, reloads user info from the service.
                    if (mPresenter != null) {
                        mPresenter.getUserInfoFormMyService("");
                    }
                }

                @Override
                public void loadShow(boolean isReward) {
                    // Closes the loading dialog whether or not a reward was earned.
                    LoadDialogUtil.getInstance(getActivity(), "正在加载中", 7).cancel();
                    if (isReward) {
                        // After a rewarded play, later calls go straight to showVideo, and
                        // loadJHJiLiVideoCallback is called with false and the id looked up for
                        // "2".
                        App.isFirstPlay = false;
                        ((MainActivity) getActivity()).getJHJiLiVideoAd().loadJHJiLiVideoCallback(false, AdvertUtil.getJHAdvId("2"));
                        if (type == LOAD_EVERYDAY_TYPE) {
                            //跟激励视屏一样展示
                            mPresenter.commonRecord("60", String.valueOf(10), "", "", true);
                            adapter.notifyItemChanged(2);
                        }
                    }
                }
            });
            // While App.isFirstPlay is true, the video goes through loadJHJiLiVideoCallback; once
            // a reward has cleared the flag, showVideo is used directly.
            if (App.isFirstPlay) {
                ((MainActivity) getActivity()).getJHJiLiVideoAd().loadJHJiLiVideoCallback(true, videoType, false, AdvertUtil.getJHAdvId("3"));
            } else {
                ((MainActivity) getActivity()).getJHJiLiVideoAd().showVideo(videoType, false);
            }
        }
    }

    /**
     * After the base teardown, dismisses any dialogs still held and releases the native ad.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tiXianDialog != null) {
            tiXianDialog.dismiss();
        }
        if (duiHuanDialog != null) {
            duiHuanDialog.dismiss();
        }
        if (nativeAd != null) {
            nativeAd.destory();
            nativeAd = null;
        }
    }

    /**
     * When the fragment is shown again after being hidden, redraws row 0 and reloads the
     * consecutive sign-in count.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            adapter.notifyItemChanged(0);
            mPresenter.lxqdCount();//查询连续签到次数
        }

    }
}
