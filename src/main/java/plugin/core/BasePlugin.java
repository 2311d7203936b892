/*
 * Manages one named plugin's files and versions on disk, leaving isEnabled and checkEnvironment to
 * subclasses. Versions are integers packed as major*10000+minor*100+patch, valid only in
 * 1..999999. hasUpdate reads the saved download version, records in pendingRestore whether a
 * downloaded diff update file still exists, and then calls isNewerThan, which compares against
 * getInstalledVersion. That in turn calls isInstalled, which checks each file listed in the plugin
 * meta for existence and, if asked, against a decrypted stored digest. pendingRestore also decides
 * what removeFiles deletes.
 */
package plugin.core;

import android.content.Context;
import android.text.TextUtils;

import com.dalralia.plug.PluginConfig;
import com.dalralia.plug.tools.LOG;
import com.dalralia.plug.tools.PlugLog;
import com.dalralia.plug.utils.DownloadInfoStore;

import plugin.loader.PluginClassLoader;

import java.io.File;

/**
 * Desc:插件基类，子类需要继承
 */
public abstract class BasePlugin extends PluginDescriptor {
    /**
     * Part numbers are 1-based; arrays from splitVersion are indexed by part minus one.
     */
    public static final int PART_MAJOR = 1;//主版本号
    public static final int PART_MINOR = 2;//次版本号
    public static final int PART_PATCH = 3;//数字版本号

    /**
     * Set by hasUpdate and read by hasPluginFile and removeFiles, so their results depend on
     * whether hasUpdate ran first.
     */
    protected boolean pendingRestore = false;//是否存在已下载的增量更新

    public BasePlugin(String name) {
        super(name);
    }

    static final String EMPTY_PATH = "";//内置空路径字符串
    static final String EMPTY_NAME = "";//内置空名称字符串

    //检查指定版本是否有效
    private boolean isValidVersion(int version) {
        return (version > 0 && version <= 999999);
    }

