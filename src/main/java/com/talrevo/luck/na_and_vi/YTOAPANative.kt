/*
 * Loads a native ad for the placement in luckId through the AnyThink publish SDK and shows it
 * inside the host viewGroup. onLoad sizes the ad area, passes the size as local extras, registers
 * source-status listeners and starts a load. If an ad is already cached it is shown at once;
 * otherwise apAdLoadListener shows it when the load succeeds, and isShow keeps the two paths from
 * both showing. showNativeAd either binds a template ad into a new ATNativeAdView or has
 * bindSelfRenderView inflate a layout and fill it from the ad material. Ad events are forwarded to
 * yPostListener and AdTracker, and onRecycle tears down the view, the ad and the listeners.
 */
package com.talrevo.luck.na_and_vi

import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativePrepareInfo
import com.anythink.publish.core.api.APAdLoadListener
import com.anythink.publish.core.api.APAdManager
import com.anythink.publish.core.api.APExtraInfo
import com.anythink.publish.core.api.APSDK
import com.anythink.publish.nativead.api.APNativeAd
import com.anythink.publish.nativead.api.APNativeEventListener
import com.talrevo.base.ybuts.LogUtils
import com.talrevo.base.ybuts.SizeUtils
import com.talrevo.luck.R
import com.talrevo.luck.listener.AdCustomSourceStatusListener
import com.talrevo.luck.listener.YBaseParams
import com.talrevo.luck.mode.YATAdInfoFactory
import com.talrevo.luck.tracker.AdTracker
import com.talrevo.luck.utils.CountTime
import com.talrevo.luck.utils.SizeUtil

/**
 * 描述:原生结合视频
 */
class YTOAPANative : YBaseParams() {

    /**
     * Used only by the catch block in bindSelfRenderView.
     */
    private val TAG = "topon_Native"

    /**
     * The view the SDK binds the ad into. Template ads get a new instance; self-render ads take
     * the one in the inflated layout. onRecycle destroys it.
     */
    private var mATNativeAdView: ATNativeAdView? = null
    /**
     * Computed by initWH. Width is in pixels; height is pixels or WRAP_CONTENT.
     */
    private var adViewWidth: Int = 0
    private var adViewHeight: Int = 0

    /**
     * Set to true just before showNativeAd runs from onLoad or onAdLoadSuccess, so a load that
     * finishes after the ready check cannot show a second time. onLoad resets it to false when no
     * ad is ready yet.
     */
    private var isShow: Boolean = false
    /**
     * Stays null for template ads; self-render ads get a fresh instance on each show.
     */
    private var mNativePrepareInfo: ATNativePrepareInfo? = null
    /**
     * The ad currently bound; a previous one is destroyed before it is replaced.
     */
    private var mApNativeAd: APNativeAd? = null
    /**
     * Assigned only by bindSelfRenderView, so the template path passes whatever an earlier
     * self-render call left here, or null.
     */
    private var mSelfRenderView: View? = null

    override fun onLoad() {
        try {
            // initWH must run before initCustomSetting, because the extras carry the computed
            // width and height.
            initWH()
            yPostListener.onRequest(luckId)
            initCustomSetting()
            // The same wrapper type is registered for all native ads and for this placement. Both
            // forward results to mAdCustomSourceStatusListener, which stores yatAdInfo for failure
            // reports.
            APAdManager.getInstance().setAdSourceStatusListenerForNative(AdCustomSourceStatusListener(yPostListener, luckId, mAdCustomSourceStatusListener))
            APAdManager.getInstance().setAdSourceStatusListenerForPlacementId(luckId, AdCustomSourceStatusListener(yPostListener, luckId, mAdCustomSourceStatusListener))
            // The load starts even when an ad is already cached. In that case onAdLoadSuccess can
            // still arrive, and isShow stops it from showing a second ad.
            APAdManager.getInstance().loadNative(activity, luckId, apAdLoadListener)
            if (isAdReady()) {
                if (!isShow) {
                    isShow = true
                    showNativeAd()
                }
                LogUtils.i("广告已就绪")
            } else {
                isShow = false
                LogUtils.i("广告加载")
                // The request time is recorded only when the ad is not yet ready, for the
                // CountTime durations reported by the trackers.
                CountTime.reqLoadTime = System.currentTimeMillis()
            }
        } catch (e: Exception) {
            // Any exception, including a null viewGroup in initWH, tears everything down and
            // reports a failure with the last yatAdInfo from the source-status callback.
            onRecycle()
            yPostListener.onFail(YATAdInfoFactory.createFail(luckId, null), YATAdInfoFactory.create(luckId, yatAdInfo))
            LogUtils.e("异常错误$e")
        }
    }


