/*
 * Shows a form whose 24 labels, in eight numbered rows of three (riga21 to riga28, each with a
 * plain, an a and a b variant), and whose eight check boxes are all cleared when the view is
 * built, then sets the host activity's title to "Denominazione". The fragment lifecycle drives the
 * order: the constructor fills the title, onCreateView inflates fragment_configura2 and resets the
 * widgets, and onViewCreated pushes the title to the activity. Nothing is read back from the
 * widgets, and the title is the only state.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class Configura2Fragment extends Fragment {

    /**
     * Caption shown on the host activity; it is assigned only in the constructor and read only in
     * onViewCreated.
     */
    String title;

    /**
     * The framework recreates fragments through this no-arg constructor, so setting the title here
     * keeps it after such a recreation.
     */
    public Configura2Fragment() {
        title = "Denominazione";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; passing true would give the view a parent twice and throw.
        View view = inflater.inflate(R.layout.fragment_configura2, container, false);

        // Each label is looked up by id and emptied, so any text the layout declares is replaced
        // by a blank on every inflation; a missing id makes findViewById return null and setText
        // throw.
        TextView txt_table_riga21 = view.findViewById(R.id.txt_table_riga21);
        txt_table_riga21.setText("");
        TextView txt_table_riga21a = view.findViewById(R.id.txt_table_riga21a);
        txt_table_riga21a.setText("");
        TextView txt_table_riga21b = view.findViewById(R.id.txt_table_riga21b);
        txt_table_riga21b.setText("");
        TextView txt_table_riga22 = view.findViewById(R.id.txt_table_riga22);
        txt_table_riga22.setText("");
        TextView txt_table_riga22a = view.findViewById(R.id.txt_table_riga22a);
        txt_table_riga22a.setText("");
        TextView txt_table_riga22b = view.findViewById(R.id.txt_table_riga22b);
        txt_table_riga22b.setText("");
        TextView txt_table_riga23 = view.findViewById(R.id.txt_table_riga23);
        txt_table_riga23.setText("");
        TextView txt_table_riga23a = view.findViewById(R.id.txt_table_riga23a);
        txt_table_riga23a.setText("");
        TextView txt_table_riga23b = view.findViewById(R.id.txt_table_riga23b);
        txt_table_riga23b.setText("");
        TextView txt_table_riga24 = view.findViewById(R.id.txt_table_riga24);
        txt_table_riga24.setText("");
        TextView txt_table_riga24a = view.findViewById(R.id.txt_table_riga24a);
        txt_table_riga24a.setText("");
        TextView txt_table_riga24b = view.findViewById(R.id.txt_table_riga24b);
        txt_table_riga24b.setText("");
        TextView txt_table_riga25 = view.findViewById(R.id.txt_table_riga25);
        txt_table_riga25.setText("");
        TextView txt_table_riga25a = view.findViewById(R.id.txt_table_riga25a);
        txt_table_riga25a.setText("");
        TextView txt_table_riga25b = view.findViewById(R.id.txt_table_riga25b);
        txt_table_riga25b.setText("");
        TextView txt_table_riga26 = view.findViewById(R.id.txt_table_riga26);
        txt_table_riga26.setText("");
        TextView txt_table_riga26a = view.findViewById(R.id.txt_table_riga26a);
        txt_table_riga26a.setText("");
        TextView txt_table_riga26b = view.findViewById(R.id.txt_table_riga26b);
        txt_table_riga26b.setText("");
        TextView txt_table_riga27 = view.findViewById(R.id.txt_table_riga27);
        txt_table_riga27.setText("");
        TextView txt_table_riga27a = view.findViewById(R.id.txt_table_riga27a);
        txt_table_riga27a.setText("");
        TextView txt_table_riga27b = view.findViewById(R.id.txt_table_riga27b);
        txt_table_riga27b.setText("");
        TextView txt_table_riga28 = view.findViewById(R.id.txt_table_riga28);
        txt_table_riga28.setText("");
        TextView txt_table_riga28a = view.findViewById(R.id.txt_table_riga28a);
        txt_table_riga28a.setText("");
        TextView txt_table_riga28b = view.findViewById(R.id.txt_table_riga28b);
        txt_table_riga28b.setText("");

        // All eight check boxes start unticked, whatever checked state the layout gives them.
        CheckBox check1 = view.findViewById(R.id.check1);
        check1.setChecked(false);
        CheckBox check2 = view.findViewById(R.id.check2);
        check2.setChecked(false);
        CheckBox check3 = view.findViewById(R.id.check3);
        check3.setChecked(false);
        CheckBox check4 = view.findViewById(R.id.check4);
        check4.setChecked(false);
        CheckBox check5 = view.findViewById(R.id.check5);
        check5.setChecked(false);
        CheckBox check6 = view.findViewById(R.id.check6);
        check6.setChecked(false);
        CheckBox check7 = view.findViewById(R.id.check7);
        check7.setChecked(false);
        CheckBox check8 = view.findViewById(R.id.check8);
        check8.setChecked(false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView; getActivity() is not checked, so the fragment must be attached
        // to an activity here.
        getActivity().setTitle(title);
    }

}
