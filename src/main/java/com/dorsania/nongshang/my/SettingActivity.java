/*
 * Settings screen that sends each row tap to a screen or an action: binding, profile edit, share,
 * about, update check, cache clearing and logout. The update check is a chain: checkUpdate sends
 * the installed versionName, and onSuccess compares it with the server's version and opens a
 * confirm dialog, whose buttons go to UpdateClickListener. showDownloadDialog opens a progress
 * dialog and starts ApkDownloadThread, and installApk hands the saved APK to the system installer.
 * The download fields and uiHandler are package-visible so that the helper classes built with this
 * activity can reach them.
 */
package com.dorsania.nongshang.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dorsania.nongshang.ActivitySupport;
import com.dorsania.nongshang.MyApplication;
import com.dorsania.nongshang.R;
import com.dorsania.nongshang.entity.UserDetailsVO;
import com.dorsania.nongshang.login.LoginActivity;
import com.dorsania.nongshang.settings.AppConfig;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.PrefsHelper;
import com.dorsania.nongshang.util.ResponseErrorHandler;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingActivity extends ActivitySupport implements
        ResultCallback {
    /**
     * Bound to the header_left view; its tap opens BindingActivity.
     */
    private RelativeLayout bindLayout; // 绑定与解绑
    private RelativeLayout userInfoLayout; // 个人信息
    private RelativeLayout shareLayout; // 分享
    private RelativeLayout aboutLayout; // 关于
    private RelativeLayout updateLayout; // 更新
    private RelativeLayout clearCacheLayout; // 清空缓存
    private TextView logoutText; // 登出
    /**
     * Set by checkUpdate and read when the update reply arrives in onSuccess.
     */
    private String currentVersion; // 当前版本

    /**
     * Taken from the update reply before the update dialog is shown.
     */
    String downloadUrl;
    ProgressBar progressBar;
    Dialog progressDialog;
    int downloadProgress;
    boolean downloadCancelled = false;
    Handler uiHandler = new SettingHandler(this);
    View.OnClickListener clearCacheListener = new CacheClearClickListener(this);
    int downloadState = 0;

    @Override
    public View createContentView() {

        return View.inflate(SettingActivity.this, R.layout.activity_setting,
                null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs after super.onCreate because findViewById needs the content view in
        // place.
        initViews();
    }

    private void initViews() {
        bindLayout = (RelativeLayout) findViewById(R.id.header_left);
        userInfoLayout = (RelativeLayout) findViewById(R.id.setting_user_info_rl);
        shareLayout = (RelativeLayout) findViewById(R.id.setting_share_rl);
        aboutLayout = (RelativeLayout) findViewById(R.id.setting_about_rl);
        updateLayout = (RelativeLayout) findViewById(R.id.setting_update_rl);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.setting_clear_cache_rl);
        logoutText = (TextView) findViewById(R.id.setting_logout_tv);

        // Every row reports to this activity's onClick, which dispatches on the view id.
        bindLayout.setOnClickListener(SettingActivity.this);
        userInfoLayout.setOnClickListener(SettingActivity.this);
        shareLayout.setOnClickListener(SettingActivity.this);
        aboutLayout.setOnClickListener(SettingActivity.this);
        updateLayout.setOnClickListener(SettingActivity.this);
        clearCacheLayout.setOnClickListener(SettingActivity.this);
        logoutText.setOnClickListener(SettingActivity.this);
    }

    @Override
    public void onClick(View v) {
        // Each branch that navigates replaces this empty Intent; the other branches never use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.header_left:
                intent = new Intent(SettingActivity.this, BindingActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_user_info_rl:
                intent = new Intent(SettingActivity.this, ModifyActivity.class);
                // The mode extra is the fully qualified name of this class.
                intent.putExtra("mode", SettingActivity.class.getName());
                startActivity(intent);
                break;
            case R.id.setting_share_rl:
                shareApp();
                break;
            case R.id.setting_about_rl:
                intent = new Intent(SettingActivity.this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_update_rl:
                // The flag is reset on every tap, before checkUpdate sends its request.
                downloadCancelled = false;
                checkUpdate();
                break;
            case R.id.setting_clear_cache_rl:
                // This only asks for confirmation; clearCacheListener handles the buttons and
                // receives the tapped view as its tag.
                UiUtils.showConfirmDialog(context, true, "提示", "您确认清空缓存吗",
                        "取消", "确认", clearCacheListener, v);
                break;
            case R.id.setting_logout_tv:
                logout();
                break;
            case R.id.btn_left:
                super.onClick(v);
                break;
            default:
                break;
        }
    }

    private void shareApp() {
        // The SDK is initialised before OnekeyShare is built and shown.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle(getString(R.string.app_name));
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText("我是分享文本");
        oks.setImagePath("/sdcard/test.jpg");
        oks.setUrl("http://sharesdk.cn");
        oks.setComment("我是测试评论文本");
        oks.setSite(getString(2131165323));
        oks.setSiteUrl("http://sharesdk.cn");

        // These calls replace the title, title link and text set above, so only these values reach
        // the share dialog.
        oks.setTitle("分享标题--Title");
        oks.setTitleUrl("http://mob.com");
        oks.setText("分享测试文--Text");
        oks.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");

        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Reads this app's own versionName, keeps it in currentVersion for the later comparison and
     * sends it as the version query parameter. Request code 1 routes the reply to the update
     * branch of onSuccess.
     */
    private void checkUpdate() {
        try {
            currentVersion = getPackageManager().getPackageInfo(
                    getPackageName(), PackageManager.GET_META_DATA).versionName;
            String url = "http://store.example:8180/shop/async/common/android-update?version=" + currentVersion;
            NetworkClient.requestGet(url, 1, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装新版本应用
     */
    final void installApk() {
        // The guide flag is saved before any check, so it is stored even when no APK is found or
        // the package check fails.
        PrefsHelper prefs = new PrefsHelper(this);
        prefs.beginEdit();
        prefs.putBoolean("NEED_SHOW_GUIDE", true);
        prefs.commit();
        // The APK is expected under a fixed name in AppConfig.appDir; if the file is missing, the
        // method ends silently.
        File file = new File(AppConfig.appDir + "nongshang.apk");
        if (!file.exists()) {
            return;
        }
        // 只安装本应用自身的更新包，签名一致性由系统安装器校验
        PackageInfo archiveInfo = getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
        // getPackageArchiveInfo gives null for an archive it cannot parse, which stops the install
        // just as a different package name does.
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)) {
            return;
        }
        // versionUpdated is stored as the string "true" in the isdenglu preferences only after
        // both checks pass, just before the installer opens.
        SharedPreferences sp = context.getSharedPreferences("isdenglu", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("versionUpdated", "true");
        editor.commit();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    @Override
    public void onSuccess(int requestType, String result) {
        try {
            // A body that is not JSON, or that has no status, raises JSONException and is only
            // logged.
            JSONObject jso = new JSONObject(result);
            String status = jso.getString("status");
            // Any status other than the string 200 ends handling silently, whatever the request
            // code.
            if (!"200".equals(status)) {
                return;
            }
            switch (requestType) {
                // Request 1 is the update check. When data.version is present, downloadUrl is
                // stored and the two versions are compared as strings. For example, installed 1.2
                // against reported 1.2 shows the up-to-date message, while any other reported
                // value, higher or lower, opens the update dialog. A missing downloadUrl throws
                // before the comparison.
                case 1: {
                    if (jso.has("data")) {
                        JSONObject dataJso = jso.getJSONObject("data");
                        if (dataJso.has("version")) {
                            String downloadVersion = dataJso.getString("version");
                            downloadUrl = dataJso.getString("downloadUrl");
                            if (currentVersion.equals(downloadVersion)) {
                                ResponseErrorHandler.showError(this, "您的版本已经是最新", "");
                            } else {
                                showUpdateDialog();
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both buttons go to updateDialogListener; the last argument is an empty string here, where
     * the cache dialog passes the tapped view.
     */
    private void showUpdateDialog() {
        UiUtils.showConfirmDialog(context, false, "版本更新", "有新版本，请及时更新",
                "取消", "更新", updateDialogListener, "");
    }

    View.OnClickListener updateDialogListener = new UpdateClickListener(this);


    @Override
    public void onFailure(int requestType, int statusCode, String result) {
        // A failure of any request shows the returned text, with the HTTP status code as a string.
        ResponseErrorHandler.showError(this, result, statusCode + "");
    }

    /**
     * 显示下载开始到结束这个过程中的进度条、取消更新按钮
     */
    final void showDownloadDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.downloadapk_progress, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.cancel_tv);
        TextView tvTitle = (TextView) view.findViewById(R.id.state_tv);
        tvTitle.setText("正在更新");
        // progressBar and progressDialog are assigned before startDownload, so both fields are
        // already set when ApkDownloadThread starts.
        progressBar = (ProgressBar) view.findViewById(R.id.dialog_progress);
        progressDialog = new Dialog(this, R.style.logindialog);
        progressDialog.setContentView(view);
        // Cancelling is left to CancelClickListener, which receives this activity.
        tvCancel.setOnClickListener(new CancelClickListener(this));
        progressDialog.show();
        startDownload();
    }

    /**
     * 下载版本从这里开始
     */
    private void startDownload() {
        // The download runs on a new ApkDownloadThread rather than on the UI thread.
        new ApkDownloadThread(this).start();
    }

    /**
     * 用户注销
     */
    private void logout() {
        // Only the stored password is removed; the other saved preferences stay.
        PrefsHelper prefsHelper = new PrefsHelper(this);
        prefsHelper.beginEdit();
        prefsHelper.remove("password");
        prefsHelper.commit();
        // Every activity in the app's stack is finished. Then the user details, the access token
        // and the AccessToken header are reset, so later requests carry an empty token.
        for (Activity activity : MyApplication.getActivityStack()) {
            activity.finish();
        }
        MyApplication.getInstance().setUserDetails(new UserDetailsVO());
        MyApplication.getInstance().accessToken = "";
        MyApplication.getInstance().httpClient.addHeader("AccessToken", "");
        finish();
        // The login screen is started after the loop has finished the stack, so the loop does not
        // close it.
        startActivity(new Intent(this, LoginActivity.class));
        ResponseErrorHandler.showError(this, "退出成功", "");
    }

    /**
     * 清空缓存,这里使用异步任务完成此功能
     */
    public void emptyCache(View v) {
        // The clearing itself runs in ClearCacheTask, started with no arguments.
        new ClearCacheTask(this).execute();
    }

    @Override
    public String getTitleText() {

        return "设置";
    }
}
