/*
 * Builds a screen that shows sixty four-cell rows plus an input form, and sets the activity title
 * when the screen appears. onCreateView inflates the layout and hides the progress indicator. It
 * then blanks every row cell and puts each form input back to a fixed starting value, so each new
 * view begins in the same state. onViewCreated runs after onCreateView has returned that view and
 * only passes the title field to the hosting activity. Every looked-up view is held in a local
 * variable, so no reference to it outlives onCreateView. Only the side effects of the calls
 * remain.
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

public class Configura9Fragment extends Fragment {

    /**
     * Text that onViewCreated hands to setTitle; changing it changes only the title shown while
     * this screen is active.
     */
    String title="Reparti";

    /**
     * The fragment framework calls this each time the fragment needs a new view, including after
     * the old view was destroyed, so all the resets below run again then. Every id looked up here
     * must exist in fragment_configura9. Otherwise findViewById returns null and the setText,
     * setSelection or setChecked that follows throws a NullPointerException.
     */
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View myview = inflater.inflate(R.layout.fragment_configura9, container, false);

        //Nasconde la progress bar
        ProgressBar progress=myview.findViewById(R.id.progressBar);
        // GONE rather than INVISIBLE, so the bar takes no layout space until other code shows it
        // again.
        progress.setVisibility(View.GONE);

        //Cancello la lettura
        TextView t01 = myview.findViewById(R.id.txt_repnum1);t01.setText("");
        // The rows follow the cell order repnum, repdesc, repiva, reptipo, so row n uses variables
        // t(4n−3) to t(4n). Row 1 is therefore t01 to t04, and t02 here is its repdesc cell. Each
        // setText("") replaces any text the layout XML gives the cell, so no leftover value is
        // shown.
        TextView t02 = myview.findViewById(R.id.txt_repdesc1);t02.setText("");
        TextView t03 = myview.findViewById(R.id.txt_repiva1);t03.setText("");
        TextView t04 = myview.findViewById(R.id.txt_reptipo1);t04.setText("");
        // Row 2 starts at 4×2−3 = 5, so t05 is repnum2 and t08 is reptipo2.
        TextView t05 = myview.findViewById(R.id.txt_repnum2);t05.setText("");
        TextView t06 = myview.findViewById(R.id.txt_repdesc2);t06.setText("");
        TextView t07 = myview.findViewById(R.id.txt_repiva2);t07.setText("");
        TextView t08 = myview.findViewById(R.id.txt_reptipo2);t08.setText("");
        TextView t09 = myview.findViewById(R.id.txt_repnum3);t09.setText("");
        TextView t10 = myview.findViewById(R.id.txt_repdesc3);t10.setText("");
        TextView t11 = myview.findViewById(R.id.txt_repiva3);t11.setText("");
        TextView t12 = myview.findViewById(R.id.txt_reptipo3);t12.setText("");
        TextView t13 = myview.findViewById(R.id.txt_repnum4);t13.setText("");
        TextView t14 = myview.findViewById(R.id.txt_repdesc4);t14.setText("");
        TextView t15 = myview.findViewById(R.id.txt_repiva4);t15.setText("");
        TextView t16 = myview.findViewById(R.id.txt_reptipo4);t16.setText("");
        // Row 5 starts at 4×5−3 = 17, matching t17 for repnum5. Keeping this numbering makes it
        // easy to check that no cell of a row was skipped.
        TextView t17 = myview.findViewById(R.id.txt_repnum5);t17.setText("");
        TextView t18 = myview.findViewById(R.id.txt_repdesc5);t18.setText("");
        TextView t19 = myview.findViewById(R.id.txt_repiva5);t19.setText("");
        TextView t20 = myview.findViewById(R.id.txt_reptipo5);t20.setText("");
        TextView t21 = myview.findViewById(R.id.txt_repnum6);t21.setText("");
        TextView t22 = myview.findViewById(R.id.txt_repdesc6);t22.setText("");
        TextView t23 = myview.findViewById(R.id.txt_repiva6);t23.setText("");
        TextView t24 = myview.findViewById(R.id.txt_reptipo6);t24.setText("");
        TextView t25 = myview.findViewById(R.id.txt_repnum7);t25.setText("");
        TextView t26 = myview.findViewById(R.id.txt_repdesc7);t26.setText("");
        TextView t27 = myview.findViewById(R.id.txt_repiva7);t27.setText("");
        TextView t28 = myview.findViewById(R.id.txt_reptipo7);t28.setText("");
        TextView t29 = myview.findViewById(R.id.txt_repnum8);t29.setText("");
        TextView t30 = myview.findViewById(R.id.txt_repdesc8);t30.setText("");
        TextView t31 = myview.findViewById(R.id.txt_repiva8);t31.setText("");
        TextView t32 = myview.findViewById(R.id.txt_reptipo8);t32.setText("");
        TextView t33 = myview.findViewById(R.id.txt_repnum9);t33.setText("");
        TextView t34 = myview.findViewById(R.id.txt_repdesc9);t34.setText("");
        TextView t35 = myview.findViewById(R.id.txt_repiva9);t35.setText("");
        TextView t36 = myview.findViewById(R.id.txt_reptipo9);t36.setText("");
        // Row 10 uses t37 to t40. Adding or removing a row means changing its four ids in the
        // layout and its four lines here together, or the lookup for a missing id fails.
        TextView t37 = myview.findViewById(R.id.txt_repnum10);t37.setText("");
        TextView t38 = myview.findViewById(R.id.txt_repdesc10);t38.setText("");
        TextView t39 = myview.findViewById(R.id.txt_repiva10);t39.setText("");
        TextView t40 = myview.findViewById(R.id.txt_reptipo10);t40.setText("");
        TextView t41 = myview.findViewById(R.id.txt_repnum11);t41.setText("");
        TextView t42 = myview.findViewById(R.id.txt_repdesc11);t42.setText("");
        TextView t43 = myview.findViewById(R.id.txt_repiva11);t43.setText("");
        TextView t44 = myview.findViewById(R.id.txt_reptipo11);t44.setText("");
        TextView t45 = myview.findViewById(R.id.txt_repnum12);t45.setText("");
        TextView t46 = myview.findViewById(R.id.txt_repdesc12);t46.setText("");
        TextView t47 = myview.findViewById(R.id.txt_repiva12);t47.setText("");
        TextView t48 = myview.findViewById(R.id.txt_reptipo12);t48.setText("");
        TextView t49 = myview.findViewById(R.id.txt_repnum13);t49.setText("");
        TextView t50 = myview.findViewById(R.id.txt_repdesc13);t50.setText("");
        TextView t51 = myview.findViewById(R.id.txt_repiva13);t51.setText("");
        TextView t52 = myview.findViewById(R.id.txt_reptipo13);t52.setText("");
        TextView t53 = myview.findViewById(R.id.txt_repnum14);t53.setText("");
        TextView t54 = myview.findViewById(R.id.txt_repdesc14);t54.setText("");
        TextView t55 = myview.findViewById(R.id.txt_repiva14);t55.setText("");
        TextView t56 = myview.findViewById(R.id.txt_reptipo14);t56.setText("");
        // Row 15 starts at 4×15−3 = 57, so t57 is repnum15.
        TextView t57 = myview.findViewById(R.id.txt_repnum15);t57.setText("");
        TextView t58 = myview.findViewById(R.id.txt_repdesc15);t58.setText("");
        TextView t59 = myview.findViewById(R.id.txt_repiva15);t59.setText("");
        TextView t60 = myview.findViewById(R.id.txt_reptipo15);t60.setText("");
        TextView t61 = myview.findViewById(R.id.txt_repnum16);t61.setText("");
        TextView t62 = myview.findViewById(R.id.txt_repdesc16);t62.setText("");
        TextView t63 = myview.findViewById(R.id.txt_repiva16);t63.setText("");
        TextView t64 = myview.findViewById(R.id.txt_reptipo16);t64.setText("");
        TextView t65 = myview.findViewById(R.id.txt_repnum17);t65.setText("");
        TextView t66 = myview.findViewById(R.id.txt_repdesc17);t66.setText("");
        TextView t67 = myview.findViewById(R.id.txt_repiva17);t67.setText("");
        TextView t68 = myview.findViewById(R.id.txt_reptipo17);t68.setText("");
        TextView t69 = myview.findViewById(R.id.txt_repnum18);t69.setText("");
        TextView t70 = myview.findViewById(R.id.txt_repdesc18);t70.setText("");
        TextView t71 = myview.findViewById(R.id.txt_repiva18);t71.setText("");
        TextView t72 = myview.findViewById(R.id.txt_reptipo18);t72.setText("");
        TextView t73 = myview.findViewById(R.id.txt_repnum19);t73.setText("");
        TextView t74 = myview.findViewById(R.id.txt_repdesc19);t74.setText("");
        TextView t75 = myview.findViewById(R.id.txt_repiva19);t75.setText("");
        TextView t76 = myview.findViewById(R.id.txt_reptipo19);t76.setText("");
        // Row 20 uses t77 to t80. Each findViewById call searches the view tree from myview again,
        // so this method performs one search per cell on every view creation.
        TextView t77 = myview.findViewById(R.id.txt_repnum20);t77.setText("");
        TextView t78 = myview.findViewById(R.id.txt_repdesc20);t78.setText("");
        TextView t79 = myview.findViewById(R.id.txt_repiva20);t79.setText("");
        TextView t80 = myview.findViewById(R.id.txt_reptipo20);t80.setText("");
        TextView t81 = myview.findViewById(R.id.txt_repnum21);t81.setText("");
        TextView t82 = myview.findViewById(R.id.txt_repdesc21);t82.setText("");
        TextView t83 = myview.findViewById(R.id.txt_repiva21);t83.setText("");
        TextView t84 = myview.findViewById(R.id.txt_reptipo21);t84.setText("");
        TextView t85 = myview.findViewById(R.id.txt_repnum22);t85.setText("");
        TextView t86 = myview.findViewById(R.id.txt_repdesc22);t86.setText("");
        TextView t87 = myview.findViewById(R.id.txt_repiva22);t87.setText("");
        TextView t88 = myview.findViewById(R.id.txt_reptipo22);t88.setText("");
        TextView t89 = myview.findViewById(R.id.txt_repnum23);t89.setText("");
        TextView t90 = myview.findViewById(R.id.txt_repdesc23);t90.setText("");
        TextView t91 = myview.findViewById(R.id.txt_repiva23);t91.setText("");
        TextView t92 = myview.findViewById(R.id.txt_reptipo23);t92.setText("");
        TextView t93 = myview.findViewById(R.id.txt_repnum24);t93.setText("");
        TextView t94 = myview.findViewById(R.id.txt_repdesc24);t94.setText("");
        TextView t95 = myview.findViewById(R.id.txt_repiva24);t95.setText("");
        TextView t96 = myview.findViewById(R.id.txt_reptipo24);t96.setText("");
        // Row 25 starts at 4×25−3 = 97, so t97 is repnum25 and t100 is reptipo25.
        TextView t97 = myview.findViewById(R.id.txt_repnum25);t97.setText("");
        TextView t98 = myview.findViewById(R.id.txt_repdesc25);t98.setText("");
        TextView t99 = myview.findViewById(R.id.txt_repiva25);t99.setText("");
        TextView t100 = myview.findViewById(R.id.txt_reptipo25);t100.setText("");
        TextView t101 = myview.findViewById(R.id.txt_repnum26);t101.setText("");
        TextView t102 = myview.findViewById(R.id.txt_repdesc26);t102.setText("");
        TextView t103 = myview.findViewById(R.id.txt_repiva26);t103.setText("");
        TextView t104 = myview.findViewById(R.id.txt_reptipo26);t104.setText("");
        TextView t105 = myview.findViewById(R.id.txt_repnum27);t105.setText("");
        TextView t106 = myview.findViewById(R.id.txt_repdesc27);t106.setText("");
        TextView t107 = myview.findViewById(R.id.txt_repiva27);t107.setText("");
        TextView t108 = myview.findViewById(R.id.txt_reptipo27);t108.setText("");
        TextView t109 = myview.findViewById(R.id.txt_repnum28);t109.setText("");
        TextView t110 = myview.findViewById(R.id.txt_repdesc28);t110.setText("");
        TextView t111 = myview.findViewById(R.id.txt_repiva28);t111.setText("");
        TextView t112 = myview.findViewById(R.id.txt_reptipo28);t112.setText("");
        TextView t113 = myview.findViewById(R.id.txt_repnum29);t113.setText("");
        TextView t114 = myview.findViewById(R.id.txt_repdesc29);t114.setText("");
        TextView t115 = myview.findViewById(R.id.txt_repiva29);t115.setText("");
        TextView t116 = myview.findViewById(R.id.txt_reptipo29);t116.setText("");
        // Row 30 uses t117 to t120. This is the midpoint of the sixty rows, with 120 of the 240
        // row cells cleared by this line's end.
        TextView t117 = myview.findViewById(R.id.txt_repnum30);t117.setText("");
        TextView t118 = myview.findViewById(R.id.txt_repdesc30);t118.setText("");
        TextView t119 = myview.findViewById(R.id.txt_repiva30);t119.setText("");
        TextView t120 = myview.findViewById(R.id.txt_reptipo30);t120.setText("");
        TextView t121 = myview.findViewById(R.id.txt_repnum31);t121.setText("");
        TextView t122 = myview.findViewById(R.id.txt_repdesc31);t122.setText("");
        TextView t123 = myview.findViewById(R.id.txt_repiva31);t123.setText("");
        TextView t124 = myview.findViewById(R.id.txt_reptipo31);t124.setText("");
        TextView t125 = myview.findViewById(R.id.txt_repnum32);t125.setText("");
        TextView t126 = myview.findViewById(R.id.txt_repdesc32);t126.setText("");
        TextView t127 = myview.findViewById(R.id.txt_repiva32);t127.setText("");
        TextView t128 = myview.findViewById(R.id.txt_reptipo32);t128.setText("");
        TextView t129 = myview.findViewById(R.id.txt_repnum33);t129.setText("");
        TextView t130 = myview.findViewById(R.id.txt_repdesc33);t130.setText("");
        TextView t131 = myview.findViewById(R.id.txt_repiva33);t131.setText("");
        TextView t132 = myview.findViewById(R.id.txt_reptipo33);t132.setText("");
        TextView t133 = myview.findViewById(R.id.txt_repnum34);t133.setText("");
        TextView t134 = myview.findViewById(R.id.txt_repdesc34);t134.setText("");
        TextView t135 = myview.findViewById(R.id.txt_repiva34);t135.setText("");
        TextView t136 = myview.findViewById(R.id.txt_reptipo34);t136.setText("");
        // Row 35 starts at 4×35−3 = 137, matching t137 for repnum35.
        TextView t137 = myview.findViewById(R.id.txt_repnum35);t137.setText("");
        TextView t138 = myview.findViewById(R.id.txt_repdesc35);t138.setText("");
        TextView t139 = myview.findViewById(R.id.txt_repiva35);t139.setText("");
        TextView t140 = myview.findViewById(R.id.txt_reptipo35);t140.setText("");
        TextView t141 = myview.findViewById(R.id.txt_repnum36);t141.setText("");
        TextView t142 = myview.findViewById(R.id.txt_repdesc36);t142.setText("");
        TextView t143 = myview.findViewById(R.id.txt_repiva36);t143.setText("");
        TextView t144 = myview.findViewById(R.id.txt_reptipo36);t144.setText("");
        TextView t145 = myview.findViewById(R.id.txt_repnum37);t145.setText("");
        TextView t146 = myview.findViewById(R.id.txt_repdesc37);t146.setText("");
        TextView t147 = myview.findViewById(R.id.txt_repiva37);t147.setText("");
        TextView t148 = myview.findViewById(R.id.txt_reptipo37);t148.setText("");
        TextView t149 = myview.findViewById(R.id.txt_repnum38);t149.setText("");
        TextView t150 = myview.findViewById(R.id.txt_repdesc38);t150.setText("");
        TextView t151 = myview.findViewById(R.id.txt_repiva38);t151.setText("");
        TextView t152 = myview.findViewById(R.id.txt_reptipo38);t152.setText("");
        TextView t153 = myview.findViewById(R.id.txt_repnum39);t153.setText("");
        TextView t154 = myview.findViewById(R.id.txt_repdesc39);t154.setText("");
        TextView t155 = myview.findViewById(R.id.txt_repiva39);t155.setText("");
        TextView t156 = myview.findViewById(R.id.txt_reptipo39);t156.setText("");
        // Row 40 uses t157 to t160.
        TextView t157 = myview.findViewById(R.id.txt_repnum40);t157.setText("");
        TextView t158 = myview.findViewById(R.id.txt_repdesc40);t158.setText("");
        TextView t159 = myview.findViewById(R.id.txt_repiva40);t159.setText("");
        TextView t160 = myview.findViewById(R.id.txt_reptipo40);t160.setText("");
        TextView t161 = myview.findViewById(R.id.txt_repnum41);t161.setText("");
        TextView t162 = myview.findViewById(R.id.txt_repdesc41);t162.setText("");
        TextView t163 = myview.findViewById(R.id.txt_repiva41);t163.setText("");
        TextView t164 = myview.findViewById(R.id.txt_reptipo41);t164.setText("");
        TextView t165 = myview.findViewById(R.id.txt_repnum42);t165.setText("");
        TextView t166 = myview.findViewById(R.id.txt_repdesc42);t166.setText("");
        TextView t167 = myview.findViewById(R.id.txt_repiva42);t167.setText("");
        TextView t168 = myview.findViewById(R.id.txt_reptipo42);t168.setText("");
        TextView t169 = myview.findViewById(R.id.txt_repnum43);t169.setText("");
        TextView t170 = myview.findViewById(R.id.txt_repdesc43);t170.setText("");
        TextView t171 = myview.findViewById(R.id.txt_repiva43);t171.setText("");
        TextView t172 = myview.findViewById(R.id.txt_reptipo43);t172.setText("");
        TextView t173 = myview.findViewById(R.id.txt_repnum44);t173.setText("");
        TextView t174 = myview.findViewById(R.id.txt_repdesc44);t174.setText("");
        TextView t175 = myview.findViewById(R.id.txt_repiva44);t175.setText("");
        TextView t176 = myview.findViewById(R.id.txt_reptipo44);t176.setText("");
        // Row 45 starts at 4×45−3 = 177, so t177 is repnum45.
        TextView t177 = myview.findViewById(R.id.txt_repnum45);t177.setText("");
        TextView t178 = myview.findViewById(R.id.txt_repdesc45);t178.setText("");
        TextView t179 = myview.findViewById(R.id.txt_repiva45);t179.setText("");
        TextView t180 = myview.findViewById(R.id.txt_reptipo45);t180.setText("");
        TextView t181 = myview.findViewById(R.id.txt_repnum46);t181.setText("");
        TextView t182 = myview.findViewById(R.id.txt_repdesc46);t182.setText("");
        TextView t183 = myview.findViewById(R.id.txt_repiva46);t183.setText("");
        TextView t184 = myview.findViewById(R.id.txt_reptipo46);t184.setText("");
        TextView t185 = myview.findViewById(R.id.txt_repnum47);t185.setText("");
        TextView t186 = myview.findViewById(R.id.txt_repdesc47);t186.setText("");
        TextView t187 = myview.findViewById(R.id.txt_repiva47);t187.setText("");
        TextView t188 = myview.findViewById(R.id.txt_reptipo47);t188.setText("");
        TextView t189 = myview.findViewById(R.id.txt_repnum48);t189.setText("");
        TextView t190 = myview.findViewById(R.id.txt_repdesc48);t190.setText("");
        TextView t191 = myview.findViewById(R.id.txt_repiva48);t191.setText("");
        TextView t192 = myview.findViewById(R.id.txt_reptipo48);t192.setText("");
        TextView t193 = myview.findViewById(R.id.txt_repnum49);t193.setText("");
        TextView t194 = myview.findViewById(R.id.txt_repdesc49);t194.setText("");
        TextView t195 = myview.findViewById(R.id.txt_repiva49);t195.setText("");
        TextView t196 = myview.findViewById(R.id.txt_reptipo49);t196.setText("");
        // Row 50 uses t197 to t200.
        TextView t197 = myview.findViewById(R.id.txt_repnum50);t197.setText("");
        TextView t198 = myview.findViewById(R.id.txt_repdesc50);t198.setText("");
        TextView t199 = myview.findViewById(R.id.txt_repiva50);t199.setText("");
        TextView t200 = myview.findViewById(R.id.txt_reptipo50);t200.setText("");
        TextView t201 = myview.findViewById(R.id.txt_repnum51);t201.setText("");
        TextView t202 = myview.findViewById(R.id.txt_repdesc51);t202.setText("");
        TextView t203 = myview.findViewById(R.id.txt_repiva51);t203.setText("");
        TextView t204 = myview.findViewById(R.id.txt_reptipo51);t204.setText("");
        TextView t205 = myview.findViewById(R.id.txt_repnum52);t205.setText("");
        TextView t206 = myview.findViewById(R.id.txt_repdesc52);t206.setText("");
        TextView t207 = myview.findViewById(R.id.txt_repiva52);t207.setText("");
        TextView t208 = myview.findViewById(R.id.txt_reptipo52);t208.setText("");
        TextView t209 = myview.findViewById(R.id.txt_repnum53);t209.setText("");
        TextView t210 = myview.findViewById(R.id.txt_repdesc53);t210.setText("");
        TextView t211 = myview.findViewById(R.id.txt_repiva53);t211.setText("");
        TextView t212 = myview.findViewById(R.id.txt_reptipo53);t212.setText("");
        TextView t213 = myview.findViewById(R.id.txt_repnum54);t213.setText("");
        TextView t214 = myview.findViewById(R.id.txt_repdesc54);t214.setText("");
        TextView t215 = myview.findViewById(R.id.txt_repiva54);t215.setText("");
        TextView t216 = myview.findViewById(R.id.txt_reptipo54);t216.setText("");
        // Row 55 starts at 4×55−3 = 217, so t217 is repnum55.
        TextView t217 = myview.findViewById(R.id.txt_repnum55);t217.setText("");
        TextView t218 = myview.findViewById(R.id.txt_repdesc55);t218.setText("");
        TextView t219 = myview.findViewById(R.id.txt_repiva55);t219.setText("");
        TextView t220 = myview.findViewById(R.id.txt_reptipo55);t220.setText("");
        TextView t221 = myview.findViewById(R.id.txt_repnum56);t221.setText("");
        TextView t222 = myview.findViewById(R.id.txt_repdesc56);t222.setText("");
        TextView t223 = myview.findViewById(R.id.txt_repiva56);t223.setText("");
        TextView t224 = myview.findViewById(R.id.txt_reptipo56);t224.setText("");
        TextView t225 = myview.findViewById(R.id.txt_repnum57);t225.setText("");
        TextView t226 = myview.findViewById(R.id.txt_repdesc57);t226.setText("");
        TextView t227 = myview.findViewById(R.id.txt_repiva57);t227.setText("");
        TextView t228 = myview.findViewById(R.id.txt_reptipo57);t228.setText("");
        TextView t229 = myview.findViewById(R.id.txt_repnum58);t229.setText("");
        TextView t230 = myview.findViewById(R.id.txt_repdesc58);t230.setText("");
        TextView t231 = myview.findViewById(R.id.txt_repiva58);t231.setText("");
        TextView t232 = myview.findViewById(R.id.txt_reptipo58);t232.setText("");
        TextView t233 = myview.findViewById(R.id.txt_repnum59);t233.setText("");
        TextView t234 = myview.findViewById(R.id.txt_repdesc59);t234.setText("");
        TextView t235 = myview.findViewById(R.id.txt_repiva59);t235.setText("");
        TextView t236 = myview.findViewById(R.id.txt_reptipo59);t236.setText("");
        // Row 60 is the last row, 4×60−3 = 237 to 4×60 = 240. The row cells end at t240.
        TextView t237 = myview.findViewById(R.id.txt_repnum60);t237.setText("");
        TextView t238 = myview.findViewById(R.id.txt_repdesc60);t238.setText("");
        TextView t239 = myview.findViewById(R.id.txt_repiva60);t239.setText("");
        TextView t240 = myview.findViewById(R.id.txt_reptipo60);t240.setText("");
        // txt_repn1 does not follow the four-cell pattern. It is a single view counted as t241
        // after the sixty rows.
        TextView t241 = myview.findViewById(R.id.txt_repn1);t241.setText("");

        // From here on, the form inputs are reset. Text fields become empty, spinners move to
        // fixed positions and checkboxes take fixed checked states.
        TextInputEditText t242 = myview.findViewById(R.id.txt_repd1);t242.setText("");
        // setSelection takes a zero-based position in the spinner's adapter, so 0 selects the
        // first entry of whatever list spin_repi1 holds when this runs.
        Spinner t243 = myview.findViewById(R.id.spin_repi1);t243.setSelection(0);
        // Position 1 is the second entry, so unlike spin_repi1 this spinner does not start on its
        // first item. It needs at least two entries for this default to refer to one.
        Spinner t244 = myview.findViewById(R.id.spin_rept1);t244.setSelection(1);
        // txt_repp1_1, txt_repm1 and txt_repp1_2 are only emptied. None of these calls reads
        // another view, so their order does not matter.
        TextInputEditText t245 = myview.findViewById(R.id.txt_repp1_1);t245.setText("");
        TextInputEditText t246 = myview.findViewById(R.id.txt_repm1);t246.setText("");
        TextInputEditText t247 = myview.findViewById(R.id.txt_repp1_2);t247.setText("");
        // spin_repc starts on its first entry, like spin_repi1.
        Spinner t248 = myview.findViewById(R.id.spin_repc);t248.setSelection(0);
        // Checkboxes 1 and 2 start checked and 3 to 7 start unchecked, so two of the seven are
        // ticked after each view creation.
        CheckBox t249 = myview.findViewById(R.id.ck_rept1);t249.setChecked(true);
        CheckBox t250 = myview.findViewById(R.id.ck_rept2);t250.setChecked(true);
        // setChecked(false) is set explicitly so each of these boxes starts unchecked whatever
        // checked state the layout XML gives it.
        CheckBox t251 = myview.findViewById(R.id.ck_rept3);t251.setChecked(false);
        CheckBox t252 = myview.findViewById(R.id.ck_rept4);t252.setChecked(false);
        CheckBox t253 = myview.findViewById(R.id.ck_rept5);t253.setChecked(false);
        CheckBox t254 = myview.findViewById(R.id.ck_rept6);t254.setChecked(false);
        CheckBox t255 = myview.findViewById(R.id.ck_rept7);t255.setChecked(false);
        // Position 2 is the third entry, so spin_repom must hold at least three entries for this
        // default to refer to one.
        Spinner t256 = myview.findViewById(R.id.spin_repom); t256.setSelection(2);

       // The returned root becomes the fragment's view and is passed to onViewCreated. Android
       // puts saved state of widgets that have ids back after onViewCreated, so on recreation the
       // defaults set above can be replaced by what the user had entered.
       return myview;

    }

    /**
     * Runs after onCreateView has returned its view. It only sets the title, so the view argument
     * is not used here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getActivity() is non-null here because the fragment is attached while its view is
        // created. Setting the title on each view creation restores "Reparti" when this screen
        // comes back after another screen changed the title.
        getActivity().setTitle(title);

    }
}
