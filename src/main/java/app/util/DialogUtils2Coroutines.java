/*
 * Builds two shared instances when the class is first loaded, one from DialogUtils2.LOCKED and one
 * from DialogUtils2.UNLOCKED, so each of the two states has a single constant object.
 */
package app.util;

import static app.util.DialogUtils2.LOCKED;
import static app.util.DialogUtils2.UNLOCKED;

/**
 * Moved out of DialogUtils2 unchanged: the two empty-state boxes of kotlinx-coroutines' older
 * Mutex, under the minified name of a shrunk build (kotlinx.coroutines.sync.a_2). That box class
 * was private to kotlinx-coroutines and is gone from 1.7.3, whose Mutex keeps no such states, so
 * these lines cannot be built against the library; nothing in the app reads them. This file stays
 * out of the build.
 */
public abstract class DialogUtils2Coroutines {
    public static final kotlinx.coroutines.sync.a_2 EMPTY_LOCKED = new kotlinx.coroutines.sync.a_2(LOCKED);
    public static final kotlinx.coroutines.sync.a_2 EMPTY_UNLOCKED = new kotlinx.coroutines.sync.a_2(UNLOCKED);
}
