package com.elmeto.axonfpid_pro_a;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private boolean ConnessioneOK;
    /**
     * Parallel arrays: the same index addresses one department in each of them, so they must
     * always be filled and kept in the same order.
     */
    private String [] aRepNum,aRepIva,aRepTipo,aRepDesc,aRepPrz1,aRepMax,aRepPrz2,aRepCat,aRepOM,aRepPar;

    private Boolean LettoReparti;

    // onClicktabreg è il gestore del Click sui reparti
    public void onClicktabreg(View view) {
        // Rows tablereg1..tablereg60 map to department numbers 1..60, and SelezionaReparto takes a
        // zero-based index, hence quale-1 below.
        if (LettoReparti) {
            final int id = view.getId();
            Integer quale = 0;
            switch (id) {
                case R.id.tablereg1:
                    quale=1;
                    break;
                case R.id.tablereg2:
                    quale=2;
                    break;
                case R.id.tablereg3:
                    quale=3;
                    break;
                case R.id.tablereg4:
                    quale=4;
                    break;
                case R.id.tablereg5:
                    quale=5;
                    break;
                case R.id.tablereg6:
                    quale=6;
                    break;
                case R.id.tablereg7:
                    quale=7;
                    break;
                case R.id.tablereg8:
                    quale=8;
                    break;
                case R.id.tablereg9:
                    quale=9;
                    break;
                case R.id.tablereg10:
                    quale=10;
                    break;
                case R.id.tablereg11:
                    quale=11;
                    break;
                case R.id.tablereg12:
                    quale=12;
                    break;
                case R.id.tablereg13:
                    quale=13;
                    break;
                case R.id.tablereg14:
                    quale=14;
                    break;
                case R.id.tablereg15:
                    quale=15;
                    break;
                case R.id.tablereg16:
                    quale=16;
                    break;
                case R.id.tablereg17:
                    quale=17;
                    break;
                case R.id.tablereg18:
                    quale=18;
                    break;
                case R.id.tablereg19:
                    quale=19;
                    break;
                case R.id.tablereg20:
                    quale=20;
                    break;
                case R.id.tablereg21:
                    quale=21;
                    break;
                case R.id.tablereg22:
                    quale=22;
                    break;
                case R.id.tablereg23:
                    quale=23;
                    break;
                case R.id.tablereg24:
                    quale=24;
                    break;
                case R.id.tablereg25:
                    quale=25;
                    break;
                case R.id.tablereg26:
                    quale=26;
                    break;
                case R.id.tablereg27:
                    quale=27;
                    break;
                case R.id.tablereg28:
                    quale=28;
                    break;
                case R.id.tablereg29:
                    quale=29;
                    break;
                case R.id.tablereg30:
                    quale=30;
                    break;
                case R.id.tablereg31:
                    quale=31;
                    break;
                case R.id.tablereg32:
                    quale=32;
                    break;
                case R.id.tablereg33:
                    quale=33;
                    break;
                case R.id.tablereg34:
                    quale=34;
                    break;
                case R.id.tablereg35:
                    quale=35;
                    break;
                case R.id.tablereg36:
                    quale=36;
                    break;
                case R.id.tablereg37:
                    quale=37;
                    break;
                case R.id.tablereg38:
                    quale=38;
                    break;
                case R.id.tablereg39:
                    quale=39;
                    break;
                case R.id.tablereg40:
                    quale=40;
                    break;
                case R.id.tablereg41:
                    quale=41;
                    break;
                case R.id.tablereg42:
                    quale=42;
                    break;
                case R.id.tablereg43:
                    quale=43;
                    break;
                case R.id.tablereg44:
                    quale=44;
                    break;
                case R.id.tablereg45:
                    quale=45;
                    break;
                case R.id.tablereg46:
                    quale=46;
                    break;
                case R.id.tablereg47:
                    quale=47;
                    break;
                case R.id.tablereg48:
                    quale=48;
                    break;
                case R.id.tablereg49:
                    quale=49;
                    break;
                case R.id.tablereg50:
                    quale=50;
                    break;
                case R.id.tablereg51:
                    quale=51;
                    break;
                case R.id.tablereg52:
                    quale=52;
                    break;
                case R.id.tablereg53:
                    quale=53;
                    break;
                case R.id.tablereg54:
                    quale=54;
                    break;
                case R.id.tablereg55:
                    quale=55;
                    break;
                case R.id.tablereg56:
                    quale=56;
                    break;
                case R.id.tablereg57:
                    quale=57;
                    break;
                case R.id.tablereg58:
                    quale=58;
                    break;
                case R.id.tablereg59:
                    quale=59;
                    break;
                case R.id.tablereg60:
                    quale=60;
                    break;
            }
            SelezionaReparto(quale-1);
        }else{
            DaiMessaggio("Leggere prima dalla RT i Reparti!");
        }
    }

    // SelezionaReparto riceve il reparto da visualizzare o modificare
    private void SelezionaReparto(Integer quale) {
        String Stmp;
        TextView txt1 = findViewById(R.id.txt_repn1);
        txt1.setText(aRepNum[quale]);

        TextInputEditText txt2 = findViewById(R.id.txt_repd1);
        txt2.setText(aRepDesc[quale]);

        Spinner spin1 = findViewById(R.id.spin_repi1);
        spin1.setSelection(Integer.parseInt(aRepIva[quale]));

        Stmp=aRepTipo[quale];
        Spinner spin2 = findViewById(R.id.spin_rept1);
        // Only the exact text "BENE" selects position 1; any other type selects position 2.
        // Position 0 is the "not chosen" entry that onClickinviarep rejects.
        if (Stmp.equals("BENE")) {
            spin2.setSelection(1);
        }else{
            spin2.setSelection(2);
        }

        Stmp=aRepPrz1[quale];
        TextInputEditText txt3 = findViewById(R.id.txt_repp1_1);
        txt3.setText(Stmp);

        Stmp=aRepMax[quale];
        TextInputEditText txt4 = findViewById(R.id.txt_repm1);
        txt4.setText(Stmp);

        Stmp=aRepPrz2[quale];
        TextInputEditText txt5 = findViewById(R.id.txt_repp1_2);
        txt5.setText(Stmp);

        Spinner spin3 = findViewById(R.id.spin_repc);
        spin3.setSelection(Integer.parseInt(aRepCat[quale]));

        CheckBox ck1 = findViewById(R.id.ck_rept1);
        // Each character of aRepPar drives one checkbox in order: '1' means checked, and any other
        // character means unchecked.
        ck1.setChecked(aRepPar[quale].charAt(0)=='1');
        CheckBox ck2 = findViewById(R.id.ck_rept2);
        ck2.setChecked(aRepPar[quale].charAt(1)=='1');
        CheckBox ck3 = findViewById(R.id.ck_rept3);
        ck3.setChecked(aRepPar[quale].charAt(2)=='1');
        CheckBox ck4 = findViewById(R.id.ck_rept4);
        ck4.setChecked(aRepPar[quale].charAt(3)=='1');
        CheckBox ck5 = findViewById(R.id.ck_rept5);
        ck5.setChecked(aRepPar[quale].charAt(4)=='1');
        CheckBox ck6 = findViewById(R.id.ck_rept6);
        ck6.setChecked(aRepPar[quale].charAt(5)=='1');
        CheckBox ck7 = findViewById(R.id.ck_rept7);
        ck7.setChecked(aRepPar[quale].charAt(6)=='1');

        Stmp=aRepOM[quale];
        Spinner spin4 = findViewById(R.id.spin_repom);
        // This mapping is the reverse of the one in onClickinviarep: "NO" gives position 2, and
        // anything else gives position 1.
        if (Stmp.equals("NO")) {
            spin4.setSelection(2);
        }else{
            spin4.setSelection(1);
        }
    }

    // onClickinviarep è il gestore del Click su invia comando per Reparti!
    public void onClickinviarep(View view) {
        if (LettoReparti) {
            String Stmp, Stmp1, Stmp2, Stmp3, Stmp4, Stmp5;
            Integer ivat,categ,toms,r;
            TextView txt1 = findViewById(R.id.txt_repn1);
            Stmp1=txt1.getText().toString().trim();
            if (Stmp1.length()==0) {
                DaiMessaggio("Selezionare nell'elenco il reparto da modificare e inviare!");
                return;
            }
            TextInputEditText txt2 = findViewById(R.id.txt_repd1);
            Stmp2=txt2.getText().toString().trim();
            if (Stmp2.length()==0) {
                DaiMessaggio("Indicare la descrizione del Reparto!");
                return;
            }
            // The description is cut to 30 characters, and '/' is replaced by '~' because '/'
            // separates the fields of the command.
            if (Stmp2.length()>30) {
                Stmp2 = Stmp2.substring(0, 30);
            }
            Stmp2=Stmp2.replace("/","~");
            Spinner spin1 = findViewById(R.id.spin_repi1);
            ivat = spin1.getSelectedItemPosition();
            // Position 0 of each spinner means nothing is selected, so ivat and categ are sent as
            // spinner positions from 1 upward.
            if (ivat == 0) {
                DaiMessaggio("Specificare l'Aliquota IVA per il Reparto!");
                return;
            }
            Spinner spin2 = findViewById(R.id.spin_rept1);
            r = spin2.getSelectedItemPosition();
            if (r == 0) {
                DaiMessaggio("Specificare il tipo di Reparto ovvero se BENE o SERVIZIO!");
                return;
            }
            // This turns type position 1 (BENE) into 0 and position 2 into 1.
            r--;
            TextInputEditText txt3 = findViewById(R.id.txt_repp1_1);
            Stmp3=txt3.getText().toString().trim();
            // Empty amounts are sent as "0.00", and a decimal comma becomes a dot, so "1,50" is
            // sent as "1.50".
            if (Stmp3.length()==0) {
                Stmp3="0.00";
            }
            Stmp3=Stmp3.replace(",",".");
            TextInputEditText txt4 = findViewById(R.id.txt_repm1);
            Stmp4=txt4.getText().toString().trim();
            if (Stmp4.length()==0) {
                Stmp4="0.00";
            }
            Stmp4=Stmp4.replace(",",".");
            TextInputEditText txt5 = findViewById(R.id.txt_repp1_2);
            Stmp5=txt5.getText().toString().trim();
            if (Stmp5.length()==0) {
                Stmp5="0.00";
            }
            Stmp5=Stmp5.replace(",",".");
            Spinner spin3 = findViewById(R.id.spin_repc);
            categ = spin3.getSelectedItemPosition();
            if (categ == 0) {
                DaiMessaggio("Specificare la Categoria associata al Reparto!");
                return;
            }
            // The flag field is seven checkbox digits followed by the type digit r and the toms
            // digit, giving 9 characters. For example, with boxes 1 and 3 checked, BENE, and
            // position 1 for toms, it is "101000001".
            Stmp="";
            CheckBox ck1 = findViewById(R.id.ck_rept1);
            if (ck1.isChecked()){
                Stmp+="1";
            }else{
                Stmp+="0";
            }
            CheckBox ck2 = findViewById(R.id.ck_rept2);
            if (ck2.isChecked()){
                Stmp+="1";
            }else{
                Stmp+="0";
            }
            CheckBox ck3 = findViewById(R.id.ck_rept3);
            if (ck3.isChecked()){
                Stmp+="1";
            }else{
                Stmp+="0";
            }
            CheckBox ck4 = findViewById(R.id.ck_rept4);
            if (ck4.isChecked()){
                Stmp+="1";
            }else{
                Stmp+="0";
            }
            CheckBox ck5 = findViewById(R.id.ck_rept5);
            if (ck5.isChecked()){
                Stmp+="1";
            }else{
                Stmp+="0";
            }
            CheckBox ck6 = findViewById(R.id.ck_rept6);
            if (ck6.isChecked()){
                Stmp+="1";
            }else{
                Stmp+="0";
            }
            CheckBox ck7 = findViewById(R.id.ck_rept7);
            if (ck7.isChecked()){
                Stmp+="1";
            }else{
                Stmp+="0";
            }
            Spinner spin4 = findViewById(R.id.spin_repom);
            toms = spin4.getSelectedItemPosition();
            // Position 2 ("NO") is sent as 0 and position 1 as 1. Position 0 is not rejected, and
            // because it is not changed it is also sent as 0.
            if (toms == 2) {
                toms = 0;
            }
            Stmp = Stmp + r + toms;
            // Field order: N, number, description, IVA, category, price 1, max, price 2, flags,
            // with a trailing '/'. Example: "N/5/Frutta/1/2/1.50/0.00/0.00/101000001/".
            Stmp1 = "N/" + Stmp1 + "/" + Stmp2 + "/" + ivat + "/" + categ + "/" + Stmp3 + "/" +
                    Stmp4 + "/" + Stmp5 + "/" + Stmp + "/";
            InviaReparto(Stmp1);
        }else{
            DaiMessaggio("Leggere prima dalla RT i Reparti!");
        }
    }

    // InviaReparto invia alla RT il reparto
    private void InviaReparto(String msg) {
        if(!ConnessioneOK) {InitComm(true);}
        if (ConnessioneOK) {
            // AcquisisciReparti, with the confirmation text, is called only when InviaComando
            // returns true. On failure nothing else happens here.
            if(InviaComando(msg,true)) {
                AcquisisciReparti("Reparto inviato con successo alla RT!");
            }
        }
    }

    // onClickleggiali è il gestore del pulsante per leggere le aliquote IVA della RT
    public void onClickleggiali(View view) {
        LeggiAliquoteIva();
    }

}
