/*
 * Inflates fragment_configura12, puts its four spinners back to position 0 and empties its seven
 * text fields. onViewCreated then writes "Parametri S" into the host activity's title. The title
 * is set only in the constructor, so any instance the system creates shows the same one.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Page of the S parameters: four on/off spinners and seven text fields, reset on each view
 * creation (spinners to index 0, "not chosen").
 */
public class Configura12Fragment extends Fragment {

    String title;

    /**
     * The system recreates fragments through their public no-argument constructor, so a title set
     * here, rather than through arguments, survives recreation.
     */
    public Configura12Fragment() {
        title = "Parametri S";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configura12, container, false);

        Spinner spin_stat = view.findViewById(R.id.spin_stat);
        spin_stat.setSelection(0);
        Spinner spin_pezzi = view.findViewById(R.id.spin_pezzi);
        spin_pezzi.setSelection(0);
        Spinner spin_cass = view.findViewById(R.id.spin_cass);
        spin_cass.setSelection(0);
        Spinner spin_cass1 = view.findViewById(R.id.spin_cass1);
        spin_cass1.setSelection(0);

        // Each of these ids must exist in fragment_configura12, or findViewById returns null and
        // setText throws NullPointerException.
        TextInputEditText txt_maximpo = view.findViewById(R.id.txt_maximpo);
        txt_maximpo.setText("");
        TextInputEditText txt_maxqta = view.findViewById(R.id.txt_maxqta);
        txt_maxqta.setText("");
        TextInputEditText txt_maxsco = view.findViewById(R.id.txt_maxsco);
        txt_maxsco.setText("");
        TextInputEditText txt_maxgio = view.findViewById(R.id.txt_maxgio);
        txt_maxgio.setText("");
        TextInputEditText txt_ecrid = view.findViewById(R.id.txt_ecrid);
        txt_ecrid.setText("");
        TextInputEditText txt_ecrnom = view.findViewById(R.id.txt_ecrnom);
        txt_ecrnom.setText("");
        TextInputEditText txt_prtint = view.findViewById(R.id.txt_prtint);
        txt_prtint.setText("");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, so the title changes each time this page's view is
        // created.
        getActivity().setTitle(title);
    }

}
