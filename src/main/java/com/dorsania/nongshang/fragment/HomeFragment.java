/*
 * Shows the home page as bundled HTML in a WebView, whose JavaScript can open native screens
 * through methods exposed under the name "webview". Pull-to-refresh reloads the page, but a touch
 * starting near the top disables the pull gesture. Each visible resume asks the server about a
 * version newer than the installed versionName; a positive answer stores downloadUrl and shows a
 * confirm dialog. showDownloadDialog starts DownloadApkThread, which writes the APK to
 * AppConfig.appDir and reports progress to mHandler. installApk launches the installer only for an
 * APK with this app's package name and signatures.
 */
package com.dorsania.nongshang.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsania.nongshang.R;
import com.dorsania.nongshang.WebViewActivity;
import com.dorsania.nongshang.category.ProductListActivity;
import com.dorsania.nongshang.my.SuggestActivityHome;
import com.dorsania.nongshang.settings.AppConfig;
import com.dorsania.nongshang.shopping.ProductDetailActivity;
import com.dorsania.nongshang.util.DensityUtils;
import com.dorsania.nongshang.util.NetworkClient;
import com.dorsania.nongshang.util.PrefsHelper;
import com.dorsania.nongshang.util.ResultCallback;
import com.dorsania.nongshang.util.UiUtils;
import com.dorsania.nongshang.view.HomeWebView;
import com.dorsania.nongshang.view.ScrollSwipeRefreshLayout;
import com.dorsania.nongshang.view.TopSearchBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "JavascriptInterface", "NewApi" })
public class HomeFragment extends Fragment implements OnRefreshListener , OnTouchListener,ResultCallback{

	ScrollSwipeRefreshLayout refreshLayout;
	protected TextView tv_title_name,tvVoucher;
	TopSearchBar searchBar;
	
	private View view;
	
	HomeWebView webView;
	private Context context;
	protected Button layout_back; // 顶部返回
	private String versionName;
	// Request code for the version check, matched in onSuccess.
	public static final int CHECK_VERSION = 0;
	
	// Message codes DownloadApkThread sends to mHandler: DOWNLOAD after every read,
	// DOWNLOAD_FINISH once the stream ends.
	static final int DOWNLOAD = 1;
	static final int DOWNLOAD_FINISH = 2;
	String downloadUrl; // 新版本的下载地址
	ProgressBar mProgress;
	Dialog mDownloadDialog;
	// Checked by the download loop after each write; onResume resets it to false before each
	// version check.
	boolean cancelUpdate = false;
	// Percentage written by the download thread before each DOWNLOAD message.
	int progress;
	Handler mHandler = new HomeFragmentHandler(this);
	private Boolean isVisibleToUser = false;
	// Values passed as the TYPE extra to ProductListActivity by newSale, recommendSale and
	// hotSale.
	public static final int TYPE_NEWSALE = 0x00; // 新品上市
	public static final int TYPE_RECOMMENDSALE = 0x01; // 推荐商品
	public static final int TYPE_HOTSALE = 0x02; // 热销商品
	public HomeFragment() {
		super();
	}

