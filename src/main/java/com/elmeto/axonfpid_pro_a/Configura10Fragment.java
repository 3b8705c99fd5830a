/*
 * Builds the payments screen from fragment_configura10 and puts it in a blank state. onCreateView
 * inflates the layout, hides progressBarP and empties 81 text views: 80 in the row pattern plus
 * txt_pagn1. It also sets the form's four spinners to position 0, unchecks its nine check boxes
 * and empties its one edit field. onViewCreated runs after it and writes title into the host
 * activity's title bar. The widgets are held only in locals, so any other code must look them up
 * again by id on the returned view.
 */
package com.elmeto.axonfpid_pro_a;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Fragment for the screen titled "Pagamenti": the table of the 20 payments and the form of the
 * payment picked from it. Each time its view is created, every field is reset.
 */
public class Configura10Fragment extends Fragment {

    /**
     * Only onViewCreated reads this field. It is assigned at declaration, so every instance gets
     * the same title, including one the system recreates through the no-argument constructor.
     */
    String title="Pagamenti";

    /**
     * Every id looked up below must exist in fragment_configura10. findViewById returns null for a
     * missing id, and the chained setText, setSelection or setChecked then throws
     * NullPointerException, so renaming a layout id needs the matching change here. The layout is
     * inflated with attachToRoot false because the fragment manager adds the returned view to
     * container itself.
     */
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View myview = inflater.inflate(R.layout.fragment_configura10, container, false);

        //Nasconde la progress bar
        ProgressBar progress=myview.findViewById(R.id.progressBarP);
        // GONE, unlike INVISIBLE, leaves the bar no layout space. AppHost.busy counts any VISIBLE
        // ProgressBar under fragment_container as work in progress, so hiding it here makes a
        // fresh screen read as idle.
        progress.setVisibility(View.GONE);

