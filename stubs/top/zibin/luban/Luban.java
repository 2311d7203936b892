// Replacement for Luban (top.zibin.luban, not served): compresses each image into the target folder with
// android.graphics.Bitmap (longest side at most 1280 px, JPEG quality 60) on a worker thread; files at most ignoreBy KB
// are passed on as they are. The listener hears onStart and onSuccess/onError per image, on the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Luban, which picks its own sample size and rotates JPEG input by its EXIF orientation,
 * this stub halves by powers of two and then scales so the longest side is at most 1280 px (a 4000
 * px side decodes at 2000, then scales to 1280), never rotates, and names its outputs by time and
 * list index.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private final Context context;
    private final List<String> paths = new ArrayList<>();
    private int ignoreKb = 100;
    private String targetDir;
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(List<String> list) {
        paths.addAll(list);
        return this;
    }

    public Luban ignoreBy(int kb) {
        ignoreKb = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener compressListener) {
        listener = compressListener;
        return this;
    }

    public void launch() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(i);
                int index = i;
                main.post(() -> {
                    if (listener != null) {
                        listener.onStart();
                    }
                });
                try {
                    File file = compress(new File(path), index);
                    main.post(() -> {
                        if (listener != null) {
                            listener.onSuccess(file);
                        }
                    });
                } catch (IOException | RuntimeException e) {
                    main.post(() -> {
                        if (listener != null) {
                            listener.onError(e);
                        }
                    });
                }
            }
        }).start();
    }

    private File compress(File source, int index) throws IOException {
        if (!source.isFile()) {
            throw new IOException("文件不存在: " + source);
        }
        if (source.length() <= ignoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(source, options);
        int longest = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longest / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片: " + source);
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side,
                    bitmap.getHeight() * MAX_SIDE / side, true);
        }
        File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
        dir.mkdirs();
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        }
        return out;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }
}
