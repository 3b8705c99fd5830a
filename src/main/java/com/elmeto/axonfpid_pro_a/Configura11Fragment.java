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
 * Page for a message scrolling on the RT display: the text (txt_mes1) and its time in seconds
 * (txt_messec1), both emptied on each view creation.
 */
public class Configura11Fragment extends Fragment {

    String title;

    public Configura11Fragment() {
        title = "Messaggi";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_configura11, container, false);

        TextInputEditText txt_mes1 = view.findViewById(R.id.txt_mes1);
        txt_mes1.setText("");
        TextInputEditText txt_messec1 = view.findViewById(R.id.txt_messec1);
        txt_messec1.setText("");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(title);
    }

}
