/*
 * Trampoline activity for deep links: turns the Intent's data Uri into a command string, routes
 * it, then finishes. If PushxModule has no instance or the launcher activity is not in the task
 * stack, the command goes to a cache file and the launcher is started. Otherwise it goes straight
 * to PushxModule.instance.onNotificationClick.
 */
package cn.solbedor.mobile.pushx.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.solbedor.mobile.pushx.PushxModule;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

public class SchemeActivity extends Activity {

    public static final String COMMAND_FILE_PATH = "/pushx/command.txt";

    //公用一个Activity通过Uri区分走向
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        String uriString = null;
        if (uri != null) {
            uriString = uri.toString();
        }
        boolean launcherActivityExists = false;
        try {
            // If the launcher class lookup throws, the flag stays false and the cold-start branch
            // below runs.
            launcherActivityExists = ActivityUtils.isActivityExistsInStack((Class<? extends Activity>) Class.forName(ActivityUtils.getLauncherActivity()));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if(PushxModule.instance == null || !launcherActivityExists){//如果APP未启动或在后台中则拉起
            String filePath = PathUtils.getInternalAppCachePath()+ COMMAND_FILE_PATH;
            if(!TextUtils.isEmpty(uriString)){//把命令保存到文件
                // Replacing the file keeps only the latest command; with no Uri the old file is
                // deleted instead, so a stale command is not left behind.
                FileUtils.createFileByDeleteOldFile(filePath);
                FileIOUtils.writeFileFromString(filePath,uriString);
            }else{
                FileUtils.delete(filePath);//清除
            }
            ActivityUtils.startLauncherActivity();
        }else{
            //把命令直接派发出去
            if(!TextUtils.isEmpty(uriString)) {
                PushxModule.instance.onNotificationClick(uriString);
            }
        }
        // Both branches end here, so this activity shows no screen of its own.
        finish();
    }
}
