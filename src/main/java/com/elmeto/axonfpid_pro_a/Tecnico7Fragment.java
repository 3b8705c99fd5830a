/*
 * Shows the fragment_tecnico7 layout as inflated and, once its view exists, sets the host
 * activity's title to "Invia Configurazione RT".
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class Tecnico7Fragment extends Fragment {
    String title = "Invia Configurazione RT";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View v = inflater.inflate(R.layout.fragment_tecnico7, container, false);
        return v;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() is the attached host here, because onViewCreated follows attachment.
        getActivity().setTitle(title);
    }
}
