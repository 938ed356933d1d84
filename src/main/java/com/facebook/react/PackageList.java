/*
 * Builds the list of React Native packages that the app hands to its React host. Each package then
 * contributes its own native modules and view managers. Every getPackages call creates nineteen
 * new package instances, so two calls give two independent sets that share no state.
 */
package com.facebook.react;

import android.app.Application;

import cn.solbedor.imagePicker.ImagePickerPackage;
import cn.solbedor.mobile.ad.tecent.AdTencentPackage;
import cn.solbedor.mobile.aliyunphoneauth.AliyunPhoneAuthPackage;
import cn.solbedor.mobile.identity.IdentityPackage;
import cn.solbedor.mobile.permissions.PermissionsPackage;
import cn.solbedor.mobile.pushx.PushxPackage;
import cn.solbedor.mobile.tecent.asr.AiAsrPackage;
import cn.solbedor.mobile.tecent.huiyan.TencentWillPackage;
import cn.solbedor.mobile.tencent.phone.auth.TencentPhoneAuthPackage;
import cn.solbedor.mobile.umeng.UmengPackage;
import cn.solbedor.module.privacy.PrivacyModalPackage;
import cn.solbedor.nirvana.device.DevicePackage;
import cn.solbedor.nirvana.element.NirvanaElementPackage;

import com.bribetia.DownloadPackage;
import com.dalteto.RNToastPackage;
import com.quavetra.AmapPackage;
import com.renladex.GalleryPackage;
import com.solbedor.mobile.FileViewerPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The packages the app registers with React Native, one instance each.
 */
public class PackageList {
    /**
     * Stored for the list's lifetime; getPackages does not read it.
     */
    private final Application application;

    public PackageList(Application application) {
        this.application = application;
    }

    /**
     * Returns a new mutable list, so the caller may add packages registered by hand.
     */
    public List<ReactPackage> getPackages() {
        // The ArrayList copy matters because a bare Arrays.asList view is fixed-size and would
        // throw UnsupportedOperationException on add. Registering another package means adding one
        // more new instance to this list.
        return new ArrayList<>(Arrays.<ReactPackage>asList(
                new SplashScreenReactPackage(),
                new PrivacyModalPackage(),
                new PermissionsPackage(),
                new UmengPackage(),
                new DownloadPackage(),
                new NirvanaElementPackage(),
                new AdTencentPackage(),
                new IdentityPackage(),
                new TencentWillPackage(),
                new AiAsrPackage(),
                new AliyunPhoneAuthPackage(),
                new TencentPhoneAuthPackage(),
                new ImagePickerPackage(),
                new PushxPackage(),
                new AmapPackage(),
                new DevicePackage(),
                new RNToastPackage(),
                new FileViewerPackage(),
                new GalleryPackage()
        ));
    }
}
