/*
 * Downloads a URL to a file over OkHttp with progress callbacks and manages two folders under the
 * app cache: cache/read/ for plain files and cache/read/zxCache/ for encrypted downloads.
 * zxDecryptionFile decrypts a file from the second folder with the 16-character key from
 * getKeyByAppKey and writes it under the same name in the first. It then deletes the encrypted
 * copy, after which doesFileExist finds the file by name.
 */
package com.selvobex.uniplugin_model;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public  class DownloadFileUtil {

    /**
     * Starts and ends with a slash because getAbsolutePath has no trailing separator and callers
     * append a bare file name.
     */
    public static final String filePath = "/read/";
    public static final String fileZxPath = "/read/zxCache/";

    /**
     * @param url
     * @param destFileDir  保存的路径
     * @param onDownloadListener 下载监听实现
     */
    public static void _downloadAsyn(final String url, final String destFileDir ,String token, final OnDownloadListener onDownloadListener) {
        Request request ;
        // An empty token sends no Authorization header; otherwise the token goes out unchanged as
        // the header value.
        if(SUtil.isEmpty(token)){
            request = new Request.Builder()
                    .url(url)
                    .build();
        }else {
            request = new Request.Builder()
                    .url(url)
                    .addHeader("Authorization",token)
                     .build();
        }
        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once; the callbacks below run on an OkHttp worker thread, not on the
        // calling thread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                onDownloadListener.onDownloadFailed(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                InputStream is = null;
                byte[] buf = new byte[4096];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // A non-2xx status reports failure as text such as "HTTP 404" and returns
                    // before the destination file is created, so the finally block sees null
                    // streams.
                    if (!response.isSuccessful()) {
                        response.close();
                        onDownloadListener.onDownloadFailed("HTTP " + response.code());
                        return;
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(destFileDir);
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes received, e.g. 2048 of 8192 gives 25; it is reported
                        // after every chunk, so the same value can repeat.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        onDownloadListener.onDownloading(progress);
                    }
                    // Success is reported after the flush but before the finally block closes the
                    // streams.
                    fos.flush();
                    // 下载完成
                    onDownloadListener.onDownloadSuccess();
                } catch (IOException e) {
                    // A read or write error midway reports failure and leaves the partly written
                    // file in place.
                    onDownloadListener.onDownloadFailed(e.toString());
                } finally {

                    try {
                        if(is != null ) is.close();
                        if (fos != null) fos.close();
                    } catch (IOException e) {

                    }

                }
            }
        });
    }
    /**
     * Deletes a single file, or for a directory only its direct non-directory children, keeping
     * the directory and its subdirectories; a missing path does nothing.
     */
    public static void delteFiles(String url) {
        File file=new File(url);
        if(!file.exists()){
            return;
        }
        if(file.isDirectory()){
            File[] files = file.listFiles();
            for (File file1:files){
                if(!file1.isDirectory()){
                    file1.delete();
                }
            }
        }else {
            file.delete();
        }
    }
    /**
     * 判断文件是否存在
     */
    public static String doesFileExist(String fileName, Context context) {
        // Returns the full path when the file exists under cache/read/, else an empty string,
        // which callers test as not found; getFilePath creates the folder as a side effect.
        String path = getFilePath(context) + fileName;
        File file = new File(path);
        if(file.exists()){
            Log.e("--------","openBookDetail_" +path);
            return path;
        }
        Log.e("--------","333");
        return "";
    }
    public static String getFilePath(Context context) {
        String path = context.getCacheDir().getAbsolutePath() + filePath;
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();//创建文件夹
        }
        return path;
    }
    public static String getZxFilePath(Context context) {
        String path = context.getCacheDir().getAbsolutePath() + fileZxPath;
        File file = new File(path);
        if(!file.exists()){
            file.mkdirs();//创建文件夹
        }
        return path;
    }

    public static byte[] decodeFileAes(byte[] data,String key) throws UnsupportedEncodingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {

        byte[] decryptBytes = null;

        if (data != null) {
            // The bare "AES" transformation uses the provider's default mode and padding, which
            // must match how the file was encrypted.
            Cipher cipher = Cipher.getInstance("AES");
            SecretKeySpec aesKey = null;
            try {
                // getBytes uses the platform default charset, so a 16-character ASCII key gives 16
                // bytes, an AES-128 key; if building the key throws, aesKey stays null and is
                // passed to init as is.
                aesKey = new SecretKeySpec(key.getBytes(), "AES");
            }catch (Exception e){
            }
            //解密模式 Cipher.DECRYPT_MODE
            cipher.init(Cipher.DECRYPT_MODE, aesKey);
            decryptBytes = cipher.doFinal(data);
        }
        return decryptBytes;
    }
    public static void zxDecryptionFile(String fileName,Context context)  {
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(new File(getZxFilePath(context)+fileName));
            byte [] buffer = new byte[2048];
            int len = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            while ((len = inputStream.read(buffer)) > 0) {
                bos.write(buffer, 0, len);
            }
            byte [] date = bos.toByteArray();
            byte[] decryptBytes = decodeFileAes(date,getKeyByAppKey("YOUR_APP_KEY"));
            FileOutputStream outputStream = new FileOutputStream(getFilePath(context)+ fileName);
            ByteArrayInputStream byteIn = new ByteArrayInputStream(decryptBytes);
            int length = 0;
            while ((length = byteIn.read(buffer)) > 0) {
                outputStream.write(buffer,0,length);
            }
        }catch (IOException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException |
                NoSuchPaddingException | NoSuchAlgorithmException e) {
            // Any failure is rethrown unchecked on the calling thread, and the encrypted file is
            // then not deleted.
            throw new RuntimeException(e);
        }

        delteFiles(getZxFilePath(context)+fileName);
    }
    public static String getKeyByAppKey(String keyCode){
        String apiKey = "";
        // Keys are fitted to exactly 16 characters: longer ones are cut, and shorter ones are
        // padded with the character 0, e.g. "abc" becomes "abc" followed by thirteen zeros.
        if (keyCode.length() >= 16) {
            apiKey = keyCode.substring(0, 16);
        } else {
            StringBuffer sb = new StringBuffer(keyCode);

            for(int i = 0; i < 16 - keyCode.length(); ++i) {
                sb.append(0);
            }
            apiKey = sb.toString();
        }
        return  apiKey;
    }

    /**
     * 下载回调
     */
    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(String err);
    }
}
