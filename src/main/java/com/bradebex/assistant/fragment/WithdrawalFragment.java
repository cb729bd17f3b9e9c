package com.bradebex.assistant.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bradebex.assistant.R;
import com.bradebex.assistant.activity.InviteFriendsActivity;
import com.bradebex.assistant.mvp.presenters.WithdrawalPresenter;
import com.bradebex.assistant.mvp.view.WithdrawalIView;
import com.bradebex.baselib.base.BaseMVPFragment;
import com.bradebex.baselib.manager.WxSharePreferManager;
import com.bradebex.baselib.params.MyUserInfoParams;
import com.bradebex.model.bean.LoginServiceBean;
import com.bradebex.model.bean.LoginWxBean;
import com.bradebex.model.bean.RenZhengBean;
import com.bradebex.model.event.TiXianEvent;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现: the balance and withdrawals, the WeChat account it pays to, invite codes and friends.
 */
public class WithdrawalFragment extends BaseMVPFragment<WithdrawalIView, WithdrawalPresenter> implements WithdrawalIView {
    public static String TAG = "tag_提现";
    @BindView(R.id.iv_wd_avatar)
    public ImageView ivWdAvatar;
    @BindView(R.id.tv_wd_nickname)
    public TextView tvWdNickname;
    @BindView(R.id.tv_wd_balance)
    public TextView tvWdBalance;
    @BindView(R.id.tv_wd_count)
    public TextView tvWdCount;
    @BindView(R.id.et_wd_amount)
    public EditText etWdAmount;
    @BindView(R.id.et_wd_invite)
    public EditText etWdInvite;
    @BindView(R.id.tv_wd_invite_count)
    public TextView tvWdInviteCount;

    @Override
    public void initBefore() {
    }

    @Override
    public boolean isUseEventBus() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_withdrawal;
    }

    @Override
    public WithdrawalPresenter createPresenter() {
        return new WithdrawalPresenter();
    }

    @Override
    public void initView() {
        // A stored refresh token signs the user in again through the login chain.
        if (!TextUtils.isEmpty(new WxSharePreferManager(getContext()).getWxRefrshToken())) {
            refreshWxToken();
        }
    }

    @Override
    public void lazyLoadData() {
        mPresenter.getUserInfoFormMyService("");
        mPresenter.getFriendsList();
    }

    @Override
    public void refreshToken(String refreshToken, String accessToken) {
        // The presenter hands over the renewed refresh token first; a failed renewal gives none.
        if (!TextUtils.isEmpty(refreshToken)) {
            new WxSharePreferManager(getContext()).putWxRefrshToken(refreshToken);
        }
    }

    @Override
    public void refreshWxToken() {
        WxSharePreferManager manager = new WxSharePreferManager(getContext());
        mPresenter.refreshToken("YOUR_WECHAT_APP_ID", "refresh_token", manager.getWxRefrshToken(), manager.getWxLang());
    }

    @Override
    public void refrengTixianNum(int reduceMoneyNum, String leftMoney) {
        tvWdBalance.setText("余额 " + leftMoney + " 元");
        tvWdCount.setText("已提现 " + reduceMoneyNum + " 次");
    }

    @Override
    public void refreshMyMoney(String leftMoney) {
        Toast.makeText(getContext(), "提现成功", Toast.LENGTH_SHORT).show();
        tvWdBalance.setText("余额 " + leftMoney + " 元");
        mPresenter.getUserInfoFormMyService("");
    }

    @Override
    public void noTixianPermission(String noPermission) {
        Toast.makeText(getContext(), noPermission, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void InvitationSucceeded(int statusCode, String invitationSucceeded) {
        Toast.makeText(getContext(), invitationSucceeded, Toast.LENGTH_SHORT).show();
        if (statusCode == 200) {
            mPresenter.getUserInfoFormMyService("");
        }
    }

    @OnClick(R.id.btn_wd_login)
    public void login() {
        EventBus.getDefault().post(true);
    }

    @OnClick(R.id.btn_wd_withdraw)
    public void withdraw() {
        mPresenter.money_ex_change(new RenZhengBean(etWdAmount.getText().toString(), MyUserInfoParams.oppenId));
    }

    @OnClick(R.id.btn_wd_invite)
    public void invite() {
        mPresenter.invitationCode(MyUserInfoParams.oppenId, etWdInvite.getText().toString());
    }

    @OnClick(R.id.tv_wd_invite_count)
    public void openInviteFriends() {
        startActivity(new Intent(getContext(), InviteFriendsActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tiXianEvent(TiXianEvent event) {
        tvWdInviteCount.setText("已邀请 " + event.inviteCount + " 人 >");
    }

    /** Signed in to the server, perhaps as another account's user: its figures are reloaded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginServiceBean(LoginServiceBean bean) {
        lazyLoadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginWxBean(LoginWxBean bean) {
        tvWdNickname.setText(bean.nickname);
        Glide.with(this).load(bean.headimgurl).into(ivWdAvatar);
        mPresenter.updateHeadImg(bean.headimgurl);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
