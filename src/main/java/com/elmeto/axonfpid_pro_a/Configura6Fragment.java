/*
 * Shows the screen titled "Arrotondamento Centesimi": onCreateView inflates fragment_configura6
 * and empties the one label txt_arro1, and onViewCreated then copies the title to the host
 * activity.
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

public class Configura6Fragment extends Fragment {

    String title;

    public Configura6Fragment() {
        title = "Arrotondamento Centesimi";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configura6, container, false);

        // Emptied each time the view is built, overriding any text given in the layout.
        TextView txt_arro1 = view.findViewById(R.id.txt_arro1);
        txt_arro1.setText("");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() is used unchecked, so the fragment must be attached here.
        getActivity().setTitle(title);
    }

}
