/*
 * Shows the cloud sync screen: each time its view is created the layout is inflated, the single
 * status text is cleared, and the activity title is replaced with this fragment's title.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Tecnico2Fragment extends Fragment {
    String title = "Gestisci Cloud Sync";


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View v = inflater.inflate(R.layout.fragment_tecnico2, container, false);
        TextView txt_cloudsync = v.findViewById(R.id.txt_cloudsync);
        txt_cloudsync.setText("");
        return v;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(title);
    }
}
