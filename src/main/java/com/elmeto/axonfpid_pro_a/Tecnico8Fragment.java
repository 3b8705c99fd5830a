/*
 * Shows the screen for changing the technician password: the password field is emptied whenever
 * the view is built, and the activity title is set once the view has been created.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

public class Tecnico8Fragment extends Fragment {
    String title = "Cambia Password Tecnico";

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View v = inflater.inflate(R.layout.fragment_tecnico8, container, false);

        TextInputEditText txt_pwd = v.findViewById(R.id.txt_password);
        txt_pwd.setText("");

        return v;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(title);
    }
}
