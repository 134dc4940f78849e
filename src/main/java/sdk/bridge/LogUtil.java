/*
 * Wraps Android's Log so that every message goes out under one shared tag, prefixed with the
 * class, method, file and line of the code that called into LogUtil. Each public method first
 * checks the static debug switch and returns at once when it is off. It then builds the location
 * prefix by walking the current thread's stack and hands the text, optionally formatted and with a
 * throwable, to the matching Log level. printlnParams logs a map as a framed block of debug lines
 * built from the same d calls.
 */
package sdk.bridge;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;

/**
 * @description 日志打印工具
 */

public class LogUtil {
    /**
     * Private so the class is used only through its static methods.
     */
    private LogUtil() {
    }

    /**
     * Read on every call, so changing it switches the tag for all later messages.
     */
    public static String customTagPrefix = "WT_LOG";	// 定义Log日志前缀名称

    /**
     * Shared switch checked first by every logging method; when false, nothing is formatted or
     * written.
     */
    private static boolean debug = true;	// 定义是否需要打印日志，默认打印

    /**
     * 设置是否需要打印日志
     *
     * @param debug 是否需要打印日志
     */
    public static void setDebug(boolean debug) {
        LogUtil.debug = debug;
    }

    /**
     * 获取调用日志方法处的堆栈
     */
    private static StackTraceElement getTargetStackTraceElement() {
        StackTraceElement targetStackTrace = null;
        boolean shouldTrace = false;
        // The frames for the stack walk itself and for LogUtil's methods come before the caller's
        // frame in this array.
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            boolean isLogMethod = stackTraceElement.getClassName().equals(LogUtil.class.getName());
            // The first frame outside LogUtil that directly follows a LogUtil frame is the caller.
            // For example, with frames Thread, LogUtil.getTargetStackTraceElement,
            // LogUtil.getLogPath, LogUtil.d and Foo.bar, the loop stops at Foo.bar. If no such
            // frame exists, null is returned.
            if (shouldTrace && !isLogMethod) {
                targetStackTrace = stackTraceElement;
                break;
            }
            // Recomputed for every frame, so only a frame immediately after a LogUtil frame
            // qualifies. Nested LogUtil calls, such as printlnParams calling d, still resolve to
            // the outside caller.
            shouldTrace = isLogMethod;
        }
        return targetStackTrace;
    }

    /**
     * 获取日志打印路径
     */
    private static String getLogPath(){
        StackTraceElement targetStackTrace = getTargetStackTraceElement();
        return "【" + targetStackTrace.getClassName() + "." + targetStackTrace.getMethodName() + "(" + targetStackTrace.getFileName() + ":" + targetStackTrace.getLineNumber() + ")】";
    }

    /**
     * info级别
     */
    public static void i(String format, Object... obj) {
        if (!debug)
            return;
        // The location prefix is joined to the format before String.format runs, so obj fills only
        // the placeholders in format. For example, i("n=%d", 3) logs the prefix followed by :n=3.
        Log.i(customTagPrefix, String.format(getLogPath() + ":" + format, obj));
    }

    public static void i(Throwable throwable, String format, Object... obj) {
        if (!debug)
            return;
        Log.i(customTagPrefix, String.format(getLogPath() + ":" + format, obj),
                throwable);
    }

    /**
     * debug级别
     */
    public static void d(String format, Object... obj) {
        if (!debug)
            return;
        Log.d(customTagPrefix, String.format(getLogPath() + ":" + format, obj));
    }

    public static void d(Throwable throwable, String format, Object... obj) {
        if (!debug)
            return;
        Log.d(customTagPrefix, String.format(getLogPath() + ":" + format, obj),
                throwable);
    }

    /**
     * error级别
     */
    public static void e(String format, Object... obj) {
        if (!debug)
            return;
        Log.e(customTagPrefix, String.format(getLogPath() + ":" + format, obj));
    }

    public static void e(Throwable throwable, String format, Object... obj) {
        if (!debug)
            return;
        Log.e(customTagPrefix, String.format(getLogPath() + ":" + format, obj),
                throwable);
    }

    /**
     * The plain-message overloads skip String.format, so a % in msg is logged as written.
     */
    public static void d(String msg) {
        if (!debug)
            return;
        Log.d(customTagPrefix, getLogPath() + ":" + msg);
    }

    public static void d(String msg, Throwable tr) {
        if (!debug)
            return;
        Log.d(customTagPrefix, getLogPath() + ":" + msg, tr);
    }

    public static void e(String msg) {
        if (!debug)
            return;
        Log.e(customTagPrefix, getLogPath() + ":" + msg);
    }

    public static void e(String msg, Throwable tr) {
        if (!debug)
            return;
        Log.e(customTagPrefix, getLogPath() + ":" + msg, tr);
    }

    public static void i(String msg) {
        if (!debug)
            return;
        Log.i(customTagPrefix, getLogPath() + ":" + msg);
    }

    public static void i(String msg, Throwable tr) {
        if (!debug)
            return;
        Log.i(customTagPrefix, getLogPath() + ":" + msg, tr);
    }

    public static void v(String msg) {
        if (!debug)
            return;
        Log.v(customTagPrefix, getLogPath() + ":" + msg);
    }

    public static void v(String msg, Throwable tr) {
        if (!debug)
            return;
        Log.v(customTagPrefix, getLogPath() + ":" + msg, tr);
    }

    public static void w(String msg) {
        if (!debug)
            return;
        Log.w(customTagPrefix, getLogPath() + ":" + msg);
    }

    public static void w(String msg, Throwable tr) {
        if (!debug)
            return;
        Log.w(customTagPrefix, getLogPath() + ":" + msg, tr);
    }

    public static void w(Throwable tr) {
        if (!debug)
            return;
        // Only the throwable is logged here, with no caller location prefix.
        Log.w(customTagPrefix, tr);
    }

    public static void wtf(String msg) {
        if (!debug)
            return;
        Log.wtf(customTagPrefix, getLogPath() + ":" + msg);
    }

    public static void wtf(String msg, Throwable tr) {
        if (!debug)
            return;
        Log.wtf(customTagPrefix, getLogPath() + ":" + msg, tr);
    }

    public static void wtf(Throwable tr) {
        if (!debug)
            return;
        Log.wtf(customTagPrefix, tr);
    }

    /**
     * 成组打印参数
     */
    public static void printlnParams(String tip, Map<String, Object> datas) {
        // Each line of the block is a separate d call, so each carries its own location prefix and
        // each is skipped when debug is off.
        d("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
        d("║%s", tip);
        d("\u255f\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        // A null or empty map still produces the framed block, with a single line saying there is
        // no data.
        if(datas == null || datas.isEmpty() || datas.size() == 0){
            d("║没有数据");
        }else {
            Iterator<String> iterator = datas.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // String.valueOf turns a null value into the text null. The lines follow the map's
                // own key iteration order.
                String value = String.valueOf(datas.get(key));
                d("║key = %s value = %s", key, value);
            }
        }
        d("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550");
    }

}
