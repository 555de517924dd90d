package cn.zenbedex.android.readphone.telephony;

import android.telephony.TelephonyManager;

/**
 * Same value as NetworkTypeReader, but networkType() gives callers a typed Integer.
 */
final class NetworkTypeIntReader implements Readers.Reader {
  final TelephonyManager telephonyManager;

  NetworkTypeIntReader(TelephonyManager telephonyManager) {
    this.telephonyManager = telephonyManager;
  }

  public Integer networkType() {
    return telephonyManager.getNetworkType();
  }

  @Override
  public Object get() {
    return networkType();
  }
}
