/*
 * Holds the dialog text template and the service and privacy URLs that RNPrivacyLaunchActivity
 * copies into its dialog builder.
 */
package cn.solbedor.module.privacy.privacycontent;

public class PrivacyDialogConfig {
  public String content;
  public String privacyUrl;
  public String serviceUrl;

  public PrivacyDialogConfig(String content, String privacyUrl, String serviceUrl){
    this.content = content;
    this.privacyUrl = privacyUrl;
    this.serviceUrl = serviceUrl;
  }
}
