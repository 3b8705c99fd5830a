/*
 * Shows a screen for sending SF20 commands: each time its view is created it inflates the layout,
 * empties the command field and both result text views, and puts its title in the activity's title
 * bar.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

public class Tecnico1Fragment extends Fragment {

    String title = "Invia Comandi SF20";


    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle saved){
        View v = inflater.inflate(R.layout.fragment_tecnico1,container,false);

        TextInputEditText ed_cmd = v.findViewById(R.id.editcmd);
        ed_cmd.setText("");

        TextView txt_risp = v.findViewById(R.id.txt_rispo);
        txt_risp.setText("");

        TextView txt_esitoCMD = v.findViewById(R.id.txt_esitocom);
        txt_esitoCMD.setText("");
        return v;
    }

    /**
     * The title is set here, after the view exists, so it is applied again every time this
     * fragment's view is recreated.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(title);
    }
}
