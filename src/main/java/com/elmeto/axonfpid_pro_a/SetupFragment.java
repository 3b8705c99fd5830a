/*
 * Builds the screen for the RT connection settings, filling an IP field, a port field and a
 * connection-type checkbox from fields of the host MainActivity, then sets the activity title once
 * the view exists.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

public class SetupFragment extends Fragment {

    String title = "IMPOSTAZIONE CONNESSIONE RT";

    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle saved){
        View v = inflater.inflate(R.layout.fragment_setup,container,false);
        TextInputEditText txt_ip = v.findViewById(R.id.editTextip);
        // The host activity is cast to MainActivity on each read, so hosting this fragment in any
        // other activity throws ClassCastException.
        txt_ip.setText(((MainActivity) getActivity()).IPrt);

        TextInputEditText txt_porta = v.findViewById(R.id.editTextpo);
        txt_porta.setText(Integer.toString(((MainActivity) getActivity()).PortaRt));

        CheckBox checkbox = v.findViewById(R.id.ck_tipoconn);

        // The box is checked for every TipoConnessione other than 1, including 0.
        if (((MainActivity) getActivity()).TipoConnessione == 1) { checkbox.setChecked(false); }
            else { checkbox.setChecked(true); }

        return v;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
       super.onViewCreated(view, savedInstanceState);
       getActivity().setTitle(title);
    }

}
