package com.elmeto.axonfpid_pro_a;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Screen for editing the payment table and reading the department table of the RT. Each group of
 * a-prefixed arrays is parallel, so one index describes one payment row or one department across
 * all arrays in the group.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * These flags are set once the matching table has been read. The payment handlers refuse to
     * edit or send until LettoPagamenti is true.
     */
    private Boolean LettoPagamenti, LettoReparti;
    private boolean ConnessioneOK;
    /**
     * This is read after a successful InviaComando as the reply to the command just sent.
     */
    private String RispostaCompleta;

    private String[] aPagNum;
    private String[] aPagTipo;
    private String[] aPagDesc;
    private String[] aPagStat;
    private String[] aPagDescB;
    private String[] aPagDM;
    private String[] aPagPar;
    private String[] aPagPOS;

    /**
     * LeggiReparti writes indices 0 to 59, so every aRep array must hold at least 60 entries.
     */
    private String[] aRepNum;
    private String[] aRepDesc;
    private String[] aRepIva;
    private String[] aRepPrz1;
    private String[] aRepMax;
    private String[] aRepPrz2;
    private String[] aRepCat;
    private String[] aRepPar;
    private String[] aRepTipo;
    private String[] aRepOM;

    public void onClicktabpag(View rButton) {

        if(LettoPagamenti) {

            int riga = 0;
            // Row buttons tablepag1 to tablepag20 map to rows 1 to 20, which are passed on as
            // array indices 0 to 19.
            switch (rButton.getId()) {
                case R.id.tablepag1:
                    riga = 1;
                    break;
                case R.id.tablepag2:
                    riga = 2;
                    break;
                case R.id.tablepag3:
                    riga = 3;
                    break;
                case R.id.tablepag4:
                    riga = 4;
                    break;
                case R.id.tablepag5:
                    riga = 5;
                    break;
                case R.id.tablepag6:
                    riga = 6;
                    break;
                case R.id.tablepag7:
                    riga = 7;
                    break;
                case R.id.tablepag8:
                    riga = 8;
                    break;
                case R.id.tablepag9:
                    riga = 9;
                    break;
                case R.id.tablepag10:
                    riga = 10;
                    break;
                case R.id.tablepag11:
                    riga = 11;
                    break;
                case R.id.tablepag12:
                    riga = 12;
                    break;
                case R.id.tablepag13:
                    riga = 13;
                    break;
                case R.id.tablepag14:
                    riga = 14;
                    break;
                case R.id.tablepag15:
                    riga = 15;
                    break;
                case R.id.tablepag16:
                    riga = 16;
                    break;
                case R.id.tablepag17:
                    riga = 17;
                    break;
                case R.id.tablepag18:
                    riga = 18;
                    break;
                case R.id.tablepag19:
                    riga = 19;
                    break;
                case R.id.tablepag20:
                    riga = 20;
                    break;
            }

            SelezionaPagamento(riga - 1);

        }else{
            DaiMessaggio("Leggere prima dalla RT i Pagamenti!");
        }
    }

    /**
     * Copies payment row codice into the edit form. The spinner positions used here must stay in
     * step with the position checks and label tables in onClickinviapag, because both rely on the
     * same order.
     */
    private void SelezionaPagamento(Integer codice) {

        TextView txt_num = findViewById(R.id.txt_pagn1);
        String numero = aPagNum[codice];
        txt_num.setText(numero);

        Spinner spin_tipo = findViewById(R.id.spin_pagt1);
        int tipo = Integer.parseInt(aPagTipo[codice]);
        spin_tipo.setSelection(tipo);

        Spinner spin_desc = findViewById(R.id.spin_pagd1);
        // The label is compared in upper case, and several spellings of the same label map to one
        // position. Position 0 of the description spinner stands for an unrecognised label.
        String descrizione = aPagDesc[codice].toUpperCase();
        int desc;
        switch (descrizione) {

            case "CONTANTI":
                desc = 1;
                break;
            case "ASSEGNI":
                desc = 2;
                break;
            case "CORRISPETTIVO PAGATO":
            case "CORRISP.PAGATO":
            case "CORRISP. PAGATO":
                desc = 3;
                break;
            case "BANCOMAT":
                desc = 4;
                break;
            case "CARTA DI CREDITO":
                desc = 5;
                break;
            case "BONIFICO":
                desc = 6;
                break;
            case "POS":
                desc = 7;
                break;
            case "SCONTO A PAGARE":
                desc = 8;
                break;
            case "BUONO MULTIUSO UTILIZZO":
                desc = 9;
                break;
            case "ACCONTO SERVIZI":
                desc = 10;
                break;
            case "NON RISCOSSO SERVIZI":
                desc = 11;
                break;
            case "BUONO PASTO":
                desc = 12;
                break;
            case "BUONO CELIACHIA":
                desc = 13;
                break;
            case "TICKET":
                desc = 14;
                break;
            case "NON RISCOSSO FATTURE":
                desc = 15;
                break;
            case "NON RISCOSSO DCR A SSN":
            case "NON RISC. DCR-SSN":
                desc = 16;
                break;
            case "CREDITI":
                desc = 17;
                break;
            default:
                desc = 0;
                break;
        }
        spin_desc.setSelection(desc);

        CheckBox cb_sel = findViewById(R.id.ck_pags1);
        // Only the exact string "1" checks the box.
        Boolean selezionato = aPagStat[codice].equals("1");
        cb_sel.setChecked(selezionato);

        String descr_br = aPagDescB[codice];
        // An empty stored short description is replaced by the default four-letter abbreviation
        // for the label. An unrecognised label (desc 0) leaves it empty.
        if(descr_br.length()==0) {
            switch (desc) {

                case 1:
                    descr_br = "CONT";
                    break;
                case 2:
                    descr_br = "ASSE";
                    break;
                case 3:
                    descr_br = "CORR";
                    break;
                case 4:
                    descr_br = "BANC";
                    break;
                case 5:
                    descr_br = "CART";
                    break;
                case 6:
                    descr_br = "BONI";
                    break;
                case 7:
                    descr_br = "POS";
                    break;
                case 8:
                    descr_br = "SCPA";
                    break;
                case 9:
                    descr_br = "BNMU";
                    break;
                case 10:
                    descr_br = "ACSE";
                    break;
                case 11:
                    descr_br = "NRSE";
                    break;
                case 12:
                    descr_br = "BNPA";
                    break;
                case 13:
                    descr_br = "BNCE";
                    break;
                case 14:
                    descr_br = "TICK";
                    break;
                case 15:
                    descr_br = "NRFA";
                    break;
                case 16:
                    descr_br = "NRDC";
                    break;
                case 17:
                    descr_br = "CRED";
                    break;

            }
        }
        TextInputEditText txtb = findViewById(R.id.txt_pagb1);
        txtb.setText(descr_br);

        // A stored D/M value of 0 shows as position 2 and 1 shows as position 1. Any other value
        // leaves position 0, which onClickinviapag rejects as unset.
        int dm = Integer.parseInt(aPagDM[codice]);
        Spinner spin_dm = findViewById(R.id.spin_pagdm1);
        if(dm==0) {
            spin_dm.setSelection(2);
        }else if(dm==1) {
            spin_dm.setSelection(1);
        }else {
            spin_dm.setSelection(0);
        }

        // aPagPar must hold at least eight characters. Characters 0 to 7 drive ck_pagp1 to
        // ck_pagp8, and '1' means checked.
        cb_sel = findViewById(R.id.ck_pagp1);
        selezionato = aPagPar[codice].charAt(0) == '1';
        cb_sel.setChecked(selezionato);

        cb_sel = findViewById(R.id.ck_pagp2);
        selezionato = aPagPar[codice].charAt(1) == '1';
        cb_sel.setChecked(selezionato);

        cb_sel = findViewById(R.id.ck_pagp3);
        selezionato = aPagPar[codice].charAt(2) == '1';
        cb_sel.setChecked(selezionato);

        cb_sel = findViewById(R.id.ck_pagp4);
        selezionato = aPagPar[codice].charAt(3) == '1';
        cb_sel.setChecked(selezionato);

        cb_sel = findViewById(R.id.ck_pagp5);
        selezionato = aPagPar[codice].charAt(4) == '1';
        cb_sel.setChecked(selezionato);

        cb_sel = findViewById(R.id.ck_pagp6);
        selezionato = aPagPar[codice].charAt(5) == '1';
        cb_sel.setChecked(selezionato);

        cb_sel = findViewById(R.id.ck_pagp7);
        selezionato = aPagPar[codice].charAt(6) == '1';
        cb_sel.setChecked(selezionato);


        cb_sel = findViewById(R.id.ck_pagp8);
        selezionato = aPagPar[codice].charAt(7) == '1';
        cb_sel.setChecked(selezionato);

        Spinner spin_pos = findViewById(R.id.spin_pagpos1);
        // Stored POS numbers above 3 are shown as position 0, meaning no POS.
        int npos = Integer.parseInt(aPagPOS[codice]);
        if(npos>3) {
            npos=0;
        }
        spin_pos.setSelection(npos);
    }

    /**
     * Validates the form and sends the payment as one slash-separated E command.
     */
    public void onClickinviapag(View v) {

        if(!LettoPagamenti) {
            DaiMessaggio("Leggere prima dalla RT i Pagamenti!");
            return;
        }

        TextView txt_num = findViewById(R.id.txt_pagn1);
        String codice = txt_num.getText().toString().trim();
        if(codice.length()==0) {
            DaiMessaggio("Selezionare nell'elenco il pagamento da modificare e inviare!");
            return;
        }

        Spinner spin_tipo = findViewById(R.id.spin_pagt1);
        int tipo = spin_tipo.getSelectedItemPosition();
        if(tipo==0) {
            DaiMessaggio("Specificare il tipo di pagamento!");
            return;
        }

        Spinner spin_desc = findViewById(R.id.spin_pagd1);
        int tdesc = spin_desc.getSelectedItemPosition();
        if(tdesc==0) {
            DaiMessaggio("Specificare la descrizione del pagamento!");
            return;
        }

        // Each payment type accepts only a range of description positions. Type 1 takes 1-3, type
        // 2 takes 4-7, type 3 takes 8-9, type 4 takes 10-11 and type 5 takes 12-14. Type 6 takes
        // only 15, type 7 only 16, and type 8 takes 17 and above.
        if(tipo==1){
            if(tdesc>3) {
                DaiMessaggio("Descrizione errata! Il pagamento di tipo Contanti prevede come descrizione CONTANTI, ASSEGNI o CORRISPETTIVO PAGATO!");
                return;
            }
        }else if(tipo==2) {
            if((tdesc<4)||(tdesc>7)) {
                DaiMessaggio("Descrizione errata! Il pagamento di tipo Elettronico prevede come descrizione BANCOMAT, CARTA DI CREDITO, BONIFICO o POS!");
                return;
            }
        }else if(tipo==3) {
            if((tdesc<8)||(tdesc>9)) {
                DaiMessaggio("Descrizione errata! Il pagamento di tipo Sconto a pagare prevede come descrizione SCONTO A PAGARE o BUONO MULTIUSO UTILIZZO!");
                return;
            }
        }else if(tipo==4) {
            if((tdesc<10)||(tdesc>11)) {
                DaiMessaggio("Descrizione errata! Il pagamento di tipo Non riscosso servizi prevede come descrizione ACCONTO SERVIZI o NON RISCOSSO SERVIZI!");
                return;
            }
        }else if(tipo==5) {
            if((tdesc<12)||(tdesc>14)) {
                DaiMessaggio("Descrizione errata! Il pagamento di tipo Non riscosso servizi prevede come descrizione BUONO PASTO o BUONO CELIACHIA!");
                return;
            }
        }else if(tipo==6) {
            if(tdesc!=15) {
                DaiMessaggio("Descrizione errata! Il pagamento di tipo Non riscosso fatture prevede la sola descrizione NON RISCOSSO FATTURE!");
                return;
            }
        }else if(tipo==7) {
            if(tdesc!=16) {
                DaiMessaggio("Descrizione errata! Il pagamento di tipo Non riscosso DCR a SSN prevede la sola descrizione NON RISCOSSO DCR A SSN!");
                return;
            }
        }else if(tipo==8) {
            if(tdesc<17) {
                DaiMessaggio("Descrizione errata! Il pagamento di tipo Non riscosso altro prevede la sola descrizione CREDITI!");
                return;
            }
        }

        CheckBox cb_sel = findViewById(R.id.ck_pags1);
        Boolean selezionato = cb_sel.isChecked();
        String stato, tstampa = "0";
        if(selezionato) {
            stato = "1";
        }else{
            stato = "0";
        }

        Spinner spin_dm = findViewById(R.id.spin_pagdm1);
        int dm = spin_dm.getSelectedItemPosition();
        // This is the inverse of the mapping in SelezionaPagamento: position 2 sends 0 and
        // position 1 sends 1.
        if(dm==0) {
            DaiMessaggio("Selezionare D/M ovvero Discount / Markup se SI o NO!");
            return;
        }else if(dm==2) {
            dm = 0;
        }else {
            dm = 1;
        }

        TextInputEditText txtb = findViewById(R.id.txt_pagb1);
        String descrb = txtb.getText().toString().trim();
        // The short description is sent as at most four characters.
        if(descrb.length()> 4) {
            descrb = descrb.substring(0, 4);
        }

        // dati_par starts with the ck_pags1 state, then gets one digit per checkbox from ck_pagp1
        // to ck_pagp7, eight digits in all. It must be built before stato is overwritten from the
        // type below. ck_pagp8 is not sent.
        String dati_par = stato;
        cb_sel = findViewById(R.id.ck_pagp1);
        if(cb_sel.isChecked()) {
            dati_par +="1";
        }else{
            dati_par +="0";
        }

        cb_sel = findViewById(R.id.ck_pagp2);
        if(cb_sel.isChecked()) {
            dati_par +="1";
        }else{
            dati_par +="0";
        }

        cb_sel = findViewById(R.id.ck_pagp3);
        if(cb_sel.isChecked()) {
            dati_par +="1";
        }else{
            dati_par +="0";
        }

        cb_sel = findViewById(R.id.ck_pagp4);
        if(cb_sel.isChecked()) {
            dati_par +="1";
        }else{
            dati_par +="0";
        }

        cb_sel = findViewById(R.id.ck_pagp5);
        if(cb_sel.isChecked()) {
            dati_par +="1";
        }else{
            dati_par +="0";
        }

        cb_sel = findViewById(R.id.ck_pagp6);
        if(cb_sel.isChecked()) {
            dati_par +="1";
        }else{
            dati_par +="0";
        }

        cb_sel = findViewById(R.id.ck_pagp7);
        // The seventh checkbox digit is kept only for type 1; every other type sends 0.
        if(tipo == 1) {
            if(cb_sel.isChecked()) {
                dati_par += "1";
                tstampa = "0";
            }else {
                dati_par += "0";
                tstampa = "0";
            }
        }else {
            dati_par      += "0";
            tstampa = "0";
        }

        int alicassa = 0;
        Spinner spin_pos = findViewById(R.id.spin_pagpos1);
        int npos = spin_pos.getSelectedItemPosition();
        // A POS number other than 0 is allowed only for type 2 payments. Its spinner position is
        // sent unchanged as codalicassa.
        if((npos>0)&&(tipo!=2)) {
            DaiMessaggio("Deselezionare il numero di POS. La gestione del POS è attivabile solo per pagamento di tipo elettronico!");
            return;
        }else{
            alicassa = npos;
        }

        String codalicassa = String.valueOf(alicassa);

        // The stato and tstampa fields that are sent depend on the type alone. Type 1 falls into
        // the else branch with stato 0 and tstampa 5, while type 4 keeps tstampa 0.
        if(tipo==2) {
            stato = "1";
            tstampa = "5";
        }else if(tipo==3){
            tstampa = "5";
            stato = "3";
        }else if(tipo==4){
            stato = "2";
        }else if(tipo==5){
            stato = "2";
            tstampa = "1";
        }else if(tipo==6) {
            stato = "2";
            tstampa = "2";
        }else if(tipo==7) {
            stato = "2";
            tstampa = "3";
        }else if(tipo==8) {
            stato = "2";
            tstampa = "4";
        }else {
            stato = "0";
            tstampa = "5";
        }

        String desc = "";
        if(tdesc==1) {
            desc = "CONTANTI";
        }else if(tdesc==2) {
            desc = "ASSEGNI";
        }else if(tdesc==3) {
            desc = "CORRISPETTIVO PAGATO";
        }else if(tdesc==4) {
            desc = "BANCOMAT";
        }else if(tdesc==5) {
            desc = "CARTA DI CREDITO";
        }else if(tdesc==6) {
            desc = "BONIFICO";
        }else if(tdesc==7) {
            desc = "POS";
        }else if(tdesc==8) {
            desc = "SCONTO A PAGARE";
        }else if(tdesc==9) {
            desc = "BUONO MULTIUSO UTILIZZO";
        }else if(tdesc==10) {
            desc = "ACCONTO SERVIZI";
        }else if(tdesc==11) {
            desc = "NON RISCOSSO SERVIZI";
        }else if(tdesc==12) {
            desc = "BUONO PASTO";
        }else if(tdesc==13) {
            desc = "BUONO CELIACHIA";
        }else if(tdesc==14) {
            desc = "TICKET";
        }else if(tdesc==15) {
            desc = "NON RISCOSSO FATTURE";
        }else if(tdesc==16) {
            desc = "NON RISCOSSO DCR A SSN";
        }else if(tdesc==17) {
            desc = "CREDITI";
        }

        if(descrb.length()==0){
            if(tdesc==1) {
                descrb = "CONT";
            }else if(tdesc==2) {
                descrb = "ASSE";
            }else if(tdesc==3) {
                descrb = "CORR";
            }else if(tdesc==4) {
                descrb = "BANC";
            }else if(tdesc==5) {
                descrb = "CART";
            }else if(tdesc==6) {
                descrb = "BONI";
            }else if(tdesc==7) {
                // The trailing space keeps this default abbreviation at four characters like the
                // others.
                descrb = "POS ";
            }else if(tdesc==8) {
                descrb = "SCPA";
            }else if(tdesc==9) {
                descrb = "BNMU";
            }else if(tdesc==10) {
                descrb = "ACSE";
            }else if(tdesc==11) {
                descrb = "NRSE";
            }else if(tdesc==12) {
                descrb = "BNPA";
            }else if(tdesc==13) {
                descrb = "BNCE";
            }else if(tdesc==14) {
                descrb = "TICK";
            }else if(tdesc==15) {
                descrb = "NRFA";
            }else if(tdesc==16) {
                descrb = "NRDC";
            }else if(tdesc==17) {
                descrb = "CRED";
            }
        }

        // Keeps the description within 25 characters.
        if(desc.length()> 25) {
            desc = desc.substring(0, 25);
        }
        // Slash separates the fields, so any slash inside the descriptions is sent as a tilde.
        // Example: codice 1, type 1, CONTANTI, empty short description, D/M position 2, ck_pags1
        // checked, other boxes clear and no POS give E/1/CONTANTI/CONT/1.00/0/0/10000000/5/0/.
        String cmd = "E/" + codice + "/" +desc.replace("/","~") + "/" + descrb.replace("/","~")+ "/1.00/";
        cmd+= dm + "/" + stato + "/";
        cmd+= dati_par + "/";
        cmd+= tstampa + "/" + codalicassa + "/";

        InviaPagamento(cmd);
    }

    /**
     * Opens the connection first if needed. AcquisisciPagamenti is called only when the command
     * succeeds.
     */
    private void InviaPagamento(String cmd) {

        if(!ConnessioneOK) {
            InitComm(true);
        }
        if(ConnessioneOK) {
            boolean fatto = InviaComando(cmd, true);
            if(fatto) {
                AcquisisciPagamenti("Pagamento inviato con successo alla RT!");
            }
        }
    }

    public void onClickleggireg(View v) {

        AcquisisciReparti("Lettura di 60 reparti eseguita con successo!");
    }

    /**
     * Reads the departments on a single background thread. View changes go through runOnUiThread,
     * because views may only be touched on the main thread.
     */
    private void AcquisisciReparti(final String cmsg) {
        final ProgressBar progressbar = findViewById(R.id.progressBar);
        ExecutorService es = Executors.newSingleThreadExecutor();
        es.execute(new Runnable() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                });
                LeggiReparti();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VisualizzaReparti();
                        progressbar.setVisibility(View.GONE);
                        DaiMessaggio(cmsg);
                    }
                });
            }
        });
        es.shutdownNow();
    }

    /**
     * Runs on the worker thread started by AcquisisciReparti.
     */
    private void LeggiReparti() {

        // Clearing all 60 entries first means a department whose read fails stays blank rather
        // than keeping earlier data.
        for(int i = 0; i < 60; i++) {

            aRepNum[i]   = "";
            aRepDesc[i]  = "";
            aRepIva[i]   = "";
            aRepPrz1[i]  = "";
            aRepMax[i]   = "";
            aRepPrz2[i]  = "";
            aRepCat[i]   = "";
            aRepPar[i]   = "";
            aRepTipo[i]  = "";
            aRepOM[i]    = "";
        }

        if(!ConnessioneOK) {
            InitComm(true);
        }
        if(ConnessioneOK) {

            boolean fatto = true;
            for(int i = 0; i < 60 ; i++) {

                int num = i + 1;
                // Departments are requested by number from 1 to 60, but stored at index num - 1.
                String cmd = ":/" + num + "/";
                fatto = InviaComando(cmd, true);
                if(fatto) {
                    // The first nine characters of the reply are skipped. The rest is split on '/'
                    // in the order n_desc, n_iva, n_cat, n_prz1, n_max, n_prz2, n_par, so the
                    // category comes third in the reply.
                    String st_dati = RispostaCompleta.substring(9);
                    String[] aDati = st_dati.split("/");
                    String n_num = String.valueOf(num);
                    String n_desc = aDati[0].trim();
                    String n_iva = aDati[1].trim();
                    String n_cat = aDati[2].trim();
                    String n_prz1 = aDati[3].trim();
                    String n_max = aDati[4].trim();
                    String n_prz2 = aDati[5].trim();
                    String n_par = aDati[6].trim();
                    aRepNum[i] = n_num;
                    aRepDesc[i] = n_desc;
                    aRepIva[i] = n_iva;
                    aRepPrz1[i] = n_prz1;
                    aRepMax[i] = n_max;
                    aRepPrz2[i] = n_prz2;
                    aRepCat[i] = n_cat;

                    // The parameter string needs at least nine characters. Character 7 set to 0
                    // means BENE, otherwise SERVIZIO. Character 8 set to 0 means NO, otherwise SI.
                    // Only characters 0 to 6 are kept in aRepPar.
                    if(n_par.substring(7, 8).equals("0")){
                        aRepTipo[i] = "BENE";
                    }else{
                        aRepTipo[i] = "SERVIZIO";
                    }

                    if(n_par.substring(8, 9).equals("0")){
                        aRepOM[i] = "NO";
                    }else{
                        aRepOM[i] = "SI";
                    }

                    aRepPar[i] = n_par.substring(0, 7);
                }
            }

            if(fatto) {
                LettoReparti = true;
            }

        }
    }
}
