/*
 * Inflates fragment_configura1 and resets eight text fields plus a pair of spinners for each, 16
 * spinners in all. onViewCreated then shows "Intestazione" as the host activity's title. The
 * constructor sets title once. All widget references stay local to onCreateView, so other code has
 * to find them by id on the returned view. Each lookup needs its id in the layout, or the
 * following call throws NullPointerException.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Header page with eight text fields (inte1 to inte8) and, for each of the same suffixes, an "a"
 * (alignment) and a "b" (character type) spinner.
 */
public class Configura1Fragment extends Fragment {

    String title;

    /**
     * The system recreates fragments through this public no-argument constructor, so title set
     * here survives recreation.
     */
    public Configura1Fragment() {
        title = "Intestazione";
    }

    /**
     * Resets the page on each view creation: texts are emptied and every spinner goes back to its
     * first entry, index 0.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_configura1, container, false);

        // Each inte field is looked up as TextView, so the layout may declare it as TextView or as
        // any subclass such as EditText; all eight are emptied the same way.
        TextView inte1 = view.findViewById(R.id.inte1);
        inte1.setText("");
        TextView inte2 = view.findViewById(R.id.inte2);
        inte2.setText("");
        TextView inte3 = view.findViewById(R.id.inte3);
        inte3.setText("");
        TextView inte4 = view.findViewById(R.id.inte4);
        inte4.setText("");
        TextView inte5 = view.findViewById(R.id.inte5);
        inte5.setText("");
        TextView inte6 = view.findViewById(R.id.inte6);
        inte6.setText("");
        TextView inte7 = view.findViewById(R.id.inte7);
        inte7.setText("");
        TextView inte8 = view.findViewById(R.id.inte8);
        inte8.setText("");

        // The spinners come in pairs per suffix, spinneraN then spinnerbN for N = 1 to 8. That
        // gives 8 × 2 = 16 resets.
        Spinner spinnera1 = view.findViewById(R.id.spinnera1);
        spinnera1.setSelection(0);
        Spinner spinnerb1 = view.findViewById(R.id.spinnerb1);
        spinnerb1.setSelection(0);

        Spinner spinnera2 = view.findViewById(R.id.spinnera2);
        spinnera2.setSelection(0);
        Spinner spinnerb2 = view.findViewById(R.id.spinnerb2);
        spinnerb2.setSelection(0);

        Spinner spinnera3 = view.findViewById(R.id.spinnera3);
        spinnera3.setSelection(0);
        Spinner spinnerb3 = view.findViewById(R.id.spinnerb3);
        spinnerb3.setSelection(0);

        Spinner spinnera4 = view.findViewById(R.id.spinnera4);
        spinnera4.setSelection(0);
        Spinner spinnerb4 = view.findViewById(R.id.spinnerb4);
        spinnerb4.setSelection(0);

        Spinner spinnera5 = view.findViewById(R.id.spinnera5);
        spinnera5.setSelection(0);
        Spinner spinnerb5 = view.findViewById(R.id.spinnerb5);
        spinnerb5.setSelection(0);

        Spinner spinnera6 = view.findViewById(R.id.spinnera6);
        spinnera6.setSelection(0);
        Spinner spinnerb6 = view.findViewById(R.id.spinnerb6);
        spinnerb6.setSelection(0);

        Spinner spinnera7 = view.findViewById(R.id.spinnera7);
        spinnera7.setSelection(0);
        Spinner spinnerb7 = view.findViewById(R.id.spinnerb7);
        spinnerb7.setSelection(0);

        // Pair 8 is the last and matches inte8, so the number of pairs equals the number of inte
        // fields.
        Spinner spinnera8 = view.findViewById(R.id.spinnera8);
        spinnera8.setSelection(0);
        Spinner spinnerb8 = view.findViewById(R.id.spinnerb8);
        spinnerb8.setSelection(0);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() returns the attached host here, because a fragment is attached before its
        // view is created.
        getActivity().setTitle(title);
    }

}
