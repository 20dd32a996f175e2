/*
 * Static helpers for Android UI work: measuring a ListView's full height, launcher shortcuts, the
 * soft keyboard, toasts and AlertDialogs, MD5-based names, click throttling, and EditText decimal
 * limits and thousands separators. Most short public methods are aliases that forward to one
 * implementation. The only shared state is lastClickTime, which every isFastClick or
 * isFastDoubleClick caller reads and updates, so throttling is global to the process rather than
 * per view. Shortcut lookup reads the favorites table of a launcher content provider whose
 * authority LauncherUtils picks.
 */
package com.teldatro.framework.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.teldatro.framework.R;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 工具方法
 *
 */
public class ToastUtils {

    /**
     * Starts at 0, so the first isFastClick call sees a huge gap and is never counted as fast.
     */
    private static long lastClickTime;

    /**
     * 获取listview的总高
     */
    public static int getTotalListHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        // Each item view is built fresh, with no recycled view. It is measured with spec 0, which
        // is MeasureSpec.UNSPECIFIED, so it reports its natural height whatever the list's width.
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Dividers sit only between items, hence count minus one, and max keeps an empty adapter
        // at 0; three 40 px items with a 2 px divider give 124.
        totalHeight += listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        return totalHeight;
    }

    public static int getListViewHeight(ListView listView) { return getTotalListHeight(listView); }

    /**
     * 在桌面创建快捷方式
     */
    public static void addShortcut(Activity activity, int resTitle, int resIcon, int flag) {
        // The launcher's install-shortcut broadcast; the shortcut launches this activity's own
        // class through ACTION_MAIN, with extra flags only when flag is non-zero.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式的名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, activity.getString(resTitle));
        shortcut.putExtra("duplicate", false); // 不允许重复创建

        ComponentName comp = new ComponentName(activity.getPackageName(), activity.getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN).setComponent(comp);
        if (flag != 0){
            intent.addFlags(flag);
        }

        // 快捷方式的图标
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(activity, resIcon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
        activity.sendBroadcast(shortcut);
    }


    /**
     * 该方法涉及到添加快捷方式有关判断依据。添加快捷的主要操作在{@link #addShortcut(Activity, int, int, int)}这个方法。
     */
    public static boolean isShortcutMissing(Context context, String title, String pkgName) {
        // A missing context, title or package gives true before any query; otherwise the result is
        // whatever isShortcutInProvider returns.
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(title)) {
            return true;
        }
        if (TextUtils.isEmpty(pkgName)) {
            return true;
        }
        final Uri uri = getFavoritesUri();
        return isShortcutInProvider(context, title, pkgName, uri);
    }

    /**
     * 本方法在isShortcutMissing()内被调用
     */
    private static boolean isShortcutInProvider(Context context, String title, String pkgName, Uri uri) {
        if (context == null) {
            return true;
        }
        if (TextUtils.isEmpty(title)) {
            return true;
        }
        if (TextUtils.isEmpty(pkgName)) {
            return true;
        }
        if (uri == null) {
            return true;
        }
        // Starts true, so an exception caught below, such as a provider refusing the query,
        // returns true.
        boolean result = true;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Rows are matched on exact title, and a row counts only if its stored intent text
            // contains pkgName as a substring.
            cursor = resolver.query(uri, new String[]{"title", "intent"}, "title=?", new String[]{title},null);
            // No cursor, no row with that title, or no intent column in the result all give false.
            if (cursor == null || !cursor.moveToFirst()) {
                return false;
            }
            final int intentIndex = cursor.getColumnIndex("intent");
            if (intentIndex < 0 || intentIndex >= cursor.getColumnCount()) {
                return false;
            }
            do {
                final String intent = cursor.getString(intentIndex);
                if (intent != null && intent.contains(pkgName)) {
                    return true;
                }
            } while (cursor.moveToNext());
            result = false;
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * 根据启动器类型选择查询快捷方式的authority。
     */
    private static Uri getFavoritesUri() {
        String authority = LauncherUtils.isLauncher2() ? "com.android.launcher2.settings"
                : "com.android.launcher.settings";
        return Uri.parse("content://" + authority + "/favorites?notify=true");
    }

    /**
     * 隐藏软键盘(可用于Activity，Fragment)
     */
    public static boolean hideSoftKeyboard(Context activity, View view) {
        if (activity == null) {
            return false;
        }
        if (view == null) {
            return false;
        }
        // The view's window token tells the manager which window's input to close; flag 0 sets no
        // extra hide conditions.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            return imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘
        }
        return false;
    }

    public static boolean hideSoftInput(Context activity, View view) { return hideSoftKeyboard(activity, view); }

    public static boolean hideKeyboard(Context activity, View view) { return hideSoftKeyboard(activity, view); }

    /**
     * 显示软键盘(可用于Activity，Fragment)
     */
    public static boolean showSoftKeyboard(Context activity, View view) {
        if (activity == null) {
            return false;
        }
        if (view == null) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // False when either argument is null or no InputMethodManager exists; otherwise the
            // manager's own result.
            return imm.showSoftInput(view, 0); //显示键盘
        }
        return false;
    }

    public static boolean showSoftInput(Context activity, View view) { return showSoftKeyboard(activity, view); }

    public static boolean showKeyboard(Context activity, View view) { return showSoftKeyboard(activity, view); }

    /**
     * 生成cache文件名
     * @param url 根据url的md5得到唯一的名称
     */
    public static String getCacheFileName(String url){
        if(url == null){
            return null;
        }
        // A URL ending in "/" has no file part, so no cache name is made.
        if(url.endsWith("/")){
            return null;
        }
        String fileExtention = getFileExtension(url);
        String name = null;
        try{
            // The name is the hex MD5 of the URL's UTF-8 bytes. Unlike bytesToHex, bytes below
            // 0x10 add only one digit here, so the name can be shorter than 32 characters.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] data = digest.digest(url.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for(byte b : data){
                builder.append(Integer.toHexString(0xFF & b));
            }
            name = builder.toString();
        }catch(Exception e){
            e.printStackTrace();
        }

        // A null extension, meaning the URL has neither "." nor "/", gives null, while an empty
        // extension still yields a name ending in ".".
        if(name == null || fileExtention == null){
            return null;
        }

        return name+"."+fileExtention;
    }

    /**
     * 根据文件路径或者url，获取文件的扩展名
     *
     * @param fileName 文件名称/url
     * @return 如果文件有扩展名，返回扩展名(不带“.”)；如果文件没有扩展名，返回空；如果找不到分隔符，返回null
     */
    private static String getFileExtension(String fileName) {
        // If the last "." comes before the last "/", the dot belongs to an earlier path part, so
        // "a.b/file" gives "" while "a.b/file.png" gives "png".
        int pointIndex = fileName.lastIndexOf(".");
        int slashIndex = fileName.lastIndexOf("/");
        if (pointIndex < slashIndex) {
            return "";
        }

        if (pointIndex != -1) {
            return fileName.substring(pointIndex + 1);
        }

        return null;
    }

    public static boolean isWebUrl(String url){
        if(Patterns.WEB_URL.matcher(url).matches()){
            return true;
        }
        return false;
    }

    public static String getMd5(String value) {
        String s;
        try {
            // getBytes uses the platform default charset here; if MD5 is unavailable, the string's
            // decimal hashCode is returned instead.
            MessageDigest m = MessageDigest.getInstance("MD5");
            m.update(value.getBytes());
            s = bytesToHex(m.digest());
        } catch (NoSuchAlgorithmException e) {
            s = String.valueOf(value.hashCode());
        }
        return s;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(0xFF & bytes[i]);
            // Single-digit hex gets a leading "0", so each byte yields two characters and a digest
            // yields 32; 0x0a becomes "0a".
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 获取手机顶部状态栏的高度。
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            // Reads the dimension id from the platform's internal R$dimen class by reflection; any
            // failure along the way leaves the result 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void showToast(Context context, String content) {
        // Exceptions from makeText or show are printed and swallowed; showLongToast below lets
        // them propagate.
        try {
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, String content) { showToast(context, content); }

    public static void showShortToast(Context context, String content) { showToast(context, content); }

    public static void showError(Context context, String content) { showToast(context, content); }

    public static void showLongToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    public static void showSimpleDialog(Context context, String title, String content, String positivTitle, DialogInterface.OnClickListener clickListener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(title);
        b.setMessage(content);
        b.setPositiveButton(positivTitle, clickListener);
        b.show();
    }

    public static void showDialog(Context context, String title, String content, String positivTitle, String negativeTitle, DialogInterface.OnClickListener clickListener1, DialogInterface.OnClickListener clickListener2) {
        showConfirmDialog(context, title, content, positivTitle, negativeTitle, clickListener1, clickListener2);
    }

    public static void showConfirmDialog(Context context, String title, String content, String positivTitle, String negativeTitle, DialogInterface.OnClickListener clickListener1, DialogInterface.OnClickListener clickListener2) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle(title);
        b.setMessage(content);
        b.setPositiveButton(positivTitle, clickListener1);
        b.setNegativeButton(negativeTitle, clickListener2);
        b.show();
    }

    /**
     * 选择对话框
     */
    public static void showChoiceDialog(Context context, String title, String content,
                                        String posTitle, DialogInterface.OnClickListener posListener,
                                        String negTitle, DialogInterface.OnClickListener negListener,
                                        CharSequence[] items, boolean[] itemsChecked, DialogInterface.OnMultiChoiceClickListener multiListener,
                                        CharSequence[] showItems, int singleChecked, DialogInterface.OnClickListener singleListener) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setCancelable(true);

        if (title != null) {
            b.setTitle(title);
        }
        if (content != null) {
            b.setMessage(content);
        }

        if (posListener != null && posTitle != null) {
            b.setPositiveButton(posTitle, posListener);
        }
        if (negListener != null && negTitle != null) {
            // negTitle only decides whether the negative button is added; its label is the fixed
            // text given here.
            b.setNegativeButton("取消", negListener);
        }

        // Each item list is added only when its listener is given: items and itemsChecked go with
        // multiListener, showItems and singleChecked with singleListener.
        if (multiListener != null) {
            b.setMultiChoiceItems(items, itemsChecked, multiListener);
        }
        if (singleListener != null) {
            b.setSingleChoiceItems(showItems, singleChecked, singleListener);
        }
        b.create().show();
    }

    /**
     * 避免重复点击
     * @param interval 时间间隔
     * @return true 表示最近点击过
     */
    public static boolean isFastClick(long interval) {
        boolean isFase = true;
        long cur = System.currentTimeMillis();
        long cha = cur - lastClickTime;
        // cha must be positive, so a repeat in the same millisecond or after the clock moves back
        // counts as not fast and resets lastClickTime. With interval 500, clicks at 1000, 1300 and
        // 1600 give false, true and false. The fast 1300 click does not move lastClickTime.
        if (0 < cha && cha < interval) {
            isFase = true;
        } else {
            isFase = false;
            lastClickTime = cur;
        }
        return isFase;
    }

    public static boolean isFastDoubleClick(long interval) { return isFastClick(interval); }

    public static boolean isFastClickSupported(View v) {
        try {
            Object o = v.getTag(R.id.is_support_fast_click);
            // The tag must be a Boolean: no tag gives false, and a tag of another type throws
            // ClassCastException, which is caught and also gives false.
            return o != null ? (Boolean) o : false;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSupportFastClick(View v) { return isFastClickSupported(v); }

    public static void setClickListeners(View.OnClickListener clickListener, View... views) {
        if(views==null){
            return;
        }
        for (View view : views) {
            if(view!=null){
                view.setOnClickListener(clickListener);
            }
        }
    }

    public static void setOnClickListeners(View.OnClickListener clickListener, View... views) { setClickListeners(clickListener, views); }


    public static String padTwoDigits(int n) {
        // Values under 10, including negatives, get a "0" prefix; 7 gives "07" and 12 gives "12".
        return n < 10 ? ("0" + n): String.valueOf(n);
    }

    public static String padZero(int n) { return padTwoDigits(n); }

    public static String toTwoDigits(int n) { return padTwoDigits(n); }

    /**
     * 限制输入最多两位小数
     */
    public static void limitDecimal(final EditText editText) {
        // setFilters replaces any filters already on the EditText with this single one.
        editText.setFilters(new android.text.InputFilter[]{new android.text.InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, android.text.Spanned dest, int dstart, int dend) {
                // Builds the text as it would read after the edit; typing "5" at the end of
                // "12.34" gives "12.345", with dot at 2 and 6 - 2 - 1 = 3 digits after it.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                int dot = result.indexOf('.');
                // Rejects the change when it leaves more than two digits after the point.
                return dot >= 0 && result.length() - dot - 1 > 2 ? "" : null;
            }
        }});
    }

    public static void addThousandSeparatorWatcher (final EditText text) {
        text.addTextChangedListener (new TextWatcher () {
            @Override
            public void beforeTextChanged (CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged (CharSequence s, int start, int before, int count) {
                // setText below calls this method again with the whole new text; the count !=
                // before test ends that chain once the formatted text is as long as the text it
                // replaced.
                if (count != before) {
                    String str = s.toString().replace (",", "");
                    // size is the number of commas: length/3, less one when the length is an exact
                    // multiple of 3. thi is the width of the leading group, and text under three
                    // characters is left as typed.
                    int size = str.length() / 3;
                    String top = "";
                    if (str.length () >= 3) {
                        int thi = str.length() % 3 == 0 ? 3 : str.length() % 3;
                        if (str.length () % 3 == 0) {
                            size = (str.length() / 3) - 1;
                            thi = 3;
                        }
                        // Each pass emits the leading group, a comma and the rest of the first
                        // three characters, then drops three characters. "1234567" yields "1,23"
                        // then "4,56", leaving "7", so show is "1,234,567".
                        for (int i = 0; i < size; i ++) {
                            top += str.substring (0, thi) + "," + str.substring (thi, 3);
                            str = str.substring (3, str.length ());
                        }
                        String show = top + str;

                        text.setText (show);
                    }
                }

                // The cursor moves to the end on every change, including changes the length test
                // skips.
                text.setSelection (text.getText ().length ());
            }

            @Override
            public void afterTextChanged (Editable s) {

            }
        });
    }

    /** A message the server sent, as the text it is. */
    public static void showToast(Context context, CharSequence content) {
        // A null content stays null and goes to the String overload; other text is turned into a
        // plain String by toString.
        showToast(context, content == null ? null : content.toString());
    }
}