        //Cancello la lettura
        TextView t01 = myview.findViewById(R.id.txt_pagnum1);t01.setText("");
        // The table has 20 rows of four fields, pagnum, pagtip, pagdesc and pagstat, whose ids end
        // in the row number. Row n uses variables t(4n-3) to t(4n).
        TextView t02 = myview.findViewById(R.id.txt_pagtip1);t02.setText("");
        TextView t03 = myview.findViewById(R.id.txt_pagdesc1);t03.setText("");
        TextView t04 = myview.findViewById(R.id.txt_pagstat1);t04.setText("");
        // Worked check of the row pattern: row 2 starts at t05 (4·2−3 = 5) and ends at t08 (4·2 =
        // 8).
        TextView t05 = myview.findViewById(R.id.txt_pagnum2);t05.setText("");
        TextView t06 = myview.findViewById(R.id.txt_pagtip2);t06.setText("");
        TextView t07 = myview.findViewById(R.id.txt_pagdesc2);t07.setText("");
        TextView t08 = myview.findViewById(R.id.txt_pagstat2);t08.setText("");
        TextView t09 = myview.findViewById(R.id.txt_pagnum3);t09.setText("");
        TextView t10 = myview.findViewById(R.id.txt_pagtip3);t10.setText("");
        TextView t11 = myview.findViewById(R.id.txt_pagdesc3);t11.setText("");
        TextView t12 = myview.findViewById(R.id.txt_pagstat3);t12.setText("");
        TextView t13 = myview.findViewById(R.id.txt_pagnum4);t13.setText("");
        TextView t14 = myview.findViewById(R.id.txt_pagtip4);t14.setText("");
        TextView t15 = myview.findViewById(R.id.txt_pagdesc4);t15.setText("");
        TextView t16 = myview.findViewById(R.id.txt_pagstat4);t16.setText("");
        TextView t17 = myview.findViewById(R.id.txt_pagnum5);t17.setText("");
        TextView t18 = myview.findViewById(R.id.txt_pagtip5);t18.setText("");
        TextView t19 = myview.findViewById(R.id.txt_pagdesc5);t19.setText("");
        TextView t20 = myview.findViewById(R.id.txt_pagstat5);t20.setText("");
        TextView t21 = myview.findViewById(R.id.txt_pagnum6);t21.setText("");
        TextView t22 = myview.findViewById(R.id.txt_pagtip6);t22.setText("");
        TextView t23 = myview.findViewById(R.id.txt_pagdesc6);t23.setText("");
        TextView t24 = myview.findViewById(R.id.txt_pagstat6);t24.setText("");
        TextView t25 = myview.findViewById(R.id.txt_pagnum7);t25.setText("");
        TextView t26 = myview.findViewById(R.id.txt_pagtip7);t26.setText("");
        TextView t27 = myview.findViewById(R.id.txt_pagdesc7);t27.setText("");
        TextView t28 = myview.findViewById(R.id.txt_pagstat7);t28.setText("");
        TextView t29 = myview.findViewById(R.id.txt_pagnum8);t29.setText("");
        TextView t30 = myview.findViewById(R.id.txt_pagtip8);t30.setText("");
        TextView t31 = myview.findViewById(R.id.txt_pagdesc8);t31.setText("");
        TextView t32 = myview.findViewById(R.id.txt_pagstat8);t32.setText("");
        TextView t33 = myview.findViewById(R.id.txt_pagnum9);t33.setText("");
        TextView t34 = myview.findViewById(R.id.txt_pagtip9);t34.setText("");
        TextView t35 = myview.findViewById(R.id.txt_pagdesc9);t35.setText("");
        TextView t36 = myview.findViewById(R.id.txt_pagstat9);t36.setText("");
        TextView t37 = myview.findViewById(R.id.txt_pagnum10);t37.setText("");
        TextView t38 = myview.findViewById(R.id.txt_pagtip10);t38.setText("");
        TextView t39 = myview.findViewById(R.id.txt_pagdesc10);t39.setText("");
        TextView t40 = myview.findViewById(R.id.txt_pagstat10);t40.setText("");
        TextView t41 = myview.findViewById(R.id.txt_pagnum11);t41.setText("");
        TextView t42 = myview.findViewById(R.id.txt_pagtip11);t42.setText("");
        TextView t43 = myview.findViewById(R.id.txt_pagdesc11);t43.setText("");
        TextView t44 = myview.findViewById(R.id.txt_pagstat11);t44.setText("");
        TextView t45 = myview.findViewById(R.id.txt_pagnum12);t45.setText("");
        TextView t46 = myview.findViewById(R.id.txt_pagtip12);t46.setText("");
        TextView t47 = myview.findViewById(R.id.txt_pagdesc12);t47.setText("");
        TextView t48 = myview.findViewById(R.id.txt_pagstat12);t48.setText("");
        TextView t49 = myview.findViewById(R.id.txt_pagnum13);t49.setText("");
        TextView t50 = myview.findViewById(R.id.txt_pagtip13);t50.setText("");
        TextView t51 = myview.findViewById(R.id.txt_pagdesc13);t51.setText("");
        TextView t52 = myview.findViewById(R.id.txt_pagstat13);t52.setText("");
        TextView t53 = myview.findViewById(R.id.txt_pagnum14);t53.setText("");
        TextView t54 = myview.findViewById(R.id.txt_pagtip14);t54.setText("");
        TextView t55 = myview.findViewById(R.id.txt_pagdesc14);t55.setText("");
        TextView t56 = myview.findViewById(R.id.txt_pagstat14);t56.setText("");
        TextView t57 = myview.findViewById(R.id.txt_pagnum15);t57.setText("");
        TextView t58 = myview.findViewById(R.id.txt_pagtip15);t58.setText("");
        TextView t59 = myview.findViewById(R.id.txt_pagdesc15);t59.setText("");
        TextView t60 = myview.findViewById(R.id.txt_pagstat15);t60.setText("");
        TextView t61 = myview.findViewById(R.id.txt_pagnum16);t61.setText("");
        TextView t62 = myview.findViewById(R.id.txt_pagtip16);t62.setText("");
        TextView t63 = myview.findViewById(R.id.txt_pagdesc16);t63.setText("");
        TextView t64 = myview.findViewById(R.id.txt_pagstat16);t64.setText("");
        TextView t65 = myview.findViewById(R.id.txt_pagnum17);t65.setText("");
        TextView t66 = myview.findViewById(R.id.txt_pagtip17);t66.setText("");
        TextView t67 = myview.findViewById(R.id.txt_pagdesc17);t67.setText("");
        TextView t68 = myview.findViewById(R.id.txt_pagstat17);t68.setText("");
        TextView t69 = myview.findViewById(R.id.txt_pagnum18);t69.setText("");
        TextView t70 = myview.findViewById(R.id.txt_pagtip18);t70.setText("");
        TextView t71 = myview.findViewById(R.id.txt_pagdesc18);t71.setText("");
        TextView t72 = myview.findViewById(R.id.txt_pagstat18);t72.setText("");
        TextView t73 = myview.findViewById(R.id.txt_pagnum19);t73.setText("");
        TextView t74 = myview.findViewById(R.id.txt_pagtip19);t74.setText("");
        TextView t75 = myview.findViewById(R.id.txt_pagdesc19);t75.setText("");
        TextView t76 = myview.findViewById(R.id.txt_pagstat19);t76.setText("");
        // Row 20 is the last row, t77 to t80 (4·20−3 = 77), so the table accounts for exactly 80
        // views.
        TextView t77 = myview.findViewById(R.id.txt_pagnum20);t77.setText("");
        TextView t78 = myview.findViewById(R.id.txt_pagtip20);t78.setText("");
        TextView t79 = myview.findViewById(R.id.txt_pagdesc20);t79.setText("");
        TextView t80 = myview.findViewById(R.id.txt_pagstat20);t80.setText("");
        // txt_pagn1 is the only text view outside the four-per-row pattern, and it is emptied here
        // along with the table.
        TextView t81 = myview.findViewById(R.id.txt_pagn1);t81.setText("");

