/*
 * Shows the screen titled "Ventilazione IVA": onCreateView inflates fragment_configura5 and blanks
 * its single label txt_ventiva1, then onViewCreated sets that title on the host activity.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class Configura5Fragment extends Fragment {

    String title;

    public Configura5Fragment() {
        title = "Ventilazione IVA";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configura5, container, false);

        // Cleared on every inflation, so the label starts empty regardless of the layout text.
        TextView txt_ventiva1 = view.findViewById(R.id.txt_ventiva1);
        txt_ventiva1.setText("");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the fragment to be attached to an activity.
        getActivity().setTitle(title);
    }

}
