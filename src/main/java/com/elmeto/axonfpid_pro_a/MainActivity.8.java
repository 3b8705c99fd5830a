package com.elmeto.axonfpid_pro_a;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Activity that reads and writes 20 category slots and reads 20 payment slots from the RT through
 * text commands. Slots are numbered 1 to 20 in the commands and stored 0 to 19 in arrays and
 * views.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    // variabili private
    private boolean ConnessioneOK=false;

    /**
     * Must be true before categories can be sent. It is set only when slot 20 has been read, and
     * cleared after a full send.
     */
    private Boolean LettoCategorie=false;
    /**
     * Set when the read of the 20th payment succeeds.
     */
    private Boolean LettoPagamenti=false;

    /**
     * Reply from the last command. Every parser here skips its first 9 characters and splits the
     * rest on "/".
     */
    private String RispostaCompleta;

    /**
     * Parallel arrays: index p holds the fields of payment p+1. Their size must match the 20
     * commands and the 20 view rows.
     */
    private String[] aPagNum=new String[20];
    private String[] aPagTipo=new String[20];
    private String[] aPagDesc=new String[20];
    private String[] aPagDescB=new String[20];
    private String[] aPagStat=new String[20];
    private String[] aPagDM=new String[20];
    private String[] aPagPar=new String[20];
    private String[] aPagPOS=new String[20];


    /**
     * Opens the connection if it is not up. The flag is checked again afterwards because InitComm
     * may leave it false, and then nothing is sent.
     */
    public void onClickinviadat(View view){
        if(!ConnessioneOK){
            InitComm(true);
        }
        if(ConnessioneOK){
            if(InviaComando("</1/1//15/", true)){
                DaiMessaggio("Invio della data ora come messaggio alla RT eseguito con successo!");
            }
        }
    }


    public void onClickleggicat(View view) {
        LeggiCategorie();
    }

    /**
     * Clears all 20 fields first, so a slot whose command fails stays empty rather than showing an
     * old value.
     */
    private void LeggiCategorie() {
        ((TextInputEditText) findViewById(R.id.txt_cat1)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat2)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat3)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat4)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat5)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat6)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat7)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat8)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat9)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat10)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat11)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat12)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat13)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat14)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat15)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat16)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat17)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat18)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat19)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_cat20)).setText("");
        if(!ConnessioneOK){
            InitComm(true);
        }
        if(ConnessioneOK){
            // Category numbers in the command are 1-based, so n runs 1 to 20.
            for(int n=1;n<21;n++) {
                if (InviaComando("Q/"+n+"/", true)) {
                    // The value is the reply text from index 9 up to the next "/", trimmed. For
                    // example, "123456789Bevande/x" gives "Bevande".
                    String valore=RispostaCompleta.substring(9).split("/")[0].trim();
                    switch (n){
                        case 1:
                            ((TextInputEditText) findViewById(R.id.txt_cat1)).setText(valore);
                            break;
                        case 2:
                            ((TextInputEditText) findViewById(R.id.txt_cat2)).setText(valore);
                            break;
                        case 3:
                            ((TextInputEditText) findViewById(R.id.txt_cat3)).setText(valore);
                            break;
                        case 4:
                            ((TextInputEditText) findViewById(R.id.txt_cat4)).setText(valore);
                            break;
                        case 5:
                            ((TextInputEditText) findViewById(R.id.txt_cat5)).setText(valore);
                            break;
                        case 6:
                            ((TextInputEditText) findViewById(R.id.txt_cat6)).setText(valore);
                            break;
                        case 7:
                            ((TextInputEditText) findViewById(R.id.txt_cat7)).setText(valore);
                            break;
                        case 8:
                            ((TextInputEditText) findViewById(R.id.txt_cat8)).setText(valore);
                            break;
                        case 9:
                            ((TextInputEditText) findViewById(R.id.txt_cat9)).setText(valore);
                            break;
                        case 10:
                            ((TextInputEditText) findViewById(R.id.txt_cat10)).setText(valore);
                            break;
                        case 11:
                            ((TextInputEditText) findViewById(R.id.txt_cat11)).setText(valore);
                            break;
                        case 12:
                            ((TextInputEditText) findViewById(R.id.txt_cat12)).setText(valore);
                            break;
                        case 13:
                            ((TextInputEditText) findViewById(R.id.txt_cat13)).setText(valore);
                            break;
                        case 14:
                            ((TextInputEditText) findViewById(R.id.txt_cat14)).setText(valore);
                            break;
                        case 15:
                            ((TextInputEditText) findViewById(R.id.txt_cat15)).setText(valore);
                            break;
                        case 16:
                            ((TextInputEditText) findViewById(R.id.txt_cat16)).setText(valore);
                            break;
                        case 17:
                            ((TextInputEditText) findViewById(R.id.txt_cat17)).setText(valore);
                            break;
                        case 18:
                            ((TextInputEditText) findViewById(R.id.txt_cat18)).setText(valore);
                            break;
                        case 19:
                            ((TextInputEditText) findViewById(R.id.txt_cat19)).setText(valore);
                            break;
                        case 20:
                            ((TextInputEditText) findViewById(R.id.txt_cat20)).setText(valore);
                            // Only the last slot enables sending, so a failed reply for slot 20
                            // blocks InviaCategorie even if slots 1 to 19 were read.
                            LettoCategorie=true;
                            break;
                    }
                }
            }
        }
    }

    /**
     * Sending requires a prior read, so the user edits values the RT actually returned.
     */
    public void onClickinviacat(View view) {
        if(LettoCategorie){
            InviaCategorie();
        }else{
            DaiMessaggio("Leggere prima dalla RT le Categorie!");
        }
    }

    /**
     * Writes the 20 text fields to the RT in order, stopping at the first failed command.
     */
    private void InviaCategorie() {
        String[] avalori=new String[20];
        for(int n=0;n<20;n++){
            avalori[n]="";
        }
        avalori[0]=((TextInputEditText) findViewById(R.id.txt_cat1)).getText().toString().trim();
        avalori[1]=((TextInputEditText) findViewById(R.id.txt_cat2)).getText().toString().trim();
        avalori[2]=((TextInputEditText) findViewById(R.id.txt_cat3)).getText().toString().trim();
        avalori[3]=((TextInputEditText) findViewById(R.id.txt_cat4)).getText().toString().trim();
        avalori[4]=((TextInputEditText) findViewById(R.id.txt_cat5)).getText().toString().trim();
        avalori[5]=((TextInputEditText) findViewById(R.id.txt_cat6)).getText().toString().trim();
        avalori[6]=((TextInputEditText) findViewById(R.id.txt_cat7)).getText().toString().trim();
        avalori[7]=((TextInputEditText) findViewById(R.id.txt_cat8)).getText().toString().trim();
        avalori[8]=((TextInputEditText) findViewById(R.id.txt_cat9)).getText().toString().trim();
        avalori[9]=((TextInputEditText) findViewById(R.id.txt_cat10)).getText().toString().trim();
        avalori[10]=((TextInputEditText) findViewById(R.id.txt_cat11)).getText().toString().trim();
        avalori[11]=((TextInputEditText) findViewById(R.id.txt_cat12)).getText().toString().trim();
        avalori[12]=((TextInputEditText) findViewById(R.id.txt_cat13)).getText().toString().trim();
        avalori[13]=((TextInputEditText) findViewById(R.id.txt_cat14)).getText().toString().trim();
        avalori[14]=((TextInputEditText) findViewById(R.id.txt_cat15)).getText().toString().trim();
        avalori[15]=((TextInputEditText) findViewById(R.id.txt_cat16)).getText().toString().trim();
        avalori[16]=((TextInputEditText) findViewById(R.id.txt_cat17)).getText().toString().trim();
        avalori[17]=((TextInputEditText) findViewById(R.id.txt_cat18)).getText().toString().trim();
        avalori[18]=((TextInputEditText) findViewById(R.id.txt_cat19)).getText().toString().trim();
        avalori[19]=((TextInputEditText) findViewById(R.id.txt_cat20)).getText().toString().trim();

        if(!ConnessioneOK){
            InitComm(true);
        }
        if(ConnessioneOK){
            boolean scrittura=true;
            for(int n=0;n<20;n++){
                // Each value is cut to at most 20 characters. A 25-character entry loses its last
                // 5.
                if(avalori[n].length()>20){
                    avalori[n]=avalori[n].substring(0,20);
                }
                // "/" separates command fields, so it is replaced with "~". "Bar/Caffe" is sent as
                // "Bar~Caffe".
                avalori[n]=avalori[n].replace("/","~");
                // Empty fields are still sent, as "R/n//", which writes an empty category.
                scrittura=InviaComando("R/"+(n+1)+"/"+avalori[n]+"/", true);
                if(scrittura){
                }else{
                    // Setting n to 20 ends the loop: later slots are not sent, the fields are
                    // kept, and LettoCategorie stays true so the send can be retried.
                    n=20;
                }
            }
            if(scrittura){
                ((TextInputEditText) findViewById(R.id.txt_cat1)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat2)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat3)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat4)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat5)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat6)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat7)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat8)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat9)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat10)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat11)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat12)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat13)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat14)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat15)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat16)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat17)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat18)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat19)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_cat20)).setText("");
                // After a complete write the form is emptied and a new read is required before the
                // next send.
                LettoCategorie=false;
                DaiMessaggio("Invio Categorie a RT eseguito con successo!");
            }
        }
    }


    public void onClickleggipag(View view) {
        AcquisisciPagamenti("Lettura dei 20 pagamenti eseguita con successo!");
    }

    /**
     * Runs LeggiPagamenti on a background thread, then updates the views on the UI thread. cmsg is
     * shown when the work finishes.
     */
    private void AcquisisciPagamenti(String cmsg){
        final ProgressBar progressbar=findViewById(R.id.progressBarP);
        ExecutorService service= Executors.newSingleThreadExecutor();
        service.execute(new Runnable() {
            @Override
            public void run() {
                // View changes must run on the UI thread, so the progress bar is shown through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                });
                // Blocking command traffic runs on the worker thread, keeping the UI thread free
                // while the 20 commands are exchanged.
                LeggiPagamenti();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after LeggiPagamenti returns, so the arrays are complete when
                        // they are shown.
                        VisualizzaPagamenti();
                        progressbar.setVisibility(View.GONE);
                        DaiMessaggio(cmsg);
                    }
                });}});
        service.shutdownNow();
    }

    /**
     * Fills the aPag arrays from 20 "{/n/" replies. A slot whose command fails keeps the empty
     * strings set at the start.
     */
    private void LeggiPagamenti(){
        String numero="";
        String tipo="";
        String descrizione="";
        String stato="";
        String SottoTipo="";
        String descrizioneB="";
        String dm="";
        String par="";
        String pos="";
        String parteStato="";
        // un tipo non riconosciuto mantiene il codice del pagamento precedente
        int codiceTipo=0;

        // Reset before reading, so values from a previous read never survive a failed command.
        for(int p = 0; p< 20; p++){
            aPagNum[p]="";
            aPagTipo[p]="";
            aPagDesc[p]="";
            aPagDescB[p]="";
            aPagStat[p]="";
            aPagDM[p]="";
            aPagPar[p]="";
            aPagPOS[p]="";
        }
        if(!ConnessioneOK){
            InitComm(true);
        }
        if(ConnessioneOK){
            boolean risposta=false;
            for(int p = 0; p< 20; p++){
                risposta=InviaComando("{/"+(p+1)+"/", true);
                if(risposta){
                    // Fields 0, 1, 3, 4, 5, 6, 8 and 9 are read, so the reply needs at least 10
                    // "/"-separated fields after index 9. Fewer throws
                    // ArrayIndexOutOfBoundsException. Fields 2 and 7 are not used.
                    String[] aValori = RispostaCompleta.substring(9).split("/");
                    numero = String.valueOf(p+1);
                    descrizione = aValori[0].trim();
                    descrizioneB = aValori[1].trim();
                    dm = aValori[3].trim();
                    tipo = aValori[4].trim();
                    SottoTipo = aValori[8].trim();
                    pos = aValori[9].trim();
                    stato = aValori[6].trim();
                    par= aValori[5].trim();
                    aPagNum[p]=numero;
                    // Maps the reply type to a display code. 0 becomes 1, 1 becomes 2 and 3
                    // becomes 3. Type 2 uses the subtype: 0 to 4 become 4 to 8. For example, type
                    // "2" with subtype "3" gives 7, shown as "Non riscosso DCR a SSN".
                    switch(tipo){
                        case "0":
                            codiceTipo=1;
                            break;
                        case "1":
                            codiceTipo=2;
                            break;
                        case "2":
                            // A subtype outside 0 to 4 also leaves codiceTipo unchanged.
                            switch (SottoTipo){
                                case "0":
                                    codiceTipo=4;
                                    break;
                                case "1":
                                    codiceTipo=5;
                                    break;
                                case "2":
                                    codiceTipo=6;
                                    break;
                                case "3":
                                    codiceTipo=7;
                                    break;
                                case "4":
                                    codiceTipo=8;
                                    break;
                            }
                            break;
                        case "3":
                            codiceTipo=3;
                            break;
                    }
                    aPagTipo[p]=String.valueOf(codiceTipo);
                    aPagDesc[p]=descrizione;
                    // Only a leading "0" marks the payment inactive; any other first character
                    // gives "1". An empty stato throws StringIndexOutOfBoundsException.
                    if(stato.substring(0,1).equals("0")){
                        aPagStat[p]="0";
                    }else{
                        aPagStat[p]="1";
                    }
                    aPagDescB[p]=descrizioneB;
                    aPagDM[p]=dm;
                    // An empty POS field is stored as "0".
                    if(pos.length()==0){
                        pos="0";
                    }
                    aPagPOS[p]=pos;
                    // The characters of stato after the first become the start of aPagPar.
                    parteStato=stato.substring(1);
                    if(par.length()==0){
                        par="0";
                    }
                    // For stato "105" and an empty par, aPagStat is "1", par becomes "0" and
                    // aPagPar is "05" + "0" = "050".
                    aPagPar[p]=parteStato+par;
                }
            }
            // risposta holds only the result for payment 20, so the flag depends on that last
            // command alone.
            if(risposta){
                LettoPagamenti=true;
            }
        }
    }

    /**
     * Copies the arrays into the 20 view rows and turns codes into text. It must run on the UI
     * thread.
     */
    private void VisualizzaPagamenti(){
        String numero;
        String tipo;
        String descrizione;
        String stato;
        for(int p=0;p< 20; p++){
                numero=aPagNum[p];
                descrizione=aPagDesc[p];
                // Only "0" shows "disattivo". An empty status from a failed read shows "attivo".
                if(aPagStat[p].equals("0")){
                    stato="disattivo";
                }else{
                    stato="attivo";
                }
                tipo=aPagTipo[p];
                // Codes 1 to 8 become labels. Any other value, such as "" for a failed slot or
                // "0", is shown as it is.
                switch (tipo){
                    case "1":
                        tipo="Contanti";
                        break;
                    case "2":
                        tipo="Elettronico";
                        break;
                    case "3":
                        tipo="Sconto a pagare";
                        break;
                    case "4":
                        tipo="Non riscosso servizi";
                        break;
                    case "5":
                        tipo="Non riscosso ticket";
                        break;
                    case "6":
                        tipo="Non riscosso fatture";
                        break;
                    case "7":
                        tipo="Non riscosso DCR a SSN";
                        break;
                    case "8":
                        tipo="Non riscosso Altro";
                        break;
                }
            // Row p+1 of the layout shows array index p.
            switch (p){
                case 0:
                    ((TextView) findViewById(R.id.txt_pagnum1)).setText(numero);
                    ((TextView) findViewById(R.id.txt_pagtip1)).setText(tipo);
                    ((TextView) findViewById(R.id.txt_pagdesc1)).setText(descrizione);
                    ((TextView) findViewById(R.id.txt_pagstat1)).setText(stato);
                    break;
                    case 1:
                        ((TextView) findViewById(R.id.txt_pagnum2)).setText(numero);
                        ((TextView) findViewById(R.id.txt_pagtip2)).setText(tipo);
                        ((TextView) findViewById(R.id.txt_pagdesc2)).setText(descrizione);
                        ((TextView) findViewById(R.id.txt_pagstat2)).setText(stato);
                        break;
                case 2:
                    ((TextView) findViewById(R.id.txt_pagnum3)).setText(numero);
                    ((TextView) findViewById(R.id.txt_pagtip3)).setText(tipo);
                    ((TextView) findViewById(R.id.txt_pagdesc3)).setText(descrizione);
                    ((TextView) findViewById(R.id.txt_pagstat3)).setText(stato);
                    break;
                    case 3:
                        ((TextView) findViewById(R.id.txt_pagnum4)).setText(numero);
                        ((TextView) findViewById(R.id.txt_pagtip4)).setText(tipo);
                        ((TextView) findViewById(R.id.txt_pagdesc4)).setText(descrizione);
                        ((TextView) findViewById(R.id.txt_pagstat4)).setText(stato);
                        break;
                case 4:
                    ((TextView) findViewById(R.id.txt_pagnum5)).setText(numero);
                    ((TextView) findViewById(R.id.txt_pagtip5)).setText(tipo);
                    ((TextView) findViewById(R.id.txt_pagdesc5)).setText(descrizione);
                    ((TextView) findViewById(R.id.txt_pagstat5)).setText(stato);
                    break;
                    case 5:
                        ((TextView) findViewById(R.id.txt_pagnum6)).setText(numero);
                        ((TextView) findViewById(R.id.txt_pagtip6)).setText(tipo);
                        ((TextView) findViewById(R.id.txt_pagdesc6)).setText(descrizione);
                        ((TextView) findViewById(R.id.txt_pagstat6)).setText(stato);
                        break;
                case 6:
                    ((TextView) findViewById(R.id.txt_pagnum7)).setText(numero);
                    ((TextView) findViewById(R.id.txt_pagtip7)).setText(tipo);
                    ((TextView) findViewById(R.id.txt_pagdesc7)).setText(descrizione);
                    ((TextView) findViewById(R.id.txt_pagstat7)).setText(stato);
                    break;
                    case 7:
                        ((TextView) findViewById(R.id.txt_pagnum8)).setText(numero);
                        ((TextView) findViewById(R.id.txt_pagtip8)).setText(tipo);
                        ((TextView) findViewById(R.id.txt_pagdesc8)).setText(descrizione);
                        ((TextView) findViewById(R.id.txt_pagstat8)).setText(stato);
                        break;
                case 8:
                    ((TextView) findViewById(R.id.txt_pagnum9)).setText(numero);
                    ((TextView) findViewById(R.id.txt_pagtip9)).setText(tipo);
                    ((TextView) findViewById(R.id.txt_pagdesc9)).setText(descrizione);
                    ((TextView) findViewById(R.id.txt_pagstat9)).setText(stato);
                    break;
                    case 9:
                        ((TextView) findViewById(R.id.txt_pagnum10)).setText(numero);
                        ((TextView) findViewById(R.id.txt_pagtip10)).setText(tipo);
                        ((TextView) findViewById(R.id.txt_pagdesc10)).setText(descrizione);
                        ((TextView) findViewById(R.id.txt_pagstat10)).setText(stato);
                        break;
                case 10:
                    ((TextView) findViewById(R.id.txt_pagnum11)).setText(numero);
                    ((TextView) findViewById(R.id.txt_pagtip11)).setText(tipo);
                    ((TextView) findViewById(R.id.txt_pagdesc11)).setText(descrizione);
                    ((TextView) findViewById(R.id.txt_pagstat11)).setText(stato);
                    break;
                    case 11:
                        ((TextView) findViewById(R.id.txt_pagnum12)).setText(numero);
                        ((TextView) findViewById(R.id.txt_pagtip12)).setText(tipo);
                        ((TextView) findViewById(R.id.txt_pagdesc12)).setText(descrizione);
                        ((TextView) findViewById(R.id.txt_pagstat12)).setText(stato);
                        break;
                case 12:
                    ((TextView) findViewById(R.id.txt_pagnum13)).setText(numero);
                    ((TextView) findViewById(R.id.txt_pagtip13)).setText(tipo);
                    ((TextView) findViewById(R.id.txt_pagdesc13)).setText(descrizione);
                    ((TextView) findViewById(R.id.txt_pagstat13)).setText(stato);
                    break;
                    case 13:
                        ((TextView) findViewById(R.id.txt_pagnum14)).setText(numero);
                        ((TextView) findViewById(R.id.txt_pagtip14)).setText(tipo);
                        ((TextView) findViewById(R.id.txt_pagdesc14)).setText(descrizione);
                        ((TextView) findViewById(R.id.txt_pagstat14)).setText(stato);
                        break;
                case 14:
                    ((TextView) findViewById(R.id.txt_pagnum15)).setText(numero);
                    ((TextView) findViewById(R.id.txt_pagtip15)).setText(tipo);
                    ((TextView) findViewById(R.id.txt_pagdesc15)).setText(descrizione);
                    ((TextView) findViewById(R.id.txt_pagstat15)).setText(stato);
                    break;
                    case 15:
                        ((TextView) findViewById(R.id.txt_pagnum16)).setText(numero);
                        ((TextView) findViewById(R.id.txt_pagtip16)).setText(tipo);
                        ((TextView) findViewById(R.id.txt_pagdesc16)).setText(descrizione);
                        ((TextView) findViewById(R.id.txt_pagstat16)).setText(stato);
                        break;
                case 16:
                    ((TextView) findViewById(R.id.txt_pagnum17)).setText(numero);
                    ((TextView) findViewById(R.id.txt_pagtip17)).setText(tipo);
                    ((TextView) findViewById(R.id.txt_pagdesc17)).setText(descrizione);
                    ((TextView) findViewById(R.id.txt_pagstat17)).setText(stato);
                    break;
                    case 17:
                        ((TextView) findViewById(R.id.txt_pagnum18)).setText(numero);
                        ((TextView) findViewById(R.id.txt_pagtip18)).setText(tipo);
                        ((TextView) findViewById(R.id.txt_pagdesc18)).setText(descrizione);
                        ((TextView) findViewById(R.id.txt_pagstat18)).setText(stato);
                        break;
                case 18:
                    ((TextView) findViewById(R.id.txt_pagnum19)).setText(numero);
                    ((TextView) findViewById(R.id.txt_pagtip19)).setText(tipo);
                    ((TextView) findViewById(R.id.txt_pagdesc19)).setText(descrizione);
                    ((TextView) findViewById(R.id.txt_pagstat19)).setText(stato);
                    break;
                    case 19:
                        ((TextView) findViewById(R.id.txt_pagnum20)).setText(numero);
                        ((TextView) findViewById(R.id.txt_pagtip20)).setText(tipo);
                        ((TextView) findViewById(R.id.txt_pagdesc20)).setText(descrizione);
                        ((TextView) findViewById(R.id.txt_pagstat20)).setText(stato);
                        break;
            }
        }
    }

}
