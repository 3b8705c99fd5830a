package com.elmeto.axonfpid_pro_a;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.elmeto.axonfpid_pro_a.navigation.BaseItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The run command's host (see README): starts the RT stand-in, points the app's connection
 * setting at it, launches MainActivity and prints what the window shows. -Dsteps="a;b;..." taps,
 * in turn, drawer entries and buttons by their label, or types into a field: "id=text"
 * (a Spinner's position: "id=#3"), or taps a view by its id ("ck_tipoconn", "tablereg3"); "CONFIGURA"
 * opens the setup screen (the options menu), "restart" starts the app again. A dialog showing stays
 * open until the next step, which taps its button of that label ("Si", "No", "OK") or, as
 * "dialog=text", types into its field; any other step closes it first. -Dserial=true first links
 * dev/ttyUSB2 to the stand-in through socat (AppTestBase.serialLine). Not a test: surefire runs it
 * only when asked (-Dtest=AppHost).
 */
public class AppHost extends AppTestBase {

    @Test
    public void run() throws Exception {
        // -Dserial=true: socat's pseudo-terminal at dev/ttyUSB2, bridged to the stand-in
        Process line = Boolean.getBoolean("serial") ? serialLine("TCP:127.0.0.1:" + rt.getPort()) : null;
        print("start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View shown = dialog.getWindow().getDecorView();
                if (step.startsWith("dialog=")) {
                    ((TextView) findView(shown, v -> v instanceof EditText)).setText(step.substring(7));
                    continue;
                }
                String label = step;
                View button = findView(shown, v -> v instanceof Button && ((Button) v).getText().toString().equals(label));
                if (button != null) {
                    button.performClick();
                    idle();
                    print(step);
                    continue;
                }
                dialog.dismiss();
                idle();
            }
            int eq = step.indexOf('=');
            if (eq > 0) {
                int id = activity.getResources().getIdentifier(step.substring(0, eq), "id", activity.getPackageName());
                String value = step.substring(eq + 1);
                if (value.startsWith("#")) {
                    select(id, Integer.parseInt(value.substring(1)));
                } else {
                    type(id, value);
                }
                continue;
            }
            ListView list = activity.findViewById(R.id.multi_nav);
            boolean entry = false;
            for (BaseItem top : com.elmeto.axonfpid_pro_a.navigation.CustomDataProvider.getInitialItems()) {
                entry |= top.getName().equals(step);
            }
            int view = activity.getResources().getIdentifier(step, "id", activity.getPackageName());
            if (step.equals("restart")) {
                restart();
            } else if (step.equals("CONFIGURA")) {
                activity.onOptionsItemSelected(null);
            } else if (view != 0 && activity.findViewById(view) != null) {
                activity.findViewById(view).performClick();
            } else if (entry || position(list, step) >= 0 || button(step) == null) {
                open(step);
            } else {
                press(step);
            }
            idle();
            long end = System.currentTimeMillis() + 1000;   // a worker shows its progress bar, then hides it
            while (!busy(activity.findViewById(R.id.fragment_container)) && System.currentTimeMillis() < end) {
                android.os.SystemClock.sleep(20);
                idle();
            }
            waitFor(() -> !busy(activity.findViewById(R.id.fragment_container)));
            print(step);
        }
        if (line != null) {
            line.destroy();
        }
    }

    /** A worker's progress bar is showing. */
    private static boolean busy(View view) {
        return findView(view, v -> v instanceof android.widget.ProgressBar && v.getVisibility() == View.VISIBLE) != null;
    }

    private void print(String step) {
        System.out.println("== after: " + step);
        System.out.println("title: " + title());
        System.out.println(text(R.id.textView));
        ListView list = activity.findViewById(R.id.multi_nav);
        StringBuilder drawer = new StringBuilder("drawer:");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            drawer.append(" [").append(((BaseItem) list.getAdapter().getItem(i)).getName()).append(']');
        }
        System.out.println(drawer);
        printViews(activity.findViewById(R.id.fragment_container));
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
            ShadowToast.reset();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            TextView message = dialog.findViewById(android.R.id.message);
            System.out.println("dialog: " + (message == null ? "" : message.getText()));
        }
    }

    private void printViews(View view) {
        if (view.getId() != View.NO_ID && view.getVisibility() == View.VISIBLE) {
            String name = activity.getResources().getResourceEntryName(view.getId());
            if (view instanceof Spinner) {
                Object item = ((Spinner) view).getSelectedItem();
                System.out.println("  " + name + ": " + (item == null ? "" : item));
            } else if (view instanceof android.widget.CheckBox) {
                System.out.println("  " + name + ": " + (((android.widget.CheckBox) view).isChecked() ? "[x]" : "[ ]"));
            } else if (view instanceof TextView && !(view instanceof Button)) {
                System.out.println("  " + name + ": " + ((TextView) view).getText());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
