package com.mirelix.newrent.utils;

import android.util.Log;

public final class L {

    private L() {
    }

    /**
     * Overloads that take only a Throwable pass no format, so the message is just the method name
     * and "(): ", with the stack trace attached.
     */
    public static void v(Throwable t) {
        log(Log.VERBOSE, t, null);
    }

    public static void v(Object format, Object... args) {
        log(Log.VERBOSE, null, format, args);
    }

    public static void v(Throwable t, Object format,
                         Object... args) {
        log(Log.VERBOSE, t, format, args);
    }

    public static void d(Throwable t) {
        log(Log.DEBUG, t, null);
    }

    public static void d(Object format, Object... args) {
        log(Log.DEBUG, null, format, args);
    }

    public static void d(Throwable t, Object format,
                         Object... args) {
        log(Log.DEBUG, t, format, args);
    }

    public static void i(Throwable t) {
        log(Log.INFO, t, null);
    }

    public static void i(Object format, Object... args) {
        log(Log.INFO, null, format, args);
    }

    public static void i(Throwable t, Object format,
                         Object... args) {
        log(Log.INFO, t, format, args);
    }

    public static void w(Throwable t) {
        log(Log.WARN, t, null);
    }

    public static void w(Object format, Object... args) {
        log(Log.WARN, null, format, args);
    }

    public static void w(Throwable t, Object format,
                         Object... args) {
        log(Log.WARN, t, format, args);
    }

    public static void e(Throwable t) {
        log(Log.ERROR, t, null);
    }

    public static void e(Object format, Object... args) {
        log(Log.ERROR, null, format, args);
    }

    public static void e(Throwable t, Object format,
                         Object... args) {
        log(Log.ERROR, t, format, args);
    }

    private static void log(int pType, Throwable t, Object format,
                            Object... args) {
        // Index 4 assumes exactly one public overload sits between the caller and log. Reaching
        // log through any extra layer would report that layer's frame instead.
        StackTraceElement stackTraceElement = Thread.currentThread()
                .getStackTrace()[4];
        String fullClassName = stackTraceElement.getClassName();
        String className = fullClassName.substring(fullClassName
                .lastIndexOf(".") + 1);
        int lineNumber = stackTraceElement.getLineNumber();
        String method = stackTraceElement.getMethodName();
        String tag = "[" + Thread.currentThread().getId() + "]" + className
                + "<" + lineNumber + ">";

        StringBuilder sb = new StringBuilder();

        sb.append(method);
        sb.append("(): ");

        if (format != null) {
            try {
                // With no arguments, varargs arrive as an empty array, not null, so String.format
                // still runs. A format that is not a String fails the cast and ends up in the
                // catch.
                sb.append(args == null ? format.toString() : String.format(
                        (String) format, args));
            } catch (Exception e) {
                // On any formatting error the raw format text is logged after a fixed prefix, and
                // the exception is printed rather than thrown.
                sb.append("日志格式化异常：");
                sb.append(format.toString());
                e.printStackTrace();
            }
        }
        // A level outside these five writes nothing.
        switch (pType) {
            case Log.VERBOSE:
                if (t != null) {
                    Log.v(tag, sb.toString(), t);
                } else {
                    Log.v(tag, sb.toString());
                }
                break;
            case Log.DEBUG:
                if (t != null) {
                    Log.d(tag, sb.toString(), t);
                } else {
                    Log.d(tag, sb.toString());
                }
                break;
            case Log.INFO:
                if (t != null) {
                    Log.i(tag, sb.toString(), t);
                } else {
                    Log.i(tag, sb.toString());
                }
                break;
            case Log.WARN:
                if (t != null) {
                    Log.w(tag, sb.toString(), t);
                } else {
                    Log.w(tag, sb.toString());
                }
                break;
            case Log.ERROR:
                if (t != null) {
                    Log.e(tag, sb.toString(), t);
                } else {
                    Log.e(tag, sb.toString());
                }
                break;
        }
    }
}
