/*
 * Builds the screen titled "Codici Ateco": it inflates fragment_configura3, blanks twelve pairs of
 * input fields (codate1 to codate12 and descate1 to descate12) and, once the view exists, sets
 * that title on the host activity. Control follows the fragment lifecycle, constructor then
 * onCreateView then onViewCreated, and the title string is the only state.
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

public class Configura3Fragment extends Fragment {

    /**
     * Set once by the constructor and read in onViewCreated.
     */
    String title;

    public Configura3Fragment() {
        title = "Codici Ateco";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the fragment manager attaches the
        // returned view.
        View view = inflater.inflate(R.layout.fragment_configura3, container, false);

        // The twelve code fields are emptied one by one; each codateN has a descateN with the same
        // number in this layout, e.g. codate3 and descate3.
        TextInputEditText codate1 = view.findViewById(R.id.codate1);
        codate1.setText("");
        TextInputEditText codate2 = view.findViewById(R.id.codate2);
        codate2.setText("");
        TextInputEditText codate3 = view.findViewById(R.id.codate3);
        codate3.setText("");
        TextInputEditText codate4 = view.findViewById(R.id.codate4);
        codate4.setText("");
        TextInputEditText codate5 = view.findViewById(R.id.codate5);
        codate5.setText("");
        TextInputEditText codate6 = view.findViewById(R.id.codate6);
        codate6.setText("");
        TextInputEditText codate7 = view.findViewById(R.id.codate7);
        codate7.setText("");
        TextInputEditText codate8 = view.findViewById(R.id.codate8);
        codate8.setText("");
        TextInputEditText codate9 = view.findViewById(R.id.codate9);
        codate9.setText("");
        TextInputEditText codate10 = view.findViewById(R.id.codate10);
        codate10.setText("");
        TextInputEditText codate11 = view.findViewById(R.id.codate11);
        codate11.setText("");
        TextInputEditText codate12 = view.findViewById(R.id.codate12);
        codate12.setText("");

        // The descate fields are cleared the same way, so the form opens with all 24 inputs blank
        // even if the layout supplies text; this class stores nothing the user types.
        TextInputEditText descate1 = view.findViewById(R.id.descate1);
        descate1.setText("");
        TextInputEditText descate2 = view.findViewById(R.id.descate2);
        descate2.setText("");
        TextInputEditText descate3 = view.findViewById(R.id.descate3);
        descate3.setText("");
        TextInputEditText descate4 = view.findViewById(R.id.descate4);
        descate4.setText("");
        TextInputEditText descate5 = view.findViewById(R.id.descate5);
        descate5.setText("");
        TextInputEditText descate6 = view.findViewById(R.id.descate6);
        descate6.setText("");
        TextInputEditText descate7 = view.findViewById(R.id.descate7);
        descate7.setText("");
        TextInputEditText descate8 = view.findViewById(R.id.descate8);
        descate8.setText("");
        TextInputEditText descate9 = view.findViewById(R.id.descate9);
        descate9.setText("");
        TextInputEditText descate10 = view.findViewById(R.id.descate10);
        descate10.setText("");
        TextInputEditText descate11 = view.findViewById(R.id.descate11);
        descate11.setText("");
        TextInputEditText descate12 = view.findViewById(R.id.descate12);
        descate12.setText("");

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() must be non-null here; the title replaces whatever the activity showed
        // before.
        getActivity().setTitle(title);
    }

}