    /**
     * True only when the store records a diff update and the file at the diff-variant plugin path
     * exists.
     */
    private boolean isUpdateDownloaded() {
        // a diff update was downloaded and saved
        boolean result = DownloadInfoStore.isDiffUpdate(name);
        if (result) {
            //如果存在差异包，检查文件是否还在
            String path = PluginFileNamer.getPluginPath(name, true);
            if (new File(path).exists()) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    private boolean hasPluginFile() {
        // The path chosen depends on pendingRestore, so while a diff update is pending the diff
        // file is the one checked.
        String path = PluginFileNamer.getPluginPath(name, pendingRestore);
        if (!new File(path).exists()) {
            return false;
        }
        return true;
    }

    /**
     * APK plugins resolve to an .apk named after this instance's getDir(), one specially handled
     * name resolves to plug.jar in the root dir, and all others to a .jar in their plugin dir.
     */
    public String getJarPath(String name) {
        if (PluginManager.isApkPlugin(name)) {
            return PluginManager.getPluginDir(name) + getDir() + ".apk";
        }

        if (TextUtils.equals(name, "plugin_ireader")) {
            return PluginFileNamer.getRootDir() + "plug.jar";
        }

        return PluginManager.getPluginDir(name) + getDir() + ".jar";
    }

    // 是否有更新
    @Override
    public boolean hasUpdate() {
        int ver = DownloadInfoStore.getSavedVersion(name);
        pendingRestore = isUpdateDownloaded();
        LOG.d("plugin2 diff2 BasePlugin hasUpdate downloadVersion: " + ver + "" + pendingRestore);
        // A saved version of 0 means nothing was downloaded; otherwise the downloaded file must
        // also exist before versions are compared.
        if ( ver == 0 ) { // nothing downloaded for this plugin
            return false;
        } else {
            if ( !hasPluginFile() ) {
                return false;
            }
        }

        boolean newVersion = isNewerThan(ver);
        LOG.d("plugin2 diff2 BasePlugin hasUpdate hasUpdate: " + newVersion);
        return newVersion;
    }

    @Override
    public boolean isInstalled(double versionCode, boolean verfyMD5) {
        PluginMeta m = getMeta();
        LOG.d("plugin2 BasePlugin check isInstall start, verfyMD5:" + verfyMD5);
        if (m == null) {
            LOG.d("plugin2 BasePlugin meta null");
            return false;
        }

        //要求的版本号大于已经安装的
        if (versionCode != VERSION_NONE && versionCode > m.versionCode) {
            LOG.d("plugin2 BasePlugin detV:" + versionCode + "; meta v:" + m.versionCode);
            return false;
        }

        // Meta without a file list counts as installed; with one, the first failing file ends the
        // loop with false.
        if (m.files != null) {
            boolean result = true;
            final String hostPluginPath = PluginManager.getPluginDir(PluginManager.getHostName());
            final String rootPath;
            // The specially handled plugin keeps its files directly under the root dir; others use
            // root/name/subdir/.
            if (TextUtils.equals(m.name, "plugin_ireader")) {
                rootPath = PluginFileNamer.getRootDir();
            } else {
                rootPath = PluginFileNamer.getRootDir() + m.name + File.separator
                        + PluginManager.getPluginSubDir(m.name) + File.separator;
            }
            String subPath;
            if (TextUtils.equals(m.name, "plugin_ireader")) {
                subPath = PluginFileNamer.getRootDir();
            } else {
                subPath = PluginManager.getPluginDir(m.name);
            }
            for (PluginMeta.FileEntry f : m.files) {
                File file;
                if (f.path.endsWith(EMPTY_NAME)) {
                    // Entries whose path is outside the host plugin dir are logged and skipped
                    // rather than failing the check.
                    if (!f.path.startsWith(hostPluginPath)) {
                        PlugLog.log("" + f.path);
                        continue;
                    }

                    if (FileUtils2.exists(rootPath + f.path)) {
                        file = new File(rootPath + f.path);
                    } else {
                        // Falls back to the entry path resolved against this plugin's dir when the
                        // direct path is missing.
                        file = new File(rootPath + PluginManager.resolveEntryPath(f.path, getDir()));
                    }
                } else if (f.path.endsWith(".apk")) {
                    // An .apk entry is checked at the getJarPath location, whatever its listed
                    // path.
                    file = new File(getJarPath(this.name));
                } else {
                    file = new File(subPath + f.path);
                }

                // first check md5
                if (verfyMD5) {
                    LOG.d("plugin2 BasePlugin verify file:" + f.path);
                    if (!file.exists()) {
                        LOG.d("plugin2 BasePlugin f:" + file.getName() + " not exists");
                        result = false;
                        break;
                    }
                    // The stored md5 is decoded and then decrypted; a decryption exception leaves
                    // decodedData null, which fails the check.
                    byte[] desData = DigestUtils.decodeDigest(f.md5);
                    byte[] decodedData = null;
                    try {
                        decodedData = CipherUtils.decrypt(desData, "");
                    } catch (Exception e) {
                        LOG.d("plugin2 BasePlugin decrypt exception:" + e);
                        e.printStackTrace();
                    }
                    if (decodedData == null) {
                        LOG.d("plugin2 BasePlugin decodedData null");
                        result = false;
                        break;
                    }
                    byte[] calDigest = DigestUtils.digestFile(file);
                    if (calDigest == null) {
                        LOG.d("plugin2 BasePlugin fetch file digest null");
                        result = false;
                        break;
                    }
                    // Compares hex strings of the computed file digest and the decrypted stored
                    // digest.
                    if (!DigestUtils.toHex(calDigest).equals(DigestUtils.toHex(decodedData))) {
                        LOG.d("plugin2 BasePlugin verify md5 fail，fileName:" + f.path);
                        result = false;
                        break;
                    }
                } else {  // just check file exists
                    if (!file.exists()) {
                        LOG.d("plugin2 BasePlugin not verify, name " + file.getName() + " not exists");
                        result = false;
                        break;
                    }
                }
            }
            return result;
        }

        return true;
    }

    // 检测到的版本是否比已安装的新
    @Override
    public boolean isNewerThan(int detectedVersion) {
        int currentVersion = getInstalledVersion();
        LOG.d("plugin2 BasePlugin hasUpdate currVersion: " + currentVersion + "" + detectedVersion);
        return isVersionNewer(detectedVersion, currentVersion);
    }

    protected boolean isVersionNewer(int detectedVersion, int currentVersion) {
        // A. Allow installing when nothing is installed
        if (currentVersion == 0) {
            return true;
        }

        // B. Do not allow updates from different major versions
        int[] detversions = splitVersion(detectedVersion);
        if (detversions == null) {
            return false;
        }
        int[] appversions = splitVersion(getHostVersion());
        if (appversions == null) {
            return false;
        }
        if (detversions[PART_MAJOR - 1] != appversions[PART_MAJOR - 1]) {
            return false;
        }

        // C. An invalid current version is always replaced
        int[] existingversions = splitVersion(currentVersion);
        if (existingversions == null) {
            return true;
        }
        return ((normalizeVersion(detectedVersion) > normalizeVersion(currentVersion)));
    }

    protected boolean unpackPlugin(String name, int version) {
        // Extracts the jar at getJarPath(this.name) into this plugin's cache dir, using the config
        // dir derived from version.
        String cacheDir = PluginFileNamer.getCacheDir(this.name);
        FileUtils2.ensureDir(cacheDir);

        String configDir = PluginManager.getVersionDir(version);
        return ArchiveUtils.extractPlugin(getJarPath(this.name), cacheDir, configDir);
    }

    // 获取版本号的某一部分: 主版本号, 次版本号, 修订版本号
    protected int getVersionPart(int version, int part) {
        // Gives 0 for an invalid version or an unknown part number.
        int[] versions = splitVersion(version);
        if (versions == null) {
            return 0;
        }

        if (part == PART_MAJOR) {
            return versions[PART_MAJOR - 1];
        } else if (part == PART_MINOR) {
            return versions[PART_MINOR - 1];
        } else if (part == PART_PATCH) {
            return versions[PART_PATCH - 1];
        }

        return 0;
    }

    @Override
    public void loadPlugin(Context ctx) {
        String soPath = PluginFileNamer.getLibraryDir(ctx);
        // Parents the new loader to the parent of the context's class loader, so delegation skips
        // the context loader itself.
        new PluginClassLoader(PluginFileNamer.getDexPath(), PluginFileNamer.getOptimizedDir(), soPath, ctx.getClassLoader().getParent());
    }

    protected int[] splitVersion(int version) {
        if (!isValidVersion(version)) {
            return null;
        }
        // For example 30205 splits into {3, 2, 5}.
        int[] versions = {(version / 10000), (version / 100 % 100), (version % 100)};
        return versions;
    }

    @Override
    public int getProtocolVersion() {
        return 200;
    }

    /**
     * Invalid versions become 0 so they never compare as newer.
     */
    protected int normalizeVersion(int version) {
        if (!isValidVersion(version)) {
            return 0;
        }
        return version;
    }

    @Override
    public boolean removeFiles() {
        try {
            // With a pending diff update only the backup file and dir are removed and the flag
            // cleared; otherwise the install dir is cleared. Either way the plugin's root tree is
            // then deleted, and any exception yields false.
            if (pendingRestore) {
                FileUtils2.deleteFile(PluginFileNamer.getBackupFile(name));
                FileUtils2.deleteDir(PluginFileNamer.getBackupDir(name));
                pendingRestore = false;
            } else {
                FileUtils2.clearDir(PluginManager.getInstallDir(name));
            }
            //本插件文件的根目录：plugin_ireader 的文件在插件根目录下，其它插件在根目录下以插件名命名的目录
            String rootDir = TextUtils.equals(name, "plugin_ireader") ? PluginFileNamer.getRootDir()
                    : PluginFileNamer.getRootDir() + name + File.separator;
            FileUtils2.deleteTree(new File(rootDir));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int getInstalledVersion() {
        int ver = 0;
        // Uses VERSION_NONE without a digest check, so the meta version is returned only when
        // every listed file is present, else 0.
        if (isInstalled(VERSION_NONE, false)) {
            PluginMeta m = getMeta();
            if (m != null) {
                ver = m.versionCode;
            }
        }
        return ver;
    }

    @Override
    public int getHostVersion() {
        return PluginConfig.VERSION_CODE_ALIAS;
    }

    @Override
    public String getDescription() {
        PluginMeta m = getMeta();
        if (m != null) {
            return m.description;
        }

        return null;
    }

    @Override
    public PluginMeta getMeta() {
        return PluginManager.getMeta(this.name);
    }
}
