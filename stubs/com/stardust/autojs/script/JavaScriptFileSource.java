/*
 * Stand-in for the AutoJs library's JavaScriptFileSource: a script held in a file.
 */
package com.stardust.autojs.script;

import java.io.File;

public class JavaScriptFileSource {

    private final File file;

    public JavaScriptFileSource(String path) {
        this.file = new File(path);
    }

    public File getFile() {
        return file;
    }
}
