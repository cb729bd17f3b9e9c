/*
 * A titled MVP screen. init binds the views and sets the title, and initRequest asks the presenter
 * for the friend list. The presenter answers through getFriendsList, which fills a plain text list
 * and a summary line. Presenter errors show as a short toast, and the loading callbacks do
 * nothing.
 */
package com.bradebex.assistant.activity;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bradebex.assistant.R;
import com.bradebex.assistant.mvp.presenters.InviteFriendsPresenter;
import com.bradebex.assistant.mvp.view.InviteFriendsImpl;
import com.bradebex.baselib.base.BaseTitleActivity;
import com.bradebex.baselib.params.MyUserInfoParams;
import com.bradebex.model.bean.FriendsListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友: the friends who signed up with the user's invite code.
 */
public class InviteFriendsActivity extends BaseTitleActivity<InviteFriendsImpl, InviteFriendsPresenter> implements InviteFriendsImpl {
    @BindView(R.id.tv_invite_total)
    public TextView tvInviteTotal;
    @BindView(R.id.lv_invite_friends)
    public ListView lvInviteFriends;

    @Override
    public int getBodyLayoutRes() {
        return R.layout.activity_invite_friends;
    }

    @Override
    public boolean isUseEventBus() {
        return false;
    }

    @Override
    public InviteFriendsPresenter createPresenter() {
        return new InviteFriendsPresenter();
    }

    @Override
    public void init() {
        // Binding has to come first, because the @BindView fields stay null until it runs.
        ButterKnife.bind(this);
        setTitle("邀请好友");
    }

    @Override
    public void initRequest() {
        mPresenter.getFriendsList();
    }

    @Override
    public void getFriendsList(FriendsListBean friendsListBean) {
        // Each invite becomes one row of nickname and sign-up time. A null list counts as no
        // invites, so the summary reads 0 and the list is empty.
        List<String> rows = new ArrayList<>();
        if (friendsListBean.getInviteList() != null) {
            for (FriendsListBean.InviteBean friend : friendsListBean.getInviteList()) {
                rows.add(friend.nickname + "    " + friend.createdAt);
            }
        }
        // The count shown is rows.size(), and the code is whatever MyUserInfoParams.inviteCode
        // holds when the answer arrives.
        tvInviteTotal.setText("我的邀请码 " + MyUserInfoParams.inviteCode + "，已邀请 " + rows.size() + " 人");
        lvInviteFriends.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
