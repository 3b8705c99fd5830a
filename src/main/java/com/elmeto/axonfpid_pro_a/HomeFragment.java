/*
 * Shows fourteen values held by the host activity by copying MainActivity's fields into labels
 * when the view is built, then sets the activity title. The copy happens once per view creation,
 * so a later change to those fields appears only after the view is created again. The fragment
 * works only when its host is MainActivity.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class HomeFragment extends Fragment {

    String title="INFO RT";

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View myview = inflater.inflate(R.layout.fragment_home, container, false);

        // Setto i valori contenuti nel MainActivity
        TextView t01 = myview.findViewById(R.id.txt_mod1); t01.setText(((MainActivity)getActivity()).Modello);
        // Each line casts getActivity() to MainActivity, so hosting this fragment in any other
        // activity throws a ClassCastException at the first cast, before any label is filled.
        TextView t02 = myview.findViewById(R.id.txt_sn1); t02.setText(((MainActivity)getActivity()).Matricola);
        TextView t03 = myview.findViewById(R.id.txt_fw1); t03.setText(((MainActivity)getActivity()).VersioneFW);
        TextView t04 = myview.findViewById(R.id.txt_fwfisc1); t04.setText(((MainActivity)getActivity()).VersioneFWfisc);
        TextView t05 = myview.findViewById(R.id.txt_num1); t05.setText(((MainActivity)getActivity()).DFGEnum);
        TextView t06 = myview.findViewById(R.id.txt_fine1); t06.setText(((MainActivity)getActivity()).DFGEdatafine);
        TextView t07 = myview.findViewById(R.id.txt_gio1); t07.setText(((MainActivity)getActivity()).DFGEdayrim);
        TextView t08 = myview.findViewById(R.id.txt_spaz1); t08.setText(((MainActivity)getActivity()).DFGElibero);
        TextView t09 = myview.findViewById(R.id.txt_azz1); t09.setText(((MainActivity)getActivity()).MEMFISCz);
        TextView t10 = myview.findViewById(R.id.txt_rim1); t10.setText(((MainActivity)getActivity()).MEMFISCzrim);
        TextView t11 = myview.findViewById(R.id.txt_carta1); t11.setText(((MainActivity)getActivity()).RTstatocarta);
        TextView t12 = myview.findViewById(R.id.txt_spo1); t12.setText(((MainActivity)getActivity()).RTstatosportello);
        TextView t13 = myview.findViewById(R.id.txt_tagl1); t13.setText(((MainActivity)getActivity()).RTstatotaglierina);
        TextView t14 = myview.findViewById(R.id.txt_err1); t14.setText(((MainActivity)getActivity()).RTerrorehard);

        // Returns the view with the values already filled in; nothing in this class refreshes them
        // afterwards.
        return myview;

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Puts "INFO RT" back as the title each time this view is created, such as on returning
        // from another screen.
        getActivity().setTitle(title);

    }

}
