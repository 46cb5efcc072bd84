/*
 * Input method that types into the focused editor when asked by broadcasts or by its own
 * two-button keyboard view. The first time the input view is built, it registers a CommandReceiver
 * for the action strings held in its fields. Each incoming broadcast is matched by action and
 * applied through the current InputConnection, and the receiver is unregistered on destroy. The
 * static getters expose the action strings of a given instance to other code.
 */
package com.lantano.chitumirror;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.util.Base64;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.google.android.gms.common.wrappers.Api26Impl;

public class ChituIME extends InputMethodService {
    private BroadcastReceiver receiver;

    /**
     * These strings serve both as the IntentFilter entries and as the values each incoming
     * intent's action is compared against.
     */
    private String textAction = "QUICKADB_INPUT_TEXT";
    private String charsAction = "QUICKADB_INPUT_CHARS";
    private String codeAction = "QUICKADB_INPUT_CODE";
    private String mcodeAction = "QUICKADB_INPUT_MCODE";
    private String editorAction = "QUICKADB_EDITOR_CODE";
    
    private String b64Action = "QUICKADB_INPUT_B64";
    private String clearAction = "QUICKADB_CLEAR_TEXT";

    @Override
    public View onCreateInputView() {
        View view = getLayoutInflater().inflate(R.layout.activity_ime, null);
        view.findViewById(R.id.imeClearBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputText(v);
            }
        });
        view.findViewById(R.id.imeSwitchBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchInputMethod(v);
            }
        });
        // Registration happens only once per service instance, even when the input view is
        // recreated, so broadcasts sent before the first input view is built are not received.
        if (receiver == null) {
            IntentFilter filter = new IntentFilter(textAction);
            filter.addAction(charsAction);
            filter.addAction(codeAction);
            filter.addAction(textAction);
            filter.addAction(editorAction);
            filter.addAction(b64Action);
            filter.addAction(clearAction);
            receiver = new CommandReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Api26Impl.registerExportedReceiver(this, receiver, filter);
            } else {
                // Below Android 13, a broadcast is delivered only if its sender holds
                // INJECT_EVENTS.
                registerReceiver(receiver, filter, "android.permission.INJECT_EVENTS", null);
            }

        }
        return view;
    }

    @Override
    public void onDestroy() {
        if(receiver != null){
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    public class CommandReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The text action carries an optional msg to commit and an optional mcode list of key
            // presses; both are applied when present, text first.
            if (intent.getAction().equals(textAction)){
                String text = intent.getStringExtra("msg");
                if(text != null) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.commitText(text, 1);
                    }
                }

                String mcode = intent.getStringExtra("mcode");
                if(mcode != null) {
                    // mcode is a comma list of meta-state and keycode pairs; for example
                    // "1+2,30,0,31" sends a down event for 30 with meta state 1|2=3, then one for
                    // 31 with meta state 0.
                    String[] mcodelist = mcode.split(",");
                    int modifiers;
                    if (mcodelist != null) {

                        InputConnection ic = getCurrentInputConnection();
                        // Stepping by two up to length-1 ignores a trailing unpaired element:
                        // "2,30,5" has length 3, so only i=0 runs.
                        for (int i = 0; i < mcodelist.length-1; i+=2) {
                            if (ic != null) {
                                KeyEvent event = null;
                                if (mcodelist[i].contains("+")) {
                                    String[] modifier = mcodelist[i].split("\\+");
                                    // Only the first two parts of a plus-joined modifier are
                                    // combined, so "1+2+4" gives 1|2=3.
                                    modifiers = Integer.parseInt(modifier[0]) | Integer.parseInt(modifier[1]);
                                    // Only an ACTION_DOWN event is sent for each pair, with zero
                                    // times, repeat count, device and scan code, flagged as a
                                    // soft-keyboard key from the keyboard source.
                                    event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, Integer.parseInt(mcodelist[i + 1]), 0, modifiers, 0, 0,
                                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE, InputDevice.SOURCE_KEYBOARD);
                                    ic.sendKeyEvent(event);
                                    continue;
                                } else {
                                    event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, Integer.parseInt(mcodelist[i + 1]), 0, Integer.parseInt(mcodelist[i]), 0, 0,
                                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE, InputDevice.SOURCE_KEYBOARD);
                                    ic.sendKeyEvent(event);
                                }
                            }
                        }
                    }
                }
            }
            
            if (intent.getAction().equals(b64Action)){
                String msg = intent.getStringExtra("msg");
                if (msg == null) return;
                byte[] data = Base64.decode(msg, Base64.DEFAULT);
                // If the decoded bytes cannot be turned into a UTF-8 string, this placeholder text
                // is committed instead.
                String text = "NOT SUPPORTED";
                try {
                    text = new String(data, "UTF-8");
                } catch (Exception err){}
                InputConnection ic = getCurrentInputConnection();
                if(ic != null){
                    ic.commitText(text, 1);
                }
            }

            //按ascii 输入
            if (intent.getAction().equals(charsAction)){
                int[] chars = intent.getIntArrayExtra("chars");
                if (chars != null){
                    // Each int is a Unicode code point, so [72, 105] commits "Hi".
                    String strResult = new String(chars, 0, chars.length);
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        ic.commitText(strResult, 1);
                    }
                }
            }

            //发送code
            if (intent.getAction().equals(codeAction)) {
                // -1 marks a missing extra, in which case no key is sent.
                int code = intent.getIntExtra("code", -1);
                if (code != -1) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        // Only a down event is sent for the keycode.
                        ic.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                    }
                }
            }

            //处理editor action
            if (intent.getAction().equals(editorAction)) {
                int code = intent.getIntExtra("code", -1);
                if (code != -1) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null) {
                        // The code is passed through unchanged as an editor action id to the
                        // focused editor.
                        ic.performEditorAction(code);
                    }
                }
            }

            if (intent.getAction().equals(clearAction)){
                InputConnection ic = getCurrentInputConnection();
                if(ic != null){
                    // The extracted text length bounds how far before and after the cursor is
                    // read; when the editor returns no extracted text, nothing is cleared.
                    ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(),0);
                    if (extractedText == null) return;
                    CharSequence currentText = extractedText.text;
                    CharSequence beforeCursorText = ic.getTextBeforeCursor(currentText.length(), 0);
                    CharSequence afterCursorText = ic.getTextAfterCursor(currentText.length(), 0);
                    // Deleting both spans empties the field: for "abcd" with the cursor after "a",
                    // this deletes 1 character before and 3 after.
                    ic.deleteSurroundingText(beforeCursorText.length(), afterCursorText.length());
                }
            }



        }
    }


    /**
     * Runs the same clearing steps as the clear broadcast, triggered from the keyboard view's
     * clear button.
     */
    public void clearInputText(View v){
        InputConnection ic = getCurrentInputConnection();
        if(ic != null){
            ExtractedText extractedText = ic.getExtractedText(new ExtractedTextRequest(),0);
            if (extractedText == null) return;
            CharSequence currentText = extractedText.text;
            CharSequence beforeCursorText = ic.getTextBeforeCursor(currentText.length(), 0);
            CharSequence afterCursorText = ic.getTextAfterCursor(currentText.length(), 0);
            ic.deleteSurroundingText(beforeCursorText.length(), afterCursorText.length());
        }
    }

    public void switchInputMethod(View v){
        DeviceUtils.showInputMethodPicker(this);
    }
    /**
     * These static getters read the action strings from the given instance, so a ChituIME object
     * is needed to get them.
     */
    public static String getB64Action(ChituIME parent){
        return parent.b64Action;
    }
    public static String getTextAction(ChituIME parent){
        return parent.textAction;
    }
    public static String getCharsAction(ChituIME parent){
        return parent.charsAction;
    }
    public static String getCodeAction(ChituIME parent){
        return parent.codeAction;
    }
    public static String getEditorAction(ChituIME parent){
        return parent.editorAction;
    }
    public static String getClearAction(ChituIME parent){
        return parent.clearAction;
    }
}
