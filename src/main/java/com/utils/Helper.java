/*
 * Bridge utilities for a Cocos2d-x activity: root checks, file delete and MD5, app launching,
 * settings, toasts, storage permission and system sharing. Results go back to script through
 * doCallback, which runs a JavaScript call on the GL thread. Image sharing downloads the bitmap on
 * a background task, saves it as a JPEG under externalDir, then builds a send intent on the UI
 * thread. init must run first, because nearly every path uses the stored activity.
 */
package com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class Helper
{

    private static Cocos2dxActivity mContext;
    private static String TAG = "Helper";
    private static String[] PERMISSIONS_STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String mPermissions = null;
    public static String nReqPermissionOverCallId = "";

    /**
     * True when the build tags include "test-keys".
     */
    private static boolean hasTestKeys() {
        String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    /**
     * Reports root if any one of the listed su or Superuser paths exists.
     */
    private static boolean hasSuperuserApk() {
        String[] paths = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su" };
        for (int i = 0; i < paths.length; i++) {
            String path = paths[i];
            if (new File(path).exists())
            {
                return true;
            }
        }
        return false;

    }

    /**
     * Runs "which su" and treats any output line as finding su. Any failure, such as the which
     * binary being absent, counts as not found. The process is always destroyed in finally.
     */
    private static boolean hasSuBinary() {
        // 1)which su
        Process process = null;
        try {
            String cmd[] = {"/system/xbin/which","su"};
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            if (in.readLine()!=null) return true;
        } catch (Throwable t) {
            return false;
        }finally {
            if (process!=null) process.destroy();
        }
        return false;
    }


    /**
     * Returns true for a null or missing target. Child deletions are not checked, so a child that
     * can't be removed makes the final delete of the directory return false.
     */
    public static boolean deleteDirWithFile(File dir) {
        if (dir == null || !dir.exists())
            return true;
        if (!dir.isDirectory())
            return dir.delete();

        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirWithFile(file); // 递规的方式删除文件夹
            }
        }
        return dir.delete();// 删除目录本身
    }
    /**
     * A missing path returns true, the same as deleting it.
     */
    public static boolean deleteFile(String path){
        File file = getFile(path);
        if (file != null) {
            if (file.isFile()) {
                return file.delete();
            }else{
                return deleteDirWithFile(file);            }
        }
        return true;
    }
    /**
     * Builds the raw script text name(arg) without quoting, so arg must already be a JS literal.
     * For example, name "onDone" and arg "'ok'" give onDone('ok'). An empty arg gives onDone(). A
     * null or empty name sends nothing.
     */
    public static void doCallback(String name, String arg)
    {
        if (name == null || name.isEmpty())
            return;
        final String sAll = name + "(" + arg + ")";
        Log.d("SDK", "callback =============== " + name + ", result === " + arg);
        // Script evaluation is posted to the GL thread, where the JavaScript engine runs.
        mContext.runOnGLThread(new Runnable()
        {

            public void run()
            {
                Cocos2dxJavascriptJavaBridge.evalString(sAll);
            }
        });
    }

    public static String externalDir() {
        // Ends with a slash so that saveBitmap can append a file name straight onto it.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.txtj/";
    }

    public static String getAppVersion()
    {
        return Cocos2dxHelper.getVersion();
    }

    /**
     * Returns null instead of a File when nothing exists at the path.
     */
    public static File getFile(String path)
    {
        File file = new File(path);
        if(file.exists())
            return file;
        else
            return null;
    }

    /**
     * Must run before the other methods. It also initialises DeviceInfo with the same activity.
     */
    public static void init(Cocos2dxActivity pContext)
    {
        mContext = pContext;
        DeviceInfo.init(pContext);
    }

    public static void initBugly(String appid, boolean enable) {
        Log.d("initBugly", "=============== " + appid);
        CrashReport.initCrashReport(mContext, appid, enable);
    }

    /**
     * Gathers every installed package name, then checks membership. An empty name returns false,
     * and a null name throws.
     */
    public static boolean isAppInstalled(String packageName){
        if (packageName.isEmpty()){
            return false;
        }else{
            PackageManager pm = mContext.getPackageManager();
            List<PackageInfo> packageInfos=pm.getInstalledPackages(0);
            java.util.List<String> pName = new ArrayList<String>();
            if(packageInfos != null){
                for(int i = 0; i < packageInfos.size(); i++) {
                    pName.add(packageInfos.get(i).packageName);
                }
            }
            return pName.contains(packageName);
        }
    }

    public static boolean isRoot() {
        return hasTestKeys() || hasSuperuserApk() || hasSuBinary();
    }

    public static String md5(String path){
        String result = "";
        File file = new File(path);

        RandomAccessFile in = null;
        try {
            // A failure to create the digest, or a missing or unreadable file, returns "".
            MessageDigest md = MessageDigest.getInstance("MD5");
            if (file.exists()){
                    in = new RandomAccessFile(file, "r");
                // Reads in 10 MiB chunks, so large files are hashed without loading them whole.
                byte[] buff = new byte[10 * 1024 * 1024];
                int read = 0;
                while((read = in.read(buff)) != -1){
                    md.update(buff, 0, read);
                }

                // Sign 1 keeps the value positive. toString(16) drops leading zeros, so a digest
                // starting with byte 0x0a gives 31 characters, and the loop pads it back to 32.
                BigInteger bi = new BigInteger(1, md.digest());
                result = bi.toString(16);
                while (result.length() < 32){
                    result = "0" + result;
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            if (in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Names the file from the current time in milliseconds and writes it as a JPEG at quality 80.
     * Returns a file Uri, or null on an I/O failure.
     */
    private static Uri saveBitmap(Bitmap bitmap) {
        try {


            long dataTake = System.currentTimeMillis();
            String path = externalDir() + dataTake + ".jpg";
            File file = new File(path);
            if (!file.exists()) {//判断文件是否存在
                file.getParentFile().mkdirs(); //创建文件夹
                file.createNewFile();
            }
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            }
            return Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    //网络图片分享
    private static void shareRemote(String sUrl, String actTit) {
        // doInBackground fetches off the main thread, and onPostExecute then runs on the UI
        // thread. Both read sUrl from the enclosing call, so the "" passed to execute is ignored.
        AsyncTask<String, Integer, Bitmap> task = new AsyncTask<String, Integer, Bitmap>() {
            @Override
            //执行异步效果，网络读取数据
            protected Bitmap doInBackground(String... params) {
                Bitmap bitmap = null;
                try {
                    URL url = new URL(sUrl);
                    try (InputStream is = url.openStream()) {
                        bitmap = BitmapFactory.decodeStream(is);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
                return bitmap;
            }

            //保存下载好的图片并调起系统分享
            @Override
            protected void onPostExecute(Bitmap img) {
                // A download or decode failure returns null, and then nothing is shared.
                if (img == null) {
                    return;
                }


                Uri localImg = saveBitmap(img);
                if (localImg != null) {
                    shareSysByData(localImg, "", "", actTit);
                }
                super.onPostExecute(img);
                // Recycled only after saveBitmap has written the JPEG, which is safe because the
                // share uses the saved file.
                img.recycle();
            }
        };
        //启动异步任务
        task.execute("");
    }

    /**
     * A null Uri gives a text/plain share. A Uri gives an image share of the file it points to.
     */
    private static void shareSysByData(Uri shareUri, String shareTit, String shareContent, String actTitle) {
        final Activity activity = Cocos2dxHelper.getActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String contentType = "text/plain";
                Uri privatePath = shareUri;
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (shareUri == null) {
                    //文本分享
                } else {
                    //图片分享
                    contentType = "image/*";
                    File file = new File(shareUri.getPath());
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        // From API 24 the file is exposed through a content Uri. The authority is
                        // the package name plus ".fileprovider", and a provider must be registered
                        // under it.
                        privatePath = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", file);
                    }else{
                        privatePath = Uri.fromFile(file);
                    }

                    //设置分享图片
                    intent.putExtra(Intent.EXTRA_STREAM, privatePath);
                }
                intent.setAction(Intent.ACTION_SEND);
                // Lets the receiving app open the shared content Uri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // For a text share, privatePath is still null, so only the type is set.
                intent.setDataAndType(privatePath, contentType);

                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareTit);
                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareContent);
                intent.putExtra("Kdescription", shareContent);

                activity.startActivity(Intent.createChooser(intent, actTitle));
            }
        });

    }
    /**
     * Returns "" at once while the settings screen is opened on the UI thread.
     */
    public static String showAppSetting(){
        Activity act = Cocos2dxHelper.getActivity();
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package",mContext.getApplicationContext().getPackageName(),null);
                intent.setData(uri);
                mContext.startActivity(intent);
            }
        });
        return "";
    }
    public static void startApp(String sPackage){

        // When no launch intent exists, the user sees a toast with the package name appended to
        // "not found".
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(sPackage);
                if(intent!=null){
                    mContext.startActivity(intent);
                }else{
                    toast("not found" + sPackage);
                }
            }
        });
    }

    /**
     * Needs the keys shareType, title, description, url and actTitle. A missing key throws, and
     * the error is only logged. shareType 2 downloads and shares the image at url. Any other value
     * shares title and description as text and ignores url.
     */
    public static void systemShare(String jsonStr){
        try {
            JSONObject sparamsJSON = new JSONObject(jsonStr);
            int sType = sparamsJSON.getInt("shareType");
            String sTitle = sparamsJSON.getString("title");
            String sDesc = sparamsJSON.getString("description");
            String sLink = sparamsJSON.getString("url");
            String sActTitle = sparamsJSON.getString("actTitle");
            if(sType == 2) {
                shareRemote(sLink, sActTitle);
            }else{
                shareSysByData(null, sTitle, sDesc, sActTitle);
            }
        }catch (Throwable e){
            Log.e(TAG, "share=2=>" + e.getMessage());
        }
    }

    public static void toast(final String sText)
    {
        // Does nothing before init.
        if (mContext != null) {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, sText, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * Below API 23, or once write access is held, nothing is requested. The result comes back to
     * the activity with request code 1.
     */
    public static void verifyStoragePermissions() {
        // Check if we have write permission
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = PermissionHelper.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    // We don't have permission so prompt the user
                    PermissionHelper.requestPermissions(mContext, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                }
            }
        }catch(Exception e){
                e.printStackTrace();
        }
    }

}
