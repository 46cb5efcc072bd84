/*
 * Stand-in for the AutoJs library's ScriptInterruptedException: ends a script that was stopped.
 */
package com.stardust.autojs.runtime.exception;

public class ScriptInterruptedException extends RuntimeException {
}
