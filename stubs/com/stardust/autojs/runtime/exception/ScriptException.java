/*
 * Stand-in for the AutoJs library's ScriptException: ends a script with a message.
 */
package com.stardust.autojs.runtime.exception;

public class ScriptException extends RuntimeException {

    public ScriptException(String message) {
        super(message);
    }
}