    /**
     * Adds four size entries to mLocalCustomMap, replacing only those keys and keeping other
     * entries, then sets the map as local extras for native ads in general and for this placement.
     * Example: a 960 px width and WRAP_CONTENT height are sent as key_width 960 and key_height -2.
     */
    private fun initCustomSetting() {
        var customSetting = HashMap<String, Any>()
        customSetting["key_width"] = adViewWidth
        customSetting["key_height"] = adViewHeight
        customSetting["tt_image_height"] = 0
        customSetting["gdtad_height"] = ViewGroup.LayoutParams.WRAP_CONTENT
        if (mLocalCustomMap == null) {
            mLocalCustomMap = HashMap()
        }
        mLocalCustomMap.putAll(customSetting)
        APSDK.setLocalExtraForNative(mLocalCustomMap)
        APSDK.setLocalExtraForPlacementId(luckId, mLocalCustomMap)
    }

    /**
     * Asks the SDK whether an ad for luckId is cached and ready to show.
     */
    fun isAdReady(): Boolean {
        return APAdManager.getInstance().isAdReadyForNative(luckId)
    }

    /**
     * Shows the cached ad for luckId. Express ads are bound into a new ATNativeAdView; other ads
     * are laid out by bindSelfRenderView, then bound to its views. If no ad is cached, it only
     * logs and returns.
     */
    private fun showNativeAd() {
        try {
            // Called before getNativeAd on every show attempt, even when no ad turns out to be
            // cached.
            APAdManager.getInstance().entryAdScenarioForNative(luckId)
            val apNativeAd = APAdManager.getInstance().getNativeAd(luckId)
            if (apNativeAd == null) {
                LogUtils.e("id（" + luckId + "）下没有广告数据------")
                return
            }
            // Destroys the previously bound ad so that only one ad is held at a time.
            if (mApNativeAd != null) {
                if (mApNativeAd != null) {
                    mApNativeAd!!.destroy()
                }
            }
            // Cleared so the template path binds with null prepare info.
            mNativePrepareInfo = null
            mApNativeAd = apNativeAd
            // Set before binding so this ad's events reach apEventListener.
            mApNativeAd!!.setAdEventListener(apEventListener)

            if (mApNativeAd != null) {
                if (mApNativeAd!!.isNativeExpress) {//模版渲染
                    LogUtils.e("模版渲染")
                    // Template path: the view is always new, so its parent is null and it is added
                    // to the emptied viewGroup at adViewWidth by adViewHeight.
                    mATNativeAdView = ATNativeAdView(activity)
                    mATNativeAdView!!.removeAllViews()
                    viewGroup.removeAllViews()
                    if (mATNativeAdView!!.parent == null && viewGroup != null) {
                        viewGroup.addView(mATNativeAdView, FrameLayout.LayoutParams(adViewWidth, adViewHeight))
                    }
                    if (mApNativeAd != null) {
                        mApNativeAd!!.bindAd(mATNativeAdView, mSelfRenderView, mNativePrepareInfo)
                    }
                } else {//自渲染
                    LogUtils.e("自渲染")
                    // bindSelfRenderView replaces mATNativeAdView and mSelfRenderView with views
                    // from the inflated layout, so the bindAd call after it uses those. It catches
                    // its own exceptions, so bindAd still runs with whatever the fields hold.
                    mNativePrepareInfo = ATNativePrepareInfo()
                    bindSelfRenderView(apNativeAd.adMaterial, mNativePrepareInfo)
                    mApNativeAd!!.bindAd(mATNativeAdView, mSelfRenderView, mNativePrepareInfo)
                }
            }
        } catch (e: Exception) {
            onRecycle()
            yPostListener.onFail(YATAdInfoFactory.createFail(luckId, null), YATAdInfoFactory.create(luckId, yatAdInfo))
        }

        // Runs after the try/catch, so it also runs after a failure. It shows whichever view was
        // assigned last.
        if (mATNativeAdView != null) {
            mATNativeAdView!!.visibility = View.VISIBLE
        }
    }

