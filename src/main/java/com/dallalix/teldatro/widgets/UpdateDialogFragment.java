/*
 * Shows an update prompt for a Version passed in the arguments and, once the user confirms,
 * fetches the new APK. The lifecycle fills it in order: onCreate sets the style and the shared
 * isShow flag, onStart fixes the window size and back-key handling, onViewCreated finds the views,
 * and onActivityCreated fills them from the arguments. A forced update (getForceUpdate() == 1)
 * cannot be closed; it downloads inside the dialog with a progress bar, checks the MD5 off the
 * main thread and opens the installer. Any other update hands the URL and MD5 to DownloadService
 * and closes.
 */
package com.dallalix.teldatro.widgets;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblaria.okhttplib.okhttp.HttpRequestHelper;
import com.dallalix.teldatro.BaseApplication;
import com.dallalix.teldatro.R;
import com.dallalix.teldatro.session.AppConstants;
import com.dallalix.teldatro.util.FileOpenUtils;
import com.dallalix.teldatro.util.ServiceUtils;
import com.dallalix.teldatro.util.StringUtils;
import com.dallalix.teldatro.util.ToastUtils2;
import com.dallalix.teldatro.model.Version;
import com.dallalix.teldatro.services.DownloadService;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.teldatro.framework.widgets.dialog.SweetAlertDialog;
import com.teldatro.framework.xutils.common.util.MD5;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {

    private TextView mContentTextView;
    private TextView mTitleTextView;
    private Button mUpdateOkButton;
    private NumberProgressBar mNumberProgressBar;
    private ImageView mTopIv;
    /**
     * Read from the "data" argument in initData and null until then. Its getForceUpdate() value
     * decides behaviour: 1 hides the close control and downloads in place, 0 lets the back key
     * close the dialog, and anything else still uses DownloadService.
     */
    private Version mUpdateApp;
    private SweetAlertDialog mSweetDialog;
    /**
     * Static, so it is shared by every instance. It is true from onCreate until onDestroyView,
     * which lets other code check whether an update dialog is already up.
     */
    public static boolean isShow = false;
    private ImageView mIvClose;
    private LinearLayout mLlClose;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShow = true;
        setStyle(STYLE_NO_TITLE, R.style.UpdateAppDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Touching outside never closes the dialog. Back is handled by the key listener below.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() { //设置返回键无效

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The back key is always consumed, so the framework never cancels the dialog
                    // by itself. Only an optional update (value 0) is actually dismissed, and a
                    // null version leaves the dialog open.
                    if (mUpdateApp != null) {
                        if (mUpdateApp.getForceUpdate() == 0) {
                            // Stops any requests still in flight through HttpRequestHelper before
                            // the dialog goes away.
                            HttpRequestHelper.cancelAll();
                            dismiss();
                        }
                        return true;
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.CENTER); //可设置dialog的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        // The height is fixed at 80% of the screen height, truncated to an int; for example, 1920
        // px gives 1536 px.
        int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8f);
        lp.height = height; //高度
        dialogWindow.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update, container);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        mContentTextView = (TextView) view.findViewById(R.id.update_update_info);
        mTitleTextView = (TextView) view.findViewById(R.id.update_title);
        mUpdateOkButton = (Button) view.findViewById(R.id.update_commit_btn);
        mNumberProgressBar = (NumberProgressBar) view.findViewById(R.id.update_progress_bar);
        mIvClose = (ImageView) view.findViewById(R.id.update_close);
        mLlClose = (LinearLayout) view.findViewById(R.id.update_close_layout);
        mTopIv = (ImageView) view.findViewById(R.id.update_top);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();

    }

    private void initData() {
        //获取参数
        Bundle arguments = getArguments();
        // Callers must store a Serializable Version under "data". This runs after initView, so the
        // text views and buttons already exist; if the value is null, no listeners are attached
        // and the buttons do nothing.
        mUpdateApp = (Version) arguments.getSerializable("data");
        if (mUpdateApp != null) {
            String noticeStr = getActivity().getString(R.string.update_notice);
            String td = mUpdateApp.getDescription();
            if (td != null) {
                // Html.fromHtml ignores raw line breaks, so CRLF pairs become <br>; for example,
                // "a\r\nb" renders as two lines.
                if (td.contains("\r\n")) {
                    td = td.replaceAll("\r\n", "<br>");
                }
            }
            String versionStr = getActivity().getString(R.string.update_version);
            String versionName = mUpdateApp.getVersionName();
            mContentTextView.setText(Html.fromHtml(versionStr + versionName + "<br>" + noticeStr + "<br>" + td));
            mTitleTextView.setText(R.string.update_title);
            // The close control is hidden only for a forced update, so the user must take it.
            mLlClose.setVisibility(mUpdateApp.getForceUpdate() == 1 ? View.GONE : View.VISIBLE);
            mUpdateOkButton.setOnClickListener(this);
            mIvClose.setOnClickListener(this);
        }
    }


    private void setDialogTheme(int colorId, int imageRes) {
        mTopIv.setImageResource(imageRes);
        mNumberProgressBar.setProgressTextColor(colorId);
        mNumberProgressBar.setReachedBarColor(colorId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_commit_btn:
                downloadApp();
                break;
            case R.id.update_close:
                dismiss();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. On Android O and later, a grant first checks whether the
        // app may install packages; earlier versions download at once. A denial shows a toast and
        // closes the dialog.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 有权限，可以进行文件操作;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //判断授权app安装
                    checkInstallPermission();
                } else {
                    downloadApp();
                }
            } else {
                // 权限被拒绝
                Toast.makeText(getActivity(), R.string.update_no_permissions, Toast.LENGTH_LONG).show();
                dismiss();
            }
        }
    }

    private void downloadApp() {
        // A forced update stays on screen and shows progress. Any other update runs in
        // DownloadService, which gets the extras "DownloadApkUrl" and "MD5", and the dialog closes
        // at once.
        if (mUpdateApp.getForceUpdate() == 1) {//强制升级
            openDownLoad(mUpdateApp.getUrl(), mUpdateApp.getMd5());
        } else {
            Intent intent = new Intent(getActivity().getApplicationContext(), DownloadService.class);
            intent.putExtra("DownloadApkUrl", mUpdateApp.getUrl());
            intent.putExtra("MD5", mUpdateApp.getMd5());
            ServiceUtils.startService(getActivity(), intent);
            dismiss();
        }
    }

    /**
     * 显示对话框
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // FragmentManager.isDestroyed is checked only above JELLY_BEAN, that is from API 17. On a
        // destroyed manager the call returns silently.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN) {
            if (manager.isDestroyed()) {
                return;
            }
        }
        try {
            // Exceptions from showing, such as a show after the host has saved its state, are
            // printed and swallowed, so the dialog simply does not appear.
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        isShow = false;
        super.onDestroyView();
    }

    private void openDownLoad(String url, final String md5) {

        // The file name is everything after the last slash; for example, ".../files/app.apk" gives
        // "app.apk". It is stored under APK_DOWNLOAD_DIR.
        String substring = url.substring(url.lastIndexOf("/") + 1, url.length());
        final File file = new File(AppConstants.StoragePaths.APK_DOWNLOAD_DIR + substring);
        final String apkName = substring;
        // Any earlier file with the same name is removed first, so the download always starts
        // fresh and the MD5 check sees only the new bytes.
        if (file.exists()) {
            file.delete();
        }
        // The progress bar takes the button's place until completed or error calls showRedownload.
        mNumberProgressBar.setVisibility(View.VISIBLE);
        mUpdateOkButton.setVisibility(View.GONE);

        FileDownloader.init(BaseApplication.getAppContext());
        FileDownloader.getImpl().create(url)
                .setPath(AppConstants.StoragePaths.APK_DOWNLOAD_DIR + substring)  //文件位置
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Multiplying by 100L keeps the product in long. For example, 30,000,000
                        // bytes times 100 would overflow an int; 5,000,000 of 20,000,000 gives 25.
                        int pro = (int) (soFarBytes * 100L / totalBytes);
                        mNumberProgressBar.setProgress(pro);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // Hashing a whole APK is slow, so the MD5 is computed on the io scheduler
                        // and compared on the main thread, where the views are touched.
                        Flowable.create(new FlowableOnSubscribe<String>() {
                            @Override
                            public void subscribe(FlowableEmitter<String> e) throws Exception {
                                e.onNext(MD5.md5(file));   //计算文件md5
                                e.onComplete();
                            }
                        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        try {
                                            // An empty expected MD5 skips the check. Either
                                            // outcome ends in showRedownload, so the button is
                                            // back if the installer is left or the check fails.
                                            if (StringUtils.isEmpty(md5) || s.equals(md5)) {
                                                openApkFile(apkName, file);
                                                showRedownload();
                                            } else {
                                                ToastUtils2.showToast(UpdateDialogFragment.this.getActivity(), R.string.md5_check_error);
                                                showRedownload();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // A failed download restores the button so the user can try again.
                        showRedownload();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();

    }

    /** Puts the views back: the progress bar hidden and reset, the button offering the download again. */
    private void showRedownload() {
        mNumberProgressBar.setVisibility(View.GONE);
        mNumberProgressBar.setProgress(0);
        mUpdateOkButton.setVisibility(View.VISIBLE);
        mUpdateOkButton.setText(R.string.are_u_sure_redownload);
    }

    private void openApkFile(String apkName, File file) {
        try {
            // Sets the APK's mode to 644 (owner read-write, others read) before
            // FileOpenUtils.openApk is given its path.
            String[] command = {"chmod", "644", file.toString()};
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.start();
            FileOpenUtils.openApk(UpdateDialogFragment.this.getActivity(), AppConstants.StoragePaths.APK_DOWNLOAD_DIR + apkName);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    private void checkInstallPermission() {
        try {
            if (getActivity() != null) {
                // When installs are already allowed, this goes straight to downloadApp. Otherwise
                // a prompt leads to the unknown-sources settings screen.
                if (getActivity().getPackageManager().canRequestPackageInstalls()) {
                    downloadApp();
                } else {
                    mSweetDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                            .setTitleText(getActivity().getResources().getString(R.string.prompt))
                            .setContentText(getString(R.string.update_apk_request_install_permission))
                            .setConfirmText(getString(R.string.confirm))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    mSweetDialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                                    // Request code 1 comes back through onActivityResult, which
                                    // calls checkInstallPermission again, so the prompt repeats
                                    // until installs are allowed.
                                    startActivityForResult(intent, 1);
                                }
                            });

                    mSweetDialog.show();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code is ignored; the permission itself is checked again instead.
        if (requestCode == 1) {
            checkInstallPermission();
        }
    }

    /**
     * 跳转到应用商店
     *
     * @param packageName string 包名
     */
    private void openApplicationMarket(String packageName) {
        try {
            String marketUri = "market://details?id=" + packageName;
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse(marketUri));
            startActivity(marketIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // 打开应用商店失败 可能是没有手机没有安装应用市场
            Toast.makeText(BaseApplication.getAppContext(), BaseApplication.getAppContext().getResources()
                    .getString(R.string.open_app_market_failed), Toast.LENGTH_SHORT).show();
            // 调用系统浏览器进入商城
            String url = "http://app.mi.com/detail/163525?ref=search";
            openLinkBySystem(url);
        }
    }

    private void openLinkBySystem(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        startActivity(intent);
    }


}
