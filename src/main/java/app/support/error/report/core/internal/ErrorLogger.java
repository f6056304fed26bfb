/*
 * Writes a caught exception with its stack trace to the Android error log under the ErrorLogger
 * tag, through one shared instance.
 */
package app.support.error.report.core.internal;

import android.util.Log;

/**
 * Logs exceptions that the app catches and goes on from; nothing is rethrown.
 */
public class ErrorLogger {

    public static final ErrorLogger reporter = new ErrorLogger();


    public void log(Exception ex) {
        Log.e("ErrorLogger", "Caught exception", ex);
    }

}
