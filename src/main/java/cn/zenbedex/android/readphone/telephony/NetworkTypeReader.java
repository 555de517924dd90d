package cn.zenbedex.android.readphone.telephony;

import android.telephony.TelephonyManager;

final class NetworkTypeReader implements Readers.Reader {
  final TelephonyManager telephonyManager;

  NetworkTypeReader(TelephonyManager telephonyManager) {
    this.telephonyManager = telephonyManager;
  }

  @Override
  public Object get() {
    // The int network type is boxed to an Integer to satisfy the Object return.
    return telephonyManager.getNetworkType();
  }
}
