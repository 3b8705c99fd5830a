/*
 * Inflates fragment_configura14 and empties eighteen edit fields: six per terminal for three
 * terminals. onViewCreated then sets the host activity's title to "Terminali POS". The constructor
 * is the only place title is set, and the field references do not outlive onCreateView. Other code
 * therefore finds the fields again by id on the returned view.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Page of the three POS terminals: for N = 1 to 3, description, IP, port, terminal id, cash
 * id and timeout (txt_descposN ... txt_timeoutposN), all emptied on each view creation.
 */
public class Configura14Fragment extends Fragment {

    String title;

    public Configura14Fragment() {
        // The title is set in the public no-argument constructor, so an instance the system
        // recreates still gets it.
        title = "Terminali POS";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_configura14, container, false);

        // Terminal 1's six ids end in 1, in the order description, IP, port, terminal id, cash id,
        // timeout. Terminals 2 and 3 repeat the same six with suffix 2 and 3, so terminal N always
        // uses ids ending in N.
        TextInputEditText txt_descpos1 = view.findViewById(R.id.txt_descpos1);
        txt_descpos1.setText("");
        TextInputEditText txt_ippos1 = view.findViewById(R.id.txt_ippos1);
        txt_ippos1.setText("");
        TextInputEditText txt_portapos1 = view.findViewById(R.id.txt_portapos1);
        txt_portapos1.setText("");
        TextInputEditText txt_idtermpos1 = view.findViewById(R.id.txt_idtermpos1);
        txt_idtermpos1.setText("");
        TextInputEditText txt_idcassapos1 = view.findViewById(R.id.txt_idcassapos1);
        txt_idcassapos1.setText("");
        TextInputEditText txt_timeoutpos1 = view.findViewById(R.id.txt_timeoutpos1);
        txt_timeoutpos1.setText("");

        // Terminal 2 repeats the same six lookups. After terminal 3, 3 × 6 = 18 fields will have
        // been emptied.
        TextInputEditText txt_descpos2 = view.findViewById(R.id.txt_descpos2);
        txt_descpos2.setText("");
        TextInputEditText txt_ippos2 = view.findViewById(R.id.txt_ippos2);
        txt_ippos2.setText("");
        TextInputEditText txt_portapos2 = view.findViewById(R.id.txt_portapos2);
        txt_portapos2.setText("");
        TextInputEditText txt_idtermpos2 = view.findViewById(R.id.txt_idtermpos2);
        txt_idtermpos2.setText("");
        TextInputEditText txt_idcassapos2 = view.findViewById(R.id.txt_idcassapos2);
        txt_idcassapos2.setText("");
        TextInputEditText txt_timeoutpos2 = view.findViewById(R.id.txt_timeoutpos2);
        txt_timeoutpos2.setText("");

        // Every id here must exist in the layout, or findViewById returns null and setText throws
        // NullPointerException.
        TextInputEditText txt_descpos3 = view.findViewById(R.id.txt_descpos3);
        txt_descpos3.setText("");
        TextInputEditText txt_ippos3 = view.findViewById(R.id.txt_ippos3);
        txt_ippos3.setText("");
        TextInputEditText txt_portapos3 = view.findViewById(R.id.txt_portapos3);
        txt_portapos3.setText("");
        TextInputEditText txt_idtermpos3 = view.findViewById(R.id.txt_idtermpos3);
        txt_idtermpos3.setText("");
        TextInputEditText txt_idcassapos3 = view.findViewById(R.id.txt_idcassapos3);
        txt_idcassapos3.setText("");
        TextInputEditText txt_timeoutpos3 = view.findViewById(R.id.txt_timeoutpos3);
        txt_timeoutpos3.setText("");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView has returned the view, so the title changes on each view
        // creation of this page.
        getActivity().setTitle(title);
    }

}
