/*
 * Reports, through invoke, the phone count of the TelephonyManager given at construction, boxed as
 * an Integer.
 */
package cn.zenbedex.android.device.collector;

import android.telephony.TelephonyManager;

import cn.zenbedex.android.shell.inter.InvokeHandler;

final class PhoneCountProbe implements InvokeHandler
{
    final TelephonyManager telephonyManager;

    PhoneCountProbe(final TelephonyManager telephonyManager)
    {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public Object invoke()
    {
        return phoneCount();
    }

    public Integer phoneCount()
    {
        // The count is read again on every call, and any exception from it is not caught here.
        return telephonyManager.getPhoneCount();
    }
}
