/*
 * Requests device ids through DemoHelper. When an OAID arrives, it marks MSA as initialized in
 * JMConstant and then forwards the OAID to the caller's updater.
 */
package com.sdk.jumeng.msa;

import android.content.Context;

import com.sdk.jumeng.JMConstant;
import com.talrevo.base.oaid.DemoHelper;

public class MSAUtils {
    public  static  final  String TAG="MSAUtils";
    public DemoHelper demoHelper=null;
    private  static  MSAUtils instance;
    public static MSAUtils getInstance() {
        if (instance == null) {
            synchronized (MSAUtils.class) {
                if (instance == null) {
                    instance = new MSAUtils();
                }
            }
        }
        return instance;
    }
    public  void init(Context context, DemoHelper.AppIdsUpdater appIdsUpdater){
        demoHelper=new DemoHelper(new DemoHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(String oaid) {
                // The flag is set before forwarding, so the caller's updater already sees msa_init
                // as true.
                JMConstant.getInstance().setMsa_init(true);
                appIdsUpdater.onIdsValid(oaid);
            }
        },JMConstant.getInstance().getAppPackage());
        // Each call to init replaces demoHelper with a new helper.
        demoHelper.getDeviceIds(context);
    }
}
