/*
 * Loads one feed ad into a caller's ViewGroup through AdvertUtil and reports the outcome to a
 * listener, with all the work done inside a constructor. Each of the three constructors stores the
 * activity and container, builds an AdvertUtil tagged with codeId, installs a callback listener,
 * picks an ad slot code and starts the load. The first and third call loadNativeExpressAd: the
 * first inserts the rendered view, the third passes the raw TTFeedAd to the caller. The second
 * calls loadFeedAd and binds the ad into the container's own title, image and video views. The
 * shared isClick flag limits click recording to one per instance.
 */
package com.bradebex.baselib.utils.advutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bradebex.baselib.R;
import com.bradebex.baselib.mvp.BasePresenter;
import com.bradebex.baselib.myapplication.App;
import com.bradebex.baselib.utils.MySharedPreferences;
import com.bradebex.baselib.utils.ReturnUtil;
import com.bradebex.baselib.widget.CustomRoundAngleImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MySelfNativeAd {

    public Activity activity;
    public ViewGroup viewGroup;
    public AdvertUtil advertUtil;
    /**
     * Each constructor creates this and checks it at once; the activity is also held strongly in
     * the activity field, which destory leaves in place.
     */
    public WeakReference<Activity> weakReference;
    /**
     * Set only by the third constructor, when an ad arrives while the activity is still running.
     */
    public TTFeedAd mTTFeedAd;
    public String advertId;


    /**
     * Holds the slot code chosen by the first and third constructors; the second constructor
     * leaves it empty and uses a local realAdId instead.
     */
    public String advCode = "";

    /**
     * onDraw fires after an ad is placed or bound; onErroy fires when AdvertUtil reports a load
     * error. The first two constructors use this listener.
     */
    public interface OnRestDrawListener {
        void onDraw();

        void onErroy();
    }

    /**
     * Receives the loaded ad, the container and codeId, so the caller does its own rendering.
     */
    public interface OnMySelfDrawListener {
        void onDraw(TTFeedAd feedAd, ViewGroup view, String codeId);
    }

    /**
     * Drops only the weak reference; advertUtil, activity and viewGroup keep their values.
     */
    public void destory() {
        if (weakReference != null) {
            weakReference.clear();
            weakReference = null;
        }
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    /**
     * Once true, every click handler skips recording; calling setClick(false) lets the next click
     * count again.
     */
    public boolean isClick;

    /**
     * 这个接口针对胜利弹窗的样式
     */
    public MySelfNativeAd(ViewGroup viewGroup, Activity activity, TTAdNative mTTAdNative, String codeId, final int width, int height, boolean isExpress, final BasePresenter mPresenter, final OnRestDrawListener onRestDrawListener) {
        Log.e("tag_MySelfNativeAd", "这个接口针对胜利弹窗的样式");
        this.weakReference = new WeakReference<>(activity);
        this.activity = activity;
        this.viewGroup = viewGroup;
        this.advertId = codeId;
        // The reference was just made from the argument, so this is null only when activity is
        // null; the constructor then returns with advertUtil null and no load started.
        if (weakReference.get() == null) {
            return;
        }
        advertUtil = new AdvertUtil(viewGroup, activity);
        advertUtil.setAdvertMyServiceId(codeId);
        // Only the listener registration is inside this try, not the load call below.
        try {
            advertUtil.setOnAdertListener(new AdvertUtil.onAdertListener() {
                @Override
                public void onError(int code, String message) {
                    Log.e("tag_广告", "guanggao onError: " + code + "   message: " + message);
                    // The failure record carries the slot id looked up from codeId, tagged as a
                    // feed ad.
                    mPresenter.markAdvFailedLog(codeId, "1", AdvertUtil.getCSAdvId(codeId), "错误码：" + code + "-" + message, "信息流", 1);
                    if (onRestDrawListener != null) onRestDrawListener.onErroy();
                }

                @Override
                public void onResendSuccess(View view) {
                    // When no listener is given, the rendered view is never added to the
                    // container.
                    if (onRestDrawListener != null) {
                        if (viewGroup != null) {
                            // The container is cleared first so only the new ad is shown. If
                            // addView throws, for example because the view already has a parent,
                            // the error is logged and onDraw is still called.
                            viewGroup.removeAllViews();
                            try {
                                viewGroup.addView(view);
                            } catch (Exception e) {
                                Log.e("tag_广告", "广告渲染异常");
                            }
                        }
                        onRestDrawListener.onDraw();
                    }

                }

                @Override
                public void onResendRight(TTFeedAd ttFeedAd) {
                    Log.e("tag_广告", "guanggao onResendRight: ");
                    if (onRestDrawListener != null)
                        onRestDrawListener.onDraw();
                }

                @Override
                public void onClick(String click) {
                    // Adds a reward to the stored information-click total: the Xx value from
                    // clickBean, or 0.3 without it. For example, a stored 1.0 with no clickBean
                    // becomes 1.3. The click is then recorded with the argument "5".
                    if (mPresenter != null && !isClick) {
                        isClick = true;
                        float informationClick = MySharedPreferences.getInstance(App.activity).getInformationClick();
                        if (App.clickBean != null)
                            informationClick = (float) (informationClick + App.clickBean.getValues().getXx());
                        else informationClick = (float) (informationClick + 0.3);
                        MySharedPreferences.getInstance(App.activity).setInformationClick(informationClick);
                        if (ReturnUtil.isReturn()) mPresenter.returnToken();
                        mPresenter.AdvRecord("5");
                    }
                }

                @Override
                public void ondislike() {

                }
            });
        } catch (Exception e) {
            Log.e("tag_广告", "异常 MySelfNativeAd");
        }
        // Slot code rule: with a non-empty advert list, the code is looked up from codeId;
        // otherwise the "huawei" channel gets "-1" and every other channel gets the fixed code.
        if (App.advertBeanList != null && App.advertBeanList.size() > 0) {
            advCode = AdvertUtil.getCSAdvId(codeId);
            Log.e("tag_广告", "advCode " + advCode);
        } else {
            if (App.channelId.equals("huawei")) advCode = "-1";
            else advCode = "945877765";
        }
        // Height is passed as 0 here, so the height argument has no effect in this constructor.
        advertUtil.loadNativeExpressAd(mTTAdNative, advCode, width, 0, isExpress);
    }


    public MySelfNativeAd(ViewGroup viewGroup, Activity activity, TTAdNative mTTAdNative, String codeId, int width, int height, boolean isExpress, final BasePresenter mPresenter, final OnRestDrawListener onRestDrawListener, String showBtn) {
        // Without an idMap entry for codeId, nothing runs: every field stays null and neither
        // listener method is ever called.
        if (App.idMap != null && App.idMap.get(codeId) != null) {
            this.weakReference = new WeakReference<>(activity);
            this.activity = activity;
            this.viewGroup = viewGroup;
            this.advertId = codeId;
            if (weakReference.get() == null) {
                return;
            }
            // This AdvertUtil gets the activity from the weak reference; the other two
            // constructors pass the activity directly.
            advertUtil = new AdvertUtil(viewGroup, weakReference.get());
            advertUtil.setAdvertMyServiceId(codeId);
            advertUtil.setOnAdertListener(new AdvertUtil.onAdertListener() {
                @Override
                public void onError(int code, String message) {
                    String realAdId = "";
                    // Uses the same slot id rule as the load call below, so failures are logged
                    // against the id that was requested.
                    if ("38".equals(codeId)) {
                        realAdId = "945877765";
                    } else {
                        realAdId = App.idMap.get(codeId);
                    }
                    mPresenter.markAdvFailedLog(codeId, "1", realAdId, "错误码：" + code + "-" + message, "信息流", 1);
                    if (onRestDrawListener != null) onRestDrawListener.onErroy();
                }

                @Override
                public void onResendSuccess(View view) {
                }

                @Override
                public void onResendRight(TTFeedAd ad) {
                    Log.e("tag_广告", "开始渲染调用成功: " + ad.getDescription() + "   img: " + (ad.getImageList().isEmpty() ? "" : ad.getImageList().get(0).getImageUrl()) + "  " + (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) + "  viewGroup: " + viewGroup + "  Thread: " + Thread.currentThread());
                    // Binding is skipped when the activity is finishing, and onDraw is not called
                    // in that case.
                    if (activity == null || activity.isFinishing() || viewGroup == null)
                        return;
                    // These ids are looked up inside the caller's container, so its layout must
                    // contain them. tv and, for large images, iv are used without a null check.
                    TextView tv = viewGroup.findViewById(R.id.tv_listitem_ad_title);
                    CustomRoundAngleImageView iv = viewGroup.findViewById(R.id.iv_listitem_image);
                    FrameLayout iv_video = viewGroup.findViewById(R.id.iv_video);
                    //触发创意广告的view（点击下载或拨打电话）
                    View btn_listitem_creative = viewGroup.findViewById(R.id.btn_listitem_creative);

                    //可以被点击的view
                    List<View> clickViewList = new ArrayList<>();
                    // The whole container counts as the clickable area. The creative button is
                    // registered only when the layout has one.
                    clickViewList.add(viewGroup);

                    //创意视图（比如按钮）, 被点击后开始下载应用
                    List<View> creativeViewList = new ArrayList<>();
                    if (btn_listitem_creative != null) {
                        creativeViewList.add(btn_listitem_creative);
                    }
                    //广告区域传入整个viewGroup
                    ad.registerViewForInteraction(viewGroup, clickViewList, creativeViewList,
                            new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ad) {
                                    Log.e("tag_广告", "onAdClicked提交的广告id为: " + advertId);
                                    // A normal click records advertId (not "5") and adds the same
                                    // reward as the first constructor. The creative click below
                                    // records without the reward. Both set isClick, so only the
                                    // first of either kind counts.
                                    if (mPresenter != null && !isClick) {
                                        mPresenter.AdvRecord(advertId);
                                        float informationClick = MySharedPreferences.getInstance(App.activity).getInformationClick();
                                        if (App.clickBean != null)
                                            informationClick = (float) (informationClick + App.clickBean.getValues().getXx());
                                        else informationClick = (float) (informationClick + 0.3);
                                        MySharedPreferences.getInstance(App.activity).setInformationClick(informationClick);
                                        if (ReturnUtil.isReturn()) mPresenter.returnToken();
                                        isClick = true;
                                    }
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ad) {
                                    Log.e("tag_广告", "onAdCreativeClick提交的广告id为: " + advertId);
                                    if (mPresenter != null && !isClick) {
                                        Log.e("tag_广告", "进来了一次原生信息流广告的点击事件");
                                        mPresenter.AdvRecord(advertId);
                                        isClick = true;
                                    }
                                }

                                @Override
                                public void onAdShow(TTNativeAd tt_nativeAd) {

                                }
                            });
                    //绑定数据
                    tv.setText(ad.getDescription());
                    if (btn_listitem_creative != null)
                        btn_listitem_creative.setVisibility(View.VISIBLE);
                    // Large-image ads show iv and empty the video container. INVISIBLE keeps the
                    // container's space in the layout. The first image is loaded with Glide only
                    // when it is present and valid.
                    if (ad.getImageMode() == TTAdConstant.IMAGE_MODE_LARGE_IMG) {
                        iv.setVisibility(View.VISIBLE);
                        if (iv_video != null) {
                            iv_video.removeAllViews();
                            iv_video.setVisibility(View.INVISIBLE);
                        }
                        TTImage image = ad.getImageList().get(0);
                        if (image != null && image.isValid()) {
                            Glide.with(activity).load(image.getImageUrl()).into(iv);
                        }
                    } else {
                        //视频部分
                        View adView = ad.getAdView();
                        // A view that already has a parent cannot be added again, so the container
                        // is only swapped when adView is detached and the layout has one. Otherwise
                        // both containers keep their current state.
                        if (adView != null && adView.getParent() == null && iv_video != null) {
                            iv_video.setVisibility(View.VISIBLE);
                            iv.setVisibility(View.INVISIBLE);
                            iv_video.removeAllViews();
                            iv_video.addView(adView);
                        }
                    }
                    // Called after either branch, even when the video branch added nothing.
                    if (onRestDrawListener != null)
                        onRestDrawListener.onDraw();
                }

                @Override
                public void onClick(String click) {

                }

                @Override
                public void ondislike() {

                }
            });
            // codeId "38" maps to a fixed slot code; every other id comes from idMap, which the
            // guard above ensures is present.
            String realAdId = "";
            Log.e("tag_广告", "进来了加载原生信息流广告");
            if ("38".equals(codeId)) {
                realAdId = "945877765";
            } else {
                realAdId = App.idMap.get(codeId);
            }
            // Unlike the express loads, this call receives the caller's height unchanged.
            advertUtil.loadFeedAd(mTTAdNative, realAdId, width, height, isExpress);
        }
    }

    public MySelfNativeAd(ViewGroup viewGroup, Activity activity, TTAdNative mTTAdNative, String codeId, int width, int height, boolean isExpress, final BasePresenter presenter, final OnMySelfDrawListener onMySelfDrawListener) {
        Log.e("tag_MySelfNativeAd", "进来了加载原生信息流广告");
        this.activity = activity;
        this.weakReference = new WeakReference<>(activity);
        this.viewGroup = viewGroup;
        this.advertId = codeId;
        if (weakReference.get() == null) {
            return;
        }
        advertUtil = new AdvertUtil(viewGroup, activity);
        advertUtil.setAdvertMyServiceId(codeId);
        advertUtil.setOnAdertListener(new AdvertUtil.onAdertListener() {
            @Override
            public void onError(int code, String message) {
                // Errors are only logged here; nothing is reported to the presenter or the caller.
                Log.e("tag_加载广告", message);
            }

            @Override
            public void onResendSuccess(View view) {
                Log.e("tag_加载广告", "onResendSuccess");
            }

            @Override
            public void onResendRight(TTFeedAd ttFeedAd) {
                Log.e("tag_加载广告", "onResendRight");
                // A late result for a finishing activity is dropped: mTTFeedAd stays unset and the
                // caller is not notified.
                if (activity == null || activity.isFinishing() || viewGroup == null)
                    return;
                mTTFeedAd = ttFeedAd;
                if (onMySelfDrawListener != null)
                    onMySelfDrawListener.onDraw(ttFeedAd, viewGroup, codeId);
            }

            @Override
            public void onClick(String click) {
                Log.e("tag_加载广告", "onClick" + click);
            }

            @Override
            public void ondislike() {
                Log.e("tag_加载广告", "ondislike");
            }
        });
        // Same slot code rule as the first constructor, but without the "huawei" case.
        if (App.advertBeanList != null && App.advertBeanList.size() > 0)
            advCode = AdvertUtil.getCSAdvId(codeId);
        else advCode = "945877765";
        // As in the first constructor, the height argument is ignored and 0 is passed.
        advertUtil.loadNativeExpressAd(mTTAdNative, advCode, width,
                0, isExpress);
    }
}
