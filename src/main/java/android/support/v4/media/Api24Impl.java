/*
 * Compares a LocaleList with any object through LocaleList.equals, with the argument order
 * reversed.
 */
package android.support.v4.media;

import android.os.LocaleList;

public abstract class Api24Impl {

    public static boolean localeListEquals(Object other, LocaleList list) {
        return list.equals(other);
    }
}