	int version = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, container, false);
		
		initView();
		context = getActivity();
		return view;
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		webView = (HomeWebView) view.findViewById(R.id.orderHomeWebView);
		webView.setOnTouchListener(this);
		
		searchBar = (TopSearchBar) view.findViewById(R.id.searchBar);
		
		tvVoucher = (TextView) view.findViewById(R.id.tvVoucher);
		tvVoucher.setOnClickListener(new HomeCouponClickListener(this));
		
		refreshLayout = (ScrollSwipeRefreshLayout) view.findViewById(R.id.categoryRefreshLayout);
		refreshLayout.setViewGroup(webView);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnTouchListener(this);
		refreshLayout.setColorScheme(R.color.refreshColor1, R.color.refreshColor2,
				R.color.refreshColor3, R.color.refreshColor4);
		refreshLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RefreshDistanceLayoutListener(this));

		WebSettings ws = webView.getSettings();
		// JavaScript must be enabled both for the page itself and for the "webview" bridge added
		// below.
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(false); // 不显示缩放工具
		ws.setSupportZoom(true);
		ws.setUseWideViewPort(true); // 适配分辨率
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 自适应
		webView.setWebChromeClient(new HomeWebChromeClient(this));
		// Exposes this fragment's @JavascriptInterface methods to the page as the global object
		// webview.
		webView.addJavascriptInterface(this, "webview"); // 一定要记得加这个...
		// The page starts hidden and is loaded from the app's bundled assets, not from the
		// network.
		webView.setVisibility(View.GONE);
		webView.setWebViewClient(new WebClientImpl(this));
		webView.setOnCustomScroolChangeListener(new ScrollVisibilityListener(this));
		webView.loadUrl("file:///android_asset/wwwhome/index.html");

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The version check runs only on a resume while the page is visible, and every new check
		// clears any earlier cancel request.
		if(isVisibleToUser)
		{
			cancelUpdate = false;
			checkAndroidVersion();
		}
	}
	
	private void checkAndroidVersion() {
		try {
			// The installed versionName goes into the query string; any failure, including a
			// detached activity, is printed and no check is sent.
			versionName = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA).versionName;
			NetworkClient.requestGet("http://api.example:8180/shop/async/common/android-update?version=" + versionName, CHECK_VERSION, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 安装apk
	final void installApk() {
		// The guide flag is committed before the APK checks, so it is set even when no install
		// starts.
		PrefsHelper pHelper = new PrefsHelper(getActivity());
		pHelper.beginEdit();


		pHelper.putBoolean("NEED_SHOW_GUIDE", true);              // 需要显示新功能指引
		pHelper.commit();
		
		File apkfile = new File(AppConfig.appDir + "nongshang.apk");
		// The installer starts only for an existing APK that passes the package and signature
		// check; versionUpdated is recorded in the isdenglu preferences first.
		if (apkfile.exists() && isSignedAsInstalledApp(apkfile)) {
			SharedPreferences sp = context.getSharedPreferences("isdenglu",Activity.MODE_PRIVATE);
			Editor edit = sp.edit();
			edit.putString("versionUpdated", "true");
			edit.commit();
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			context.startActivity(i);
		}
	}

	private boolean isSignedAsInstalledApp(File apk) {
		PackageManager pm = context.getPackageManager();
		// Reads the downloaded archive's package info with signatures; null means the file could
		// not be parsed as a package.
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares the signature arrays element by element in order, so the APK
			// must carry exactly the installed app's signatures; a missing or empty array fails
			// the check.
			return installed.signatures != null && archive.signatures != null
					&& installed.signatures.length > 0
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

    
	/**
	 * 广告页面跳转
	 */
	@JavascriptInterface
	public void adPage(String type,String id){
		 
		// An empty id is ignored. Type is matched ignoring case. A opens product detail for the
		// id, B opens WebViewActivity with the id as its URL, and C opens the product list with
		// the id as categoryId. Any other type does nothing.
		if(!UiUtils.isEmpty(id)){
			if("A".equalsIgnoreCase(type)){
				Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
				intent.putExtra("PRODUCTDETAIL_PRODUCTID", id);
				getActivity().startActivity(intent);
			}
			else if("B".equalsIgnoreCase(type)){
				Intent intent =new Intent(getActivity(), WebViewActivity.class);
				intent.putExtra("URL",id);
				getActivity().startActivity(intent);
			}
			else if("C".equalsIgnoreCase(type)){
				Intent intent = new Intent(getActivity(), ProductListActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("categoryId", id);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}
	
	/**
	 * 意见反馈
	 */
	@JavascriptInterface
	public void suggestions(){
		Intent intent = new Intent(getActivity(), SuggestActivityHome.class);
		startActivity(intent);
	}
	
	/**
	 * 新品上市
	 */
	@JavascriptInterface
	public void newSale(String gnum){
		// TYPE selects which list ProductListActivity shows and FROM marks the home page as the
		// caller.
		Intent intent = new Intent(getActivity(), ProductListActivity.class);
		intent.putExtra("TYPE", TYPE_NEWSALE);
		intent.putExtra("FROM", "HOME");
		startActivity(intent);
	}
	
	/**
	 * 推荐商品
	 */
	@JavascriptInterface
	public void recommendSale(String gnum){
		Intent intent = new Intent(getActivity(), ProductListActivity.class);
		intent.putExtra("TYPE", TYPE_RECOMMENDSALE);
		intent.putExtra("FROM", "HOME");
		startActivity(intent);
	}
	
	/**
	 * 热销商品
	 */
	@JavascriptInterface
	public void hotSale(String gnum){
		Intent intent = new Intent(getActivity(), ProductListActivity.class);
		intent.putExtra("TYPE", TYPE_HOTSALE);
		intent.putExtra("FROM", "HOME");
		startActivity(intent);
	}
	
	/**
	 * 跳转至商品详情 
	 */
	@JavascriptInterface
	public void detail(String productId){
		Intent intent = new Intent(getActivity(), ProductDetailActivity.class);
		intent.putExtra("PRODUCTDETAIL_PRODUCTID", productId);
		getActivity().startActivity(intent);
	}
	
	 
	@Override
	public void onSuccess(int requestCode, String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// getString turns a numeric status into text, so both 200 and "200" pass this check.
			String status = jsonObject.getString("status");
			if ("200".equals(status)) {
				switch (requestCode) {
				case CHECK_VERSION: // 请求新版本
					if (jsonObject.has("data")) {
						jsonObject = jsonObject.getJSONObject("data");
						// A data object with a version key means an update is available;
						// downloadUrl must then be present, or the JSONException is caught and no
						// dialog appears.
						if (jsonObject.has("version")) {
							downloadUrl = jsonObject.getString("downloadUrl");

							showupdatedialog();
					
						}
					}
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	OnClickListener dialogListener = new UpdateDialogClickListener(this);
	
	private void showupdatedialog() {
		UiUtils.showConfirmDialog(context, false, "版本更新", "有新版本，请及时更新", "取消", "更新",  dialogListener,"");
	}

	
	final void showDownloadDialog() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View v = inflater.inflate(R.layout.progress, null);
		TextView tvCancel = (TextView) v.findViewById(R.id.tvCancel);
		TextView tvMsg = (TextView) v.findViewById(R.id.tvMsg);
		tvMsg.setText("正在更新");
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		
		// Builds the progress dialog from R.layout.progress; the download starts right after the
		// dialog is shown.
		mDownloadDialog = new Dialog(getActivity(), R.style.MyAlterDialog);
		mDownloadDialog.setContentView(v);
		tvCancel.setOnClickListener(new CancelUpdateClickListener(this));

		mDownloadDialog.show();

		downloadApk();
	}

	private void downloadApk() {
		new DownloadApkThread().start();
	}

	// Runs off the UI thread and shares downloadUrl, cancelUpdate, progress and mDownloadDialog
	// with the fragment.
	public class DownloadApkThread extends Thread
	{
		@Override
		public void run() {
			try {
				// 判断SD卡是否存在，并且是否具有读写权限
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					URL url = new URL(downloadUrl);
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();

					// Any older file at the same path is deleted, so each download starts from an
					// empty file.
					File file = new File(AppConfig.appDir + "nongshang.apk");
					// 判断文件是否存在
					if (file.exists()) {
						file.delete();
					}
					file.createNewFile();
					FileOutputStream fos = new FileOutputStream(file);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWNLOAD);
						// A read of zero or less ends the download, sending DOWNLOAD_FINISH before
						// leaving the loop.
						if (numread <= 0) {
							// 下载完成
							mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelUpdate);// 点击取消就停止下载.

					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			mDownloadDialog.dismiss();
		}
	}

	@Override
	public void onFailure(int requestCode, int errorNo, String msg) {
		
	}
	Handler handler = new Handler();
	@Override
	public void onRefresh() {
		// Hides the search bar and voucher link while the page reloads; RefreshStopRunnable is
		// posted to run 1200 ms later.
		searchBar.setVisibility(View.GONE);
		tvVoucher.setVisibility(View.GONE);
		
		webView.reload();
		handler.postDelayed(new RefreshStopRunnable(this), 1200);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch that starts within the top 200 dp disables pull-to-refresh for that gesture;
			// returning false lets the views still handle the event.
			if(event.getY() < DensityUtils.dpToPx(getActivity(), 200))
				refreshLayout.setEnabled(false);
			else
				refreshLayout.setEnabled(true);
			break;
		}
		return false;
	}
	
	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		// Only records the flag; the version check still waits for the next onResume.
		isVisibleToUser = visible;
	}
	
}
