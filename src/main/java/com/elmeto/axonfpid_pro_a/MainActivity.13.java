package com.elmeto.axonfpid_pro_a;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.navigation.NavigationView;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * When this is false, InviaAliquoteIva calls InitComm(true) before sending and sends nothing
     * if it is still false afterwards.
     */
    private boolean ConnessioneOK;
    /**
     * Boxed Boolean; InviaAliquoteIva sets it to false after a successful rate send.
     */
    private Boolean LettoAliquote;

    /**
     * Reads rate, nature and management for the 12 rate slots, checks them, and sends them as a
     * single "b/" command. Any missing selection shows a message and returns without sending.
     */
    private void InviaAliquoteIva()
    {
        // All three arrays are indexed by slot, with slot 1 at index 0.
        String[] Aliquote = new String[12];
        String[] Nature = new String[12];
        String[] Gestione = new String[12];

        Spinner spinAli1=(Spinner) findViewById(R.id.spin_aliali1);
        // This label is looked up here because the success branch clears it together with
        // spinAli1. The labels for slots 2 to 12 are looked up only in that branch.
        TextView txtPos1=(TextView) findViewById(R.id.txt_alipos1);
        int wspin = spinAli1.getSelectedItemPosition();
        // Position 0 in each rate spinner means nothing was chosen. The method stops at the first
        // empty slot, from 1 to 12, so a command is never built from a partly filled form.
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 1!");
            return;
        }

        Spinner spinNat1=(Spinner) findViewById(R.id.spin_alinat1);
        // Position 1 is the zero rate. Only that rate needs an exemption nature, and its nature
        // spinner also reserves position 0 for nothing chosen.
        if(wspin==1) {
            int wspin2 = spinNat1.getSelectedItemPosition();
            if (wspin2 == 0) {
                DaiMessaggio("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 1!");
                return;
            }
            // The nature is sent as the spinner position minus one, so position 1 is sent as "0"
            // and position 3 as "2".
            Nature[0] = String.valueOf(wspin2 - 1);
        }
        else
            Nature[0] = "";

        Spinner spinGes1=(Spinner) findViewById(R.id.spin_aliate1);
        // Management is sent as the raw spinner position, and position 0 is a valid value here.
        Gestione[0] = String.valueOf(spinGes1.getSelectedItemPosition());

        // Rate spinner positions 1 to 5 map to the rate strings 0, 4, 5, 10 and 22. Position 0
        // never reaches this switch.
        switch(wspin) {
            case 1:
                Aliquote[0] = "0";
                break;
            case 2:
                Aliquote[0] = "4";
                break;
            case 3:
                Aliquote[0] = "5";
                break;
            case 4:
                Aliquote[0] = "10";
                break;
            case 5:
                Aliquote[0] = "22";
                break;
        }

        Spinner spinAli2=(Spinner) findViewById(R.id.spin_aliali2);
        wspin = spinAli2.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 2!");
            return;
        }

        Spinner spinNat2=(Spinner) findViewById(R.id.spin_alinat2);
        if(wspin==1) {
            int wspin2 = spinNat2.getSelectedItemPosition();
            if (wspin2 == 0) {
                DaiMessaggio("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 2!");
                return;
            }
            Nature[1] = String.valueOf(wspin2-1);
        }
        else
            Nature[1] = "";

        Spinner spinGes2=(Spinner) findViewById(R.id.spin_aliate2);
        Gestione[1] = String.valueOf(spinGes2.getSelectedItemPosition());

        switch(wspin) {
            case 1:
                Aliquote[1] = "0";
                break;
            case 2:
                Aliquote[1] = "4";
                break;
            case 3:
                Aliquote[1] = "5";
                break;
            case 4:
                Aliquote[1] = "10";
                break;
            case 5:
                Aliquote[1] = "22";
                break;
        }

        Spinner spinAli3=(Spinner) findViewById(R.id.spin_aliali3);
        wspin = spinAli3.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 3!");
            return;
        }

        Spinner spinNat3=(Spinner) findViewById(R.id.spin_alinat3);
        if(wspin==1) {
            int wspin2 = spinNat3.getSelectedItemPosition();
            if (wspin2 == 0) {
                DaiMessaggio("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 3!");
                return;
            }
            Nature[2] = String.valueOf(wspin2 - 1);
        }
        else
            Nature[2] = "";

        Spinner spinGes3=(Spinner) findViewById(R.id.spin_aliate3);
        Gestione[2] = String.valueOf(spinGes3.getSelectedItemPosition());

        switch(wspin) {
            case 1:
                Aliquote[2] = "0";
                break;
            case 2:
                Aliquote[2] = "4";
                break;
            case 3:
                Aliquote[2] = "5";
                break;
            case 4:
                Aliquote[2] = "10";
                break;
            case 5:
                Aliquote[2] = "22";
                break;
        }

        Spinner spinAli4=(Spinner) findViewById(R.id.spin_aliali4);
        wspin = spinAli4.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 4!");
            return;
        }

        Spinner spinNat4=(Spinner) findViewById(R.id.spin_alinat4);
        if(wspin==1) {
            int wspin2 = spinNat4.getSelectedItemPosition();
            if (wspin2 == 0) {
                DaiMessaggio("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 4!");
                return;
            }
            Nature[3] = String.valueOf(wspin2 - 1);
        }
        else
            Nature[3] = "";

        Spinner spinGes4=(Spinner) findViewById(R.id.spin_aliate4);
        Gestione[3] = String.valueOf(spinGes4.getSelectedItemPosition());

        switch(wspin) {
            case 1:
                Aliquote[3] = "0";
                break;
            case 2:
                Aliquote[3] = "4";
                break;
            case 3:
                Aliquote[3] = "5";
                break;
            case 4:
                Aliquote[3] = "10";
                break;
            case 5:
                Aliquote[3] = "22";
                break;
        }

        Spinner spinAli5=(Spinner) findViewById(R.id.spin_aliali5);
        wspin = spinAli5.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 5!");
            return;
        }

        Spinner spinNat5=(Spinner) findViewById(R.id.spin_alinat5);
        if(wspin==1) {
            int wspin2 = spinNat5.getSelectedItemPosition();
            if (wspin2 == 0) {
                DaiMessaggio("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 5!");
                return;
            }
            Nature[4] = String.valueOf(wspin2-1);
        }
        else
            Nature[4] = "";

        Spinner spinGes5=(Spinner) findViewById(R.id.spin_aliate5);
        Gestione[4] = String.valueOf(spinGes5.getSelectedItemPosition());

        switch(wspin) {
            case 1:
                Aliquote[4] = "0";
                break;
            case 2:
                Aliquote[4] = "4";
                break;
            case 3:
                Aliquote[4] = "5";
                break;
            case 4:
                Aliquote[4] = "10";
                break;
            case 5:
                Aliquote[4] = "22";
                break;
        }

        Spinner spinAli6=(Spinner) findViewById(R.id.spin_aliali6);
        wspin = spinAli6.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 6!");
            return;
        }

        Spinner spinNat6=(Spinner) findViewById(R.id.spin_alinat6);
        if(wspin==1) {
            int wspin2 = spinNat6.getSelectedItemPosition();
            if (wspin2 == 0) {
                DaiMessaggio("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 6!");
                return;
            }
            Nature[5] = String.valueOf(wspin2 - 1);
        }
        else
            Nature[5] = "";

        Spinner spinGes6=(Spinner) findViewById(R.id.spin_aliate6);
        Gestione[5] = String.valueOf(spinGes6.getSelectedItemPosition());

        switch(wspin) {
            case 1:
                Aliquote[5] = "0";
                break;
            case 2:
                Aliquote[5] = "4";
                break;
            case 3:
                Aliquote[5] = "5";
                break;
            case 4:
                Aliquote[5] = "10";
                break;
            case 5:
                Aliquote[5] = "22";
                break;
        }

        Spinner spinAli7=(Spinner) findViewById(R.id.spin_aliali7);
        wspin = spinAli7.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 7!");
            return;
        }

        Spinner spinNat7=(Spinner) findViewById(R.id.spin_alinat7);
        if(wspin==1) {
            int wspin2 = spinNat7.getSelectedItemPosition();
            if (wspin2 == 0) {
                DaiMessaggio("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 7!");
                return;
            }
            Nature[6] = String.valueOf(wspin2 - 1);
        }
        else
            Nature[6] = "";

        Spinner spinGes7=(Spinner) findViewById(R.id.spin_aliate7);
        Gestione[6] = String.valueOf(spinGes7.getSelectedItemPosition());

        switch(wspin) {
            case 1:
                Aliquote[6] = "0";
                break;
            case 2:
                Aliquote[6] = "4";
                break;
            case 3:
                Aliquote[6] = "5";
                break;
            case 4:
                Aliquote[6] = "10";
                break;
            case 5:
                Aliquote[6] = "22";
                break;
        }

        Spinner spinAli8=(Spinner) findViewById(R.id.spin_aliali8);
        wspin = spinAli8.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 8!");
            return;
        }

        Spinner spinNat8=(Spinner) findViewById(R.id.spin_alinat8);
        if(wspin==1) {
            int wspin2 = spinNat8.getSelectedItemPosition();
            if (wspin2 == 0) {
                DaiMessaggio("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 8!");
                return;
            }
            Nature[7] = String.valueOf(wspin2 - 1);
        }
        else
            Nature[7] = "";

        Spinner spinGes8=(Spinner) findViewById(R.id.spin_aliate8);
        Gestione[7] = String.valueOf(spinGes8.getSelectedItemPosition());

        switch(wspin) {
            case 1:
                Aliquote[7] = "0";
                break;
            case 2:
                Aliquote[7] = "4";
                break;
            case 3:
                Aliquote[7] = "5";
                break;
            case 4:
                Aliquote[7] = "10";
                break;
            case 5:
                Aliquote[7] = "22";
                break;
        }

        Spinner spinAli9=(Spinner) findViewById(R.id.spin_aliali9);
        wspin = spinAli9.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 9!");
            return;
        }

        Spinner spinNat9=(Spinner) findViewById(R.id.spin_alinat9);
        if(wspin==1) {
            int wspin2 = spinNat9.getSelectedItemPosition();
            if (wspin2 == 0) {
                DaiMessaggio("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 9!");
                return;
            }
            Nature[8] = String.valueOf(wspin2 - 1);
        }
        else
            Nature[8] = "";

        Spinner spinGes9=(Spinner) findViewById(R.id.spin_aliate9);
        Gestione[8] = String.valueOf(spinGes9.getSelectedItemPosition());

        switch(wspin) {
            case 1:
                Aliquote[8] = "0";
                break;
            case 2:
                Aliquote[8] = "4";
                break;
            case 3:
                Aliquote[8] = "5";
                break;
            case 4:
                Aliquote[8] = "10";
                break;
            case 5:
                Aliquote[8] = "22";
                break;
        }

        Spinner spinAli10=(Spinner) findViewById(R.id.spin_aliali10);
        wspin = spinAli10.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 10!");
            return;
        }

        Spinner spinNat10=(Spinner) findViewById(R.id.spin_alinat10);
        if(wspin==1) {
            int wspin2 = spinNat10.getSelectedItemPosition();
            if (wspin2 == 0) {
                DaiMessaggio("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 10!");
                return;
            }
            Nature[9] = String.valueOf(wspin2 - 1);
        }
        else
            Nature[9] = "";

        Spinner spinGes10=(Spinner) findViewById(R.id.spin_aliate10);
        Gestione[9] = String.valueOf(spinGes10.getSelectedItemPosition());

        switch(wspin) {
            case 1:
                Aliquote[9] = "0";
                break;
            case 2:
                Aliquote[9] = "4";
                break;
            case 3:
                Aliquote[9] = "5";
                break;
            case 4:
                Aliquote[9] = "10";
                break;
            case 5:
                Aliquote[9] = "22";
                break;
        }

        Spinner spinAli11=(Spinner) findViewById(R.id.spin_aliali11);
        wspin = spinAli11.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 11!");
            return;
        }

        Spinner spinNat11=(Spinner) findViewById(R.id.spin_alinat11);
        if(wspin==1) {
            int wspin2 = spinNat11.getSelectedItemPosition();
            if (wspin2 == 0) {
                DaiMessaggio("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 11!");
                return;
            }
            Nature[10] = String.valueOf(wspin2 - 1);
        }
        else
            Nature[10] = "";

        Spinner spinGes11=(Spinner) findViewById(R.id.spin_aliate11);
        Gestione[10] = String.valueOf(spinGes11.getSelectedItemPosition());

        switch(wspin) {
            case 1:
                Aliquote[10] = "0";
                break;
            case 2:
                Aliquote[10] = "4";
                break;
            case 3:
                Aliquote[10] = "5";
                break;
            case 4:
                Aliquote[10] = "10";
                break;
            case 5:
                Aliquote[10] = "22";
                break;
        }

        Spinner spinAli12=(Spinner) findViewById(R.id.spin_aliali12);
        wspin = spinAli12.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 12!");
            return;
        }

        Spinner spinNat12=(Spinner) findViewById(R.id.spin_alinat12);
        if(wspin==1) {
            int wspin2 = spinNat12.getSelectedItemPosition();
            if (wspin2 == 0) {
                DaiMessaggio("Selezionare la Natura di esenzione per l'Aliquota IVA in posizione 12!");
                return;
            }
            Nature[11] = String.valueOf(wspin2 - 1);
        }
        else
            Nature[11] = "";

        Spinner spinGes12=(Spinner) findViewById(R.id.spin_aliate12);
        Gestione[11] = String.valueOf(spinGes12.getSelectedItemPosition());

        switch(wspin) {
            case 1:
                Aliquote[11] = "0";
                break;
            case 2:
                Aliquote[11] = "4";
                break;
            case 3:
                Aliquote[11] = "5";
                break;
            case 4:
                Aliquote[11] = "10";
                break;
            case 5:
                Aliquote[11] = "22";
                break;
        }

        // Builds "b/" followed by 36 fields, each ending in "/": 12 rates, then 12 natures, then
        // 12 management values. A rate other than the zero rate has an empty nature, which shows
        // up as an empty field between two slashes. For example, if slot 1 is rate 0 with nature
        // position 3, and slots 2 to 12 are 22 with management 0, the result is
        // "b/0/22/…/22/2/…/0/0/…/0/". The receiver reads the fields by position, so the order of
        // the three groups and the count of 12 must not change.
        String Comando = "b/" + Aliquote[0] + "/" + Aliquote[1] + "/" + Aliquote[2] + "/" +
                Aliquote[3] + "/" + Aliquote[4] + "/" + Aliquote[5] + "/" + Aliquote[6] + "/" + Aliquote[7] + "/" +
                Aliquote[8] + "/" + Aliquote[9] + "/" + Aliquote[10] + "/" + Aliquote[11] + "/" +
                Nature[0] + "/" + Nature[1] + "/" + Nature[2] + "/" + Nature[3] + "/" + Nature[4] + "/" + Nature[5] + "/" + Nature[6] + "/" + Nature[7] + "/" +
                Nature[8] + "/" + Nature[9] + "/" + Nature[10] + "/" + Nature[11] + "/" +
                Gestione[0] + "/" + Gestione[1] + "/" + Gestione[2] + "/" + Gestione[3] + "/" + Gestione[4] + "/" + Gestione[5] + "/" +
                Gestione[6] + "/" + Gestione[7] + "/" + Gestione[8] + "/" + Gestione[9] + "/" + Gestione[10] + "/" + Gestione[11] + "/";

        boolean okcom;

        // If there is no connection, one attempt is made to open it. The flag is then checked
        // again, and the command is sent only if that attempt succeeded.
        if(!ConnessioneOK) {
            InitComm(true);
        }

        if(ConnessioneOK) {
            okcom = InviaComando(Comando, true);
            // The form is reset only after a successful send. If the send fails, every selection
            // stays in place so the user can send again.
            if (okcom) {
                txtPos1.setText("");
                spinAli1.setSelection(0);
                spinNat1.setSelection(0);
                spinGes1.setSelection(0);
                TextView txtPos2 = (TextView) findViewById(R.id.txt_alipos2);
                txtPos2.setText("");
                spinAli2.setSelection(0);
                spinNat2.setSelection(0);
                spinGes2.setSelection(0);
                TextView txtPos3 = (TextView) findViewById(R.id.txt_alipos3);
                txtPos3.setText("");
                spinAli3.setSelection(0);
                spinNat3.setSelection(0);
                spinGes3.setSelection(0);
                TextView txtPos4 = (TextView) findViewById(R.id.txt_alipos4);
                txtPos4.setText("");
                spinAli4.setSelection(0);
                spinNat4.setSelection(0);
                spinGes4.setSelection(0);
                TextView txtPos5 = (TextView) findViewById(R.id.txt_alipos5);
                txtPos5.setText("");
                spinAli5.setSelection(0);
                spinNat5.setSelection(0);
                spinGes5.setSelection(0);
                TextView txtPos6 = (TextView) findViewById(R.id.txt_alipos6);
                txtPos6.setText("");
                spinAli6.setSelection(0);
                spinNat6.setSelection(0);
                spinGes6.setSelection(0);
                TextView txtPos7 = (TextView) findViewById(R.id.txt_alipos7);
                txtPos7.setText("");
                spinAli7.setSelection(0);
                spinNat7.setSelection(0);
                spinGes7.setSelection(0);
                TextView txtPos8 = (TextView) findViewById(R.id.txt_alipos8);
                txtPos8.setText("");
                spinAli8.setSelection(0);
                spinNat8.setSelection(0);
                spinGes8.setSelection(0);
                TextView txtPos9 = (TextView) findViewById(R.id.txt_alipos9);
                txtPos9.setText("");
                spinAli9.setSelection(0);
                spinNat9.setSelection(0);
                spinGes9.setSelection(0);
                TextView txtPos10 = (TextView) findViewById(R.id.txt_alipos10);
                txtPos10.setText("");
                spinAli10.setSelection(0);
                spinNat10.setSelection(0);
                spinGes10.setSelection(0);
                TextView txtPos11 = (TextView) findViewById(R.id.txt_alipos11);
                txtPos11.setText("");
                spinAli11.setSelection(0);
                spinNat11.setSelection(0);
                spinGes11.setSelection(0);
                TextView txtPos12 = (TextView) findViewById(R.id.txt_alipos12);
                txtPos12.setText("");
                spinAli12.setSelection(0);
                spinNat12.setSelection(0);
                spinGes12.setSelection(0);
                // After a successful send, the rates held in the form no longer count as read, so
                // the form has to be loaded or filled in again.
                LettoAliquote = false;
                DaiMessaggio("Invio Aliquote IVA eseguito con successo!");
            }
        }
    }

    /**
     * Only forwards the click; all of the work is in GestisciInvioLogo.
     */
    public void onClickinvialogo(View view) {
        GestisciInvioLogo();
    }

    /**
     * Runs the logo send on a background thread, showing progressBarL while it runs and then
     * showing the returned text as a message.
     */
    private void GestisciInvioLogo() {
        // A one-element array lets the worker write the result and the UI runnable read it, since
        // anonymous classes can only capture effectively final locals.
        final String[] Esito={""};
        final ProgressBar progressbar = (ProgressBar) findViewById(R.id.progressBarL);
        // Each call creates its own single-thread executor, so repeated clicks do not queue behind
        // one another.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // Views may only be changed on the UI thread, so the progress bar is toggled
                // through runOnUiThread on both sides of the send.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                });
                // InviaLogo runs on the worker thread, off the main thread. Esito[0] is written
                // before the second UI runnable is posted, so that runnable sees the result.
                Esito[0] = InviaLogo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressbar.setVisibility(View.GONE);
                        DaiMessaggio(Esito[0]);
                    }
                });
            }
        });
        // The task has already been handed to the worker thread, so it still runs. shutdownNow
        // stops the executor taking more work and sets the interrupt flag on that worker, so any
        // interruptible blocking call inside InviaLogo may end early.
        executor.shutdownNow();
    }
}
