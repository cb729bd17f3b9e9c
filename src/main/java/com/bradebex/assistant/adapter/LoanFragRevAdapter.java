/*
 * Binds BaseMulDataModel rows into two layouts: HEAD rows get the account head, and every other
 * type gets the task row. The task row's description and go button show only for TASK rows. A tap
 * looks up the row's rule key in ApplicationPrams.ruleMap. Depending on the rule, it posts an
 * EventBus event for a video play or a sign-in reward, or starts the rule's activity with the
 * row's url. Shown values are read from MyUserInfoParams at bind time, so changes appear only
 * after setNewData or another notify.
 */
package com.bradebex.assistant.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.assistant.R;
import com.bradebex.baselib.PlayEveryDayMVBean;
import com.bradebex.baselib.params.ApplicationPrams;
import com.bradebex.baselib.params.MyUserInfoParams;
import com.bradebex.model.bean.DuihuanDouBean;
import com.bradebex.model.bean.LoadFragJiLiBean;
import com.bradebex.model.bean.RuleType;
import com.bradebex.model.holder.BaseMulDataModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The make-money list: the head (gold beans, cash, exchange, sign-in), titles, and tasks that
 * open their rule through ApplicationPrams.ruleMap.
 */
public class LoanFragRevAdapter extends RecyclerView.Adapter<LoanFragRevAdapter.Holder> {
    /** A sign-in's gold beans by the days already signed in a row; the seventh day and on pay the most. */
    public static final int[] SIGN_GOLD = {19, 29, 59, 79, 99, 129, 159};
    /**
     * Rule key of the daily video task, whose description gets its count out of 10.
     */
    public static final String EVERYDAY_MV_RULE = "dayVedio";
    public FragmentActivity activity;
    public List<BaseMulDataModel> data;

    public LoanFragRevAdapter(FragmentActivity activity, List<BaseMulDataModel> data) {
        this.activity = activity;
        this.data = data;
    }

    public void setNewData(List<BaseMulDataModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).itemType;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than HEAD, title rows included, uses the task layout.
        int layout = viewType == BaseMulDataModel.HEAD ? R.layout.item_make_money_head : R.layout.item_make_money_task;
        return new Holder(activity.getLayoutInflater().inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BaseMulDataModel row = data.get(position);
        View v = holder.itemView;
        if (row.itemType == BaseMulDataModel.HEAD) {
            int days = MyUserInfoParams.getInstance().lx;
            ((TextView) v.findViewById(R.id.tv_head_beans)).setText("金豆 " + MyUserInfoParams.treasureA);
            ((TextView) v.findViewById(R.id.tv_head_cash)).setText("现金 " + MyUserInfoParams.treasureB + " 元");
            ((TextView) v.findViewById(R.id.tv_head_sign)).setText("已连续签到 " + days + " 天");
            v.findViewById(R.id.btn_head_exchange).setOnClickListener(b -> EventBus.getDefault().post(new DuihuanDouBean()));
            Button sign = v.findViewById(R.id.btn_head_sign);
            // Caps the streak at the last entry: 0 days shows +19, 3 shows +79, and 10 shows +159.
            // The streak must not be negative.
            sign.setText(MyUserInfoParams.qianDaoToday ? "已签到" : "签到 +" + SIGN_GOLD[Math.min(days, SIGN_GOLD.length - 1)]);
            // Disabled after today's sign-in, so the sign-in rule cannot be opened twice from
            // here.
            sign.setEnabled(!MyUserInfoParams.qianDaoToday);
            // The head row's own rule key decides what the sign button does.
            sign.setOnClickListener(b -> openRule(row));
            return;
        }
        ((TextView) v.findViewById(R.id.tv_item_title)).setText(row.title);
        TextView desc = v.findViewById(R.id.tv_item_desc);
        // Only the daily video rule gets the evertDayMVCount/10 suffix.
        desc.setText(EVERYDAY_MV_RULE.equals(row.rule) ? row.desc + " (" + MyUserInfoParams.evertDayMVCount + "/10)" : row.desc);
        boolean task = row.itemType == BaseMulDataModel.TASK;
        // Title rows reuse the task layout with the description and button hidden.
        desc.setVisibility(task ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.btn_item_go).setVisibility(task ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.btn_item_go).setOnClickListener(b -> openRule(row));
    }

    /** Opens what the row's rule leads to, by the rule's tz_type. */
    public void openRule(BaseMulDataModel row) {
        RuleType rule = ApplicationPrams.ruleMap.get(row.rule);
        // A rule key missing from ruleMap makes the tap do nothing.
        if (rule == null) {
            return;
        }
        switch (rule.getTz_type()) {
            case 1:
                // Type 1 passes the row's videoType to whoever plays the daily video.
                EventBus.getDefault().post(new PlayEveryDayMVBean(row.videoType));
                break;
            case 2:
                int days = MyUserInfoParams.getInstance().lx;
                // Type 2 posts the sign-in reward, with the same capped amount the head button
                // shows.
                EventBus.getDefault().post(new LoadFragJiLiBean(SIGN_GOLD[Math.min(days, SIGN_GOLD.length - 1)], false, -1));
                break;
            default:
                // Any other type starts the rule's class with the row's url as the url extra;
                // WebActivity falls back to web_url when that extra is empty.
                activity.startActivity(new Intent(activity, rule.getMyclass()).putExtra("url", row.url));
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
