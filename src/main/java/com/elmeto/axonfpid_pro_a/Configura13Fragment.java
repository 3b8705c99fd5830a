/*
 * Inflates fragment_configura13 and empties its twenty edit fields in numeric order, from txt_cat1
 * to txt_cat20. onViewCreated then shows "Categorie" as the host activity's title. Between calls
 * the class keeps only title, which the constructor sets once. The field references live only
 * inside onCreateView, so other code has to reach the fields by id through the returned view.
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
 * Page of twenty category fields (txt_cat1 to txt_cat20), all emptied on each view creation.
 */
public class Configura13Fragment extends Fragment {

    String title;

    /**
     * The system re-creates a fragment through this public no-argument constructor, so setting
     * title here keeps it on a recreated instance.
     */
    public Configura13Fragment() {
        title = "Categorie";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_configura13, container, false);

        // Each lookup needs its id in fragment_configura13. A missing id makes findViewById return
        // null, and the following setText then throws NullPointerException.
        TextInputEditText txt_cat1 = view.findViewById(R.id.txt_cat1);
        txt_cat1.setText("");
        TextInputEditText txt_cat2 = view.findViewById(R.id.txt_cat2);
        txt_cat2.setText("");
        TextInputEditText txt_cat3 = view.findViewById(R.id.txt_cat3);
        txt_cat3.setText("");
        TextInputEditText txt_cat4 = view.findViewById(R.id.txt_cat4);
        txt_cat4.setText("");
        TextInputEditText txt_cat5 = view.findViewById(R.id.txt_cat5);
        txt_cat5.setText("");
        TextInputEditText txt_cat6 = view.findViewById(R.id.txt_cat6);
        txt_cat6.setText("");
        TextInputEditText txt_cat7 = view.findViewById(R.id.txt_cat7);
        txt_cat7.setText("");
        TextInputEditText txt_cat8 = view.findViewById(R.id.txt_cat8);
        txt_cat8.setText("");
        TextInputEditText txt_cat9 = view.findViewById(R.id.txt_cat9);
        txt_cat9.setText("");
        TextInputEditText txt_cat10 = view.findViewById(R.id.txt_cat10);
        txt_cat10.setText("");
        TextInputEditText txt_cat11 = view.findViewById(R.id.txt_cat11);
        txt_cat11.setText("");
        TextInputEditText txt_cat12 = view.findViewById(R.id.txt_cat12);
        txt_cat12.setText("");
        TextInputEditText txt_cat13 = view.findViewById(R.id.txt_cat13);
        txt_cat13.setText("");
        TextInputEditText txt_cat14 = view.findViewById(R.id.txt_cat14);
        txt_cat14.setText("");
        TextInputEditText txt_cat15 = view.findViewById(R.id.txt_cat15);
        txt_cat15.setText("");
        TextInputEditText txt_cat16 = view.findViewById(R.id.txt_cat16);
        txt_cat16.setText("");
        TextInputEditText txt_cat17 = view.findViewById(R.id.txt_cat17);
        txt_cat17.setText("");
        TextInputEditText txt_cat18 = view.findViewById(R.id.txt_cat18);
        txt_cat18.setText("");
        TextInputEditText txt_cat19 = view.findViewById(R.id.txt_cat19);
        txt_cat19.setText("");
        TextInputEditText txt_cat20 = view.findViewById(R.id.txt_cat20);
        // txt_cat20 is the last of the twenty. Adding a category field takes a new id in the
        // layout and a matching lookup and setText pair here.
        txt_cat20.setText("");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() is the attached host by this point, because attachment comes before view
        // creation.
        getActivity().setTitle(title);
    }

}
