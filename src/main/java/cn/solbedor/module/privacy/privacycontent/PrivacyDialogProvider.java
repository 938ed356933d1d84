/*
 * Shows a full-screen, non-cancelable consent dialog whose text carries two clickable links that
 * open HtmlActivity with the service and privacy URLs. A PrivacyDialogBuilder collects the content
 * template and URLs, and build() makes a provider that copies them. Agree stores the consent flag
 * through SPUtils and then runs the optional callback; cancel ends the process.
 */
package cn.solbedor.module.privacy.privacycontent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.solbedor.module.privacy.R;
import cn.solbedor.module.privacy.util.SPUtils;

public class PrivacyDialogProvider {

  /**
   * True means the user agreed; the key is shared with
   * RNPrivacyLaunchActivity and PrivacyModalModule.
   */
  public static final String KEY_PRIVACY_AGREE = "KEY_PRIVACY_AGREE";
  private final Activity mActivty;
  private final String mServiceUrl;
  private final String mPrivacyUrl;
  /**
   * Not final because showPrivacyDialog overwrites it with the formatted text.
   */
  private String mDialogContent;


  public PrivacyDialogProvider(Activity activity, PrivacyDialogBuilder builder) {
    this.mActivty = activity;
    mServiceUrl = builder.serviceUrl;
    mDialogContent = builder.dialogContent;
    mPrivacyUrl = builder.privacyUrl;
  }

  public void showPrivacyDialog() {
    showPrivacyDialog(null);
  }

  public void showPrivacyDialog(View.OnClickListener callback) {
    // show() comes before setting the window content because AlertDialog installs its own layout
    // when first shown; replacing the content afterwards keeps the custom layout.
    AlertDialog alertdialog = new AlertDialog.Builder(mActivty).create();
    alertdialog.show();
    // Back presses and outside touches cannot dismiss the dialog, so only the two buttons close
    // it.
    alertdialog.setCancelable(false);
    Window window = alertdialog.getWindow();
    if (null != window) {
      window.setContentView(R.layout.dialog_privacy_show);
      WindowManager.LayoutParams params = window.getAttributes();
      params.width = ViewGroup.LayoutParams.MATCH_PARENT;
      params.height = ViewGroup.LayoutParams.MATCH_PARENT;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        params.layoutInDisplayCutoutMode = WindowManager.LayoutParams
          .LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
      }
      window.setAttributes(params);
      window.setGravity(Gravity.CENTER);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      // 设置状态栏、导航栏颜色
      window.setStatusBarColor(Color.TRANSPARENT);
      window.setNavigationBarColor(Color.TRANSPARENT);
      //设置背景
      window.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
      // Lets the content lay out behind the transparent status and navigation bars.
      window.getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

      TextView tvContent = window.findViewById(R.id.tv_1);
      TextView tvCancel = window.findViewById(R.id.tv_cancel);
      TextView tvAgree = window.findViewById(R.id.tv_agree);
      // Cancel ends the whole process through System.exit, so no consent is stored.
      tvCancel.setOnClickListener(view -> {
        alertdialog.cancel();
        finishApp();
      });

      tvAgree.setOnClickListener(view -> {
        alertdialog.cancel();
        // The flag is written before the callback, so any code it runs, such as starting React
        // Native, already sees consent as given.
        SPUtils.getInstance(mActivty).putBoolean(KEY_PRIVACY_AGREE, true);
        if (callback != null) callback.onClick(view);
      });
      // The content is a format template that receives the two agreement names; each build() makes
      // a new provider, so each dialog formats a fresh template.
      mDialogContent = String.format(mDialogContent, "平台服务协议", "隐私政策");
      tvContent.setText(mDialogContent);
      // 设置点击事件

      SpannableStringBuilder style = new SpannableStringBuilder();
      style.append(mDialogContent);

      // Span lengths assume each name is wrapped in book-title marks: "《平台服务协议》" is 8 characters
      // and "《隐私政策》" is 6. The template must contain 《, since indexOf returns -1 otherwise and
      // setSpan rejects a negative start.
      final int clickableStart1 = mDialogContent.indexOf("《");

      // 第一个《
      style.setSpan(new ClickableSpan() {

        @Override
        public void onClick(View widget) {
          startHtml("平台服务协议", mServiceUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          ds.setColor(mActivty.getResources().getColor(R.color.primary_color));
          ds.setUnderlineText(false);
        }
      }, clickableStart1, clickableStart1 + 8, 0);


      // lastIndexOf picks the second mark; with a single 《 both spans would start at the same
      // place.
      final int clickableStart2 = mDialogContent.lastIndexOf("《");
      style.setSpan(new ClickableSpan() {

        @Override
        public void onClick(View widget) {
          startHtml("隐私政策", mPrivacyUrl);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          super.updateDrawState(ds);
          ds.setColor(mActivty.getResources().getColor(R.color.primary_color));
          ds.setUnderlineText(false);
        }
      }, clickableStart2, clickableStart2 + 6, 0);


      // LinkMovementMethod is needed for a ClickableSpan's onClick to fire on touch; the spanned
      // text then replaces the plain text set above.
      tvContent.setMovementMethod(LinkMovementMethod.getInstance());
      tvContent.setText(style, TextView.BufferType.SPANNABLE);
    }
  }


  private void startHtml(String name, String url) {
    Intent intent = new Intent(mActivty, HtmlActivity.class);
    intent.putExtra("url", url);
    intent.putExtra("title", name);
    mActivty.startActivity(intent);
  }


  private void finishApp() {
    System.exit(0);
  }

  /**
   * Setters return the builder for chaining; build() passes the builder itself and the provider
   * copies its fields at construction, so later setter calls do not change providers already
   * built.
   */
  public static class PrivacyDialogBuilder {
    private String dialogContent;
    private String privacyUrl;
    private String serviceUrl;
    private Activity theActivty;

    public PrivacyDialogBuilder(Activity activity) {
      theActivty = activity;
    }

    public PrivacyDialogBuilder setServiceUrl(String url) {
      this.serviceUrl = url;
      return this;
    }

    public PrivacyDialogBuilder setPrivacyUrl(String url) {
      this.privacyUrl = url;
      return this;
    }

    public PrivacyDialogBuilder setDialogContent(String content) {
      this.dialogContent = content;
      return this;
    }

    public PrivacyDialogProvider build() {
      return new PrivacyDialogProvider(theActivty, this);
    }
  }

}