    /**
     * Inflates a layout chosen by status and fills its title, description, icon, CTA, media and
     * shake areas from the material. Each filled view is registered in the prepare info and in the
     * click list; parts the material lacks are hidden. Finally it replaces the contents of
     * viewGroup with the layout. Errors are logged, not rethrown.
     */
    private fun bindSelfRenderView(
        adMaterial: ATNativeMaterial?,
        nativePrepareInfo: ATNativePrepareInfo?
    ) {
        try {
            var renderView: View? = null
            // Status 1 selects y_top_style_native2 and any other value the default layout, so both
            // layouts need the same view IDs.
            val layoutRes = when (status) {
                1 -> R.layout.y_top_style_native2
                else -> R.layout.y_top_style_native
            }
            renderView = LayoutInflater.from(activity).inflate(layoutRes, null, false)
            mATNativeAdView = renderView.findViewById(R.id.atNativeAdView)
            mSelfRenderView = renderView.findViewById(R.id.mSelfRenderView)
            val mTitle = renderView.findViewById<TextView>(R.id.custom_g_title)
            val mDislike = renderView.findViewById<ImageView>(R.id.custom_g_dislike)

            val mediaView = renderView.findViewById<FrameLayout>(R.id.custom_t_fl_video)

            //iconImageContainer
            val mLogoView = renderView.findViewById<FrameLayout>(R.id.custom_t_logo)
            val mDesc = renderView.findViewById<TextView>(R.id.custom_t_desc)
            val mCTA = renderView.findViewById<TextView>(R.id.custom_t_btn)
            val mShakeViewContainer =
                renderView.findViewById<FrameLayout>(R.id.native_ad_shake_view_container)

            // Collects every view that is shown with content; the list is handed to the prepare
            // info as the ad's clickable area.
            val clickViewList: MutableList<View> = ArrayList()

            val title = if (adMaterial == null) null else adMaterial.getTitle()
            if (!TextUtils.isEmpty(title)) {
                mTitle.text = title
                if (nativePrepareInfo != null) {
                    nativePrepareInfo.setTitleView(mTitle)
                }
                clickViewList.add(mTitle)
                mTitle.visibility = View.VISIBLE
            } else {
                mTitle.visibility = View.GONE
            }
            val desc = if (adMaterial == null) null else adMaterial.getDescriptionText()
            if (!TextUtils.isEmpty(desc)) {
                mDesc.text = desc
                if (nativePrepareInfo != null) {
                    nativePrepareInfo.setDescView(mDesc)
                }
                clickViewList.add(mDesc)
                mDesc.visibility = View.VISIBLE
            } else {
                mDesc.visibility = View.GONE
            }

            //Manage logo
            val adIconView = if (adMaterial == null) null else adMaterial.getAdIconView()
            // For the icon, a view supplied by the SDK is preferred, then an image loaded from the
            // URL. With neither, the container is made INVISIBLE, which keeps its space, unlike
            // the GONE used for title, description and CTA.
            val iconImageUrl = if (adMaterial == null) null else adMaterial.getIconImageUrl()
            mLogoView.removeAllViews()
            val imageView = ATNativeImageView(activity)
            if (adIconView != null) {
                mLogoView.addView(adIconView)
                if (nativePrepareInfo != null) {
                    nativePrepareInfo.setIconView(adIconView)
                }
                clickViewList.add(adIconView)
                mLogoView.visibility = View.VISIBLE
            } else if (!TextUtils.isEmpty(iconImageUrl)) {
                mLogoView.addView(imageView)
                imageView.setImage(iconImageUrl)
                if (nativePrepareInfo != null) {
                    nativePrepareInfo.setIconView(imageView)
                }
                clickViewList.add(imageView)
                mLogoView.visibility = View.VISIBLE
            } else {
                mLogoView.visibility = View.INVISIBLE
            }
            //Manage CTA
            val callToActionText =
                if (adMaterial == null) null else adMaterial.getCallToActionText()
            if (!TextUtils.isEmpty(callToActionText)) {
                mCTA.text = callToActionText
                if (nativePrepareInfo != null) {
                    nativePrepareInfo.setCtaView(mCTA)
                }
                clickViewList.add(mCTA)
                mCTA.visibility = View.VISIBLE
            } else {
                mCTA.visibility = View.GONE
            }
            //Manage Main media view
            val mediaAdView = if (adMaterial == null) null else adMaterial.getAdMediaView(mediaView)
            var mainImageHeight = if (adMaterial == null) null else adMaterial.getMainImageHeight()
            var mainImageWidth = if (adMaterial == null) null else adMaterial.getMainImageWidth()
            val screenWidth = activity.resources.displayMetrics.widthPixels
            // Example: a 1080 px screen at density 3 gives 1080 - 30 = 1050.
            val maxWidth = screenWidth - SizeUtils.dp2px(10f) // 屏幕宽度减去10dp
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            //根据主图宽高计算媒体区域尺寸
            if((mainImageWidth ?: 0) > 0 && (mainImageHeight ?: 0) > 0){
                // A landscape image keeps its aspect ratio at maxWidth, using integer division.
                // Example: 1280x720 with maxWidth 1050 gives 1050*720/1280 = 590. Square images
                // fall to the else branch.
                if (mainImageWidth!! > mainImageHeight!!) {
                    // 横版
                    val newHeight = maxWidth * mainImageHeight / mainImageWidth  // 保持宽高比，计算新的高度
                    layoutParams.width = maxWidth  // 设置新的宽度
                    layoutParams.height = newHeight // 设置新的高度
                } else {
                    // 竖版
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Portrait images get a fixed 600:1024 box. Example: 1050*600/1024 = 615.2,
                    // truncated to 615.
                    layoutParams.height = (maxWidth * 600f / 1024f).toInt()  // 使用600:1024的比例
                }
            }else {
                // With a missing or zero size, the same 600:1024 box is used.
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = (maxWidth * 600f / 1024f).toInt()  // 使用默认宽高比
            }

            // A view can have only one parent, so the SDK media view is detached from any previous
            // one before it is added here.
            mediaView.removeAllViews()
            if (mediaAdView != null) {
                if (mediaAdView.getParent() != null)
                    (mediaAdView.getParent() as ViewGroup?)?.removeView(mediaAdView)
                layoutParams.gravity = Gravity.CENTER
                mediaAdView.layoutParams = layoutParams
                mediaView.addView(mediaAdView, layoutParams)
                clickViewList.add(mediaAdView)
                mediaView.visibility = View.VISIBLE

            } else {
                // With no media view, the main image URL is the fallback. With neither, the media
                // area is hidden.
                if (!TextUtils.isEmpty(adMaterial!!.mainImageUrl)) {
                    val mainImage = ATNativeImageView(activity)
                    mainImage.setImage(adMaterial.mainImageUrl)
                    mainImage.layoutParams = layoutParams
                    mediaView.addView(mainImage, layoutParams)
                    if (nativePrepareInfo != null) {
                        nativePrepareInfo.setMainImageView(mainImage)
                    }
                    clickViewList.add(mainImage)
                    mediaView.visibility = View.VISIBLE
                } else {
                    mediaView.removeAllViews()
                    mediaView.visibility = View.GONE
                }
            }

            // The shake view is requested at 100dp square with an empty callback. Its container is
            // shown only when the SDK returns a view; otherwise the container keeps its layout
            // default.
            val dp = 100
            val width = SizeUtils.dp2px(dp.toFloat())
            val height = SizeUtils.dp2px(dp.toFloat())
            val shakeView = adMaterial!!.getShakeView(width, height) { }
            if (shakeView != null && mShakeViewContainer != null) {
                mShakeViewContainer.visibility = View.VISIBLE
                mShakeViewContainer.removeAllViews()
                val layoutParams1 =
                    FrameLayout.LayoutParams(width, height)
                layoutParams1.gravity = Gravity.CENTER
                mShakeViewContainer.addView(shakeView, layoutParams1)
            }

            // The SDK's choice view is placed at the bottom-right, 40dp by 10dp.
            val layoutParams2 = FrameLayout.LayoutParams(
                SizeUtils.dp2px(40f),
                SizeUtils.dp2px(10f)
            )
            layoutParams2.gravity = Gravity.BOTTOM or Gravity.RIGHT
            if (nativePrepareInfo != null) {
                nativePrepareInfo.setChoiceViewLayoutParams(layoutParams2)
            }

            if (nativePrepareInfo != null) {
                // mDislike is registered as the ad's close view.
                nativePrepareInfo.setCloseView(mDislike)
            }

            if (nativePrepareInfo != null) {
                //Clickable views of the ad
                nativePrepareInfo.setClickViewList(clickViewList)
            }

            // Only a prepare info of the ATNativePrepareExInfo subtype gets the CTA registered as
            // a creative click view.
            if (nativePrepareInfo is ATNativePrepareExInfo) {
                //Register the CTA view as creative click view
                val creativeClickViewList: MutableList<View> =
                    ArrayList()
                creativeClickViewList.add(mCTA)
                nativePrepareInfo.setCreativeClickViewList(creativeClickViewList)
            }
            // Replaces the host's contents with the inflated layout, whose ATNativeAdView is then
            // used by the bindAd call in showNativeAd.
            if (viewGroup != null) {
                viewGroup.removeAllViews()
            }
            if (viewGroup != null) {
                viewGroup.addView(renderView)
            }

        } catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }


