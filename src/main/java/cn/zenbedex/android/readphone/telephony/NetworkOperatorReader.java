package cn.zenbedex.android.readphone.telephony;

import android.telephony.TelephonyManager;

final class NetworkOperatorReader implements Readers.Reader {
  final TelephonyManager telephonyManager;

  NetworkOperatorReader(TelephonyManager telephonyManager) {
    this.telephonyManager = telephonyManager;
  }

  /**
   * Exposed separately so callers get a typed String without casting get().
   */
  public String networkOperator() {
    return telephonyManager.getNetworkOperator();
  }

  @Override
  public Object get() {
    return networkOperator();
  }
}
