/*
 * Sets up the screen titled "Pie di Scontrino" by inflating fragment_configura4, clearing six
 * labels inte11 to inte16 and moving twelve spinners, an a and a b spinner for each number from 11
 * to 16, to their first entry. The title is pushed to the host activity in onViewCreated, after
 * the view has been built.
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

public class Configura4Fragment extends Fragment {

    /**
     * Screen caption chosen in the constructor.
     */
    String title;

    public Configura4Fragment() {
        title = "Pie di Scontrino";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configura4, container, false);

        // Labels are blanked on every inflation, overriding any placeholder text from the layout.
        TextView inte11 = view.findViewById(R.id.inte11);
        inte11.setText("");
        TextView inte12 = view.findViewById(R.id.inte12);
        inte12.setText("");
        TextView inte13 = view.findViewById(R.id.inte13);
        inte13.setText("");
        TextView inte14 = view.findViewById(R.id.inte14);
        inte14.setText("");
        TextView inte15 = view.findViewById(R.id.inte15);
        inte15.setText("");
        TextView inte16 = view.findViewById(R.id.inte16);
        inte16.setText("");

        // setSelection(0) picks the first item of each spinner's adapter; the spinners share their
        // two-digit suffix with a label, e.g. spinnera13 and spinnerb13 with inte13.
        Spinner spinnera11 = view.findViewById(R.id.spinnera11);
        spinnera11.setSelection(0);
        Spinner spinnerb11 = view.findViewById(R.id.spinnerb11);
        spinnerb11.setSelection(0);

        Spinner spinnera12 = view.findViewById(R.id.spinnera12);
        spinnera12.setSelection(0);
        Spinner spinnerb12 = view.findViewById(R.id.spinnerb12);
        spinnerb12.setSelection(0);

        Spinner spinnera13 = view.findViewById(R.id.spinnera13);
        spinnera13.setSelection(0);
        Spinner spinnerb13 = view.findViewById(R.id.spinnerb13);
        spinnerb13.setSelection(0);

        Spinner spinnera14 = view.findViewById(R.id.spinnera14);
        spinnera14.setSelection(0);
        Spinner spinnerb14 = view.findViewById(R.id.spinnerb14);
        spinnerb14.setSelection(0);

        Spinner spinnera15 = view.findViewById(R.id.spinnera15);
        spinnera15.setSelection(0);
        Spinner spinnerb15 = view.findViewById(R.id.spinnerb15);
        spinnerb15.setSelection(0);

        Spinner spinnera16 = view.findViewById(R.id.spinnera16);
        spinnera16.setSelection(0);
        Spinner spinnerb16 = view.findViewById(R.id.spinnerb16);
        spinnerb16.setSelection(0);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires an attached activity; the title is set once the view exists rather than in
        // onCreateView.
        getActivity().setTitle(title);
    }

}
