package com.elmeto.axonfpid_pro_a;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.elmeto.axonfpid_pro_a.navigation.BaseItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.RtStandIn;

/**
 * Runs the app as its host does: the RT stand-in on this machine, the setup file pointing at it,
 * MainActivity launched, and the user's taps on the drawer and the screens' buttons.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected RtStandIn rt;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startApp() throws IOException {
        rt = new RtStandIn(0);
        rt.start();
        saveSetup("127.0.0.1;" + rt.getPort() + ";1;");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch();
    }

    @After
    public void stopApp() {
        if (activity != null && !activity.isFinishing()) {
            controller.pause().stop().destroy();
        }
        rt.close();
    }

    /** The connection setting the setup screen saves (ip;port;type;). */
    protected static void saveSetup(String setup) throws IOException {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "axonfpid_a_setup.txt"))) {
            out.write(setup.getBytes(StandardCharsets.UTF_8));
        }
    }

    protected static String readSetup() throws IOException {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        return new String(Files.readAllBytes(new File(dir, "axonfpid_a_setup.txt").toPath()), StandardCharsets.UTF_8);
    }

    /** A new start of the app, as the launcher gives it. */
    protected void launch() {
        ShadowDialog.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected void restart() {
        controller.pause().stop().destroy();
        launch();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (worker threads post their results to it). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            SystemClock.sleep(20);
            idle();
        }
    }

    /** Taps a drawer entry, first its group when the entry is not showing. */
    protected void open(String entry) {
        ListView list = activity.findViewById(R.id.multi_nav);
        if (position(list, entry) < 0) {
            tap(list, group(entry));
        }
        tap(list, entry);
    }

    private static void tap(ListView list, String name) {
        int position = position(list, name);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    private static String group(String entry) {
        for (BaseItem top : com.elmeto.axonfpid_pro_a.navigation.CustomDataProvider.getInitialItems()) {
            if (com.elmeto.axonfpid_pro_a.navigation.CustomDataProvider.isExpandable(top)) {
                for (BaseItem child : com.elmeto.axonfpid_pro_a.navigation.CustomDataProvider.getSubItems(top)) {
                    if (child.getName().equals(entry)) {
                        return top.getName();
                    }
                }
            }
        }
        return null;
    }

    /** Position of a row in the drawer list, or -1. */
    protected static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((BaseItem) list.getAdapter().getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the button with this label on the screen shown. */
    protected void press(String label) {
        View button = button(label);
        assertTrue("no button " + label, button != null);
        button.performClick();
        idle();
    }

    /** The button with this label on the screen shown, or null. */
    protected View button(String label) {
        return findView(activity.findViewById(R.id.fragment_container),
                v -> v instanceof Button && ((Button) v).getText().toString().equals(label));
    }

    protected void check(int id, boolean on) {
        ((CheckBox) activity.findViewById(id)).setChecked(on);
    }

    protected boolean checked(int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected void select(int id, int position) {
        ((Spinner) activity.findViewById(id)).setSelection(position);
    }

    protected int selected(int id) {
        return ((Spinner) activity.findViewById(id)).getSelectedItemPosition();
    }

    protected String title() {
        return activity.getTitle().toString();
    }

    protected boolean drawerOpen() {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(android.view.Gravity.START);
    }

    /** The message of the dialog shown last, which is then closed; null if none is showing. */
    protected static String message() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView text = dialog.findViewById(android.R.id.message);
        dialog.dismiss();
        idle();
        return text == null ? null : text.getText().toString();
    }

    /** The messages of all dialogs shown since the start, oldest first. */
    protected static java.util.List<String> messages() {
        java.util.List<String> all = new java.util.ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            all.add(text == null ? null : text.getText().toString());
        }
        return all;
    }

    /** Taps a button of the dialog showing (BUTTON_POSITIVE or BUTTON_NEGATIVE). */
    protected static void answer(int which) {
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    /** LEGGI INFO RT on the INFO RT screen, which opens the other screens. */
    protected void leggiInfo() {
        press("LEGGI INFO RT");
    }

    /**
     * The serial line MainActivity opens, dev/ttyUSB2 under the working directory: socat's
     * pseudo-terminal linked there, bridged to peer ("TCP:127.0.0.1:port" for the stand-in, "-" for
     * the process's own stdin and stdout). Destroy the process to end it.
     */
    protected static Process serialLine(String peer) throws IOException {
        new File("dev").mkdirs();
        Process socat = new ProcessBuilder("socat", "PTY,link=dev/ttyUSB2,raw,echo=0", peer)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        waitFor(() -> new File("dev/ttyUSB2").exists());
        return socat;
    }

    /** The first view in the tree (depth first) that matches, or null. */
    protected static View findView(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findView(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
