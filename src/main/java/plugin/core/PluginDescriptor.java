/*
 * Abstract description of a plugin identified by its name, declaring the install, version, update,
 * load and removal operations that subclasses implement. It caches the plugin's subdirectory
 * looked up from PluginManager and maps certain plugin names to numeric type codes. getMeta
 * returns null here, so a subclass that does not override it reports no metadata.
 */
package plugin.core;

import android.content.Context;
import android.text.TextUtils;

public abstract class PluginDescriptor {
    public static final double VERSION_NONE = 0.0;//没有默认的版本

    public String name;//插件名称
    /**
     * Empty means not yet looked up; getDir fills it on first use, and an empty lookup result is
     * looked up again on the next call.
     */
    protected String cachedDir = "";


    // 是否启用
    public abstract boolean isEnabled();

    public String getDir() {
        if (!TextUtils.isEmpty(cachedDir)) {
            return cachedDir;
        }
        cachedDir = PluginManager.getPluginSubDir(name);
        return cachedDir;
    }

    // numeric type code of the plugin, -1 if unknown
    public int getPluginType()
    {
        // A null name matches none of these checks and yields -1, since the comparisons are made
        // on the literals and TextUtils.isEmpty(null) is true.
        if ("plugin_pdf".equals(name)) {
            return 1;
        }
        if ("plugin_ireader".equals(name)) {
            return 6;
        }

        if ("plugin_dict".equals(name)) {
            return 3;
        }

        if ("plugin_office".equals(name)) {
            return 4;
        }

        // Any name with the "pluginweb" prefix maps to 5, so many web plugins share one code.
        if (!TextUtils.isEmpty(name) && name.startsWith("pluginweb")) {
            return 5;
        }

        return -1;
    }

    public PluginDescriptor(String name) {
        this.name = name;
    }

    /**
     * 安装的版本号
     */
    public abstract int getInstalledVersion();

    /**
     * 宿主版本号
     */
    public abstract int getHostVersion();

    /**
     * 最新版本是否比解析出来的版本新
     * @param detectedVersion
     */
    public abstract boolean isNewerThan(int detectedVersion);

    /**
     * 插件是否存在  [check the installed version]
     * @param detectedVersion
     */
    public abstract boolean isInstalled(double detectedVersion, boolean verfyMD5);


    /**
     * 是否需要更新
     *
     * @return 是否更新，true、false
     */
    public abstract boolean hasUpdate();

    /**
     * 获取插件的元信息
     */
    public PluginMeta getMeta() {
        return null;
    }

    /**
     * 插件描述
     */
    public abstract String getDescription();


    /**
     * 加载插件
     * @param ctx
     */
    public abstract void loadPlugin(Context ctx);


    /**
     * 删除文件
     */
    public abstract boolean removeFiles();

    /**
     * 协议号
     */
    public abstract int getProtocolVersion();

    /**
     * 当前环境是否满足插件的要求
     * @param ctx
     */
    public abstract int checkEnvironment(Context ctx);
}
