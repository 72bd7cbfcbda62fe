/*
 * Holds the process-wide logging settings that LogUtil checks before every write. A Builder
 * collects the flags, and build() replaces the shared instance, so new settings apply to every
 * later log call. Until build() first runs, a default made from a fresh Builder is in force, so
 * get() never returns null.
 */
package com.brirevan.log;

/**
 * The logging settings, made once by the app at start through {@link #builder()}.
 */
public final class LogConfig {

    /**
     * Volatile, so settings built on one thread are seen by log calls on other threads.
     */
    private static volatile LogConfig current = new LogConfig(new Builder());

    private final boolean printConsole;
    private final boolean saveLog;
    private final boolean debugVersion;
    private final ILogger.Level saveLevel;

    private LogConfig(Builder builder) {
        printConsole = builder.printConsole;
        saveLog = builder.saveLog;
        debugVersion = builder.debugVersion;
        saveLevel = builder.saveLevel;
    }

    public static Builder builder() {
        return new Builder();
    }

    static LogConfig get() {
        return current;
    }

    /** Whether a message of this level is written: always on the console or in a debug build, else from the save level up. */
    boolean accepts(ILogger.Level level) {
        // Example: printConsole and debugVersion false, saveLog true, saveLevel Warn: Info
        // compares below Warn and is dropped, while Error passes. With all three flags false,
        // nothing passes.
        return printConsole || debugVersion || (saveLog && level.compareTo(saveLevel) >= 0);
    }

    public static final class Builder {

        public enum BuildMode {
            Android
        }

        /**
         * Defaults to true, so under the default settings every level is accepted.
         */
        private boolean printConsole = true;
        private boolean saveLog;
        private boolean debugVersion;
        /**
         * Debug is the lowest level, so with saveLog on and no level set, every level passes.
         */
        private ILogger.Level saveLevel = ILogger.Level.Debug;

        public Builder isPrintConsole(boolean printConsole) {
            this.printConsole = printConsole;
            return this;
        }

        public Builder saveLog(boolean saveLog) {
            this.saveLog = saveLog;
            return this;
        }

        /** The module name logs are filed under; logcat takes the tag only. */
        public Builder module(String module) {
            return this;
        }

        /** The app name logs are filed under; logcat takes the tag only. */
        public Builder appName(String appName) {
            return this;
        }

        public Builder setSaveLevel(ILogger.Level level) {
            this.saveLevel = level;
            return this;
        }

        public Builder isDebugVersion(boolean debugVersion) {
            this.debugVersion = debugVersion;
            return this;
        }

        public LogConfig build(BuildMode mode) {
            // Each build overwrites the shared settings, and the returned object is the one get()
            // now hands out.
            current = new LogConfig(this);
            return current;
        }
    }
}