        // Il modulo del pagamento: nessuna scelta finche' non si seleziona una riga
        Spinner t82 = myview.findViewById(R.id.spin_pagt1);t82.setSelection(0);
        // The four spinners are spin_pagt1, spin_pagd1, spin_pagdm1 and spin_pagpos1. Each goes
        // back to position 0, the first entry of whatever adapter the layout gives it.
        Spinner t83 = myview.findViewById(R.id.spin_pagd1);t83.setSelection(0);
        CheckBox t84 = myview.findViewById(R.id.ck_pags1);t84.setChecked(false);
        // txt_pagb1 is the form's only free-text field. Setting it to "" leaves getText()
        // returning an empty Editable rather than null.
        TextInputEditText t85 = myview.findViewById(R.id.txt_pagb1);t85.setText("");
        Spinner t86 = myview.findViewById(R.id.spin_pagdm1);t86.setSelection(0);
        CheckBox t87 = myview.findViewById(R.id.ck_pagp1);t87.setChecked(false);
        // ck_pagp1 to ck_pagp8 are reset one by one. setChecked(false) on a box that is already
        // unchecked changes nothing and fires no OnCheckedChangeListener, so repeating the reset
        // has no side effects.
        CheckBox t88 = myview.findViewById(R.id.ck_pagp2);t88.setChecked(false);
        CheckBox t89 = myview.findViewById(R.id.ck_pagp3);t89.setChecked(false);
        CheckBox t90 = myview.findViewById(R.id.ck_pagp4);t90.setChecked(false);
        CheckBox t91 = myview.findViewById(R.id.ck_pagp5);t91.setChecked(false);
        CheckBox t92 = myview.findViewById(R.id.ck_pagp6);t92.setChecked(false);
        CheckBox t93 = myview.findViewById(R.id.ck_pagp7);t93.setChecked(false);
        CheckBox t94 = myview.findViewById(R.id.ck_pagp8);t94.setChecked(false);
        // Position 0 of spin_pagpos1 means no POS, a valid choice.
        Spinner t95 = myview.findViewById(R.id.spin_pagpos1);t95.setSelection(0);

        // The fragment manager attaches this view to container and later passes it to
        // onViewCreated. The locals t01 to t95 go out of scope here.
        return myview;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getActivity() returns the host here because a fragment is attached before its view is
        // created. Each time this view is created, the bar shows "Pagamenti" in place of whatever
        // the previous screen set.
        getActivity().setTitle(title);

    }
}
