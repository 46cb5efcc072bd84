package android.support.v4.media;

import android.os.LocaleList;

public abstract class c {

    public static boolean v(Object other, LocaleList list) {
        return (list).equals(other);
    }
}
