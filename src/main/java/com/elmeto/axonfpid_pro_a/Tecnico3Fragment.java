/*
 * Shows the screen titled for the TX Corrispettivi endpoint: on each view creation it inflates the
 * layout, empties the endpoint text and sets the activity title to this fragment's title.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Tecnico3Fragment extends Fragment {

    String title = "Endpoint TX Corrispettivi";


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {
        View v = inflater.inflate(R.layout.fragment_tecnico3, container, false);

        TextView txt_endPoint = v.findViewById(R.id.txt_endpoint);
        txt_endPoint.setText("");

        return v;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(title);
    }
}
