/*
 * Stand-in for the host framework: the host's logger, written through java.util.logging. A "{}"
 * in the text takes the next argument; a Throwable as the last argument is logged with its trace.
 */
package kd.ebg.egf.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EBGLogger {
    private static final EBGLogger ROOT = new EBGLogger(Logger.getLogger("ebg"));

    private final Logger logger;

    private EBGLogger(Logger logger) {
        this.logger = logger;
    }

    public static EBGLogger getInstance() {
        return ROOT;
    }

    public EBGLogger getLogger(Class<?> cls) {
        return new EBGLogger(Logger.getLogger(cls.getName()));
    }

    public void info(String text, Object... args) {
        log(Level.INFO, text, args);
    }

    public void error(String text, Object... args) {
        log(Level.SEVERE, text, args);
    }

    private void log(Level level, String text, Object[] args) {
        StringBuilder sb = new StringBuilder(text);
        Throwable thrown = null;
        for (Object arg : args) {
            int at = sb.indexOf("{}");
            if (at >= 0) {
                sb.replace(at, at + 2, String.valueOf(arg));
            } else if (arg instanceof Throwable) {
                thrown = (Throwable) arg;
            }
        }
        logger.log(level, sb.toString(), thrown);
    }
}
