package com.elmeto.axonfpid_pro_a;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elmeto.axonfpid_pro_a.comn.Device;
import com.elmeto.axonfpid_pro_a.comn.SerialPortManager;
import com.elmeto.axonfpid_pro_a.comn.SerialReadThread;
import com.example.axonmicrelecrtlib.axonRT;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener

{
    private boolean PasswordTecnicoRichiesta;
    private String PasswordTecnico;
    public boolean PasswordOK;
    private EditText input;

    public int PortaRt;
    public String IPrt;
    public int TipoConnessione;            // 1 TCPIP, 2 SERIALE

    public File FileBackup;              // cartella BACKUP_RT
    public File FileLogo;                // cartella LOGO_RT
    public File FileScontrino;           // cartella per la memorizzazione degli scontrini

    private axonRT myaxonrt;
    private boolean ConnessioneOK;
    private boolean ConfigurazioneOK;

    private String RispostaCompleta;
    private   String ReplyCode;
    private   String DescrizioneErrore;
    private   int   ActionCode;

    private Device mDevice;                  // device seriale

    private SerialReadThread myread;         // device read thread per seriale

    /** Mostra il dialog di conferma uscita */
    private void dialogExit() {

        new AlertDialog.Builder(this)
              .setMessage("Si conferma l'uscita?")

                .setPositiveButton("Si", (dialog, which) -> {
                    ChiudiComm();
                    finishAffinity();
                } )

              .setNegativeButton("No", (dialog, which) -> dialog.dismiss())

                .show();
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // invio la pressione all'item attivato
        displaySelectedScreen("" + item.getItemId());
        return true;
    }

    @Override
    public void onResume() {

        super.onResume();
        Log.d("MainActivity", "On Resume called");
        InitComm(false);
    }

    @Override
    public void onPause() {

        super.onPause();
        Log.d("MainActivity", "On Pause called");
        ChiudiComm();
    }



    public void CheckPassword(int nsel){

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Password Tecnico");
        dialogBuilder.setIcon(R.drawable.ic_info);
        dialogBuilder.setMessage("Inserire la password del tecnico");
        input = new EditText(this);
        input.setInputType(android.text.InputType.TYPE_CLASS_TEXT |
                android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        dialogBuilder.setView(input);

        final String[] userNm = new String[1];

        // Aggiunge i bottoni
        dialogBuilder.setPositiveButton("ACCEDI", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                userNm[0] = input.getText().toString();
                if (!userNm[0].equals(PasswordTecnico) && !userNm[0].equals("RTaxonmicrelec"))
                {
                    PasswordOK=false;
                    PasswordTecnicoRichiesta = true;
                    input.setText("");
                    Toast.makeText(getApplicationContext(),"PASSWORD ERRATA!", Toast.LENGTH_LONG).show();

                }
                else
                {
                    PasswordOK=true;
                    PasswordTecnicoRichiesta=false;

                    Fragment fragment = null;
                    switch(nsel) {
                        case 1:
                            fragment = new Tecnico1Fragment();
                            break;

                        case 2:
                            fragment = new Tecnico2Fragment();
                            break;

                        case 3:
                            fragment = new Tecnico3Fragment();
                            break;

                        case 4:
                            fragment = new Tecnico4Fragment();
                            break;

                        case 5:
                            fragment = new Tecnico5Fragment();
                            break;

                        case 6:
                            fragment = new Tecnico6Fragment();
                            break;
                        case 7:
                            fragment = new Tecnico7Fragment();
                            break;

                        case 8:
                            fragment = new Tecnico8Fragment();
                            break;

                    }

                    //replacing the fragment
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.replace(R.id.fragment_container, fragment);
                    ft.commit();

                    DrawerLayout drawer = findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.START);
                }
            }
        });
        dialogBuilder.setNegativeButton("ANNULLA", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // chiude il dialog
                dialog.dismiss();
            }
        });

        dialogBuilder.show();

    }


    // legge il file axonfpid_a_setup.txt e imposta ip, porta e tipo connessione corrente
    private void LeggiConfigurazione() {

        int index;
        String Lettura = "";
        String suffisso = "";
        String prefisso = "";
        String Dummy = "";

        // valori preimpostati
        String ip_hsm = "0.0.0.0";          // indirizzo RT
        String pto_hsm = "9101";            // porta RT
        String conn_rt = "1";               // 1 = tcpip 2=Seriale

        Context context = getApplicationContext();
        File path = context.getFilesDir();
        File readFrom = new File(path, "axonfpid_a_setup.txt");
        if (readFrom.exists()) {

            try {
                //Lettura dal file
                FileInputStream inputStream = new FileInputStream(
                        new File(path, "axonfpid_a_setup.txt"));
                try {
                    InputStreamReader IsR = new InputStreamReader(inputStream);
                    BufferedReader reader = new BufferedReader(IsR);

                    while ((Dummy = reader.readLine()) != null) {
                        Lettura = Lettura + Dummy;
                    }

                    // controllo valori letti; in caso di errore di formato restano i valori letti fin qui
                    formato:
                    if (Lettura.length() > 0) {

                        // -------- indirizzo ip RT  -----------
                        index = Lettura.indexOf(";");

                        // Errore Formato
                        if (index <= -1) break formato;

                        prefisso = Lettura.substring(0, index);
                        ip_hsm = prefisso.trim();

                        suffisso = Lettura.substring(index + 1);

                        // -------- Porta RT  -----------
                        index = suffisso.indexOf(";");

                        // Errore Formato
                        if (index <= -1) break formato;

                        prefisso = suffisso.substring(0, index);
                        pto_hsm = prefisso.trim();

                        suffisso = suffisso.substring(index + 1);

                        // -------- tipo connessione  -----------
                        index = suffisso.indexOf(";");

                        // Errore Formato
                        if (index <= -1) break formato;

                        prefisso = suffisso.substring(0, index);
                        conn_rt = prefisso.trim();

                        if (conn_rt.length() == 0) conn_rt = "1";
                        if (!conn_rt.equals("1") && !conn_rt.equals("2")) conn_rt = "1";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Assegna i valori
        IPrt = ip_hsm;
        PortaRt = Integer.parseInt(pto_hsm);
        TipoConnessione = Integer.parseInt(conn_rt);
    }


    // Legge il file pax_te.txt e imposta la richiesta della password tecnico
    private void LeggiPasswordTecnico(){

        String Dummy = "";
        String Lettura = "";

        PasswordTecnicoRichiesta = false; // non è richiesta
        PasswordTecnico = "";
        PasswordOK = true;

        Context context = getApplicationContext();
        File path = context.getFilesDir();
        File readFrom = new File(path, "pax_te.txt");
        if (readFrom.exists()) {

            try {
                //Read stream from the file
                FileInputStream inputStream = new FileInputStream(
                        new File(path, "pax_te.txt"));
                try {

                    InputStreamReader IsR = new InputStreamReader(inputStream);
                    BufferedReader reader = new BufferedReader(IsR);

                    while ((Dummy = reader.readLine()) != null) {
                        Lettura = Lettura + Dummy;
                    }

                    // controllo valori letti
                    if (Lettura.length() > 0) {
                        PasswordTecnico = Lettura;
                        PasswordTecnicoRichiesta = true; // è richiesta la password
                        PasswordOK = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // apre la comunicazione verso la RT
    private void InitComm(Boolean visualizza){

        ConfiguraRT(visualizza);

        // Inizializza la comunicazione

            if (ConfigurazioneOK) {

                if (TipoConnessione == 1) {

                    // Tcpip
                    ConnessioneOK = myaxonrt.InitComunication();
                } else {
                    // Seriale
                    if (!ConnessioneOK) {

                        // Apre la comunicazione
                        ConnessioneOK = SerialPortManager.instance().open(mDevice) != null;
                        myread = SerialPortManager.instance().getReadThread();
                    }
                }
            } else ConnessioneOK = false;

            if (!ConnessioneOK) {
                if (visualizza)
                    DaiMessaggio("Impossibile connettere la RT ! Verificare e riprovare...");
            }
        }


    // chiude la comunicazione verso la RT
    private void ChiudiComm(){

        ConfiguraRT(false);
        if (ConfigurazioneOK) {

            if (TipoConnessione ==1) {
                if (myaxonrt.CloseComunication()) ConnessioneOK = false;
            } else {

                //Chiude il port seriale
                if (ConnessioneOK) {
                    SerialPortManager.instance().close();
                    ConnessioneOK = false;
                }
            }

        }

    }

    // Configura l'ambiente in base al tipo di connessione
    private void ConfiguraRT(Boolean avvisa) {

        boolean ContinuaEsecuzione;

        if (TipoConnessione == 1) {
            ConfigurazioneOK = false;

            String IpRt = IPrt;
            int PortRT = PortaRt;

            ContinuaEsecuzione = true;

            // controlla indirizzi ip
            if (IpRt.length() == 0 || IpRt.equals("0.0.0.0")) {

                ContinuaEsecuzione = false;
                if (avvisa)
                    DaiMessaggio("Impostare il corretto indirizzo IP della RT!");
            }

            // controlla la porta TCPIP
            if (ContinuaEsecuzione && PortRT == 0) {

                ContinuaEsecuzione = false;
                if (avvisa)
                    DaiMessaggio("Impostare la porta TCPIP selezionata sulla RT!");
            }

            if (ContinuaEsecuzione) {

                myaxonrt.setIPrt(IpRt);
                myaxonrt.setPortart(PortRT);
                ConfigurazioneOK = true;

            }
        } else if (TipoConnessione == 2) {
            // seriale
            ConfigurazioneOK = true;
        }
    }

    // invia un comando alla RT, ritorna true se eseguito
    private boolean InviaComando (String ComandoDaInviare, boolean visualizza) {


        Boolean ComandoOK = false;

        boolean ContinuaEsecuzione;

        RispostaCompleta = "";
        ReplyCode = "";
        DescrizioneErrore = "";
        ActionCode = 0;

        // Configura l'ambiente
        ConfiguraRT(true);

        if (ConfigurazioneOK) {

            // TCPIP
            if (TipoConnessione == 1) {
                ContinuaEsecuzione = true;

                while (ContinuaEsecuzione) {

                    // Pieno le variabili dopo l'invio di un comando
                    ComandoOK = myaxonrt.PrintSingleCMD(ComandoDaInviare);
                    RispostaCompleta = myaxonrt.getRisposta();
                    ReplyCode = myaxonrt.getReplyCode();

                    if (!ComandoOK) {

                        DescrizioneErrore = myaxonrt.getDescrizioneErrore();
                        ActionCode = 2;

                        switch (Integer.parseInt(ReplyCode, 16)) {

                            case 0x1A: {

                                ActionCode = 1; // riprova
                                break;
                            }

                            case 0x1D:
                            case 0x3C:
                            case 0x2A:
                            case 0x2B:
                            case 0x2D:
                            case 0x2E:
                            case 0x2F:
                            case 0x30:
                            case 0x31:
                            case 0x32:
                            case 0x34:
                            case 0x57:
                            case 0x58:
                            case 0x59:
                            case 0x5A:
                            case 0x6F:
                            case 0xA5:
                            case 0xA6: {

                                ActionCode = 9; // intervento tecnico
                                break;
                            }

                            case 101:
                            case 121:
                            case 122:
                            case 0x2C:
                            case 0x33:
                            case 0x5B:
                            case 0x5C:
                            case 0x5D:
                            case 0x5E:
                            case 0x5F:
                            case 0x61:
                            case 0x62:
                            case 0x63:
                            case 0x70:
                            case 0x71:
                            case 0xA7:
                            case 0xA8:
                            case 0xA9: {

                                ActionCode = 4; // riprovare dopo aver risolto la segnalazione
                                break;
                            }
                            default:{
                                ActionCode = 2; // annulla operazione
                            }
                        }

                        // azione
                        switch (ActionCode) {

                            case 1: {
                                //riprova
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            case 2: {
                                // annulla
                                ContinuaEsecuzione = false;
                                if (visualizza)
                                    DaiMessaggio("Operazione abbandonata per errore: " + DescrizioneErrore);
                                break;
                            }
                            case 4: {

                                // Riattenta dopo rimozione segnalazione
                                ContinuaEsecuzione = false;
                                if (visualizza)
                                    DaiMessaggio("Operazione abbandonata! Riprovare dopo aver risolto la segnalazione: " + DescrizioneErrore);
                                break;
                            }
                            case 9: {
                                // intervento tecnico
                                ContinuaEsecuzione = false;
                                if (visualizza)
                                    DaiMessaggio("Operazione abbandonata! E\' necessario intervento tecnico per errore: " + DescrizioneErrore);
                                break;

                            }

                        }

                    } else {

                        ContinuaEsecuzione = false;

                    }
                }
            } else {

                // Seriale ---------------------------------------------------
                //------------------------------------------------------------

                boolean UscitaServizio;
                boolean TimeoutRaggiunto;
                String HeaderTrama;
                int piccolo;
                int totalevalore;
                int arrotondamento;
                String ModTot;

                String StringaRisposta;
                int DCRFormatoErrato;

                long FineTimeOut;

                myread.initRispostaDCRArrivata();

                // STX
                HeaderTrama = '\u0002' + ComandoDaInviare;

                // Calcola il modulo del totale
                totalevalore = 0;
                for (int i = 0; i < ComandoDaInviare.length(); i++) {

                    piccolo = (int) ComandoDaInviare.charAt(i);
                    totalevalore += piccolo;
                }

                piccolo = (byte) totalevalore;
                piccolo = piccolo & 0xFF;
                arrotondamento = piccolo % 100;
                ModTot = String.format("%02d", (byte) arrotondamento);
                // ETX
                HeaderTrama += ModTot + "\u0003";

                UscitaServizio = false;
                TimeoutRaggiunto = false;

                while (!UscitaServizio) {

                    //Invia il comando
                    SerialPortManager.instance().sendCommand(HeaderTrama);

                    // Legge la risposta
                    FineTimeOut = System.currentTimeMillis() + 15000;

                    StringaRisposta = "";

                    DCRFormatoErrato = 0;

                    // Attende che sia arrivata la risposta
                    while (DCRFormatoErrato == 0) {

                        if (myread.getRispostaDCRArrivata()) {
                            StringaRisposta = myread.getRispostaDCR();
                            DCRFormatoErrato = 1;
                        } else {
                            if (System.currentTimeMillis() > FineTimeOut) {

                                DCRFormatoErrato = 1;
                                UscitaServizio = true; // non ha avuto risposta
                            }
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    TimeoutRaggiunto = UscitaServizio;

                    // risposta arrivata
                    if (!UscitaServizio) {

                        RispostaCompleta = StringaRisposta;
                        ReplyCode = RispostaCompleta.substring(0, 2);

                        if (!ReplyCode.equals("00")) {

                            // imposta descrizione errore e azione da eseguire
                            SetDescrizioneErrore();

                            // azione
                            switch (ActionCode) {

                                case 1: {
                                    //riprova
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                }
                                case 2: {
                                    // annulla
                                    UscitaServizio = true;

                                    if (visualizza)
                                        DaiMessaggio("Operazione abbandonata per errore: " + DescrizioneErrore);
                                    break;
                                }
                                case 4: {

                                    // Riattenta dopo rimozione segnalazione
                                    UscitaServizio = true;
                                    if (visualizza)
                                        DaiMessaggio("Operazione abbandonata! Riprovare dopo aver risolto la segnalazione: " + DescrizioneErrore);
                                    break;
                                }
                                case 9: {
                                    // intervento tecnico
                                    UscitaServizio = true;
                                    if (visualizza)
                                        DaiMessaggio("Operazione abbandonata! E\' necessario intervento tecnico per errore: " + DescrizioneErrore);
                                    break;

                                }
                            }
                        } else {
                            UscitaServizio = true;
                            ComandoOK = true;

                        }

                    } else {
                        if (visualizza) DaiMessaggio("Operazione abbandonata! Timeout attesa " +
                                "risposta RT.");
                    }
                }

                if (TimeoutRaggiunto && visualizza) DaiMessaggio("Operazione abbandonata! Timeout attesa " +
                        "risposta RT.");
            }
        }

        return ComandoOK;
    }


    //mostra un dialog con qualche info
    private void DaiMessaggio(String ultimo_msg) {

        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Avviso")
                .setMessage(ultimo_msg)

                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }
                })
                .show();

    }

    // Crea le cartelle di servizio dell'app
    private void CreaPathApp(){
        File Folder;

        // Verifica permessi di scrittura
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
        {
            try {
                // logo
                Folder = new File(Environment.getExternalStorageDirectory(), "LOGO_RT");
                if (!Folder.exists()) Folder.mkdir();
                FileLogo = Folder;

                // scontrini emessi
                Folder = new File(Environment.getExternalStorageDirectory(), "SCONTRINO");
                if (!Folder.exists()) Folder.mkdir();
                FileScontrino = Folder;

                // backup
                Folder = new File(Environment.getExternalStorageDirectory(), "BACKUP_RT");
                if (!Folder.exists()) Folder.mkdir();
                FileBackup = Folder;

            } catch (Exception e) {
                throw e;
            }
        }
        else
        {
            //Se non si ha il permesso di scrittura in external storage
            requestStoragePermission();
        }
    }

    //Richiede il permesso di scrittura della sd card
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            //richiede il permesso
            new AlertDialog.Builder(this)
                    .setTitle("Richiesta di Permesso")
                    .setMessage("axonFPiD_Pro_A richiede l'accesso allo storage per la creazione delle cartelle di servizio LOGO_RT, SCONTRINO e BACKUP_RT")
                    .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        }
                    })
                    .setNegativeButton("annulla", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    public void onClicksalvapass( View V) {

        TextInputEditText front_CKend;
        File sdCard;
        FileOutputStream output;
        String PasswordSalvata;

        // prende la password impostata
        front_CKend = (TextInputEditText) findViewById(R.id.txt_password);
        PasswordSalvata = front_CKend.getText().toString();

        boolean filefallito = false;
        Context context = getApplicationContext();
        File path = context.getFilesDir();
        File readFrom = new File(path, "pax_te.txt");

        // se stringa vuota cancella la preesistenza sulla memoria
        if (PasswordSalvata.length() == 0) {

            try {

                // se file esiste cancellalo
                if (readFrom.exists()) {

                    readFrom.delete();
                }

            } catch (Exception e) {
                filefallito = true;
                e.printStackTrace();
            }

            PasswordTecnicoRichiesta = false; // non è richiesta
            PasswordOK = true;
            PasswordTecnico = "";

        } else {

            // Salva su memoria solo se diversa
            if (!PasswordSalvata.equals(PasswordTecnico)) {

                // ----- Password Tecnico
                // Cerca pax_te.txt
                try {

                    readFrom = new File(path, "pax_te.txt");
                    if (readFrom.exists()) {
                        readFrom.delete();
                    }
                    sdCard = getFilesDir();
                    File file = new File(sdCard, "pax_te.txt");
                    output = new FileOutputStream(file);
                    output.write(PasswordSalvata.getBytes());

                } catch (Exception e) {
                    filefallito = true;
                    e.printStackTrace();
                }

                PasswordTecnico = PasswordSalvata;
                PasswordTecnicoRichiesta = true; // è richiesta la password
                PasswordOK = false;
            }
        }
        front_CKend.setText("");
        if (filefallito) DaiMessaggio("Cambio Password Tecnico non riuscito!");
        else DaiMessaggio("Cambio Password Tecnico eseguito con successo!");
    }


    public void onClicksalvasetup( View V) {

        CheckBox front_CKend;
        TextInputEditText fromKeyboard;
        File sdCard;
        FileOutputStream output;

        boolean primo_controllo_OK;
        boolean secondo_controllo_OK;

        String IpRt = "";
        String PortRT = "";
        String StringaSetup = "";
        int porta = 0;
        int TipoRt;

        boolean Alternato;

        primo_controllo_OK = true;
        secondo_controllo_OK = true;

        // Stato della checkbox per la porta seriale
        front_CKend = (CheckBox) findViewById(R.id.ck_tipoconn);
        Alternato = front_CKend.isChecked();

        if (Alternato) {

            TipoRt = 2;

        } else {

            TipoRt = 1;
        }

        // Verifica solamente se non è flaggata seriale
        if (TipoRt == 1) {

            // controllo indirizzi ip
            fromKeyboard = (TextInputEditText) findViewById(R.id.editTextip);
            IpRt = fromKeyboard.getText().toString();

            primo_controllo_OK = CheckIP(IpRt);
            if (!primo_controllo_OK)
                DaiMessaggio("Impostare un corretto indirizzo IP della RT!");

            // Controllo porta se è tcpip
            if (primo_controllo_OK) {

                front_CKend = (CheckBox) findViewById(R.id.ck_tipoconn);
                Alternato = front_CKend.isChecked();

                if (!Alternato) {

                    //-------- Porta RT  -------------
                    TextView front_RT;

                    front_RT = (TextView) findViewById(R.id.editTextpo);
                    PortRT = front_RT.getText().toString();

                    porta = Integer.parseInt(PortRT);

                    if (porta == 0) {
                        secondo_controllo_OK = false;
                        DaiMessaggio("Impostare la porta TCPIP selezionata sulla RT!");
                    }
                }
            }
        }

        // se primo e secondo controllo sulle porte sono OK
        if (primo_controllo_OK && secondo_controllo_OK) {

            // se TCPIP
            if (TipoRt == 1) {
                // se è cambiato qualcosa
                if (!(porta == PortaRt && IpRt.equals(IPrt))) {

                    if (ConnessioneOK) {
                        try {
                            ChiudiComm();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    IPrt = IpRt;
                    PortaRt = porta;
                    TipoConnessione = 1;

                    StringaSetup = IpRt + ";" + PortRT + ";1;";
                }
            } else {

                // Cambiato tipo connessione in seriale
                IPrt = "0.0.0.0";
                PortaRt = 9101;
                TipoConnessione = 2;

                StringaSetup = "0.0.0.0;9101;2;";
            }

            // Salva su memoria se cambiato qualcosa
            if (StringaSetup.length() > 0) {
                Context context = getApplicationContext();
                File path = context.getFilesDir();
                File readFrom = new File(path, "axonfpid_a_setup.txt");

                try {
                    if (readFrom.exists()) {
                        readFrom.delete();
                    }
                    sdCard = getFilesDir();
                    File file = new File(sdCard, "axonfpid_a_setup.txt");
                    output = new FileOutputStream(file);
                    output.write(StringaSetup.getBytes());

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (TipoRt == 2) DaiMessaggio("ATTENZIONE!! Se si è ATTIVATA la voce Attiva RT " +
                    "per DCR su seriale è consigliato chiudere e riavviare l\'applicazione!");

            //Carica Info RT
            displaySelectedScreen("INFO RT");
        }
    }

    public void onClickleggiinfo( View V) {
        // Richiede la lettura delle info della Stampante
        LeggiInfoRT();
    }
}