    /**
     * For type 0, the width is the host's positive layout width, or else the screen width minus
     * 120dp. For any other type it is 80% of that host or screen width. Example: type 1,
     * MATCH_PARENT (-1) and a 1080 px screen give 864. Height is the host's positive layout
     * height, or else WRAP_CONTENT.
     */
    private fun initWH() {
        // A null viewGroup throws here, and the exception is caught in onLoad.
        LogUtils.e("宽高等于：" + viewGroup!!.layoutParams.width)
        LogUtils.e("宽高等于：" + viewGroup!!.layoutParams.height)
        adViewWidth =
            if (type == 0) {
                if (viewGroup.layoutParams.width > 0) viewGroup.layoutParams.width else SizeUtil.getScreenWidth(
                    activity
                ) - SizeUtils.dp2px(120f)
            } else {
                (if (viewGroup.layoutParams.width > 0) viewGroup.layoutParams.width else SizeUtil.getScreenWidth(
                    activity
                )) * 0.8
            }.toInt()
        adViewHeight = if (viewGroup.layoutParams.height > 0) viewGroup.layoutParams.height else ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Destroys the view and the ad, then clears both status listeners that onLoad registered,
     * before the base class cleanup runs.
     */
    override fun onRecycle() {
        if (mATNativeAdView != null) {
            mATNativeAdView!!.destory()
        }
        destroyAd()
        APAdManager.getInstance().setAdSourceStatusListenerForNative(null)
        APAdManager.getInstance()
            .setAdSourceStatusListenerForPlacementId(luckId, null)
        super.onRecycle()
    }

    /**
     * 销毁
     */
    private fun destroyAd() {
        if (mApNativeAd != null) {
            mApNativeAd!!.destroy()
            mApNativeAd = null
        }
    }

    /**
     * Forwards each ad event to yPostListener. Impressions and clicks are also reported to
     * AdTracker with CountTime durations.
     */
    private val apEventListener: APNativeEventListener =
        object : APNativeEventListener() {

            override fun onAdImpressed(placementId: String, atAdInfo: ATAdInfo, apExtraInfo: APExtraInfo) {
                LogUtils.d("广告加载成功--------------onAdClicked-------------------(广告id $placementId)")
                LogUtils.d("广告加载成功--------------onAdClicked-------------------(广告信息 $atAdInfo)")
                LogUtils.d("广告加载成功--------------onAdClicked-------------------(广告额外信息 $apExtraInfo)")
                yPostListener?.onAdImpressed(placementId, atAdInfo, apExtraInfo)
                AdTracker.adShowSuccessTracker(activity, luckId, luckTypeId, atAdInfo,null, CountTime.countPreloadTime(), null, CountTime.countShowTime(),null, null)
            }

            override fun onAdClicked(placementId: String, adInfo: ATAdInfo, apExtraInfo: APExtraInfo) {
                LogUtils.d("广告点击--------------onAdClicked-------------------(广告id $placementId)")
                LogUtils.d("广告点击--------------onAdClicked-------------------(广告信息 $adInfo)")
                LogUtils.d("广告点击--------------onAdClicked-------------------(广告额外信息 $apExtraInfo)")
                yPostListener?.onAdClicked(placementId, adInfo, apExtraInfo)
                AdTracker.adClickTracker(activity, luckId, luckTypeId, adInfo, null, CountTime.countPreloadTime(), null, null, CountTime.countClickTime(),null)
            }

            override fun onAdClose(placementId: String, atAdInfo: ATAdInfo, apExtraInfo: APExtraInfo) {
                LogUtils.d("广告关闭--------------onAdClose-------------------(广告id $placementId)")
                LogUtils.d("广告关闭--------------onAdClose-------------------(广告信息 $atAdInfo)")
                LogUtils.d("广告关闭--------------onAdClose-------------------(广告额外信息 $apExtraInfo)")
                yPostListener?.onAdClose(placementId, atAdInfo, apExtraInfo)
                // Only the ad is destroyed on close. The view stays in viewGroup and isShow stays
                // true.
                destroyAd()
            }

            override fun onAdVideoStart(placementId: String) {
                LogUtils.d("广告开始--------------onAdClose-------------------(广告id $placementId)")
                yPostListener?.onAdVideoStart(placementId)
            }

            //视频播放结束
            override fun onAdVideoEnd(placementId: String) {
                LogUtils.d("广告结束--------------onAdVideoEnd-------------------(广告id $placementId)")
                yPostListener?.onAdVideoEnd(placementId)
            }

            //视频进度
            //progress 当前视频的播放进度
            override fun onAdVideoProgress(placementId: String, progress: Int) {
                LogUtils.d("广告视频进度--------------onAdVideoProgress-------------------(广告id $placementId)")
                LogUtils.d("广告视频进度--------------onAdVideoProgress-------------------(进度 $progress)")
                yPostListener?.onAdVideoProgress(placementId, progress)
            }
        }

    /**
     * On success it notifies, shows the ad if it has not been shown yet, then tracks. On failure
     * it notifies, tracks and recycles.
     */
    private val apAdLoadListener: APAdLoadListener = object : APAdLoadListener {
        override fun onAdLoadSuccess(apPlacementId: String, apExtraInfo: APExtraInfo) {
            LogUtils.d("广告加载成功--------------onAdLoadSuccess-------------------(广告id $apPlacementId)")
            LogUtils.d("广告加载成功--------------onAdLoadSuccess-------------------(广告额外信息 $apPlacementId)")
            // Without an activity, notifying, showing and tracking are all skipped.
            if (activity == null) {
                LogUtils.e("请传入上下文context")
                return
            }
            yPostListener?.onAdLoadSuccess(luckId, apExtraInfo)
            if (!isShow) {
                isShow = true
                showNativeAd()
            }

            AdTracker.adLoadSuccessTracker(activity, luckId, luckTypeId, null,null, CountTime.countPreloadTime(),CountTime.countFillTime() ,null, null,null)
        }

        override fun onAdLoadFail(apPlacementId: String, adError: AdError) {
            LogUtils.d("广告加载失败--------------onAdLoadFail-------------------(广告id $apPlacementId)")
            LogUtils.d("广告加载失败--------------onAdLoadFail-------------------(广告失败信息 $adError)")
            yPostListener.onAdLoadFail(apPlacementId, adError)
            AdTracker.adLoadFailedTracker(activity, luckId, luckTypeId, adError)
            // Recycling here also unregisters the status listeners set up in onLoad.
            onRecycle()
        }
    }

    /**
     * Keeps the latest source ATAdInfo in yatAdInfo for later failure reports; adError is ignored.
     */
    private val mAdCustomSourceStatusListener =
        object : AdCustomSourceStatusListener.AdSourceCallBack {
            override fun onResult(atAdInfo: ATAdInfo?, adError: AdError?) {
                yatAdInfo = atAdInfo
            }
        }
}
