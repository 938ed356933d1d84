/*
 * Turns an array of Android permission names into the Bundle that PermissionHandler reads to show
 * its explanation. Each name is mapped through two parallel switch tables to a title and a
 * description string resource. Related permissions share a resource, and a HashSet collapses the
 * repeats, so asking for READ_CONTACTS and WRITE_CONTACTS yields one contacts entry. Because of
 * the HashSet, the joined parts follow hash order rather than input order.
 */
package cn.solbedor.mobile.permissions.explain;

import android.os.Bundle;
import android.util.Log;

import cn.solbedor.mobile.permissions.R;

import com.blankj.utilcode.util.StringUtils;

import java.util.Arrays;
import java.util.HashSet;

public class PermissionParse {
    /**
     * The "title" and "desc" keys must match those read in PermissionHandler.handleMessage. An
     * empty array gives a title that is only the suffix and an empty description.
     */
    public static Bundle parsePermissions(String [] permissions) {
        Bundle data = new Bundle();
        data.putString("title", getPermissionTitle(permissions));
        data.putString("desc", getPermissionDesc(permissions));
        return data;
    }

    private static String getPermissionTitle(String[] permissions) {
        // permissions must be non-null; each element must be non-null too, since a switch on a
        // null String throws.
        int length = permissions.length;
        String[] permissionsTitleList = new String[length];
        for (int i = 0; i < length; i++) {
            permissionsTitleList[i] = permission2title(permissions[i]);
        }
        // 去重后拼接; an unrecognized permission's empty title is left out.
        HashSet<String> titles = new HashSet<>(Arrays.asList(permissionsTitleList));
        // Without this, each unrecognized permission would add an empty item and a stray
        // separator, e.g. CAMERA plus an unknown name could give "、" before or after the camera
        // title.
        titles.remove("");
        String title = String.join("、", titles);
        // The suffix is appended even when no permission was recognized.
        return title + "权限使用说明";
    }

    private static String getPermissionDesc(String[] permissions) {
        int length = permissions.length;
        String[] permissionsDescList = new String[length];
        for (int i = 0; i < length; i++) {
            // Logs each requested permission at warn level under the tag "info".
            Log.w("info", permissions[i]);
            permissionsDescList[i] = permission2desc(permissions[i]);
        }
        // 去重后拼接
        return String.join("", new HashSet<>(Arrays.asList(permissionsDescList)));
    }

    /**
     * Must list the same cases and groups as permission2desc, or a permission would get a title
     * with no description or the reverse.
     */
    private static String permission2title(String permission) {
        switch (permission) {
            case "android.permission.READ_CALENDAR":
            case "android.permission.WRITE_CALENDAR":
                // Fallthrough cases share one resource, so every calendar permission yields the
                // identical string and is merged by the HashSet.
                return StringUtils.getString(R.string.permission_calendar_title);
            case "android.permission.CAMERA":
                return StringUtils.getString(R.string.permission_camera_title);
            case "android.permission.READ_CONTACTS":
            case "android.permission.WRITE_CONTACTS":
            case "android.permission.GET_ACCOUNTS":
                return StringUtils.getString(R.string.permission_contacts_title);
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
            case "android.permission.ACCESS_BACKGROUND_LOCATION":
                return StringUtils.getString(R.string.permission_location_title);
            case "android.permission.RECORD_AUDIO":
                return StringUtils.getString(R.string.permission_audio_title);
            case "android.permission.READ_PHONE_STATE":
            case "android.permission.CALL_PHONE":
            case "android.permission.READ_CALL_LOG":
            case "android.permission.WRITE_CALL_LOG":
            case "android.permission.USE_SIP":
            case "android.permission.PROCESS_OUTGOING_CALLS":
                return StringUtils.getString(R.string.permission_phone_title);
            case "android.permission.SEND_SMS":
            case "android.permission.RECEIVE_SMS":
            case "android.permission.READ_SMS":
            case "android.permission.RECEIVE_WAP_PUSH":
            case "android.permission.RECEIVE_MMS":
                return StringUtils.getString(R.string.permission_sms_title);
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                return StringUtils.getString(R.string.permission_storage_title);
            case "android.permission.REQUEST_INSTALL_PACKAGES":
                return StringUtils.getString(R.string.permission_install_title);
            case "android.permission.BLUETOOTH_CONNECT":
            case "android.permission.BLUETOOTH":
            case "android.permission.BLUETOOTH_ADMIN":
            case "android.permission.BLUETOOTH_PRIVILEGED":
            case "android.permission.BLUETOOTH_ADVERTISE":
            case "android.permission.BLUETOOTH_SCAN":
                return StringUtils.getString(R.string.permission_bluetooth_title);
            // An empty string marks "no explanation" and is dropped by getPermissionTitle.
            default:
                return "";
        }
    }

    /**
     * Mirrors permission2title case for case, returning the description resource instead of the
     * title.
     */
    private static String permission2desc(String permission) {
        switch (permission) {
            case "android.permission.READ_CALENDAR":
            case "android.permission.WRITE_CALENDAR":
                return StringUtils.getString(R.string.permission_calendar_desc);
            case "android.permission.CAMERA":
                return StringUtils.getString(R.string.permission_camera_desc);
            case "android.permission.READ_CONTACTS":
            case "android.permission.WRITE_CONTACTS":
            case "android.permission.GET_ACCOUNTS":
                return StringUtils.getString(R.string.permission_contacts_desc);
            case "android.permission.ACCESS_FINE_LOCATION":
            case "android.permission.ACCESS_COARSE_LOCATION":
            case "android.permission.ACCESS_BACKGROUND_LOCATION":
                return StringUtils.getString(R.string.permission_location_desc);
            case "android.permission.RECORD_AUDIO":
                return StringUtils.getString(R.string.permission_audio_desc);
            case "android.permission.READ_PHONE_STATE":
            case "android.permission.CALL_PHONE":
            case "android.permission.READ_CALL_LOG":
            case "android.permission.WRITE_CALL_LOG":
            case "android.permission.USE_SIP":
            case "android.permission.PROCESS_OUTGOING_CALLS":
                return StringUtils.getString(R.string.permission_phone_desc);
            case "android.permission.SEND_SMS":
            case "android.permission.RECEIVE_SMS":
            case "android.permission.READ_SMS":
            case "android.permission.RECEIVE_WAP_PUSH":
            case "android.permission.RECEIVE_MMS":
                return StringUtils.getString(R.string.permission_sms_desc);
            case "android.permission.READ_EXTERNAL_STORAGE":
            case "android.permission.WRITE_EXTERNAL_STORAGE":
                return StringUtils.getString(R.string.permission_storage_desc);
            case "android.permission.REQUEST_INSTALL_PACKAGES":
                return StringUtils.getString(R.string.permission_install_desc);
            case "android.permission.BLUETOOTH_CONNECT":
            case "android.permission.BLUETOOTH":
            case "android.permission.BLUETOOTH_ADMIN":
            case "android.permission.BLUETOOTH_PRIVILEGED":
            case "android.permission.BLUETOOTH_ADVERTISE":
            case "android.permission.BLUETOOTH_SCAN":
                return StringUtils.getString(R.string.permission_bluetooth_desc);
            // "" adds nothing to the concatenated description.
            default:
                return "";
        }
    }
}
