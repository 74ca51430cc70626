/*
 * Holds the process-wide SDK switches and sub-configs, reached through the single instance
 * returned by getInstance. setPrintLog and setWriteLog2File also copy their value into Logger's
 * static flags. setServerInitConfig replaces null with NfiConfig.DEFAULT. ConfigAccess reads that
 * config through getServerConfigOrDefault, which returns it as a ServerConfigStore. toString
 * writes every flag plus the server and outside-SDK details one per line, for diagnostics.
 */
package com.talmetec.sdk.config;

import com.talmetec.sdk.common.log.Logger;
import com.talmetec.sdk.request.AdViewUtils;
import com.talmetec.sdk.service.ad.entity.BWPackageList;

public final class AdConfig {
    /**
     * Created eagerly at class load, so getInstance needs no locking.
     */
    final static AdConfig instance = new AdConfig();
    final static String TAG = AdConfig.class.getSimpleName();

    private BWPackageList bwPackageList;
    private boolean forceDisableSpam = false;
    /**
     * Volatile flags may be set on one thread and read on another. The non-volatile ones carry no
     * such visibility guarantee.
     */
    private volatile boolean writeLog2File = false;
    /**
     * hookCsj, forceDisableSpam, splashCacheAvailable and enabled have no setter in this class, so
     * they keep their initial values.
     */
    private boolean hookCsj = false;
    private boolean supportDelayTask = false;// 是否支持延时任务
    private volatile boolean printLog = false;
    private volatile boolean useNativeLog = false;
    private volatile boolean drawCells = false;
    private volatile boolean drawCellValue = false;
    private volatile boolean drawTestPoints = false;
    private volatile boolean applyDebugInfos = false;
    private volatile int requestTimeout = 5000;// 默认5s
    private boolean hookSystem = false;
    private boolean splashCacheAvailable = true;
    private volatile boolean enabled = true;
    /**
     * No setter exists, so sdkVersion and rd3SdkVersions stay at these values.
     */
    private int sdkVersion = 71002;
    /**
     * Comma-separated entries, which getRd3SdkVersion splits onto separate lines.
     */
    private String rd3SdkVersions = "GDT:v490960,CSJ:v2011,BAIDU:v582";

    // 第三方SDK配置
    private ThirdPartySdkConfig ad3rdSdkConfig = new ThirdPartySdkConfig();

    //服务器环境变量配置
    private ServerEnvConfig serverEnvConfig = new ServerEnvConfig();
    // 服务器初始化配置
    private volatile NfiConfig serverInitConfig = NfiConfig.DEFAULT;

    private volatile boolean debugPluginPath = false;
    private volatile boolean debugClickStrategy = false;// debug 广告点击逻辑. 数据策略

    /**
     * Read only through getSdkCoreClassName. toString prints a literal copy of this name, not this
     * field.
     */
    private String sdkCoreClassName = "com.talmetec.sdk.core.SdkCoreNativeImpl";

    private boolean tracingHeapStack = false;// 是否按需计算调用栈

    public static AdConfig getInstance() {
        return instance;
    }

    public boolean isDebugClickStrategy() {
        return debugClickStrategy;
    }

