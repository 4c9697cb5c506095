/*
 * Sends each message to every planted Tree in planting order; while no Tree is planted, nothing is
 * logged.
 */
package com.ralvotia.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志：经已种下的 Tree 输出
 */
public class Timber {

    private static final List<Tree> FOREST = new ArrayList<>();

    public static void plant(Tree tree) {
        FOREST.add(tree);
    }

    public static void d(String message, Object... args) {
        for (Tree tree : FOREST) {
            tree.d(message, args);
        }
    }

    public abstract static class Tree {
        public abstract void d(String message, Object... args);
    }

    public static class DebugTree extends Tree {
        @Override
        public void d(String message, Object... args) {
            // Formatting applies only when arguments are given, so a message that holds a percent
            // sign but no arguments is logged as is.
            Log.d("Timber", args.length > 0 ? String.format(message, args) : message);
        }
    }
}
