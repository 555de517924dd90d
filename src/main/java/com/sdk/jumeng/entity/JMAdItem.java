package com.sdk.jumeng.entity;

import com.anythink.publish.core.api.APExtraInfo;
import com.sdk.jumeng.topon.entity.JMATAdInfo;

/**
 * One ad the game configures (JMSApi.setUpdateADList): its id and type, the placement and switches,
 * and what the latest load of it left (fill count, session id, ad info). The ad info objects are
 * not part of a copy.
 */
public class JMAdItem {
    private int ad_id;
    private int ad_type;
    private String adpos_name;
    private String mPlacementId;
    private int on_off;
    private int preload;
    private String ad_req_session_id;
    private String req_session_id;
    private int jm_fill_count;
    /**
     * Transient, so Gson and other serializers that honour the keyword leave these two out of the
     * JSON.
     */
    private transient JMATAdInfo jmatAdInfo;
    private transient APExtraInfo apExtraInfo;

    public int getAd_id() {
        return ad_id;
    }

    public int getAd_type() {
        return ad_type;
    }

    public String getAdpos_name() {
        return adpos_name;
    }

    public String getmPlacementId() {
        return mPlacementId;
    }

    public int getOn_off() {
        return on_off;
    }

    public int getPreload() {
        return preload;
    }

    public String getAd_req_session_id() {
        return ad_req_session_id;
    }

    public String getReq_session_id() {
        return req_session_id;
    }

    public void setReq_session_id(String req_session_id) {
        this.req_session_id = req_session_id;
    }

    public int getJm_fill_count() {
        return jm_fill_count;
    }

    /** One more fill. */
    public void setJm_fill_count() {
        jm_fill_count++;
    }

    public void setJmatAdInfo(JMATAdInfo jmatAdInfo) {
        this.jmatAdInfo = jmatAdInfo;
    }

    public APExtraInfo getApExtraInfo() {
        return apExtraInfo;
    }

    public void setApExtraInfo(APExtraInfo apExtraInfo) {
        this.apExtraInfo = apExtraInfo;
    }
}