    public void setDebugClickStrategy(boolean debugClickStrategy) {
        this.debugClickStrategy = debugClickStrategy;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public void setTracingHeapStack(boolean tracingHeapStack) {
        this.tracingHeapStack = tracingHeapStack;
    }

    public boolean isTracingHeapStack() {
        return tracingHeapStack;
    }

    public void setRequestTimeout(int requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    public boolean isHookCsj() {
        return hookCsj;
    }

    public boolean isPrintLogOn() {
        return printLog;
    }

    /**
     * Returns the same field as isPrintLogOn.
     */
    public boolean isPrintLog() {
        return printLog;
    }

    public String getSdkCoreClassName() {
        return sdkCoreClassName;
    }

    /**
     * Always true, with no field behind it.
     */
    public boolean isSupportCatchCrash() {
        return true;
    }

    public boolean isApplyDebugInfos() {
        return applyDebugInfos;
    }

    public void setApplyDebugInfos(boolean applyDebugInfos) {
        this.applyDebugInfos = applyDebugInfos;
    }

    public void setPrintLog(boolean printLog) {
        this.printLog = printLog;
        // Mirrored into Logger so code that reads Logger's flag directly sees the change at once.
        // setWriteLog2File does the same for its flag.
        Logger.isPrintLog = printLog;
    }

    public boolean isSupportDelayTask() {
        return supportDelayTask;
    }

    public void setSupportDelayTask(boolean supportDelayTask) {
        this.supportDelayTask = supportDelayTask;
    }


    public boolean isDrawCellValue() {
        return drawCellValue;
    }

    public void setDrawCellValue(boolean drawCellValue) {
        this.drawCellValue = drawCellValue;
    }

    public boolean isWriteLog2File() {
        return writeLog2File;
    }

    public void setWriteLog2File(boolean writeLog2File) {
        this.writeLog2File = writeLog2File;
        Logger.isWriteLog2File = writeLog2File;
    }

    public boolean isUseNativeLog() {
        return useNativeLog;
    }

    public void setUseNativeLog(boolean useNativeLog) {
        this.useNativeLog = useNativeLog;
    }

    public boolean isForceDisableSpam() {
        return forceDisableSpam;
    }

    public boolean isDrawTestPoints() {
        return drawTestPoints;
    }

    public void setDrawTestPoints(boolean drawTestPoints) {
        this.drawTestPoints = drawTestPoints;
    }

    public ThirdPartySdkConfig getAd3rdSdkConfig() {
        return ad3rdSdkConfig;
    }

    /**
     * Has an empty body, so calling it only forces class initialization, which creates instance.
     */
    public static void init() {
    }

    public int getSdkVersion() {
        return sdkVersion;
    }

    public String getRd3SdkVersion() {
        // Each entry gets a newline in front of it. For example, "a,b,c" becomes "\na\nb\nc", so
        // the result starts with a line break.
        String sdkString = "";
        String[] entries = rd3SdkVersions.split(",");
        for (String entry : entries) {
            sdkString = sdkString + "\n" + entry;
        }
        return sdkString;
    }


    public ServerEnvConfig getServerEnvConfig() {
        return serverEnvConfig;
    }

    public boolean isDrawCells() {
        return drawCells;
    }

    public void setDrawCells(boolean drawCells) {
        this.drawCells = drawCells;
    }

    public NfiConfig getServerInitConfig() {
        return serverInitConfig;
    }

    public BWPackageList getBwPackageList() {
        return bwPackageList;
    }

    public void setBwPackageList(BWPackageList bwPackageList) {
        this.bwPackageList = bwPackageList;
    }

    public void setServerInitConfig(NfiConfig serverInitConfig) {
        // Keeps the field from being set to null through this setter.
        this.serverInitConfig = serverInitConfig == null ? NfiConfig.DEFAULT : serverInitConfig;
    }

    public ServerConfigStore getServerConfigOrDefault() {
        // Falls back to ServerConfigStore.instance only when the field is null. Otherwise the
        // NfiConfig itself serves as the store.
        return serverInitConfig == null ? ServerConfigStore.instance : serverInitConfig;
    }

    public boolean isHookSystem() {
        return hookSystem;
    }

    public void setHookSystem(boolean hookSystem) {
        this.hookSystem = hookSystem;
    }

    @Override
    public String toString() {
        String seprator = "\n";
        StringBuffer sf = new StringBuffer();
        sf.append("AdConfig{").append(seprator);
        sf.append(" sdkVersion=").append(sdkVersion).append(seprator);
        sf.append(", isPrintLog=").append(printLog).append(seprator);
        sf.append(", isUseNativeLog=").append(useNativeLog).append(seprator);
        sf.append(", isApplyDebugInfos=").append(applyDebugInfos).append(seprator);
        sf.append(", isWriteLog2File=").append(writeLog2File).append(seprator);
        sf.append(", isTracingHeapStack=").append(isTracingHeapStack()).append(seprator);
        sf.append(", isSupportCatchCrash=").append(isSupportCatchCrash()).append(seprator);
        // An env type of 0 is reported as the release environment.
        sf.append(", isReleaseEnv=").append(serverEnvConfig.getEnvType() == 0).append(seprator);
        sf.append(", logServer=").append(serverEnvConfig.getLogServer()).append(seprator);

        sf.append(", queryServer=").append(serverEnvConfig.getQueryServer()).append(seprator);
        sf.append(", isDebugClickStrategy=").append(isDebugClickStrategy()).append(seprator);
        sf.append(", isHookSystem=").append(hookSystem).append(seprator);
        sf.append(", isDrawCells=").append(isDrawCells()).append(seprator);
        sf.append(", isSupportDelayTask=").append(supportDelayTask).append(seprator);
        sf.append(", isDrawTestPoints=").append(isDrawTestPoints()).append(seprator);
        sf.append(", isDrawCellValue=").append(isDrawCellValue()).append(seprator);
        sf.append(", isDebugPluginPath=").append(debugPluginPath).append(seprator);
        sf.append(", SplashCacheAvailable=").append(splashCacheAvailable).append(seprator);

        // This line and the next three print fixed literals, not fields, so they do not change
        // with any setter.
        sf.append(", support_3rdSdk_config=").append(true).append(seprator);
        sf.append(", gradle_file_name=").append("codeid-demoapp-config.gradle").append(seprator);
        sf.append(", sdkcore_class_name=").append("com.talmetec.sdk.core.SdkCoreNativeImpl").append(seprator);
        sf.append(", sdkdynamic_class_name=").append("com.talmetec.sdk.dynamic.IDynamicServiceImpl").append(seprator);
        sf.append(", ad3rdSdkConfig=").append(ad3rdSdkConfig.toString()).append(seprator);
        sf.append(", serverEnvConfig=").append(serverEnvConfig.toString()).append(seprator);
        sf.append(", serverInitConfig=").append(serverInitConfig).append(seprator);
        sf.append(seprator).append(", bwPackageList=").append(bwPackageList).append(seprator);
        sf.append(", isHookCsj=").append(hookCsj).append(seprator);
        sf.append(", isForceDisableSpam=").append(isForceDisableSpam()).append(seprator);
        sf.append(", getRD3sdkVersion=").append(getRd3SdkVersion()).append(seprator);

        sf.append(", names=").append(AdViewUtils.getNames()).append(seprator);
        sf.append(", debug_names=").append(AdViewUtils.getDebugNames()).append(seprator);

        sf.append('}');

        return sf.toString();
    }

    public boolean isDebugPluginPath() {
        return debugPluginPath;
    }

    public void setDebugPluginPath(boolean debugPluginPath) {
        this.debugPluginPath = debugPluginPath;
    }
}
