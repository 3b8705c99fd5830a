package com.elmeto.axonfpid_pro_a;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private int nEndpoint;

    private boolean ConnessioneOK;

    private String RispostaCompleta;

    private boolean RTintest;

    private Boolean LettoEndpoint;
    private Boolean LettoCloudSync;
    public void onClickcambiacloudsync( View v) {

        if ( LettoCloudSync == false) { DaiMessaggio("Leggere prima l'attuale stato del cloud sync della RT"); return ; }
        String comando;

        TextView tv2 = (TextView) findViewById(R.id.txt_cloudsync);

        String stato = tv2.getText().toString();
        final String statoAttivo = "STATO DEL CLOUD SYNC SU RT: ATTIVO (VALORE 1)";

        // Toggle the current cloud sync state
        String nuovovalore = stato.equals(statoAttivo) == true ? "0" : "1";

        comando = "\\/24/" + nuovovalore + "/////////////////////";

        if ( ConnessioneOK == false ) InitComm(true);

        // This is checked again because the connection attempt may still fail.
        if ( ConnessioneOK == true ) {

            if (InviaComando(comando, true) == false) return;

            // The label is updated only after a successful send.
            tv2.setText(nuovovalore.equals("1") == true ? statoAttivo : "STATO DEL CLOUD SYNC SU RT: DISATTIVO (VALORE 0)");
        }
    }

    public void onClickleggiendpoint( View v) {

        TextView tv2 = (TextView) findViewById(R.id.txt_endpoint);
        tv2.setText("");

        String statoendpoint;

        // This is cleared before each read so a previous test RT's flag does not carry over.
        RTintest = false;

        if ( ConnessioneOK == false )  InitComm(true);

        if ( ConnessioneOK == true ) {


            if (InviaComando(",/80/", true) == false) return;

            // The response is assumed to have at least 9 leading characters before the payload. A
            // shorter response throws StringIndexOutOfBoundsException.
            final String msg_risposta = RispostaCompleta.substring(9);
            final String[] parti_risposta = msg_risposta.split("/");
            statoendpoint = parti_risposta[0].trim();

            // A "v-" prefix marks a test RT
            if (statoendpoint.startsWith("v-") == true) RTintest = true;

            // The match ignores case. Any other value, including an empty one, counts as Agenzia
            // (1).
            if (statoendpoint.toUpperCase().indexOf("SANITA.FINANZE") > -1) {
                tv2.setText("Sanità - [endpoint: sanita.finanze.it]");
                nEndpoint = 2;
            } else {

                tv2.setText("Agenzia delle Entrate - [endpoint: ivaservizi.agenziaentrate.gov.it]");
                nEndpoint = 1;

            }

            LettoEndpoint = true;
        }
    }

    public void onClickcambiaendpoint( View v) {

        if ( LettoEndpoint == false) { DaiMessaggio("Leggere prima dalla RT l'endpoint attualmente selezionato!");  return ; }

        dialogEndpoint();

    }



    /**
     * Warns about the opposite of the current endpoint. When the RT is on Sanità (2) it describes
     * restoring the Agenzia default, and otherwise it describes switching to Sanità. Nothing is
     * sent unless "Si" is pressed.
     */
    private void dialogEndpoint() {
        final String AESS = "La procedura modificherà l’endpoint di trasmissione dei file XML corrispettivi COR10 " +
                "ripristinando sulla RT l'endpoint di default associato all'Agenzia delle Entrate. Si vuole procedere con la modifica?";
        final String SANIT = "La procedura modificherà l’endpoint di trasmissione dei file XML corrispettivi COR10 " +
                "come definito nell’ articolo 2, comma 6-quater del decreto legislativo n. 127 del 5 agosto 2015 e successive modificazioni. " +
                "Si ricorda che tale modifica è da considerarsi ad uso esclusivo dei soggetti tenuti all'invio dei dati al Sistema tessera sanitaria. Si vuole procedere con la modifica?";

        new AlertDialog.Builder(this)
                .setMessage(nEndpoint == 2  ? AESS : SANIT  )
                .setPositiveButton("Si", (dialog, which) -> {
                    InviaEndpoint();

                })
                .setNegativeButton("No", (dialog, which) -> {

                    dialog.dismiss();
                })
                .show();
    }

    private void InviaEndpoint() {

        TextView tv2 = (TextView) findViewById(R.id.txt_endpoint);
        tv2.setText("");

        String comando;

        // A test RT keeps its "v-" prefix, so switching endpoints does not drop test mode.
        comando = RTintest == true ? "\\/80////1234567890/////////v-" : "\\/80////1234567890/////////";

        // nEndpoint is the current endpoint, so value 1 (Agenzia) sends the Sanità address and
        // value 2 sends the Agenzia one.
        if (nEndpoint == 1) {
            comando += "apid.sanita.finanze.it/v-apid-ivaservizi.agenziaentrate.gov.it//////";
        } else {
            comando += "apid-ivaservizi.agenziaentrate.gov.it/apid-ivaservizi.agenziaentrate.gov.it//////";
        }

        if ( ConnessioneOK == false )  InitComm(true);

        if ( ConnessioneOK == true ) {

            if (InviaComando(comando, true) == false) return;

            // The local state and label flip only after the RT accepts the command. A failed send
            // leaves nEndpoint unchanged and the label empty.
            if (nEndpoint == 1) {
                nEndpoint = 2;
            } else {

                nEndpoint = 1;
            }

            if (nEndpoint == 1) {
                tv2.setText("Agenzia delle Entrate - [endpoint: ivaservizi.agenziaentrate.gov.it]");
            } else {
                tv2.setText("Sanità - [endpoint: sanita.finanze.it]");
            }
        }
    }

    public void onClickleggiconf( View v ) {

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("Avviso")
                .setMessage("Attenzione! L'esito dell'operazione sarà visualizzato nel messaggio di chiusura. Premere OK e attendere...")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,  int which) {
                        LeggiConfigurazioneRT();
                    }

                })
                .show();

    }
}
