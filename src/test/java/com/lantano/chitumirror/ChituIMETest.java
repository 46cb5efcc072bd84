/*
 * Robolectric tests of the ChituIME input method against a real EditText. setUp creates the
 * service, builds its input view, focuses a field in a live activity, and binds the service to
 * that field's input connection. It then grants the permission that the service's broadcast
 * receiver demands of senders. The tests drive the two buttons and the broadcast commands, then
 * check the field text, the editor action, and the receiver's registration and unregistration.
 * They also check that clearing leaves an editor alone when the editor reports no extracted text.
 */
package com.lantano.chitumirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChituIMETest.PickerShadow.class)
public class ChituIMETest {

    /** Records that the input method picker was asked for, which Robolectric does not. */
    @Implements(InputMethodManager.class)
    public static class PickerShadow extends ShadowInputMethodManager {
        /**
         * Static, so the shadow instance and the test read the same flag. The shown code only ever
         * sets it from false to true.
         */
        static boolean pickerShown;

        @Implementation
        protected void showInputMethodPicker() {
            pickerShown = true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<ChituIME> controller;
    private View view;
    private EditText field;
    private int editorAction;

    @Before
    public void setUp() {
        controller = Robolectric.buildService(ChituIME.class).create();
        // The tests click the view from the first call. The repeated call below means the clicks
        // and the single registered receiver are checked after the input view has been built
        // twice.
        view = controller.get().onCreateInputView();
        controller.get().onCreateInputView();
        // windowFocusChanged(true) gives the activity window focus, so the EditText can take input
        // focus.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
        field = new EditText(activity);
        // Records the action id, and reports the action handled only when the id is positive, so a
        // test can read which editor action arrived.
        field.setOnEditorActionListener((v, actionId, event) -> (editorAction = actionId) > 0);
        activity.setContentView(field);
        field.requestFocus();
        // Binds the service to the field's connection, so text the IME commits lands in the field.
        startInput(field.onCreateInputConnection(new EditorInfo()));
        // adb's shell holds INJECT_EVENTS, which the command receiver asks of its senders
        shadowOf(app).grantPermissions("android.permission.INJECT_EVENTS");
    }

    /**
     * Invokes the service's doStartInput by name, passing the connection, a fresh EditorInfo and
     * restarting set to false.
     */
    private void startInput(InputConnection connection) {
        ReflectionHelpers.callInstanceMethod(controller.get(), "doStartInput",
                ClassParameter.from(InputConnection.class, connection),
                ClassParameter.from(EditorInfo.class, new EditorInfo()),
                ClassParameter.from(boolean.class, false));
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // Registered receivers run on the main looper, so idling it delivers the broadcast before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void buttonsClearFieldAndOpenPicker() {
        field.setText("some text");
        view.findViewById(R.id.imeClearBtn).performClick();
        assertEquals("", field.getText().toString());
        view.findViewById(R.id.imeSwitchBtn).performClick();
        assertTrue(PickerShadow.pickerShown);
    }

    @Test
    public void broadcastsLandInFocusedField() {
        assertEquals(1, shadowOf(app).getRegisteredReceivers().size());
        // The receiver must be exported and accept only senders holding INJECT_EVENTS, as
        // Api26Impl.registerExportedReceiver registers it.
        assertEquals(Context.RECEIVER_EXPORTED, shadowOf(app).getRegisteredReceivers().get(0).flags);
        assertEquals("android.permission.INJECT_EVENTS", shadowOf(app).getRegisteredReceivers().get(0).broadcastPermission);
        // msg is committed first and the key codes in mcode follow, which together give the text
        // asserted next.
        broadcast(new Intent("QUICKADB_INPUT_TEXT").putExtra("msg", "hi").putExtra("mcode", "0,29,1+64,30"));
        assertEquals("hiaB", field.getText().toString());
        broadcast(new Intent("QUICKADB_INPUT_B64").putExtra("msg", "5aW9"));
        // Code point 0x1F600 lies outside the basic plane, so it enters as a surrogate pair of two
        // chars; 33 adds an exclamation mark.
        broadcast(new Intent("QUICKADB_INPUT_CHARS").putExtra("chars", new int[] {0x1F600, 33}));
        assertEquals("hiaB好\uD83D\uDE00!", field.getText().toString());
        // The delete key removes only the last character, the exclamation mark, and leaves the
        // surrogate pair whole.
        broadcast(new Intent("QUICKADB_INPUT_CODE").putExtra("code", KeyEvent.KEYCODE_DEL));
        assertEquals("hiaB好\uD83D\uDE00", field.getText().toString());
        broadcast(new Intent("QUICKADB_EDITOR_CODE").putExtra("code", EditorInfo.IME_ACTION_SEND));
        assertEquals(EditorInfo.IME_ACTION_SEND, editorAction);
        broadcast(new Intent("QUICKADB_CLEAR_TEXT"));
        assertEquals("", field.getText().toString());
        // Destroying the service must unregister its receiver.
        controller.destroy();
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void clearSkipsEditorWithoutExtractedText() {
        // This BaseInputConnection is a full editor with its own Editable. The test expects
        // clearing to get no extracted text from it and to change nothing, whether clearing comes
        // from the button or from the broadcast.
        BaseInputConnection connection = new BaseInputConnection(field, true);
        connection.commitText("kept", 1);
        startInput(connection);
        view.findViewById(R.id.imeClearBtn).performClick();
        broadcast(new Intent("QUICKADB_CLEAR_TEXT"));
        assertEquals("kept", connection.getEditable().toString());
    }
}
