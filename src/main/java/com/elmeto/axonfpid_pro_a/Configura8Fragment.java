/*
 * Builds the screen titled "Aliquote IVA" as twelve numbered rows, each made of one label
 * txt_aliposN and three spinners spin_alialiN, spin_alinatN and spin_aliateN, for N from 1 to 12.
 * onCreateView inflates fragment_configura8 and resets every row, the label to empty text and each
 * spinner to its first entry, and onViewCreated then shows the title on the host activity. Nothing
 * is read back from these widgets, and the title is the only state.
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

public class Configura8Fragment extends Fragment {

    /**
     * Fixed in the constructor; onViewCreated is its only reader.
     */
    String title;

    /**
     * Set in the no-arg constructor, which the framework calls when it recreates the fragment, so
     * the title survives that.
     */
    public Configura8Fragment() {
        title = "Aliquote IVA";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the view to container, hence false for attachToRoot.
        View view = inflater.inflate(R.layout.fragment_configura8, container, false);

        // Row 1 shows the pattern each of the twelve rows repeats: blank the label, then set its
        // three spinners to index 0. Every id must exist in fragment_configura8, or findViewById
        // returns null and the next call throws.
        TextView txt_alipos1 = view.findViewById(R.id.txt_alipos1);
        txt_alipos1.setText("");
        Spinner spin_aliali1 = view.findViewById(R.id.spin_aliali1);
        spin_aliali1.setSelection(0);
        Spinner spin_alinat1 = view.findViewById(R.id.spin_alinat1);
        spin_alinat1.setSelection(0);
        Spinner spin_aliate1 = view.findViewById(R.id.spin_aliate1);
        spin_aliate1.setSelection(0);

        TextView txt_alipos2 = view.findViewById(R.id.txt_alipos2);
        txt_alipos2.setText("");
        Spinner spin_aliali2 = view.findViewById(R.id.spin_aliali2);
        spin_aliali2.setSelection(0);
        Spinner spin_alinat2 = view.findViewById(R.id.spin_alinat2);
        spin_alinat2.setSelection(0);
        Spinner spin_aliate2 = view.findViewById(R.id.spin_aliate2);
        spin_aliate2.setSelection(0);

        TextView txt_alipos3 = view.findViewById(R.id.txt_alipos3);
        txt_alipos3.setText("");
        Spinner spin_aliali3 = view.findViewById(R.id.spin_aliali3);
        spin_aliali3.setSelection(0);
        Spinner spin_alinat3 = view.findViewById(R.id.spin_alinat3);
        spin_alinat3.setSelection(0);
        Spinner spin_aliate3 = view.findViewById(R.id.spin_aliate3);
        spin_aliate3.setSelection(0);

        // setSelection here only moves the spinner to its first item; this class sets no selection
        // listener, so no other code runs as a result.
        TextView txt_alipos4 = view.findViewById(R.id.txt_alipos4);
        txt_alipos4.setText("");
        Spinner spin_aliali4 = view.findViewById(R.id.spin_aliali4);
        spin_aliali4.setSelection(0);
        Spinner spin_alinat4 = view.findViewById(R.id.spin_alinat4);
        spin_alinat4.setSelection(0);
        Spinner spin_aliate4 = view.findViewById(R.id.spin_aliate4);
        spin_aliate4.setSelection(0);

        TextView txt_alipos5 = view.findViewById(R.id.txt_alipos5);
        txt_alipos5.setText("");
        Spinner spin_aliali5 = view.findViewById(R.id.spin_aliali5);
        spin_aliali5.setSelection(0);
        Spinner spin_alinat5 = view.findViewById(R.id.spin_alinat5);
        spin_alinat5.setSelection(0);
        Spinner spin_aliate5 = view.findViewById(R.id.spin_aliate5);
        spin_aliate5.setSelection(0);

        TextView txt_alipos6 = view.findViewById(R.id.txt_alipos6);
        txt_alipos6.setText("");
        Spinner spin_aliali6 = view.findViewById(R.id.spin_aliali6);
        spin_aliali6.setSelection(0);
        Spinner spin_alinat6 = view.findViewById(R.id.spin_alinat6);
        spin_alinat6.setSelection(0);
        Spinner spin_aliate6 = view.findViewById(R.id.spin_aliate6);
        spin_aliate6.setSelection(0);

        // Rows 7 to 12 follow with the same four resets each, 48 widgets in total across the
        // screen.
        TextView txt_alipos7 = view.findViewById(R.id.txt_alipos7);
        txt_alipos7.setText("");
        Spinner spin_aliali7 = view.findViewById(R.id.spin_aliali7);
        spin_aliali7.setSelection(0);
        Spinner spin_alinat7 = view.findViewById(R.id.spin_alinat7);
        spin_alinat7.setSelection(0);
        Spinner spin_aliate7 = view.findViewById(R.id.spin_aliate7);
        spin_aliate7.setSelection(0);

        TextView txt_alipos8 = view.findViewById(R.id.txt_alipos8);
        txt_alipos8.setText("");
        Spinner spin_aliali8 = view.findViewById(R.id.spin_aliali8);
        spin_aliali8.setSelection(0);
        Spinner spin_alinat8 = view.findViewById(R.id.spin_alinat8);
        spin_alinat8.setSelection(0);
        Spinner spin_aliate8 = view.findViewById(R.id.spin_aliate8);
        spin_aliate8.setSelection(0);

        TextView txt_alipos9 = view.findViewById(R.id.txt_alipos9);
        txt_alipos9.setText("");
        Spinner spin_aliali9 = view.findViewById(R.id.spin_aliali9);
        spin_aliali9.setSelection(0);
        Spinner spin_alinat9 = view.findViewById(R.id.spin_alinat9);
        spin_alinat9.setSelection(0);
        Spinner spin_aliate9 = view.findViewById(R.id.spin_aliate9);
        spin_aliate9.setSelection(0);

        TextView txt_alipos10 = view.findViewById(R.id.txt_alipos10);
        txt_alipos10.setText("");
        Spinner spin_aliali10 = view.findViewById(R.id.spin_aliali10);
        spin_aliali10.setSelection(0);
        Spinner spin_alinat10 = view.findViewById(R.id.spin_alinat10);
        spin_alinat10.setSelection(0);
        Spinner spin_aliate10 = view.findViewById(R.id.spin_aliate10);
        spin_aliate10.setSelection(0);

        TextView txt_alipos11 = view.findViewById(R.id.txt_alipos11);
        txt_alipos11.setText("");
        Spinner spin_aliali11 = view.findViewById(R.id.spin_aliali11);
        spin_aliali11.setSelection(0);
        Spinner spin_alinat11 = view.findViewById(R.id.spin_alinat11);
        spin_alinat11.setSelection(0);
        Spinner spin_aliate11 = view.findViewById(R.id.spin_aliate11);
        spin_aliate11.setSelection(0);

        // Row 12 is the last; nothing loops over the rows, so another row needs its four ids in
        // the layout and a matching block here.
        TextView txt_alipos12 = view.findViewById(R.id.txt_alipos12);
        txt_alipos12.setText("");
        Spinner spin_aliali12 = view.findViewById(R.id.spin_aliali12);
        spin_aliali12.setSelection(0);
        Spinner spin_alinat12 = view.findViewById(R.id.spin_alinat12);
        spin_alinat12.setSelection(0);
        Spinner spin_aliate12 = view.findViewById(R.id.spin_aliate12);
        spin_aliate12.setSelection(0);

        // The returned view is the fully reset form, which the framework then passes to
        // onViewCreated.
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment must be attached to an activity when this runs, since getActivity() is not
        // checked.
        getActivity().setTitle(title);
    }

}
