/*
 * Opens a local file in another installed app by firing an ACTION_VIEW intent, with a MIME type
 * fixed by each method. Each method takes the same path: it wraps the path in a File, turns it
 * into a content Uri, and sets the data and type. It then adds FLAG_ACTIVITY_NEW_TASK so a
 * non-Activity Context can start it, adds the read grant on API 24 and up, and calls
 * startActivity. Any exception, including no app handling the type, is printed and shown as a
 * not_application_openfile toast rather than thrown. The methods share no state and can be called
 * in any order.
 */
package com.dallalix.teldatro.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.dallalix.teldatro.R;
import com.teldatro.framework.utils.ToastUtils;
import com.teldatro.framework.xutils.common.util.FileProviderUtils;

import java.io.File;

/**
 * 文件操作打开工具类
 */
public class FileOpenUtils {


    /**
     * 打开html文件(.html)
     *
     * @param context
     * @param Param
     */
    public static void openHtml(Context context, String Param) {
        try {
            // new File does not check that the path exists, so a missing file shows up, if at all,
            // only in the receiving app.
            File file = new File(Param);
            // Unlike the other methods, this Uri is built by hand rather than through
            // FileProviderUtils. The file's path becomes the path of a content Uri with authority
            // com.android.htmlfileprovider, so the viewer resolves it through that authority
            // rather than through this app's provider.
            Uri uri = Uri.parse(file.toString()).
                    buildUpon().
                    encodedAuthority("com.android.htmlfileprovider").
                    scheme("content").
                    encodedPath(file.toString()).
                    build();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "text/html");
            // setFlags replaces the whole flag set, which is still empty here, so the read grant
            // below is added on top of NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The read grant is added only from API 24 (N); below that the receiving app gets no
            // explicit grant for the Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The toast text is the same for every failure, whether no app matched or the Uri
            // could not be built.
            ToastUtils.showToast(context, context.getString(R.string.not_application_openfile));
        }
    }

    /**
     * 打开图片
     *
     * @param context
     * @param Param
     */
    public static void openImage(Context context, String Param) {

        try {
            File file = new File(Param);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The file is exposed through FileProviderUtils rather than as a raw path. Every later
            // method relies on this too, and a failure here lands in the same toast catch.
            Uri uri = FileProviderUtils.getUriForFile(context, file);
            intent.setDataAndType(uri, "image/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            // startActivity throws ActivityNotFoundException when no app accepts this action and
            // type. That is the usual route into the catch block.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, context.getString(R.string.not_application_openfile));
        }
    }


    /**
     * 打开Pdf文件（.pdf）
     *
     * @param context
     * @param Param
     */
    public static void openPdf(Context context, String Param) {
        try {
            File file = new File(Param);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProviderUtils.getUriForFile(context, file);
            // The type is fixed to application/pdf whatever the file's extension, so only apps
            // registered for that type are offered.
            intent.setDataAndType(uri, "application/pdf");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, context.getString(R.string.not_application_openfile));
        }
    }

    /**
     * 打开Text文件（.txt）
     *
     * @param context
     * @param Param
     */
    public static void openText(Context context, String Param) {
        try {
            File file = new File(Param);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProviderUtils.getUriForFile(context, file);
            intent.setDataAndType(uri, "text/plain");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, context.getString(R.string.not_application_openfile));
        }
    }

    /**
     * 打开音频（.mp3）
     *
     * @param context
     * @param Param
     */
    public static void openAudio(Context context, String Param) {
        try {
            File file = new File(Param);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // setFlags overwrites the CLEAR_TOP flag added just above. That leaves NEW_TASK, plus
            // the read grant on API 24 and up.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The oneshot and configchange extras, both 0, are passed on to the receiving player;
            // nothing in this class reads them back.
            intent.putExtra("oneshot", 0);
            intent.putExtra("configchange", 0);
            Uri uri = FileProviderUtils.getUriForFile(context, file);
            intent.setDataAndType(uri, "audio/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch
                (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, context.getString(R.string.not_application_openfile));
        }
    }

    /**
     * 打开视频（.mp4）
     *
     * @param context
     * @param Param
     */
    public static void openVideo(Context context, String Param) {
        try {
            File file = new File(Param);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Same flag sequence as openAudio: NEW_TASK replaces the CLEAR_TOP just added.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("oneshot", 0);
            intent.putExtra("configchange", 0);
            Uri uri = FileProviderUtils.getUriForFile(context, file);
            intent.setDataAndType(uri, "video/*");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, context.getString(R.string.not_application_openfile));
        }
    }

    /**
     * 打开chm文件（.chm）
     *
     * @param context
     * @param Param
     */
    public static void openChm(Context context, String Param) {
        try {
            File file = new File(Param);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProviderUtils.getUriForFile(context, file);
            // application/x-chm matches only apps that declare this non-standard type. If none
            // does, startActivity throws and the toast is shown.
            intent.setDataAndType(uri, "application/x-chm");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, context.getString(R.string.not_application_openfile));
        }
    }


    /**
     * 打开word文件
     *
     * @param context
     * @param Param   （.doc,docx）
     */
    public static void openWord(Context context, String Param) {
        try {
            File file = new File(Param);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProviderUtils.getUriForFile(context, file);
            // application/msword is used for both .doc and .docx, so a .docx is offered only to
            // apps that accept the older type.
            intent.setDataAndType(uri, "application/msword");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, context.getString(R.string.not_application_openfile));
        }
    }

    /**
     * 打开excel文件
     *
     * @param context
     * @param Param   （.xls,xlsx）
     */
    public static void openExcel(Context context, String Param) {
        try {
            File file = new File(Param);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = FileProviderUtils.getUriForFile(context, file);
            // In the same way, application/vnd.ms-excel covers .xls and .xlsx alike.
            intent.setDataAndType(uri, "application/vnd.ms-excel");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, context.getString(R.string.not_application_openfile));
        }
    }

    /**
     * 打开powerpoint 幻灯片
     *
     * @param context
     * @param Param   （.ppt,.pptx）
     */
    public static void openPowerPoint(Context context, String Param) {
        try {
            File file = new File(Param);
            // Here the Uri is obtained before the Intent is built. The order makes no difference,
            // because nothing in between depends on it.
            Uri uri = FileProviderUtils.getUriForFile(context, file);
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, context.getString(R.string.not_application_openfile));
        }
    }

    /**
     * 打开Apk
     *
     * @param context
     * @param Param   文件路径
     */
    public static void openApk(Context context, String Param) {
        try {
            File file = new File(Param);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            Uri uri = FileProviderUtils.getUriForFile(context, file);
            // The package-archive type routes the file to the package installer. No category is
            // added, so matching relies on the action and type alone.
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, context.getString(R.string.not_application_openfile));
        }
    }
}
