/*
 * Routes log calls through one dispatching tree, which hands each message to every registered tree
 * from a snapshot taken per message. Tags reach the outputs through a tagging tree, and DebugTree
 * is the output to android.util.Log.
 */
package com.garletix.base.common.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Log facade: messages go to every planted tree, and nowhere while none is planted. Messages with
 * arguments are formatted with String.format.
 */
public class Logger {
    private static final List<Tree> FOREST = new ArrayList<>();
    private static final Tree ALL = new Tree() {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            Tree[] trees;
            synchronized (FOREST) {
                // Copying under the lock lets the trees log without holding it, and a tree planted
                // in the meantime does not disturb the loop.
                trees = FOREST.toArray(new Tree[0]);
            }
            for (Tree tree : trees) {
                tree.log(priority, tag, message, t);
            }
        }
    };

    public static void plant(Tree tree) {
        synchronized (FOREST) {
            FOREST.add(tree);
        }
    }

    /**
     * A tree that logs the next message under this tag.
     */
    public static Tree tag(final String tag) {
        // The returned tree replaces the null tag that Tree's methods pass, on every call made
        // through it, and forwards through the dispatcher.
        return new Tree() {
            @Override
            protected void log(int priority, String ignored, String message, Throwable t) {
                ALL.log(priority, tag, message, t);
            }
        };
    }

    /**
     * The static methods send a null tag, so DebugTree prints them under Logger.
     */
    public static void d(String message, Object... args) {
        ALL.d(message, args);
    }

    public static void i(String message, Object... args) {
        ALL.i(message, args);
    }

    public static void w(String message, Object... args) {
        ALL.w(message, args);
    }

    public static void e(Throwable t) {
        ALL.e(t);
    }

    public abstract static class Tree {
        protected abstract void log(int priority, String tag, String message, Throwable t);

        public void d(String message, Object... args) {
            log(Log.DEBUG, null, format(message, args), null);
        }

        public void i(String message, Object... args) {
            log(Log.INFO, null, format(message, args), null);
        }

        public void w(String message, Object... args) {
            log(Log.WARN, null, format(message, args), null);
        }

        public void e(String message, Object... args) {
            log(Log.ERROR, null, format(message, args), null);
        }

        public void e(Throwable t) {
            // The message is the stack trace text, so outputs that ignore the throwable still show
            // it.
            log(Log.ERROR, null, Log.getStackTraceString(t), t);
        }

        public void e(Throwable t, String message, Object... args) {
            log(Log.ERROR, null, format(message, args) + "\n" + Log.getStackTraceString(t), t);
        }

        private static String format(String message, Object... args) {
            // With no arguments the message is used as it is, so a lone percent sign in it is not
            // read as a format.
            return args == null || args.length == 0 ? message : String.format(message, args);
        }
    }

    /**
     * Writes to android.util.Log, tagged with the given tag or "Logger".
     */
    public static class DebugTree extends Tree {
        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            // String.valueOf prints a null message as the text null.
            Log.println(priority, tag == null ? "Logger" : tag, String.valueOf(message));
        }
    }
}
