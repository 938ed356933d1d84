/*
 * A callback with empty default methods, so subclasses override only the load or no-ad case they
 * need.
 */
package cn.solbedor.mobile.ad.tecent.utils;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

public abstract class NativeExpressAdCallback {
	public void onADLoaded(NativeExpressADView adView) {
	}
	public void onNoAD(AdError error) {
	}
}
