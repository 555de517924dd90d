package com.talrevo.luck.listener;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.talrevo.base.mode.YBean;

import java.util.Map;

/**
 * One ad loader (interstitial, rewarded video, native or splash): LuckSource sets its parameters
 * and its bridge listener, then calls onLoad.
 */
public abstract class YBaseParams {
    /**
     * The setters return this so LuckSource can chain them before onLoad.
     */
    protected Activity activity;
    protected ViewGroup viewGroup;
    protected Map<String, Object> mLocalCustomMap;
    protected YBean yBean;
    protected String luckId;
    protected int luckTypeId;
    protected int type;
    protected int status;
    protected YPostListener yPostListener;
    /** The latest ad source info reported during the load. */
    protected ATAdInfo yatAdInfo;

    public YBaseParams setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public YBaseParams setViewGroup(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
        return this;
    }

    public YBaseParams setCustomMap(Map<String, Object> customMap) {
        this.mLocalCustomMap = customMap;
        return this;
    }

    public YBaseParams setYBean(YBean yBean) {
        this.yBean = yBean;
        return this;
    }

    public YBaseParams setLuckId(String luckId) {
        this.luckId = luckId;
        return this;
    }

    public YBaseParams setLuckTypeId(int luckTypeId) {
        this.luckTypeId = luckTypeId;
        return this;
    }

    public YBaseParams setYPostListener(YPostListener yPostListener) {
        this.yPostListener = yPostListener;
        return this;
    }

    public YBaseParams setType(int type) {
        this.type = type;
        return this;
    }

    public YBaseParams setStatus(int status) {
        this.status = status;
        return this;
    }

    public abstract void onLoad();

    /**
     * Does nothing by default; a loader that shows after loading overrides it.
     */
    public void onShow() {
    }

    /** Lets go of the screen and the container; the listener stays for a failure reported after. */
    public void onRecycle() {
        // Clearing only these drops the references to the screen, so a finished loader does not
        // keep the Activity; yBean and yatAdInfo stay.
        activity = null;
        viewGroup = null;
    }
}
