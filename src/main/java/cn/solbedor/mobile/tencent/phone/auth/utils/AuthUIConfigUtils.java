/*
 * Builds the auth page used with RichAuth in two steps. getContentView inflates a custom layout,
 * wires its return and other-way views to the caller's back and SMS listeners, and labels which
 * carrier provides the service. builderAuthUIConfig then wraps that view, fixed styling, and the
 * request's button text and agreements into a UIConfigBuild. The view from the first call is the
 * input to the second, so they must run in that order.
 */
package cn.solbedor.mobile.tencent.phone.auth.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.solbedor.mobile.tencent.phone.auth.R;
import cn.solbedor.mobile.tencent.phone.auth.model.AuthUIConfigRequest;

import com.blankj.utilcode.util.ScreenUtils;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.core.UIConfigBuild;

public class AuthUIConfigUtils {

    /**
     * The layout at resId must have a FrameLayout root and contain the three ids looked up below;
     * otherwise the cast fails, or findViewById returns null and the listener and text calls
     * throw.
     */
    public static FrameLayout getContentView(Context context, int resId, View.OnClickListener smsClickListener, View.OnClickListener backListener) {
        FrameLayout rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ));
        // Inflated against rootLayout with attachToRoot false, so the XML layout params are
        // resolved for a FrameLayout parent, but the view is returned detached and rootLayout
        // itself is dropped.
        FrameLayout view = (FrameLayout) LayoutInflater.from(context).inflate(resId, rootLayout, false);

        view.findViewById(R.id.cmcc_ouath_navi_return).setOnClickListener(backListener);

        // 运营商认证服务提示
        TextView stateText = view.findViewById(R.id.cmcc_ouath_state_text);
        // The operator type string selects the label: "1", "2" and "3" each set their own carrier
        // text, and any other value leaves the layout's own text unchanged.
        String operatorType = RichAuth.getInstance().getOperatorType(context);
        switch (operatorType) {
            case "2":
                stateText.setText("中国联通提供认证服务");
                break;
            case "1":
                stateText.setText("中国移动提供认证服务");
                break;
            case "3":
                stateText.setText("中国电信提供认证服务");
                break;
            default:
                break;
        }
        view.findViewById(R.id.cmcc_ouath_other_way).setOnClickListener(smsClickListener);

        return view;
    }

    /**
     * Expects the detached view from getContentView, which becomes the auth content view;
     * everything else is fixed styling except the button text, the privacy sentence and up to
     * three agreements taken from request.
     */
    public static UIConfigBuild builderAuthUIConfig(AuthUIConfigRequest request, FrameLayout view) {
        UIConfigBuild.Builder builder = new UIConfigBuild.Builder();
        // 授权页初始化
        builder.setAuthContentView(view);

        // 导航栏加上white会看不到左上角的返回键样式（默认显示为white)
        builder.setStatusBar(Color.WHITE, true);// false,标识文字颜色都是为默认的黑色
        builder.setFitsSystemWindows(true);// true 不侵入全屏

        // 号码样式
        builder.setNumberColor(Color.parseColor("#36383B"));// 检测号码顶部样式文字颜色
        builder.setNumberSize(28, true);// 检测号码顶部样式文字大小
        builder.setNumFieldOffsetY_B(323);// 检测号码顶部样式文字位置

        // 登录按钮
        builder.setLoginBtnBg(R.drawable.bg_login_btn);
        builder.setLoginBtnText(request.getLogBtnText());
        builder.setLoginBtnTextColor(Color.parseColor("#ffffff"));// 登录按钮文字颜色
        builder.setLoginBtnTextSize(16);// 登录按钮文字大小
        builder.setLoginBtnTextBold(true);
        // Screen width in pixels divided by density gives the width in density-independent units,
        // less 30 to leave room for the 15 left and 15 right margins set below; for example, 1080
        // px at density 3.0 gives 360 − 30 = 330.
        builder.setLoginBtnWidth((int) (ScreenUtils.getScreenWidth() / ScreenUtils.getScreenDensity() - 30));//登录按钮宽度
        builder.setLoginBtnHight(48);//登录按钮Height
        builder.setLogBtnMarginLeft(15);
        builder.setLogBtnMarginRight(15);
        builder.setLogBtnOffsetY_B(210);

        //隐私协议
        builder.setProtocolSelected(false);// 默认不勾选
        builder.setPrivacyContentText(request.getPrivacyContentText());
        builder.setPrivacyBookSymbol(true);
        builder.setPrivacyOffsetY_B(30);
        builder.setPrivacyColor(Color.parseColor("#36383B"), Color.parseColor("#9CA0A7"));
        builder.setPrivacyMarginLeft(0);
        builder.setPrivacyMarginRight(15);
        builder.setPrivacyAnimationBoolean(false);
        builder.setPrivacyTextSize(12);//隐私条款相关设置

        builder.setCheckBoxLocation(0);//为0时checkBox默认在第一行居中靠前，为1的时候checkBox默认为和协议第一行对齐
        builder.setCheckBoxImageWidth(48);//勾选框的尺寸
        builder.setCheckBoxImageheight(64);

        // Each agreement is optional: an empty array skips its setter, while a non-empty one
        // passes element 0 and element 1 as the pair.
        String[] appPrivacyOne = request.getAppPrivacyOne();
        if (appPrivacyOne.length > 0) {
            builder.setProtocol(appPrivacyOne[0], appPrivacyOne[1]);
        }
        String[] appPrivacyTwo = request.getAppPrivacyTwo();
        if (appPrivacyTwo.length > 0) {
            builder.setSecondProtocol(appPrivacyTwo[0], appPrivacyTwo[1]);
        }
        String[] appPrivacyThree = request.getAppPrivacyThree();
        if (appPrivacyThree.length > 0) {
            builder.setThirdProtocol(appPrivacyThree[0], appPrivacyThree[1]);
        }

        builder.setPrivacyNavBgColor(Color.WHITE);
        builder.setPrivacyNavTextColor(Color.parseColor("#36383B"));
        builder.setPrivacyNavTextSize(15); //授权页隐私协议页隐私条款导航栏字体
        builder.setPrivacyNavReturnBackClauseLayoutResID(R.layout.title_layout);

        /**动画设置*/
        //页面进出动画
        builder.setAuthPageActIn("alpha_in_fast", "alpha_out_fast"); // 指定页面 弹入动画
        builder.setAuthPageActOut("alpha_in_fast", "alpha_out_fast");// 指定 页面 弹出动画

        builder.setAutoClosAuthPage(false);

        /**设置APP语言*/
        builder.setAppLanguageType(0);
        return builder.build();
    }

}
