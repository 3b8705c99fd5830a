package com.elmeto.axonfpid_pro_a;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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
import com.elmeto.axonfpid_pro_a.navigation.BaseItem;
import com.elmeto.axonfpid_pro_a.navigation.CustomDataProvider;
import com.example.axonmicrelecrtlib.axonRT;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pl.melraro.multilevellistview.ItemInfo;
import pl.melraro.multilevellistview.MultiLevelListAdapter;
import pl.melraro.multilevellistview.MultiLevelListView;
import pl.melraro.multilevellistview.OnItemClickListener;

/**
 * Activity that reads the receipt header from the device into either the edit form or the
 * read-only table. It also handles navigation drawer selections.
 */

/**
 * Screen for the receipt header and footer. Each row is edited as a text field plus two spinners,
 * and the rows are exchanged with the device as "/"-separated fields.
 */

/**
 * Activity that reads and writes RT settings as "/"-separated command strings. Actions that write
 * a setting require the matching read to have succeeded first, as tracked by the Letto* flags.
 */

/**
 * Activity that reads and writes 20 category slots and reads 20 payment slots from the RT through
 * text commands. Slots are numbered 1 to 20 in the commands and stored 0 to 19 in arrays and
 * views.
 */

/**
 * Screen for editing the payment table and reading the department table of the RT. Each group of
 * a-prefixed arrays is parallel, so one index describes one payment row or one department across
 * all arrays in the group.
 */

/**
 * Activity that also receives navigation drawer selections. The four parallel arrays hold one
 * entry per row, and index i of each array belongs to the same row. VisualizzaReparti reads
 * entries 0 to 59 of all four arrays.
 */

/**
 * Activity holding a table of twelve VAT rows. Each row has a position text plus rate, nature and
 * code spinners. A read from the device must succeed before the table can be sent.
 */

////////// LA CLASSE ///////////

/**
 * Activity that backs up and sends the register configuration, stored as CONFIGURAZIONE_RT.TXT
 * under FileBackup.
 */

/**
 * Activity that also acts as the navigation drawer's item listener. It holds the state used to
 * turn a printer reply code into a message and an action code, and the adapter for the multi-level
 * menu list.
 */
public class MainActivity extends AppCompatActivity
        implements  NavigationView.OnNavigationItemSelectedListener {

    private MultiLevelListView multiLevelListView;
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClicked(MultiLevelListView parent, View view, Object item, ItemInfo itemInfo) {
            showItemDescription(item, itemInfo);
        }

        @Override
        public void onGroupItemClicked(MultiLevelListView parent, View view, Object item, ItemInfo itemInfo) {
            showItemDescription(item, itemInfo);
        }

        // Maps a drawer entry to a screen key by matching a substring of its name. The match is
        // case-sensitive, so a renamed menu label silently stops opening its screen.
        private void showItemDescription(Object object, ItemInfo itemInfo) {
            // Every item in the drawer list must be a BaseItem, otherwise this cast throws
            // ClassCastException on click.
            final BaseItem item = (BaseItem) object;
            // These are independent ifs, not else-ifs. A name holding several keys opens each
            // matching screen in turn, and the last replace wins. A name holding none does
            // nothing.
            if ( item.getName().contains("Info RT") ) {
                displaySelectedScreen("INFO RT");
            }
            if ( item.getName().contains("Intestazione") ) {
                displaySelectedScreen("INTESTAZIONE");
            }
            if ( item.getName().contains("Denominazione") ) {
                displaySelectedScreen("DENOMINAZIONE");
            }
            if ( item.getName().contains("Codici Ateco") ) {
                displaySelectedScreen("CODICI ATECO");
            }
            if ( item.getName().contains("Pie di Scontrino") ) {
                displaySelectedScreen("PIE DI SCONTRINO");
            }
            if ( item.getName().contains("Ventilazione IVA") ) {
                displaySelectedScreen("VENTILAZIONE IVA");
            }
            if ( item.getName().contains("Arrotondamento Centesimi") ) {
                displaySelectedScreen("ARROTONDAMENTO CENTESIMI");
            }
            if ( item.getName().contains("Loghi") ) {
                displaySelectedScreen("LOGHI");
            }
            if ( item.getName().contains("Aliquote IVA") ) {
                displaySelectedScreen("ALIQUOTE IVA");
            }
            if ( item.getName().contains("Reparti") ) {
                displaySelectedScreen("REPARTI");
            }
            if ( item.getName().contains("Pagamenti") ) {
                displaySelectedScreen("PAGAMENTI");
            }
            if ( item.getName().contains("Messaggi") ) {
                displaySelectedScreen("MESSAGGI");
            }
            if ( item.getName().contains("Parametri S") ) {
                displaySelectedScreen("PARAMETRI S");
            }
            if ( item.getName().contains("Categorie") ) {
                displaySelectedScreen("CATEGORIE");
            }
            if ( item.getName().contains("Terminali POS") ) {
                displaySelectedScreen("TERMINALI POS");
            }
            if ( item.getName().contains("Invia Comandi SF20") ) {
                displaySelectedScreen("INVIA COMANDI SF20");
            }
            if ( item.getName().contains("Gestisci Cloud Sync") ) {
                displaySelectedScreen("GESTISCI CLOUD SYNC");
            }
            if ( item.getName().contains("Endpoint TX Corrispettivi") ) {
                displaySelectedScreen("ENDPOINT TX CORRISPETTIVI");
            }
            if ( item.getName().contains("Allinea Data RT") ) {
                displaySelectedScreen("ALLINEA DATA RT");
            }
            if ( item.getName().contains("Invia Chiusura") ) {
                displaySelectedScreen("INVIA CHIUSURA");
            }
            if ( item.getName().contains("Leggi Configurazione RT") ) {
                displaySelectedScreen("LEGGI CONFIGURAZIONE RT");
            }
            if ( item.getName().contains("Invia Configurazione RT") ) {
                displaySelectedScreen("INVIA CONFIGURAZIONE RT");
            }
            if ( item.getName().contains("Cambia Password Tecnico") ) {
                displaySelectedScreen("CAMBIA PASSWORD TECNICO");
            }
            // Matches any name containing "Esci", so no other entry's label may contain that word.
            if ( item.getName().contains("Esci") ) {
                displaySelectedScreen("ESCI");
            }
        }
    };

    //operazioni Axon
    private axonRT myaxonrt;
    public int PortaRt;
    private String VersioneApp;
    public String IPrt;
    public boolean PasswordOK;
    /**
     * Connection state tested before and after InitComm in LeggiIntestazione.
     */
    /**
     * Checked before every command. When it is false, InitComm(true) is called once and the flag
     * is checked again. If it is still false, no command is sent.
     */
    /**
     * variabile che indica se è stata effettuata la connessione con la RT
     */
    // variabili private
    /**
     * When this is false, InviaAliquoteIva calls InitComm(true) before sending and sends nothing
     * if it is still false afterwards.
     */
    /**
     * When false, each action calls InitComm(true) and checks the flag again before sending.
     */
    /**
     * When false, InviaConfigurazioneRT calls InitComm(true) before sending.
     */
    private boolean ConnessioneOK, ConfigurazioneOK, PasswordTecnicoRichiesta;
    //operazioni Axon
    /**
     * Column count for a full-width row. Rows whose character type gets half width are limited to
     * MaxColonne/2.
     */
    /**
     * Width in characters for full-width footer types. Other types get half of it, so both
     * MaxColonne and MaxColonne / 2 must be at least 1 for the width specifiers built from them.
     */
    /**
     * Output of SetDescrizioneErrore. It is 2 unless the reply code's case assigns 1, 4 or 9.
     */
    private int ActionCode, MaxColonne;
    /**
     * True once the header has been read into the edit form. It gates onClickinviaint.
     */
    /**
     * Set only after a footer read succeeds. onClickinviapie refuses to send the footer until this
     * is true.
     */
    /**
     * Each flag is set true only after a successful read. The Denominazione and ATECO send
     * handlers refuse to write until their flag is set.
     */
    /**
     * variabile che indica se precedentemente è stata effettuata la lettura dei Codici Ateco dalla RT
     */
    /**
     * variabile che indica se precedentemente è stata effettuata la lettura dello stato di attivazione
     * dell'arrotondamento centesimi dalla RT
     */
    private Boolean LettoDenominazione, LettoIntestazione, LettoPieScontrino, LettoCodiciAteco, LettoArrotondamento;
    /**
     * Output of SetDescrizioneErrore. Every path through the switch, including default, assigns it
     * a message.
     */
    private String DescrizioneErrore, PasswordTecnico;
    /**
     * LeggiReparti writes indices 0 to 59, so every aRep array must hold at least 60 entries.
     */
    // Dichiarazioni globali
    /**
     * Parallel arrays: the same index addresses one department in each of them, so they must
     * always be filled and kept in the same order.
     */
    private String[] aRepNum, aRepDesc, aRepPrz1, aRepPrz2, aRepMax, aRepIva, aRepCat, aRepPar, aRepTipo, aRepOM;
   //informazioni sulla RT (DFGE)
    public String DFGEnum, DFGEdayrim, DFGEdatafine, DFGElibero, RTstatocarta, RTstatotaglierina, RTstatosportello, RTerrorehard;
    public String MEMFISCz, MEMFISCzrim;
    private Device mDevice;                  // device seriale
    /**
     * Last full device response. LeggiIntestazione parses it from index 9 onward.
     */
    /**
     * Reply text for the last command sent. LeggiPieDiScontrino parses it after "f/" succeeds.
     */
    /**
     * Full reply to the last command. The readers skip its first 9 characters before splitting on
     * '/'.
     */
    /**
     * Risposta completa restituita dalla stampante
     */
    /**
     * Reply from the last command. Every parser here skips its first 9 characters and splits the
     * rest on "/".
     */
    /**
     * This is read after a successful InviaComando as the reply to the command just sent.
     */
    /**
     * Holds the full reply to the last command. It is read only after InviaComando returns true.
     */
    /**
     * Read right after InviaComando returns; parsing skips its first 9 characters.
     */
    /**
     * Read after a failed send, to accept "31" for the header and "17" for the VAT rates.
     */
    /**
     * Input to SetDescrizioneErrore: the reply code as hexadecimal text, for example "1A". It must
     * be set before that method runs.
     */
    private String ReplyCode, RispostaCompleta;
    //informazioni sulla RT (info base)
    /**
     * Compared, ignoring case, with the first ";"-delimited field of the configuration file.
     */
    public String Modello, Matricola, VersioneFW, VersioneFWfisc;
    private SerialReadThread myread;         // device read thread per seriale
    public boolean AcquisiteInfoRT;
    private Boolean SerieG100;
    /**
     * variabile che indica se precedentemente è stata effettuata la lettura dei parametri POS dalla RT
     */
    /**
     * Must be true before categories can be sent. It is set only when slot 20 has been read, and
     * cleared after a full send.
     */
    /**
     * Set when the read of the 20th payment succeeds.
     */
    /**
     * These flags are set once the matching table has been read. The payment handlers refuse to
     * edit or send until LettoPagamenti is true.
     */
    /**
     * Boxed, but initialised to false, so the unboxing in onClickinviaali never sees null.
     */
    /**
     * Boxed Boolean; InviaAliquoteIva sets it to false after a successful rate send.
     */
    private Boolean LettoAliquote, LettoReparti, LettoParametriS, LettoPagamenti, LettoCategorie, LettoPOS;
    /**
     * Parallel arrays: index p holds the fields of payment p+1. Their size must match the 20
     * commands and the 20 view rows.
     */
    private String[] aPagNum, aPagTipo, aPagDesc, aPagDescB, aPagStat, aPagDM, aPagPar, aPagPOS;
    //tipo di connessione. 1)libreria Axon
    public int TipoConnessione;            // 1 TCPIP, 2 SERIALE
    private EditText input;
    private final int STORAGE_PERMISSION_CODE = 1;
    /**
     * Directories that hold LOGO.BMP and SCONTRINO.TXT.
     */
    /**
     * Directory in which InviaConfigurazioneRT looks for CONFIGURAZIONE_RT.TXT.
     */
    public File FileLogo, FileScontrino, FileBackup;
    private InputStream is;
    private Boolean LettoCloudSync, LettoEndpoint;
    private boolean RTintest;
    private int nEndpoint;
    private String FlagParametriS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. Defaults must exist before the version label is set and before
        // stored settings are read, and the first screen is shown last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        myaxonrt = new axonRT();
        // The port path and the baud rate are both passed as strings.
        mDevice = new Device("dev/ttyUSB2", "115200");

        // Must run before anything reads these fields. VersioneApp would otherwise be null here
        // and show as "versione: null".
        InitVariabili();

        TextView tv = findViewById(R.id.textView);
        tv.setText("versione: "+VersioneApp);

        confMenu();

        // Runs after InitVariabili so it is not overwritten by the defaults.
        LeggiConfigurazione();

        LeggiPasswordTecnico();

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        CreaPathApp();

        InitComm(false);

        Locale locale = Locale.ITALIAN;

        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        createConfigurationContext(configuration);

        // Opens the info screen at startup. It is the only screen besides CONFIGURA and ESCI that
        // needs no prior LEGGI INFO RT.
        displaySelectedScreen("INFO RT");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The click listener is attached before the data is set, so the first items shown are already
     * clickable.
     */
    private void confMenu() {
        multiLevelListView = findViewById(R.id.multi_nav);
        final ListAdapter adapter = new ListAdapter();
        multiLevelListView.setAdapter(adapter);
        multiLevelListView.setOnItemClickListener(mOnItemClickListener);
        adapter.setDataItems(CustomDataProvider.getInitialItems());
    }

    /**
     * Resets all state to defaults. The Boolean wrapper fields must be assigned here, because left
     * null they would throw on unboxing in a test such as !LettoReparti.
     */
    private void InitVariabili() {
        VersioneApp = "1.3.0";

        IPrt = "0.0.0.0";
        PortaRt = 9101;
        TipoConnessione = 1;

        ConnessioneOK = false;
        AcquisiteInfoRT = false;
        Modello = "";
        Matricola = "";
        VersioneFW = "";
        VersioneFWfisc = "";
        DFGEnum = "";
        DFGEdatafine = "";
        DFGEdayrim = "";
        DFGElibero = "";
        MEMFISCz = "";
        MEMFISCzrim = "";
        RTstatocarta = "";
        RTstatotaglierina = "";
        RTstatosportello = "";
        RTerrorehard = "";
        // Starts on true, so code reading it before any device info is fetched assumes that
        // series.
        SerieG100 = true;
        ConfigurazioneOK = false;
        ReplyCode = "";
        RispostaCompleta = "";
        DescrizioneErrore = "";
        ActionCode = 0;
        // Default line width in characters, used until a value is read from the device.
        MaxColonne = 48;
        LettoDenominazione = false;
        LettoIntestazione = false;
        LettoPieScontrino = false;
        LettoCodiciAteco = false;
        LettoArrotondamento = false;
        LettoPOS = false;
        LettoCategorie = false;
        LettoPagamenti = false;
        LettoReparti = false;
        LettoAliquote = false;
        LettoParametriS = false;
        // Fixed capacity of 20 payment slots and 60 department slots. Any index beyond these
        // throws ArrayIndexOutOfBoundsException.
        aPagNum = new String[20];
        aPagTipo = new String[20];
        aPagDesc = new String[20];
        aPagDescB = new String[20];
        aPagStat = new String[20];
        aPagDM = new String[20];
        aPagPar = new String[20];
        aPagPOS = new String[20];
        aRepNum = new String[60];
        aRepDesc = new String[60];
        aRepPrz1 = new String[60];
        aRepPrz2 = new String[60];
        aRepMax = new String[60];
        aRepIva = new String[60];
        aRepCat = new String[60];
        aRepPar = new String[60];
        aRepTipo = new String[60];
        aRepOM = new String[60];
        // The bounds 19 and 59 must match the array sizes above. Filling with "" means readers
        // never meet null in an unread slot.
        for ( int i = 0; i <= 19; i++ ) {
            aPagNum[i] = "";
            aPagTipo[i] = "";
            aPagDesc[i] = "";
            aPagDescB[i] = "";
            aPagStat[i] = "";
            aPagDM[i] = "";
            aPagPar[i] = "";
            aPagPOS[i] = "";
        }
        for ( int i = 0; i <= 59; i++ ) {
            aRepNum[i] = "";
            aRepDesc[i] = "";
            aRepPrz1[i] = "";
            aRepPrz2[i] = "";
            aRepMax[i] = "";
            aRepCat[i] = "";
            aRepIva[i] = "";
            aRepPar[i] = "";
            aRepTipo[i] = "";
            aRepOM[i] = "";
        }

        // A password is only asked for when PasswordTecnicoRichiesta is true. Once PasswordOK is
        // true, nothing shown here sets it back to false, so every technician screen then opens
        // without a prompt.
        PasswordTecnicoRichiesta = false;
        PasswordOK = false;
        PasswordTecnico = "";

        LettoCloudSync = false;
        LettoEndpoint = false;

        RTintest = false;

        nEndpoint = 1;

        FlagParametriS = "";
    }

    /**
     * Every options menu item opens the setup screen, whatever its id.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        displaySelectedScreen("CONFIGURA");
        return super.onOptionsItemSelected(item);
    }

    /**
     * Back first closes an open drawer. Fragments are never added to the back stack, so otherwise
     * Back leaves the activity rather than the current screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if ( drawer.isDrawerOpen(GravityCompat.START) ) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Opens the screen for a key. An unknown key leaves fragment null and changes nothing. When a
     * check fails, only a message or a password prompt appears and the drawer stays open.
     */
    private void displaySelectedScreen(String cosa) {
        Fragment fragment = null;
        switch( cosa ) {
            case "INFO RT" :
                fragment = new HomeFragment();
                break;
            case "CONFIGURA" :
                fragment = new SetupFragment();
                break;
            case "DENOMINAZIONE" :
                // All configuration screens require AcquisiteInfoRT to be true first, which it is
                // not until info is read from the device.
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura2Fragment();
                }
                break;
            case "INTESTAZIONE" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura1Fragment();
                }
                break;
            case "PIE DI SCONTRINO" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura4Fragment();
                }
                break;
            case "CODICI ATECO" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura3Fragment();
                }
                break;
            case "VENTILAZIONE IVA" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura5Fragment();
                }
                break;
            case "ARROTONDAMENTO CENTESIMI" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura6Fragment();
                }
                break;
            case "LOGHI" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura7Fragment();
                }
                break;
            case "ALIQUOTE IVA" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura8Fragment();
                }
                break;
            case "MESSAGGI" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura11Fragment();
                }
                break;
            case "REPARTI" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura9Fragment();
                }
                break;
            case "PAGAMENTI" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura10Fragment();
                }
                break;
            case "CATEGORIE" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura13Fragment();
                }
                break;
            case "TERMINALI POS" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura14Fragment();
                }
                break;
            case "PARAMETRI S" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    fragment = new Configura12Fragment();
                }
                break;
            // The technician screens add a second check after the info check. The code passed to
            // CheckPassword, 1 to 8, matches the number of the TecnicoNFragment that the same case
            // opens.
            case "INVIA COMANDI SF20" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else if ( PasswordTecnicoRichiesta && !PasswordOK) {
                    // chiedo la password tecnico
                    CheckPassword(1);
                } else {
                    fragment = new Tecnico1Fragment();
                }
                break;
            case "GESTISCI CLOUD SYNC" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else if (PasswordTecnicoRichiesta && !PasswordOK) {
                    // chiedo la password tecnico
                    CheckPassword(2);
                } else {
                    fragment = new Tecnico2Fragment();
                }
                break;
            case "ENDPOINT TX CORRISPETTIVI" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else if (PasswordTecnicoRichiesta && !PasswordOK) {
                    // chiedo la password tecnico
                    CheckPassword(3);
                } else {
                    fragment = new Tecnico3Fragment();
                }
                break;
            case "ALLINEA DATA RT" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else {
                    // Only available when TipoConnessione is 1, which is the default. Any other
                    // type gets a refusal message even after the password has been given.
                    if ( TipoConnessione != 1 ) {
                        DaiMessaggio("Funzione non disponibile su DCR");
                    } else if (PasswordTecnicoRichiesta && !PasswordOK) {
                        // chiedo la password tecnico
                        CheckPassword(4);
                    } else {
                        fragment = new Tecnico4Fragment();
                    }
                }
                break;
            case "INVIA CHIUSURA" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else if (PasswordTecnicoRichiesta && !PasswordOK) {
                    // chiedo la password tecnico
                    CheckPassword(5);
                } else {
                    fragment = new Tecnico5Fragment();
                }
                break;
            case "LEGGI CONFIGURAZIONE RT" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else if (PasswordTecnicoRichiesta && !PasswordOK) {
                    // chiedo la password tecnico
                    CheckPassword(6);
                } else {
                    fragment = new Tecnico6Fragment();
                }
                break;
            case "INVIA CONFIGURAZIONE RT" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else if (PasswordTecnicoRichiesta && !PasswordOK) {
                    // chiedo la password tecnico
                    CheckPassword(7);
                } else {
                    fragment = new Tecnico7Fragment();
                }
                break;
            case "CAMBIA PASSWORD TECNICO" :
                if ( !AcquisiteInfoRT ) {
                    DaiMessaggio("Acquisire prima le info dalla RT serie 2 G100 con il tasto LEGGI INFO RT!");
                } else if (PasswordTecnicoRichiesta && !PasswordOK) {
                    // chiedo la password tecnico
                    CheckPassword(8);
                } else {
                    fragment = new Tecnico8Fragment();
                }
                break;
            // Opens no screen. The exit dialog is shown while the current fragment stays in place.
            case "ESCI" :
                dialogExit();
                break;
        }

        // Only reached with a fragment when every check for the chosen key has passed.
        if ( fragment != null ) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Replace, not add, so only one screen is ever in the container. Without
            // addToBackStack, earlier screens cannot be returned to with Back.
            ft.replace(R.id.fragment_container,fragment);
            ft.commit();

            // The drawer is closed only when a screen actually changes, so after a refused entry
            // it stays open for another choice.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
        }

    }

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

        final String[] PasswordInserita = new String[1];

        // Aggiunge i bottoni
        dialogBuilder.setPositiveButton("ACCEDI", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

                PasswordInserita[0] = input.getText().toString();
                if (!PasswordInserita[0].equals(PasswordTecnico))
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
        String Riga = "";

        // valori preimpostati
        String ip_rt = "0.0.0.0";          // indirizzo RT
        String pto_rt = "9101";            // porta RT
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

                    while ((Riga = reader.readLine()) != null) {
                        Lettura = Lettura + Riga;
                    }
                    reader.close();

                    // controllo valori letti; in caso di errore di formato restano i valori letti fin qui
                    formato:
                    if (Lettura.length() > 0) {

                        // -------- indirizzo ip RT  -----------
                        index = Lettura.indexOf(";");

                        // Errore Formato
                        if (index <= -1) break formato;

                        prefisso = Lettura.substring(0, index);
                        ip_rt = prefisso.trim();

                        suffisso = Lettura.substring(index + 1);

                        // -------- Porta RT  -----------
                        index = suffisso.indexOf(";");

                        // Errore Formato
                        if (index <= -1) break formato;

                        prefisso = suffisso.substring(0, index);
                        pto_rt = prefisso.trim();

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
        IPrt = ip_rt;
        PortaRt = Integer.parseInt(pto_rt);
        TipoConnessione = Integer.parseInt(conn_rt);
    }

    // Legge il file pax_te.txt e imposta la richiesta della password tecnico
    private void LeggiPasswordTecnico(){

        String Riga = "";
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

                    while ((Riga = reader.readLine()) != null) {
                        Lettura = Lettura + Riga;
                    }
                    reader.close();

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
    // synchronized: i thread di lettura e invio (reparti, pagamenti, loghi) e la UI non si
    // scambiano comandi e risposte sulla stessa connessione
    private synchronized boolean InviaComando (String ComandoDaInviare, boolean visualizza) {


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
                int AttesaFinita;

                long FineTimeOut;

                myread.initRispostaDCRArrivata();

                // STX
                HeaderTrama = '\u0002' + ComandoDaInviare;

                // Calcola il modulo del totale
                totalevalore = 0;
                for (int i = 0; i < ComandoDaInviare.length(); i++) {

                    piccolo = ComandoDaInviare.charAt(i);
                    totalevalore += piccolo;
                }

                piccolo = (byte) totalevalore;
                piccolo = piccolo & 0xFF;
                arrotondamento = piccolo % 100;
                ModTot = String.format("%02d", arrotondamento);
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

                    AttesaFinita = 0;

                    // Attende che sia arrivata la risposta
                    while (AttesaFinita == 0) {

                        if (myread.getRispostaDCRArrivata()) {
                            StringaRisposta = myread.getRispostaDCR();
                            AttesaFinita = 1;
                        } else {
                            if (System.currentTimeMillis() > FineTimeOut) {

                                AttesaFinita = 1;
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

        // i thread di lettura e invio (reparti, pagamenti, loghi) lo mostrano sul thread della UI
        if (Looper.myLooper() != Looper.getMainLooper()) {
            runOnUiThread(() -> DaiMessaggio(ultimo_msg));
            return;
        }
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
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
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
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
        }
    }

    // Permesso di scrittura concesso: crea le cartelle di servizio
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) CreaPathApp();
    }

    public void onClicksalvapass( View V) {

        TextInputEditText fromKeyboard;
        FileOutputStream output;
        String PasswordSalvata;

        // prende la password impostata
        fromKeyboard = findViewById(R.id.txt_password);
        PasswordSalvata = fromKeyboard.getText().toString();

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
                    File file = new File(getFilesDir(), "pax_te.txt");
                    output = new FileOutputStream(file);
                    output.write(PasswordSalvata.getBytes());
                    output.close();

                } catch (Exception e) {
                    filefallito = true;
                    e.printStackTrace();
                }

                PasswordTecnico = PasswordSalvata;
                PasswordTecnicoRichiesta = true; // è richiesta la password
                PasswordOK = false;
            }
        }
        fromKeyboard.setText("");
        if (filefallito) DaiMessaggio("Cambio Password Tecnico non riuscito!");
        else DaiMessaggio("Cambio Password Tecnico eseguito con successo!");
    }

    public void onClicksalvasetup( View V) {

        CheckBox front_CKend;
        TextInputEditText fromKeyboard;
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
        front_CKend = findViewById(R.id.ck_tipoconn);
        Alternato = front_CKend.isChecked();

        if (Alternato) {

            TipoRt = 2;

        } else {

            TipoRt = 1;
        }

        // Verifica solamente se non è flaggata seriale
        if (TipoRt == 1) {

            // controllo indirizzi ip
            fromKeyboard = findViewById(R.id.editTextip);
            IpRt = fromKeyboard.getText().toString();

            primo_controllo_OK = CheckIP(IpRt);
            if (!primo_controllo_OK)
                DaiMessaggio("Impostare un corretto indirizzo IP della RT!");

            // Controllo porta se è tcpip
            if (primo_controllo_OK) {

                front_CKend = findViewById(R.id.ck_tipoconn);
                Alternato = front_CKend.isChecked();

                if (!Alternato) {

                    //-------- Porta RT  -------------
                    TextView front_RT = findViewById(R.id.editTextpo);
                    PortRT = front_RT.getText().toString();

                    // una porta vuota o non numerica vale 0 e viene rifiutata
                    porta = PortRT.matches("\\d{1,9}") ? Integer.parseInt(PortRT) : 0;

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

                // Cambiato tipo connessione in seriale: chiude la connessione aperta
                if (ConnessioneOK) ChiudiComm();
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
                    File file = new File(getFilesDir(), "axonfpid_a_setup.txt");
                    output = new FileOutputStream(file);
                    output.write(StringaSetup.getBytes());
                    output.close();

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

     /**
      * sends a/, v/, ,/7/ and i/ in order. Each step runs only if the one before succeeded, and
      * the screen is updated only when all of them did.
      */
     private void LeggiInfoRT() {
        boolean EstremiOK;
        //inizializza la connessione
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {
            //edoplus, helios, aura, RT21=32 colonne, altri=48 colonne
            MaxColonne=48;
            //informazioni RT principali
            EstremiOK= InviaComando("a/",true);
            if (EstremiOK) {
                // the first 9 characters of the reply are skipped and the rest is split into
                // fields on "/".
                String[] DatiSplit = RispostaCompleta.substring(9).split("/");
                String ModIdent=DatiSplit[0],ModCodice=DatiSplit[2];
                switch (ModCodice) {
                    case "VR":
                        Modello="Aura RT";
                        // serial = first two chars of the id + the model code + the rest, e.g.
                        // "99123456" gives "99EVR123456".
                        Matricola=ModIdent.substring(0,2)+"EVR"+ModIdent.substring(2);
                        MaxColonne=32;
                        break;
                    case "GO":
                        Modello="RT21";
                        Matricola=ModIdent.substring(0,2)+"IGO"+ModIdent.substring(2);
                        MaxColonne=32;
                        break;
                    case "GE":
                        Modello="RT30";
                        Matricola=ModIdent.substring(0,2)+"IGE"+ModIdent.substring(2);
                        break;
                    case "TN":
                        Modello="Hydra II RT";
                        Matricola=ModIdent.substring(0,2)+"MTN"+ModIdent.substring(2);
                        break;
                    case "AO":
                        Modello="DCR";
                        Matricola=ModIdent.substring(0,2)+"IAO"+ModIdent.substring(2);
                        break;
                    case "PD":
                        Modello="Helios RT";
                        Matricola=ModIdent.substring(0,2)+"MPD"+ModIdent.substring(2);
                        MaxColonne=32;
                        break;
                    case "CA":
                        Modello="Edoplus RT";
                        Matricola=ModIdent.substring(0,2)+"MCA"+ModIdent.substring(2);
                        MaxColonne=32;
                        break;
                    default:
                        // an unknown model keeps the previous name and serial and 48 columns, but
                        // the info still counts as acquired.
                        break;
                }
                 AcquisiteInfoRT = true;
            }
            //informazioni RT dal comando V
            if (EstremiOK) {
                EstremiOK= InviaComando("v/",true);
                if (EstremiOK) {
                    String[] DatiSplit = RispostaCompleta.substring(9).split("/");
                    //impedisce funzionamento su serie 1
                    SerieG100=false;
                    VersioneFW=DatiSplit[0]; VersioneFWfisc=DatiSplit[13];
                    if (VersioneFW.toUpperCase().contains("G")) SerieG100=true;
                    if (!SerieG100) {
                        //se il firmware non ha la G può essere una RTD serie 2, in quel caso il firmware contiene D100
                        if (VersioneFW.toUpperCase().contains("D100")) SerieG100=true;
                    }
                    // a firmware without G or D100 stops every later step, and the screen is not
                    // updated.
                    EstremiOK=SerieG100;
                }
            }
            //dati DFGE
            if (EstremiOK) {
                EstremiOK= InviaComando(",/7/",true);
                if (EstremiOK) {
                    String[] DatiSplit = RispostaCompleta.substring(9).split("/");
                    DFGEnum=DatiSplit[0];
                    String DFGEfine=DatiSplit[5];
                    // the end date comes as ddMMyy and becomes dd/MM/20yy, so the year is always
                    // taken as 20yy.
                    DFGEdatafine=DFGEfine.substring(0,2)+"/"+DFGEfine.substring(2,4)+"/20"+DatiSplit[5].substring(4,6);
                    //calcola i giorni rimanenti e spazio libero
                    DFGEdayrim="";
                    DFGElibero="";
                    // any parse failure leaves days and free space empty, but the chain goes on
                    // because EstremiOK is not touched.
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                        // format and parse again cut today to midnight, so the difference with the
                        // end date is a whole number of days.
                        Date oggi = sdf.parse(sdf.format(new Date()));
                        Date datafine = sdf.parse(DFGEdatafine);
                        // An end date 10 days after today gives 10, an expired one a negative
                        // count; rounding absorbs a daylight saving hour.
                        long ngiorni=Math.round((datafine.getTime() - oggi.getTime()) / (24.0 * 60 * 60 * 1000));
                        DFGEdayrim=Long.toString(ngiorni);
                        double memdim=Double.parseDouble(DatiSplit[1]);
                        long memlibera=Long.parseLong(DatiSplit[3]);
                        //percentuale libera di memoria
                        double percentuale=(memlibera*100)/memdim;
                        //arrotondo a due cifre decimali e sostituzione punto con virgola
                        DFGElibero= String.format("%.2f",percentuale)+"%";
                        // String.format follows the default locale, so if it already writes a
                        // comma this replace changes nothing.
                        DFGElibero=DFGElibero.replace(".",",");
                    } catch (Exception e) { e.printStackTrace(); }
                }
            }
            //informazioni sulla memoria FISCALE
            if (EstremiOK) {
                // defaults are set before the request, so the state fields read OK unless a flag
                // is found. The door state is never changed here.
                MEMFISCz=""; MEMFISCzrim=""; RTstatotaglierina="OK"; RTstatocarta="OK";RTstatosportello="CHIUSO"; RTerrorehard="NESSUNO";
                EstremiOK=InviaComando("i/",true);
                if (EstremiOK) {
                    //azzeramenti memoria (MAX 2200)
                    String[] DatiSplit = RispostaCompleta.substring(9).split("/");
                    // the Z count is capped at 2200, e.g. 150 done gives "2050" left and "150 di
                    // 2200".
                    MEMFISCzrim= Integer.toString(2200-Integer.parseInt(DatiSplit[2]));
                    MEMFISCz=DatiSplit[2]+" di 2200";

                    //stati
                    if (TipoConnessione==1) {
                        if (myaxonrt.getDevice_CutterError()) RTstatotaglierina="ERRORE TAGLIERINA";
                        if (myaxonrt.getDevice_PaperEnd()) RTstatocarta="CARTA ESAURITA";
                        if (myaxonrt.getDevice_FatalError()) RTerrorehard="ERRORE FATALE";
                    }
                    else {
                        //scompone il byte degli stati
                        String btesto = RispostaCompleta.substring(3, 5);
                        int bvalore = Integer.parseInt(btesto, 16);
                        if (bvalore > 127) {
                            bvalore = bvalore - 128;
                            RTstatotaglierina = "ERRORE TAGLIERINA";
                        }
                        if (bvalore > 63) bvalore = bvalore - 64;
                        if (bvalore > 31) bvalore = bvalore - 32;
                        if (bvalore > 15) bvalore = bvalore - 16;
                        if (bvalore > 7) bvalore = bvalore - 8;
                        if (bvalore > 3) {
                            bvalore = bvalore - 4;
                            RTstatocarta = "CARTA ESAURITA";
                        }
                        if (bvalore > 1) {
                            RTerrorehard = "ERRORE FATALE";
                        }
                    }
                }
                else {
                    //indica che la memoria fiscale non è connessa
                    if (ReplyCode.equals("30")) MEMFISCz="MEMORIA FISCALE NON COLLEGATA";
                }
            }
            //aggiorna le informazioni
            if (EstremiOK) {
                ((TextView) findViewById(R.id.txt_mod1)).setText(Modello);
                ((TextView) findViewById(R.id.txt_sn1)).setText(Matricola);
                ((TextView) findViewById(R.id.txt_fw1)).setText(VersioneFW);
                ((TextView) findViewById(R.id.txt_fwfisc1)).setText(VersioneFWfisc);
                ((TextView) findViewById(R.id.txt_num1)).setText(DFGEnum);
                //per RT30 non mostrare DFGE
                if (! Modello.equals("RT30")) {
                    ((TextView) findViewById(R.id.txt_fine1)).setText(DFGEdatafine);
                    ((TextView) findViewById(R.id.txt_spaz1)).setText(DFGElibero);
                    ((TextView) findViewById(R.id.txt_gio1)).setText(DFGEdayrim);
                }
                else {
                    ((TextView) findViewById(R.id.txt_fine1)).setText("");
                    ((TextView) findViewById(R.id.txt_spaz1)).setText("");
                    ((TextView) findViewById(R.id.txt_gio1)).setText("");
                }
                ((TextView) findViewById(R.id.txt_azz1)).setText(MEMFISCz);
                ((TextView) findViewById(R.id.txt_rim1)).setText(MEMFISCzrim);
                ((TextView) findViewById(R.id.txt_carta1)).setText(RTstatocarta);
                ((TextView) findViewById(R.id.txt_spo1)).setText(RTstatosportello);
                ((TextView) findViewById(R.id.txt_tagl1)).setText(RTstatotaglierina);
                ((TextView) findViewById(R.id.txt_err1)).setText(RTerrorehard);
            }

            //se la RT non è serie G100 disattiva la connessione e dai il messaggio
            if (! SerieG100) {
                // reset because it was already set true after the first command.
                AcquisiteInfoRT = false;
                try {
                    ChiudiComm();
                } catch (Exception e) { e.printStackTrace(); }
                DaiMessaggio("ATTENZIONE!! La RT connessa non è di tipo serie II G100! Nessuna funzione " +
                        "dell'app è utilizzabile. Premere Esci nel pannello di sinistra per chiudere l'app.");
            }
        }
    }

    public void onClickleggiint(View view){
            LeggiIntestazione(1);
    }

    // Reads the header lines from the device and fills either the header input fields (modo 1)
    // or the header table rows.
    private void LeggiIntestazione(Integer modo) {
        // All eight rows are cleared before the request. This way rows the device does not return,
        // and every row when the connection or command fails, show as empty rather than keeping
        // old values.
        if (modo==1) {
            ((TextInputEditText) findViewById(R.id.inte1)).setText("");
            ((TextInputEditText) findViewById(R.id.inte2)).setText("");
            ((TextInputEditText) findViewById(R.id.inte3)).setText("");
            ((TextInputEditText) findViewById(R.id.inte4)).setText("");
            ((TextInputEditText) findViewById(R.id.inte5)).setText("");
            ((TextInputEditText) findViewById(R.id.inte6)).setText("");
            ((TextInputEditText) findViewById(R.id.inte7)).setText("");
            ((TextInputEditText) findViewById(R.id.inte8)).setText("");
            ((Spinner) findViewById(R.id.spinnera1)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb1)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera2)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb2)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera3)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb3)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera4)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb4)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera5)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb5)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera6)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb6)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera7)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb7)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnera8)).setSelection(0);
            ((Spinner) findViewById(R.id.spinnerb8)).setSelection(0);
        } else {
            ((TextView) findViewById(R.id.txt_table_riga21)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga21a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga21b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga22)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga22a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga22b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga23)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga23a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga23b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga24)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga24a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga24b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga25)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga25a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga25b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga26)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga26a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga26b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga27)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga27a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga27b)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga28)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga28a)).setText("");
            ((TextView) findViewById(R.id.txt_table_riga28b)).setText("");
        }
        // One connection attempt is made when not connected. The flag is tested again afterwards,
        // so nothing is read if it is still false.
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {
            // RispostaCompleta is parsed only when the "O/" command reports success.
            if (InviaComando("O/", true)) {
                // The first 9 characters of the response are skipped and the rest is split on "/".
                // What remains alternates text and style fields, so header row k (1 to 8) takes
                // Rigo[2k-2] and Rigo[2k-1]. A response shorter than 9 characters throws
                // StringIndexOutOfBoundsException. String.split drops trailing empty fields, which
                // lowers Rigo.length.
                String[] Rigo = RispostaCompleta.substring(9).split("/");
                // A row is read only when at least one field follows its style field. Here that
                // means Rigo.length of 3 or more, so "TESTO/0" alone (length 2) leaves row 1
                // blank. Each later block raises the bound by 2.
                if (Rigo.length - 1 > 1) {
                    String Testo = Rigo[0];
                    String Stringa = Rigo[1];
                    int Carat = Testo.length();
                    // An empty text field, from "//" in the response, skips the row and leaves it
                    // cleared. It still uses up its two positions, so later rows do not shift up.
                    if (Carat > 0) {
                        // The device style code is 0-based and the spinner/label code is 1-based,
                        // so 0 maps to 1 ("normale"). Position 0 stays the cleared state. A
                        // non-numeric style field throws NumberFormatException and stops all later
                        // rows.
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        // Alignment comes from the spaces around the text. With no leading space
                        // it is 1 (sinistra). With a leading space and a trailing space it is 3
                        // (centrato). With a leading space only it is 2 (destra). For example "AB
                        // " gives 1, "  AB" gives 2 and "  AB  " gives 3.
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.endsWith(" ")) Allin = 3;
                        else Allin = 2;
                        // In modo 1 the raw text keeps its padding, because the padding carries
                        // the alignment. The spinners receive the 1-based alignment and style
                        // positions.
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte1)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera1)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb1)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga21)).setText(Testo);
                            // One TextView variable is reused: first for the alignment cell, then
                            // for the style cell of the same row.
                            TextView Lettura=findViewById(R.id.txt_table_riga21a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=findViewById(R.id.txt_table_riga21b);
                            // Styles above 5 have no label, so the style cell stays empty from the
                            // clearing step.
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                // Row 2 follows the same rules as row 1. Testing the last character is the same as
                // endsWith(" ") in row 1.
                if (Rigo.length - 1 > 3) {
                    String Testo = Rigo[2];
                    String Stringa = Rigo[3];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte2)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera2)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb2)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga22)).setText(Testo);
                            TextView Lettura=findViewById(R.id.txt_table_riga22a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=findViewById(R.id.txt_table_riga22b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                if (Rigo.length - 1 > 5) {
                    String Testo = Rigo[4];
                    String Stringa = Rigo[5];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte3)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera3)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb3)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga23)).setText(Testo);
                            TextView Lettura=findViewById(R.id.txt_table_riga23a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=findViewById(R.id.txt_table_riga23b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                if (Rigo.length - 1 > 7) {
                    String Testo = Rigo[6];
                    String Stringa = Rigo[7];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte4)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera4)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb4)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga24)).setText(Testo);
                            TextView Lettura=findViewById(R.id.txt_table_riga24a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=findViewById(R.id.txt_table_riga24b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                if (Rigo.length - 1 > 9) {
                    String Testo = Rigo[8];
                    String Stringa = Rigo[9];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte5)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera5)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb5)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga25)).setText(Testo);
                            TextView Lettura=findViewById(R.id.txt_table_riga25a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=findViewById(R.id.txt_table_riga25b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                if (Rigo.length - 1 > 11) {
                    String Testo = Rigo[10];
                    String Stringa = Rigo[11];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte6)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera6)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb6)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga26)).setText(Testo);
                            TextView Lettura=findViewById(R.id.txt_table_riga26a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=findViewById(R.id.txt_table_riga26b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                if (Rigo.length - 1 > 13) {
                    String Testo = Rigo[12];
                    String Stringa = Rigo[13];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte7)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera7)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb7)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga27)).setText(Testo);
                            TextView Lettura=findViewById(R.id.txt_table_riga27a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=findViewById(R.id.txt_table_riga27b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                // Row 8 is the last one read. Fields past Rigo[15] are ignored, so the device can
                // return at most eight usable rows here.
                if (Rigo.length - 1 > 15) {
                    String Testo = Rigo[14];
                    String Stringa = Rigo[15];
                    int Carat = Testo.length();
                    if (Carat > 0) {
                        int Stile = Integer.parseInt(Stringa) + 1;
                        int Allin;
                        if (Testo.charAt(0) != ' ') Allin = 1;
                        else if (Testo.charAt(Carat - 1) != ' ') Allin = 2;
                        else Allin = 3;
                        if (modo == 1) {
                            ((TextInputEditText) findViewById(R.id.inte8)).setText(Testo);
                            ((Spinner) findViewById(R.id.spinnera8)).setSelection(Allin);
                            ((Spinner) findViewById(R.id.spinnerb8)).setSelection(Stile);
                        } else {
                            ((TextView) findViewById(R.id.txt_table_riga28)).setText(Testo);
                            TextView Lettura=findViewById(R.id.txt_table_riga28a);
                            if (Allin==1) Lettura.setText("sinistra");
                            else if (Allin==2) Lettura.setText("destra");
                            else Lettura.setText("centrato");
                            Lettura=findViewById(R.id.txt_table_riga28b);
                            if (Stile==1) Lettura.setText("normale");
                            else if (Stile==2) Lettura.setText("doppia altezza");
                            else if (Stile==3) Lettura.setText("doppia larghezza");
                            else if (Stile==4) Lettura.setText("doppia altezza larghezza");
                            else if (Stile==5) Lettura.setText("bold");
                        }
                    }
                }
                // Reading is marked as done only in input-field mode and only after the command
                // succeeded. This holds even if no row was filled. Table mode never sets it.
                if (modo==1) LettoIntestazione=true;
            }
        }
    }

    public void onClickinviaint(View view) {
        // The header can be sent only after a successful read in input-field mode. Otherwise the
        // user is asked to read it from the device first.
        if (LettoIntestazione) InviaIntestazione();
        else DaiMessaggio("Leggere prima dalla RT l'Intestazione!");
    }

    /**
     * Builds one "H/" command that always carries eight rows, then sends it. A filled row becomes
     * "type/text/" and an empty row becomes "0//", so every row takes exactly two fields and the
     * device can find row n by position. Any validation failure returns before anything is sent or
     * cleared, and the rows built so far are discarded.
     */
    private void InviaIntestazione()
    {
        TextInputEditText editText;
        String req,NomeTesto,Contenuto;
        int Tipo_Carattere,Allineamento,Larghezza;
        Spinner spinner;


        req="H/";
        editText = findViewById(R.id.inte1);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb1);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera1);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 1";
        // The text was trimmed when read, so a row of only spaces counts as empty and is sent as
        // "0//".
        if (Contenuto.length()>0)
        {
            // Spinner position 0 is the "not chosen" entry. A filled row must have both a type and
            // an alignment.
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            // Shift both values to be zero-based once the placeholder is ruled out. Type 1 in the
            // spinner is sent as 0, and so on.
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            // Types 0, 1 and 4 (after the shift) get the full MaxColonne. All others get half,
            // e.g. 24 columns for MaxColonne 48.
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            // Truncation comes first so every padding width below is at least the text length and
            // the padded row is exactly Larghezza wide.
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            // "/" separates the fields of the command, so a slash in the text would shift every
            // later field. It is swapped for "~" and the length does not change.
            Contenuto=Contenuto.replace("/","~");
            // Alignment 0 pads on the right (text at left) and alignment 1 pads on the left (text
            // at right), both to Larghezza.
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                // Centering: the first format right-justifies into (Larghezza-len)/2+len columns,
                // which puts half the spare space on the left. With Larghezza 10 and "ABC" the
                // width is 3+3=6, giving three spaces before. The second format then pads the
                // right to 10, giving four spaces after. Integer division sends the odd space to
                // the right.
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        // Rows 2 to 8 repeat the row 1 steps with their own fields. The order of these blocks is
        // the row order in the command.
        editText = findViewById(R.id.inte2);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb2);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera2);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 2";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        editText = findViewById(R.id.inte3);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb3);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera3);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 3";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        editText = findViewById(R.id.inte4);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb4);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera4);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 4";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        editText = findViewById(R.id.inte5);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb5);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera5);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 5";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        editText = findViewById(R.id.inte6);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb6);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera6);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 6";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        editText = findViewById(R.id.inte7);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb7);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera7);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 7";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        editText = findViewById(R.id.inte8);
        Contenuto=editText.getText().toString().trim();
        spinner = findViewById(R.id.spinnerb8);
        Tipo_Carattere=spinner.getSelectedItemPosition();
        spinner = findViewById(R.id.spinnera8);
        Allineamento=spinner.getSelectedItemPosition();
        NomeTesto="riga 8";
        if (Contenuto.length()>0)
        {
            if (Tipo_Carattere==0)
            {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la "+NomeTesto+" di Intestazione!");
                return;
            }
            if (Allineamento==0)
            {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la "+NomeTesto+" di Intestazione!");
                return;
            }
            Tipo_Carattere--;
            Allineamento--;
            Larghezza=MaxColonne/2;
            if (Tipo_Carattere==0 || Tipo_Carattere==1 || Tipo_Carattere==4) Larghezza=MaxColonne;
            if (Contenuto.length()>Larghezza) Contenuto=Contenuto.substring(0, Larghezza);
            Contenuto=Contenuto.replace("/","~");
            if (Allineamento==0) Contenuto=String.format("%-"+Larghezza+"s", Contenuto);
            else if (Allineamento==1) Contenuto=String.format("%" + Larghezza + "s", Contenuto);
            else
            {
                Contenuto=Contenuto.trim();
                Contenuto=String.format("%"+((Larghezza-Contenuto.length())/2 +Contenuto.length())+"s",Contenuto);
                Contenuto=String.format("%-"+Larghezza+"s",Contenuto);
            }
            req=req+Tipo_Carattere+"/"+Contenuto+"/";
        } else req=req+"0//";
        // Try to connect once if needed. The send happens only if the connection is up afterwards.
        if (!ConnessioneOK) InitComm(true);
        // The form is cleared and reset only when the send reports success. On failure the user's
        // rows stay for a retry.
        if (ConnessioneOK && InviaComando(req, true))
        {
            editText = findViewById(R.id.inte1);
            editText.setText("");
            editText = findViewById(R.id.inte2);
            editText.setText("");
            editText = findViewById(R.id.inte3);
            editText.setText("");
            editText = findViewById(R.id.inte4);
            editText.setText("");
            editText = findViewById(R.id.inte5);
            editText.setText("");
            editText = findViewById(R.id.inte6);
            editText.setText("");
            editText = findViewById(R.id.inte7);
            editText.setText("");
            editText = findViewById(R.id.inte8);
            editText.setText("");
            spinner = findViewById(R.id.spinnera1);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb1);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera2);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb2);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera3);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb3);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera4);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb4);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera5);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb5);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera6);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb6);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera7);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb7);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnera8);
            spinner.setSelection(0);
            spinner = findViewById(R.id.spinnerb8);
            spinner.setSelection(0);
            // The form is now blank, so it no longer shows a header read from the device.
            LettoIntestazione=false;
            DaiMessaggio("Invio Intestazione eseguito con successo!");
        }
    }

    public void onClickleggipie(View v)
    {
        LeggiPieDiScontrino();
    }

    /**
     * Reads the six footer rows with "f/" and loads them into the form. All rows are blanked
     * first, so a failed read, or a reply with fewer rows, never leaves stale values on screen.
     */
    private void LeggiPieDiScontrino()
    {
        TextInputEditText editText;
        Spinner spinner;

        editText = findViewById(R.id.inte11);
        editText.setText("");
        editText = findViewById(R.id.inte12);
        editText.setText("");
        editText = findViewById(R.id.inte13);
        editText.setText("");
        editText = findViewById(R.id.inte14);
        editText.setText("");
        editText = findViewById(R.id.inte15);
        editText.setText("");
        editText = findViewById(R.id.inte16);
        editText.setText("");

        spinner = findViewById(R.id.spinnera11);
        spinner.setSelection(0);
        spinner = findViewById(R.id.spinnerb11);
        spinner.setSelection(0);

        spinner = findViewById(R.id.spinnera12);
        spinner.setSelection(0);
        spinner = findViewById(R.id.spinnerb12);
        spinner.setSelection(0);

        spinner = findViewById(R.id.spinnera13);
        spinner.setSelection(0);
        spinner = findViewById(R.id.spinnerb13);
        spinner.setSelection(0);

        spinner = findViewById(R.id.spinnera14);
        spinner.setSelection(0);
        spinner = findViewById(R.id.spinnerb14);
        spinner.setSelection(0);

        spinner = findViewById(R.id.spinnera15);
        spinner.setSelection(0);
        spinner = findViewById(R.id.spinnerb15);
        spinner.setSelection(0);

        spinner = findViewById(R.id.spinnera16);
        spinner.setSelection(0);
        spinner = findViewById(R.id.spinnerb16);
        spinner.setSelection(0);

        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK && InviaComando("f/", true))
        {
            // The first nine characters of the reply come before the field list. The reply gives
            // each row as text then type, the reverse of the order used when sending the header.
            // String.split drops trailing empty fields, so the array can be shorter than the full
            // row count.
            String[] list = RispostaCompleta.substring(9).split("/");
            String Contenuto;
            int Allineamento,Tipo_Carattere;

            // Row k (from 0) uses list[2k] as text and list[2k+1] as type. It is loaded only when
            // the array has more than 2k+2 elements. For row 1 that means at least three elements.
            if (list.length-1>1)
            {
                Contenuto=list[0];
                Allineamento=1;
                // An empty text leaves the row blank and ignores its type field.
                if (Contenuto.length()>0)
                {
                    // Add 1 to turn the zero-based type from the device back into a spinner
                    // position past the placeholder. A type field that is not a number makes
                    // parseInt throw NumberFormatException, and nothing here catches it.
                    Tipo_Carattere=Integer.parseInt(list[1])+1;
                    // Alignment is inferred from the padding, since the reply carries no alignment
                    // field. No leading space means left (position 1). Leading space but none
                    // trailing means right (2). Spaces at both ends mean centre (3). The else
                    // pairs with the inner if. A row that fills the whole width with no padding is
                    // read back as left, whatever alignment it was sent with.
                    if (Contenuto.charAt(0)==' ') if (Contenuto.charAt(Contenuto.length()-1)!=' ') Allineamento=2; else Allineamento=3;
                    editText = findViewById(R.id.inte11);
                    // The padded text goes into the field unchanged. The send path trims it again
                    // before re-padding.
                    editText.setText(Contenuto);
                    spinner = findViewById(R.id.spinnera11);
                    spinner.setSelection(Allineamento);
                    spinner = findViewById(R.id.spinnerb11);
                    spinner.setSelection(Tipo_Carattere);
                }
            }
            if (list.length-1>3)
            {
                Contenuto=list[2];
                Allineamento=1;
                if (Contenuto.length()>0)
                {
                    Tipo_Carattere=Integer.parseInt(list[3])+1;
                    if (Contenuto.charAt(0)==' ') if (Contenuto.charAt(Contenuto.length()-1)!=' ') Allineamento=2; else Allineamento=3;
                    editText = findViewById(R.id.inte12);
                    editText.setText(Contenuto);
                    spinner = findViewById(R.id.spinnera12);
                    spinner.setSelection(Allineamento);
                    spinner = findViewById(R.id.spinnerb12);
                    spinner.setSelection(Tipo_Carattere);
                }
            }
            if (list.length-1>5)
            {
                Contenuto=list[4];
                Allineamento=1;
                if (Contenuto.length()>0)
                {
                    Tipo_Carattere=Integer.parseInt(list[5])+1;
                    if (Contenuto.charAt(0)==' ') if (Contenuto.charAt(Contenuto.length()-1)!=' ') Allineamento=2; else Allineamento=3;
                    editText = findViewById(R.id.inte13);
                    editText.setText(Contenuto);
                    spinner = findViewById(R.id.spinnera13);
                    spinner.setSelection(Allineamento);
                    spinner = findViewById(R.id.spinnerb13);
                    spinner.setSelection(Tipo_Carattere);
                }
            }
            if (list.length-1>7)
            {
                Contenuto=list[6];
                Allineamento=1;
                if (Contenuto.length()>0)
                {
                    Tipo_Carattere=Integer.parseInt(list[7])+1;
                    if (Contenuto.charAt(0)==' ') if (Contenuto.charAt(Contenuto.length()-1)!=' ') Allineamento=2; else Allineamento=3;
                    editText = findViewById(R.id.inte14);
                    editText.setText(Contenuto);
                    spinner = findViewById(R.id.spinnera14);
                    spinner.setSelection(Allineamento);
                    spinner = findViewById(R.id.spinnerb14);
                    spinner.setSelection(Tipo_Carattere);
                }
            }
            if (list.length-1>9)
            {
                Contenuto=list[8];
                Allineamento=1;
                if (Contenuto.length()>0)
                {
                    Tipo_Carattere=Integer.parseInt(list[9])+1;
                    if (Contenuto.charAt(0)==' ') if (Contenuto.charAt(Contenuto.length()-1)!=' ') Allineamento=2; else Allineamento=3;
                    editText = findViewById(R.id.inte15);
                    editText.setText(Contenuto);
                    spinner = findViewById(R.id.spinnera15);
                    spinner.setSelection(Allineamento);
                    spinner = findViewById(R.id.spinnerb15);
                    spinner.setSelection(Tipo_Carattere);
                }
            }
            if (list.length-1>11)
            {
                Contenuto=list[10];
                Allineamento=1;
                if (Contenuto.length()>0)
                {
                    Tipo_Carattere=Integer.parseInt(list[11])+1;
                    if (Contenuto.charAt(0)==' ') if (Contenuto.charAt(Contenuto.length()-1)!=' ') Allineamento=2; else Allineamento=3;
                    editText = findViewById(R.id.inte16);
                    editText.setText(Contenuto);
                    spinner = findViewById(R.id.spinnera16);
                    spinner.setSelection(Allineamento);
                    spinner = findViewById(R.id.spinnerb16);
                    spinner.setSelection(Tipo_Carattere);
                }
            }

            // Set on any successful reply, even one that fills no rows, so an empty footer can
            // still be edited and sent.
            LettoPieScontrino=true;
        }
    }

    /**
     * Sending the footer is blocked until it has been read once, so the form never sends rows that
     * do not come from the device.
     */
    public void onClickinviapie(View v)
    {
        if (LettoPieScontrino) InviaPieDiScontrino(); else DaiMessaggio("Leggere prima dalla RT il Pie di scontrino!");
    }

    /**
     * Builds the six-row footer command and sends it. The command is "#/" followed by
     * "type/text/align/" for each row, 18 fields in all. A row with empty text is sent as "0//0/"
     * and its spinners are ignored. If a row has text but a spinner is left at position 0, the
     * whole send stops with a message: nothing is sent and the form keeps its values.
     */
    private void InviaPieDiScontrino() {
        String y="#/", x, StrApp;
        int i;

        // Riga 1 di 6

        x = ((TextInputEditText)findViewById(R.id.inte11)).getText().toString().trim();
        int tipo11 = ((Spinner)findViewById(R.id.spinnerb11)).getSelectedItemPosition();
        int Allineamento11 = ((Spinner)findViewById(R.id.spinnera11)).getSelectedItemPosition();
        if (x.length() > 0) {
            if (tipo11 == 0) {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la riga 1 di Pie di scontrino!");
                return;
            }
            if (Allineamento11 == 0) {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la riga 1 di Pie di scontrino!");
                return;
            }
            // Both spinners have a placeholder at position 0, so real choices start at 1. They are
            // shifted to zero-based here, and the shifted type is the value written into the
            // command.
            tipo11 = tipo11 - 1;
            Allineamento11 = Allineamento11 - 1;
            // Types 0, 1 and 4 use the full MaxColonne width. Every other type gets half of it,
            // rounded down: 48 gives 24 and 33 gives 16.
            if ((tipo11 == 0) || (tipo11 == 1) || (tipo11 == 4))
                i = MaxColonne;
            else
                i = MaxColonne / 2;
            // Text longer than the row width is cut, not wrapped.
            if (x.length() > i )
                x = x.substring(0, i);
            // '/' separates fields in the command, so it is swapped for '~' to keep each row at
            // exactly three fields.
            x = x.replace("/","~");
            // The alignment index maps to a code in the command: 0 left gives "1", 1 right gives
            // "2", and centre gives "0". Every branch pads the text to exactly i characters.
            if (Allineamento11 == 0) {
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "1";
            } else if (Allineamento11 == 1) {
                StrApp = "%" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "2";
            } else {
                // Truncation can leave a space at the end, so the text is trimmed again before
                // centring to use its visible length.
                x = x.trim();
                // Centring right-justifies the text to half the free space plus its length, then
                // left-justifies the result to i. With i = 32 and "CIAO" the first width is 18,
                // giving 14 spaces before and 14 after. An odd gap puts the extra space on the
                // right: 5 characters in 32 give 13 before and 14 after.
                StrApp = "%" + ((i - x.length())/2 + x.length()) + "s";
                x = String.format(StrApp, x);
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "0";
            }
            y = y + tipo11 + "/" + x + "/" + StrApp + '/';
        }
        else
            y = y + "0//0/";

        // Riga 2 di 6

        x = ((TextInputEditText)findViewById(R.id.inte12)).getText().toString().trim();
        // Footer rows 2 to 6 repeat the first row's steps with their own widgets, so any change
        // must be made in all six blocks.
        int tipo12 = ((Spinner)findViewById(R.id.spinnerb12)).getSelectedItemPosition();
        int Allineamento12 = ((Spinner)findViewById(R.id.spinnera12)).getSelectedItemPosition();
        if (x.length() > 0) {
            if (tipo12 == 0) {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la riga 2 di Pie di scontrino!");
                return;
            }
            if (Allineamento12 == 0) {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la riga 2 di Pie di scontrino!");
                return;
            }
            tipo12 = tipo12 - 1;
            Allineamento12 = Allineamento12 - 1;
            if ((tipo12 == 0) || (tipo12 == 1) || (tipo12 == 4))
                i = MaxColonne;
            else
                i = MaxColonne / 2;
            if (x.length() > i)
                x = x.substring(0, i);
            x = x.replace("/", "~");
            if (Allineamento12 == 0) {
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "1";
            } else if (Allineamento12 == 1) {
                StrApp = "%" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "2";
            } else {
                x = x.trim();
                StrApp = "%" + ((i - x.length()) / 2 + x.length()) + "s";
                x = String.format(StrApp, x);
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "0";
            }
            y = y + tipo12 + "/" + x + "/" + StrApp + '/';
        } else
            y = y + "0//0/";

        // Riga 3 di 6

        x = ((TextInputEditText)findViewById(R.id.inte13)).getText().toString().trim();
        int tipo13 = ((Spinner)findViewById(R.id.spinnerb13)).getSelectedItemPosition();
        int Allineamento13 = ((Spinner)findViewById(R.id.spinnera13)).getSelectedItemPosition();
        if (x.length() > 0) {
            if (tipo13 == 0) {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la riga 3 di Pie di scontrino!");
                return;
            }
            if (Allineamento13 == 0) {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la riga 3 di Pie di scontrino!");
                return;
            }
            tipo13 = tipo13 - 1;
            Allineamento13 = Allineamento13 - 1;
            if ((tipo13 == 0) || (tipo13 == 1) || (tipo13 == 4))
                i = MaxColonne;
            else
                i = MaxColonne / 2;
            if (x.length() > i)
                x = x.substring(0, i);
            x = x.replace("/", "~");
            if (Allineamento13 == 0) {
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "1";
            } else if (Allineamento13 == 1) {
                StrApp = "%" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "2";
            } else {
                x = x.trim();
                StrApp = "%" + ((i - x.length()) / 2 + x.length()) + "s";
                x = String.format(StrApp, x);
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "0";
            }
            y = y + tipo13 + "/" + x + "/" + StrApp + '/';
        }
        else
            y = y + "0//0/";

        // Riga 4 di 6

        x = ((TextInputEditText)findViewById(R.id.inte14)).getText().toString().trim();
        int tipo14 = ((Spinner)findViewById(R.id.spinnerb14)).getSelectedItemPosition();
        int Allineamento14 = ((Spinner)findViewById(R.id.spinnera14)).getSelectedItemPosition();
        if (x.length() > 0) {
            if (tipo14 == 0) {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la riga 4 di Pie di scontrino!");
                return;
            }
            if (Allineamento14 == 0) {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la riga 4 di Pie di scontrino!");
                return;
            }
            tipo14 = tipo14 - 1;
            Allineamento14 = Allineamento14 - 1;
            if ((tipo14 == 0) || (tipo14 == 1) || (tipo14 == 4))
                i = MaxColonne;
            else
                i = MaxColonne / 2;
            if (x.length() > i)
                x = x.substring(0, i);
            x = x.replace("/", "~");
            if (Allineamento14 == 0) {
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "1";
            } else if (Allineamento14 == 1) {
                StrApp = "%" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "2";
            } else {
                x = x.trim();
                StrApp = "%" + ((i - x.length()) / 2 + x.length()) + "s";
                x = String.format(StrApp, x);
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "0";
            }
            y = y + tipo14 + "/" + x + "/" + StrApp + '/';
        } else
            y = y + "0//0/";

        // Riga 5 di 6

        x = ((TextInputEditText)findViewById(R.id.inte15)).getText().toString().trim();
        int tipo15 = ((Spinner)findViewById(R.id.spinnerb15)).getSelectedItemPosition();
        int Allineamento15 = ((Spinner)findViewById(R.id.spinnera15)).getSelectedItemPosition();
        if (x.length() > 0) {
            if (tipo15 == 0) {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la riga 5 di Pie di scontrino!");
                return;
            }
            if (Allineamento15 == 0) {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la riga 5 di Pie di scontrino!");
                return;
            }
            tipo15 = tipo15 - 1;
            Allineamento15 = Allineamento15 - 1;
            if ((tipo15 == 0) || (tipo15 == 1) || (tipo15 == 4))
                i = MaxColonne;
            else
                i = MaxColonne / 2;
            if (x.length() > i)
                x = x.substring(0, i);
            x = x.replace("/", "~");
            if (Allineamento15 == 0) {
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "1";
            } else if (Allineamento15 == 1) {
                StrApp = "%" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "2";
            } else {
                x = x.trim();
                StrApp = "%" + ((i - x.length()) / 2 + x.length()) + "s";
                x = String.format(StrApp, x);
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "0";
            }
            y = y + tipo15 + "/" + x + "/" + StrApp + '/';
        } else
            y = y + "0//0/";

        // Riga 6 di 6

        x = ((TextInputEditText)findViewById(R.id.inte16)).getText().toString().trim();
        int tipo16 = ((Spinner)findViewById(R.id.spinnerb16)).getSelectedItemPosition();
        int Allineamento16 = ((Spinner)findViewById(R.id.spinnera16)).getSelectedItemPosition();
        if (x.length() > 0) {
            if (tipo16 == 0) {
                DaiMessaggio("Attenzione! Indicare il tipo di carattere per la riga 6 di Pie di scontrino!");
                return;
            }
            if (Allineamento16 == 0) {
                DaiMessaggio("Attenzione! Indicare l'allineamento per la riga 6 di Pie di scontrino!");
                return;
            }
            tipo16 = tipo16 - 1;
            Allineamento16 = Allineamento16 - 1;
            if ((tipo16 == 0) || (tipo16 == 1) || (tipo16 == 4))
                i = MaxColonne;
            else
                i = MaxColonne / 2;
            if (x.length() > i)
                x = x.substring(0, i);
            x = x.replace("/", "~");
            if (Allineamento16 == 0) {
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "1";
            } else if (Allineamento16 == 1) {
                StrApp = "%" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "2";
            } else {
                x = x.trim();
                StrApp = "%" + ((i - x.length()) / 2 + x.length()) + "s";
                x = String.format(StrApp, x);
                StrApp = "%-" + i + "s";
                x = String.format(StrApp, x);
                StrApp = "0";
            }
            y = y + tipo16 + "/" + x + "/" + StrApp + '/';
        } else
            y = y + "0//0/";


        // INVIO

        if (!ConnessioneOK)
            InitComm(true);
        // Reached only when all six rows passed validation. After a successful send every text
        // field is emptied and all twelve spinners go back to position 0. If the send fails, the
        // input stays for another try.
        if (ConnessioneOK)
            if (InviaComando(y, true)) {
                ((TextInputEditText) findViewById(R.id.inte11)).setText("");
                ((TextInputEditText) findViewById(R.id.inte12)).setText("");
                ((TextInputEditText) findViewById(R.id.inte13)).setText("");
                ((TextInputEditText) findViewById(R.id.inte14)).setText("");
                ((TextInputEditText) findViewById(R.id.inte15)).setText("");
                ((TextInputEditText) findViewById(R.id.inte16)).setText("");
                ((Spinner) findViewById(R.id.spinnera11)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnerb11)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnera12)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnerb12)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnera13)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnerb13)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnera14)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnerb14)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnera15)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnerb15)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnera16)).setSelection(0);
                ((Spinner) findViewById(R.id.spinnerb16)).setSelection(0);
                LettoPieScontrino = false;
                DaiMessaggio("Invio Pie di scontrino eseguito con successo!");
            }
    }

    public void onClickleggiden(View v) {
        LeggiIntestazione(2);
        LeggiDenominazione();
    }

    /**
     * Sends read command 20 and shows the first reply field as eight checkboxes. The boxes are
     * cleared first, so a failed connect or send leaves them all unchecked instead of showing an
     * older read, and LettoDenominazione keeps its previous value.
     */
    private void LeggiDenominazione() {
        String[] ss;
        String x;

        ((CheckBox) findViewById(R.id.check1)).setChecked(false);
        ((CheckBox) findViewById(R.id.check2)).setChecked(false);
        ((CheckBox) findViewById(R.id.check3)).setChecked(false);
        ((CheckBox) findViewById(R.id.check4)).setChecked(false);
        ((CheckBox) findViewById(R.id.check5)).setChecked(false);
        ((CheckBox) findViewById(R.id.check6)).setChecked(false);
        ((CheckBox) findViewById(R.id.check7)).setChecked(false);
        ((CheckBox) findViewById(R.id.check8)).setChecked(false);

        if (!ConnessioneOK)
            InitComm(true);
        if (ConnessioneOK)
            if(InviaComando(",/20/", true)) {
                // Skips the 9-character reply prefix. The first field must have at least 8
                // characters. Character n (from 0) drives checkbox n+1, and only '1' checks it, so
                // "10100000" checks boxes 1 and 3.
                x = RispostaCompleta.substring(9);
                ss = x.split("/");
                x = ss[0];
                if (x.charAt(0) == '1')
                    ((CheckBox) findViewById(R.id.check1)).setChecked(true);
                if (x.charAt(1) == '1')
                    ((CheckBox) findViewById(R.id.check2)).setChecked(true);
                if (x.charAt(2) == '1')
                    ((CheckBox) findViewById(R.id.check3)).setChecked(true);
                if (x.charAt(3) == '1')
                    ((CheckBox) findViewById(R.id.check4)).setChecked(true);
                if (x.charAt(4) == '1')
                    ((CheckBox) findViewById(R.id.check5)).setChecked(true);
                if (x.charAt(5) == '1')
                    ((CheckBox) findViewById(R.id.check6)).setChecked(true);
                if (x.charAt(6) == '1')
                    ((CheckBox) findViewById(R.id.check7)).setChecked(true);
                if (x.charAt(7) == '1')
                    ((CheckBox) findViewById(R.id.check8)).setChecked(true);
                // Set only after the boxes show a real reply. onClickinviaden depends on it.
                LettoDenominazione = true;
            }
    }

    /**
     * Writing is refused until a read has succeeded, so the flags sent start from the values the
     * RT returned.
     */
    public void onClickinviaden(View v) {
        if (LettoDenominazione)
            InviaDenominazione();
        else
            DaiMessaggio("Leggere prima dalla RT la Denominazione!");
    }

    /**
     * Builds a 12-character flag string: one '0' or '1' per checkbox in order, then four fixed
     * '0's. With boxes 1 and 3 checked it is "101000000000". It is sent with code 20, the same
     * code the read uses.
     */
    private void InviaDenominazione() {
        String x, y;

        x = "";
        if (((CheckBox)findViewById(R.id.check1)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check2)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check3)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check4)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check5)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check6)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check7)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        if (((CheckBox)findViewById(R.id.check8)).isChecked())
            x = x + "1";
        else
            x = x + "0";
        // The last four positions have no checkbox and are always written as '0'.
        x = x + "0000";

        // The Java literal starts with a single backslash. The three empty fields before the flags
        // and the 15 slashes after them must stay as they are so the flags keep their field
        // position.
        y = "\\/20////" + x + "///////////////";

        if (!ConnessioneOK)
            InitComm(true);
        if (ConnessioneOK)
            if (InviaComando(y, true))
                DaiMessaggio("Invio Denominazione eseguito con successo!");
    }

    public void onClickleggiate(View v) {
        LeggiCodiciAteco();
    }

    /**
     * Sends read command 18 and fills twelve code/description pairs. All 24 views are cleared
     * first, so a failed read leaves them empty.
     */
    private void LeggiCodiciAteco(){
        String[] ss;
        String x;

        ((TextView)findViewById(R.id.codate1)).setText("");
        ((TextView)findViewById(R.id.descate1)).setText("");
        ((TextView)findViewById(R.id.codate2)).setText("");
        ((TextView)findViewById(R.id.descate2)).setText("");
        ((TextView)findViewById(R.id.codate3)).setText("");
        ((TextView)findViewById(R.id.descate3)).setText("");
        ((TextView)findViewById(R.id.codate4)).setText("");
        ((TextView)findViewById(R.id.descate4)).setText("");
        ((TextView)findViewById(R.id.codate5)).setText("");
        ((TextView)findViewById(R.id.descate5)).setText("");
        ((TextView)findViewById(R.id.codate6)).setText("");
        ((TextView)findViewById(R.id.descate6)).setText("");
        ((TextView)findViewById(R.id.codate7)).setText("");
        ((TextView)findViewById(R.id.descate7)).setText("");
        ((TextView)findViewById(R.id.codate8)).setText("");
        ((TextView)findViewById(R.id.descate8)).setText("");
        ((TextView)findViewById(R.id.codate9)).setText("");
        ((TextView)findViewById(R.id.descate9)).setText("");
        ((TextView)findViewById(R.id.codate10)).setText("");
        ((TextView)findViewById(R.id.descate10)).setText("");
        ((TextView)findViewById(R.id.codate11)).setText("");
        ((TextView)findViewById(R.id.descate11)).setText("");
        ((TextView)findViewById(R.id.codate12)).setText("");
        ((TextView)findViewById(R.id.descate12)).setText("");

        if (!ConnessioneOK)
            InitComm(true);
        if (ConnessioneOK)
            if(InviaComando(",/18/", true)) {
                x = RispostaCompleta.substring(9);
                // Fields alternate code and description: ss[2k] is the code and ss[2k+1] the
                // description of pair k+1. String.split drops trailing empty fields, so the reply
                // must yield at least 24 entries for the indexing below.
                ss = x.split("/");

                // A blank code is shown as "000000" and a blank description as "ATECO-n", so every
                // view shows something after a successful read.
                if (ss[0].trim().length() == 0)
                    ss[0] = "000000";
                if (ss[2].trim().length() == 0)
                    ss[2] = "000000";
                if (ss[4].trim().length() == 0)
                    ss[4] = "000000";
                if (ss[6].trim().length() == 0)
                    ss[6] = "000000";
                if (ss[8].trim().length() == 0)
                    ss[8] = "000000";
                if (ss[10].trim().length() == 0)
                    ss[10] = "000000";
                if (ss[12].trim().length() == 0)
                    ss[12] = "000000";
                if (ss[14].trim().length() == 0)
                    ss[14] = "000000";
                if (ss[16].trim().length() == 0)
                    ss[16] = "000000";
                if (ss[18].trim().length() == 0)
                    ss[18] = "000000";
                if (ss[20].trim().length() == 0)
                    ss[20] = "000000";
                if (ss[22].trim().length() == 0)
                    ss[22] = "000000";
                if (ss[1].trim().length() == 0)
                    ss[1] = "ATECO-1";
                if (ss[3].trim().length() == 0)
                    ss[3] = "ATECO-2";
                if (ss[5].trim().length() == 0)
                    ss[5] = "ATECO-3";
                if (ss[7].trim().length() == 0)
                    ss[7] = "ATECO-4";
                if (ss[9].trim().length() == 0)
                    ss[9] = "ATECO-5";
                if (ss[11].trim().length() == 0)
                    ss[11] = "ATECO-6";
                if (ss[13].trim().length() == 0)
                    ss[13] = "ATECO-7";
                if (ss[15].trim().length() == 0)
                    ss[15] = "ATECO-8";
                if (ss[17].trim().length() == 0)
                    ss[17] = "ATECO-9";
                if (ss[19].trim().length() == 0)
                    ss[19] = "ATECO-10";
                if (ss[21].trim().length() == 0)
                    ss[21] = "ATECO-11";
                if (ss[23].trim().length() == 0)
                    ss[23] = "ATECO-12";

                ((TextView)findViewById(R.id.codate1)).setText(ss[0].trim());
                ((TextView)findViewById(R.id.descate1)).setText(ss[1].trim());
                ((TextView)findViewById(R.id.codate2)).setText(ss[2].trim());
                ((TextView)findViewById(R.id.descate2)).setText(ss[3].trim());
                ((TextView)findViewById(R.id.codate3)).setText(ss[4].trim());
                ((TextView)findViewById(R.id.descate3)).setText(ss[5].trim());
                ((TextView)findViewById(R.id.codate4)).setText(ss[6].trim());
                ((TextView)findViewById(R.id.descate4)).setText(ss[7].trim());
                ((TextView)findViewById(R.id.codate5)).setText(ss[8].trim());
                ((TextView)findViewById(R.id.descate5)).setText(ss[9].trim());
                ((TextView)findViewById(R.id.codate6)).setText(ss[10].trim());
                ((TextView)findViewById(R.id.descate6)).setText(ss[11].trim());
                ((TextView)findViewById(R.id.codate7)).setText(ss[12].trim());
                ((TextView)findViewById(R.id.descate7)).setText(ss[13].trim());
                ((TextView)findViewById(R.id.codate8)).setText(ss[14].trim());
                ((TextView)findViewById(R.id.descate8)).setText(ss[15].trim());
                ((TextView)findViewById(R.id.codate9)).setText(ss[16].trim());
                ((TextView)findViewById(R.id.descate9)).setText(ss[17].trim());
                ((TextView)findViewById(R.id.codate10)).setText(ss[18].trim());
                ((TextView)findViewById(R.id.descate10)).setText(ss[19].trim());
                ((TextView)findViewById(R.id.codate11)).setText(ss[20].trim());
                ((TextView)findViewById(R.id.descate11)).setText(ss[21].trim());
                ((TextView)findViewById(R.id.codate12)).setText(ss[22].trim());
                ((TextView)findViewById(R.id.descate12)).setText(ss[23].trim());

                // Set only after all 24 views are filled. onClickinviaate depends on it.
                LettoCodiciAteco = true;
            }
    }

    /**
     * As with the Denominazione, writing waits for a successful read.
     */
    public void onClickinviaate(View v) {
        if (LettoCodiciAteco)
            InviaCodiciAteco();
        else
            DaiMessaggio("Leggere prima dalla RT i Codici Ateco!");
    }

    /**
     * invia alla RT i 12 codici Ateco con le relative descrizioni,
     * usando valori predefiniti per i campi vuoti
     */
    private void InviaCodiciAteco() {
        String RepartiAteco;
        String CodATECO1 = ((TextInputEditText)findViewById(R.id.codate1)).getText().toString().trim();
        if(CodATECO1.length() == 0) {
            CodATECO1 = "000000";
        }
        String DescATECO1 = ((TextInputEditText)findViewById(R.id.descate1)).getText().toString().trim().replace("/","~");
        if(DescATECO1.length() == 0) {
            DescATECO1 = "ATECO-1";
        }
        // Each of the 12 pairs is appended as code "/" description "/". With only the first pair
        // filled as "123456" and "BAR", the command starts "\/21/123456/BAR/000000/ATECO-2/" and
        // ends "000000/ATECO-12/". A slash inside a description is sent as "~", so the fields
        // keep their place.
        RepartiAteco = "\\/21/" + CodATECO1 + "/" + DescATECO1 + "/";
        String CodATECO2 = ((TextInputEditText)findViewById(R.id.codate2)).getText().toString().trim();
        if(CodATECO2.length() == 0) {
            CodATECO2 = "000000";
        }
        String DescATECO2 = ((TextInputEditText)findViewById(R.id.descate2)).getText().toString().trim().replace("/","~");
        if(DescATECO2.length() == 0) {
            DescATECO2 = "ATECO-2";
        }
        RepartiAteco = RepartiAteco + CodATECO2 + "/" + DescATECO2 + "/";
        String CodATECO3 = ((TextInputEditText)findViewById(R.id.codate3)).getText().toString().trim();
        if(CodATECO3.length() == 0) {
            CodATECO3 = "000000";
        }
        String DescATECO3 = ((TextInputEditText)findViewById(R.id.descate3)).getText().toString().trim().replace("/","~");
        if(DescATECO3.length() == 0) {
            DescATECO3 = "ATECO-3";
        }
        RepartiAteco = RepartiAteco + CodATECO3 + "/" + DescATECO3 + "/";
        String CodATECO4 = ((TextInputEditText)findViewById(R.id.codate4)).getText().toString().trim();
        if(CodATECO4.length() == 0) {
            CodATECO4 = "000000";
        }
        String DescATECO4 = ((TextInputEditText)findViewById(R.id.descate4)).getText().toString().trim().replace("/","~");
        if(DescATECO4.length() == 0) {
            DescATECO4 = "ATECO-4";
        }
        RepartiAteco = RepartiAteco + CodATECO4 + "/" + DescATECO4 + "/";
        String CodATECO5 = ((TextInputEditText)findViewById(R.id.codate5)).getText().toString().trim();
        if(CodATECO5.length() == 0) {
            CodATECO5 = "000000";
        }
        String DescATECO5 = ((TextInputEditText)findViewById(R.id.descate5)).getText().toString().trim().replace("/","~");
        if(DescATECO5.length() == 0) {
            DescATECO5 = "ATECO-5";
        }
        RepartiAteco = RepartiAteco + CodATECO5 + "/" + DescATECO5 + "/";
        String CodATECO6 = ((TextInputEditText)findViewById(R.id.codate6)).getText().toString().trim();
        if(CodATECO6.length() == 0) {
            CodATECO6 = "000000";
        }
        String DescATECO6 = ((TextInputEditText)findViewById(R.id.descate6)).getText().toString().trim().replace("/","~");
        if(DescATECO6.length() == 0) {
            DescATECO6 = "ATECO-6";
        }
        RepartiAteco = RepartiAteco + CodATECO6 + "/" + DescATECO6 + "/";
        String CodATECO7 = ((TextInputEditText)findViewById(R.id.codate7)).getText().toString().trim();
        if(CodATECO7.length() == 0) {
            CodATECO7 = "000000";
        }
        String DescATECO7 = ((TextInputEditText)findViewById(R.id.descate7)).getText().toString().trim().replace("/","~");
        if(DescATECO7.length() == 0) {
            DescATECO7 = "ATECO-7";
        }
        RepartiAteco = RepartiAteco + CodATECO7 + "/" + DescATECO7 + "/";
        String CodATECO8 = ((TextInputEditText)findViewById(R.id.codate8)).getText().toString().trim();
        if(CodATECO8.length() == 0) {
            CodATECO8 = "000000";
        }
        String DescATECO8 = ((TextInputEditText)findViewById(R.id.descate8)).getText().toString().trim().replace("/","~");
        if(DescATECO8.length() == 0) {
            DescATECO8 = "ATECO-8";
        }
        RepartiAteco = RepartiAteco + CodATECO8 + "/" + DescATECO8 + "/";
        String CodATECO9 = ((TextInputEditText)findViewById(R.id.codate9)).getText().toString().trim();
        if(CodATECO9.length() == 0) {
            CodATECO9 = "000000";
        }
        String DescATECO9 = ((TextInputEditText)findViewById(R.id.descate9)).getText().toString().trim().replace("/","~");
        if(DescATECO9.length() == 0) {
            DescATECO9 = "ATECO-9";
        }
        RepartiAteco = RepartiAteco + CodATECO9 + "/" + DescATECO9 + "/";
        String CodATECO10 = ((TextInputEditText)findViewById(R.id.codate10)).getText().toString().trim();
        if(CodATECO10.length() == 0) {
            CodATECO10 = "000000";
        }
        String DescATECO10 = ((TextInputEditText)findViewById(R.id.descate10)).getText().toString().trim().replace("/","~");
        if(DescATECO10.length() == 0) {
            DescATECO10 = "ATECO-10";
        }
        RepartiAteco = RepartiAteco + CodATECO10 + "/" + DescATECO10 + "/";
        String CodATECO11 = ((TextInputEditText)findViewById(R.id.codate11)).getText().toString().trim();
        if(CodATECO11.length() == 0) {
            CodATECO11 = "000000";
        }
        String DescATECO11 = ((TextInputEditText)findViewById(R.id.descate11)).getText().toString().trim().replace("/","~");
        if(DescATECO11.length() == 0) {
            DescATECO11 = "ATECO-11";
        }
        RepartiAteco = RepartiAteco + CodATECO11 + "/" + DescATECO11 + "/";
        String CodATECO12 = ((TextInputEditText)findViewById(R.id.codate12)).getText().toString().trim();
        if(CodATECO12.length() == 0) {
            CodATECO12 = "000000";
        }
        String DescATECO12 = ((TextInputEditText)findViewById(R.id.descate12)).getText().toString().trim().replace("/","~");
        if(DescATECO12.length() == 0) {
            DescATECO12 = "ATECO-12";
        }
        RepartiAteco = RepartiAteco + CodATECO12 + "/" + DescATECO12 + "/";
        // The flag is checked again after InitComm, so the command is sent only if the connection
        // flag is true by then. The same pattern is used by every action in this class.
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            // The fields are cleared only when the send reports success. On failure, the typed
            // values stay in the form.
            if(InviaComando(RepartiAteco,true)) {
                ((TextInputEditText) findViewById(R.id.codate1)).setText("");
                ((TextInputEditText) findViewById(R.id.descate1)).setText("");
                ((TextInputEditText) findViewById(R.id.codate2)).setText("");
                ((TextInputEditText) findViewById(R.id.descate2)).setText("");
                ((TextInputEditText) findViewById(R.id.codate3)).setText("");
                ((TextInputEditText) findViewById(R.id.descate3)).setText("");
                ((TextInputEditText) findViewById(R.id.codate4)).setText("");
                ((TextInputEditText) findViewById(R.id.descate4)).setText("");
                ((TextInputEditText) findViewById(R.id.codate5)).setText("");
                ((TextInputEditText) findViewById(R.id.descate5)).setText("");
                ((TextInputEditText) findViewById(R.id.codate6)).setText("");
                ((TextInputEditText) findViewById(R.id.descate6)).setText("");
                ((TextInputEditText) findViewById(R.id.codate7)).setText("");
                ((TextInputEditText) findViewById(R.id.descate7)).setText("");
                ((TextInputEditText) findViewById(R.id.codate8)).setText("");
                ((TextInputEditText) findViewById(R.id.descate8)).setText("");
                ((TextInputEditText) findViewById(R.id.codate9)).setText("");
                ((TextInputEditText) findViewById(R.id.descate9)).setText("");
                ((TextInputEditText) findViewById(R.id.codate10)).setText("");
                ((TextInputEditText) findViewById(R.id.descate10)).setText("");
                ((TextInputEditText) findViewById(R.id.codate11)).setText("");
                ((TextInputEditText) findViewById(R.id.descate11)).setText("");
                ((TextInputEditText) findViewById(R.id.codate12)).setText("");
                ((TextInputEditText) findViewById(R.id.descate12)).setText("");
                // The read flag is set to false after a successful send.
                LettoCodiciAteco = false;
                DaiMessaggio("Invio Codici Ateco eseguito con successo!");
            }
        }
    }

    /**
     * legge la ventilazione IVA dalla RT
     * @param view a cui è associato l'evento
     */
    public void onClickleggivent(View view) {
        ((TextView)findViewById(R.id.txt_ventiva1)).setText("");
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            if(InviaComando(",/16/",true)) {
                // The first 9 characters of the reply are skipped, and field 4 of what follows is
                // the flag. Only "1" counts as active. A reply shorter than 9 characters, or with
                // fewer than five fields, throws here.
                String VENT = RispostaCompleta.substring(9);
                String[] RispostaSplittata = VENT.split("/");
                String appo = RispostaSplittata[4];
                if(appo.equals("1")) {
                    VENT = "VENTILAZIONE IVA ATTIVA (almeno un Reparto)";
                } else {
                    VENT = "VENTILAZIONE IVA NON ATTIVA SULLA RT";
                }
                ((TextView)findViewById(R.id.txt_ventiva1)).setText(VENT);
            }
        }
    }

    /**
     * legge lo stato attivazione dell'arrotondamento centesimi
     * @param view a cui è associato l'evento
     */
    public void onClickleggiarro(View view) {
        ((TextView)findViewById(R.id.txt_arro1)).setText("");
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            if(InviaComando(",/96/",true)) {
                String ARRO = RispostaCompleta.substring(9);
                String[] RispostaSplittata = ARRO.split("/");
                String appo = RispostaSplittata[0];
                if(appo.equals("1")) {
                    ARRO = "ARROTONDAMENTO CENTESIMI ATTIVO SULLA RT";
                } else {
                    ARRO = "ARROTONDAMENTO CENTESIMI NON ATTIVO SULLA RT";
                }
                ((TextView)findViewById(R.id.txt_arro1)).setText(ARRO);
                // The flag is set only after a successful read, which is what enables
                // onClickinviaarro.
                LettoArrotondamento = true;
            }
        }
    }

    /**
     * invia il cambio di stato dell'arrotondamento centesimi
     * @param view a cui è associato l'evento
     */
    public void onClickinviaarro(View view) {
        // Sending is allowed only after a successful read, because InviaArrotondamento derives the
        // new state from the label that the read fills in.
        if (LettoArrotondamento) {
            InviaArrotondamento();
        }else {
            DaiMessaggio("Leggere prima dalla RT lo stato dell'Arrotondamento centesimi!");
        }
    }

    /**
     * inverte sulla RT lo stato attuale dell'arrotondamento centesimi
     */
    private void InviaArrotondamento() {
        // The displayed label is the only record of the current state. An exact match with the
        // "NON ATTIVO" text sends 1 and anything else sends 0, including an empty label, so the
        // texts set in onClickleggiarro and below must stay identical to this literal.
        String STATO = ((TextView)findViewById(R.id.txt_arro1)).getText().toString().trim();
        String ValStato;
        if(STATO.equals("ARROTONDAMENTO CENTESIMI NON ATTIVO SULLA RT")) {
            ValStato  = "1";
        } else {
            ValStato = "0";
        }
        // The value goes into the first field after the "/96/" header, and the rest of the string
        // is sent as written. The Java literal "\\/" is a backslash followed by a slash.
        STATO = "\\/96/" + ValStato + "///1234567890////////////////";
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            if(InviaComando(STATO,true)) {
                // The label changes only after a successful send, so it keeps matching the state
                // on the RT.
                TextView appo = findViewById(R.id.txt_arro1);
                if(ValStato.equals("1")) {
                    appo.setText("ARROTONDAMENTO CENTESIMI ATTIVO SULLA RT");
                } else {
                    appo.setText("ARROTONDAMENTO CENTESIMI NON ATTIVO SULLA RT");
                }
                DaiMessaggio("Cambio stato Arrotondamento centesimi eseguito con successo!");
            }
        }
    }

    /**
     * legge i parametri POS dalla RT
     * @param view a cui è associato l'evento
     */
    public void onClickleggipos(View view) {
        LeggiParametriPOS();
    }

    /**
     * legge in sequenza i parametri dei POS 1, 2 e 3; si ferma al primo errore
     */
    private void LeggiParametriPOS() {
        ((TextInputEditText) findViewById(R.id.txt_descpos1)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_ippos1)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_portapos1)).setText("");
        ((TextInputEditText) findViewById(R.id.txt_idtermpos1)).setText("00000000");
        ((TextInputEditText) findViewById(R.id.txt_idcassapos1)).setText("00000000");
        ((TextInputEditText) findViewById(R.id.txt_timeoutpos1)).setText("120");
        // Each POS block is reset to the defaults (empty, "00000000", "120") just before it is
        // read. If POS 1 fails, the POS 2 and 3 fields keep whatever they held before.
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            if(InviaComando("p/1/",true)) {
                // The first 9 characters of the reply are skipped and the rest is split on "/"
                // into description, IP, port, terminal id, cash id and timeout. Java's split drops
                // trailing empty strings, so a reply whose last fields are empty has fewer than
                // six elements and indexing it throws.
                String POS = RispostaCompleta.substring(9);
                String[] RispostaSplittata = POS.split("/");
                String Desc = RispostaSplittata[0].trim();
                String IP = RispostaSplittata[1].trim();
                String Port = RispostaSplittata[2].trim();
                String IDT = RispostaSplittata[3].trim();
                String IDC = RispostaSplittata[4].trim();
                String TOut = RispostaSplittata[5].trim();
                ((TextInputEditText) findViewById(R.id.txt_descpos1)).setText(Desc);
                ((TextInputEditText) findViewById(R.id.txt_ippos1)).setText(IP);
                ((TextInputEditText) findViewById(R.id.txt_portapos1)).setText(Port);
                ((TextInputEditText) findViewById(R.id.txt_idtermpos1)).setText(IDT);
                ((TextInputEditText) findViewById(R.id.txt_idcassapos1)).setText(IDC);
                ((TextInputEditText) findViewById(R.id.txt_timeoutpos1)).setText(TOut);
                ((TextInputEditText) findViewById(R.id.txt_descpos2)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_ippos2)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_portapos2)).setText("");
                ((TextInputEditText) findViewById(R.id.txt_idtermpos2)).setText("00000000");
                ((TextInputEditText) findViewById(R.id.txt_idcassapos2)).setText("00000000");
                ((TextInputEditText) findViewById(R.id.txt_timeoutpos2)).setText("120");
                // The POS 2 read starts only after POS 1 succeeded, and the same holds for POS 3
                // after POS 2. The commands use a lowercase "p" to read, while InviaPOS writes
                // with an uppercase "P".
                if(InviaComando("p/2/",true)) {
                    String POS2 = RispostaCompleta.substring(9);
                    String[] RispostaSplittata2 = POS2.split("/");
                    String Desc2 = RispostaSplittata2[0].trim();
                    String IP2 = RispostaSplittata2[1].trim();
                    String Port2 = RispostaSplittata2[2].trim();
                    String IDT2 = RispostaSplittata2[3].trim();
                    String IDC2 = RispostaSplittata2[4].trim();
                    String TOut2 = RispostaSplittata2[5].trim();
                    ((TextInputEditText) findViewById(R.id.txt_descpos2)).setText(Desc2);
                    ((TextInputEditText) findViewById(R.id.txt_ippos2)).setText(IP2);
                    ((TextInputEditText) findViewById(R.id.txt_portapos2)).setText(Port2);
                    ((TextInputEditText) findViewById(R.id.txt_idtermpos2)).setText(IDT2);
                    ((TextInputEditText) findViewById(R.id.txt_idcassapos2)).setText(IDC2);
                    ((TextInputEditText) findViewById(R.id.txt_timeoutpos2)).setText(TOut2);
                    ((TextInputEditText) findViewById(R.id.txt_descpos3)).setText("");
                    ((TextInputEditText) findViewById(R.id.txt_ippos3)).setText("");
                    ((TextInputEditText) findViewById(R.id.txt_portapos3)).setText("");
                    ((TextInputEditText) findViewById(R.id.txt_idtermpos3)).setText("00000000");
                    ((TextInputEditText) findViewById(R.id.txt_idcassapos3)).setText("00000000");
                    ((TextInputEditText) findViewById(R.id.txt_timeoutpos3)).setText("120");
                    if(InviaComando("p/3/",true)) {
                        String POS3 = RispostaCompleta.substring(9);
                        String[] RispostaSplittata3 = POS3.split("/");
                        String Desc3 = RispostaSplittata3[0].trim();
                        String IP3 = RispostaSplittata3[1].trim();
                        String Port3 = RispostaSplittata3[2].trim();
                        String IDT3 = RispostaSplittata3[3].trim();
                        String IDC3 = RispostaSplittata3[4].trim();
                        String TOut3 = RispostaSplittata3[5].trim();
                        ((TextInputEditText) findViewById(R.id.txt_descpos3)).setText(Desc3);
                        ((TextInputEditText) findViewById(R.id.txt_ippos3)).setText(IP3);
                        ((TextInputEditText) findViewById(R.id.txt_portapos3)).setText(Port3);
                        ((TextInputEditText) findViewById(R.id.txt_idtermpos3)).setText(IDT3);
                        ((TextInputEditText) findViewById(R.id.txt_idcassapos3)).setText(IDC3);
                        ((TextInputEditText) findViewById(R.id.txt_timeoutpos3)).setText(TOut3);
                        // The flag is set only when all three reads succeed, so a partial read
                        // does not enable onClickinviapos.
                        LettoPOS = true;
                    }
                }
            }
        }
    }

    /**
     * invia i parametri POS alla RT
     * @param view a cui è associato l'evento
     */
    public void onClickinviapos(View view) {
        // Sending requires a full prior read, so the form starts from the RT's values and not from
        // empty fields.
        if (LettoPOS) {
            InviaPOS();
        }else {
            DaiMessaggio("Leggere prima dalla RT i parametri POS!");
        }
    }

    /**
     * valida i parametri dei 3 POS e li invia alla RT solo se tutti sono corretti
     */
    private void InviaPOS() {
        String DescPOS1 = ((TextInputEditText)findViewById(R.id.txt_descpos1)).getText().toString().trim().replace("/","~");
        String IPPOS1 = ((TextInputEditText)findViewById(R.id.txt_ippos1)).getText().toString().trim();
        String PortaPOS1 = ((TextInputEditText)findViewById(R.id.txt_portapos1)).getText().toString().trim();
        String IDTermPOS1 = ((TextInputEditText)findViewById(R.id.txt_idtermpos1)).getText().toString().trim();
        String IDCassaPOS1 = ((TextInputEditText)findViewById(R.id.txt_idcassapos1)).getText().toString().trim();
        String TimeoutPOS1 = ((TextInputEditText)findViewById(R.id.txt_timeoutpos1)).getText().toString().trim();
        if(DescPOS1.length() == 0) {
            DaiMessaggio("Indicare una descrizione per il POS 1!");
            return;
        }
        // The description is cut to its first 30 characters.
        if(DescPOS1.length() > 30) {
            DescPOS1 = DescPOS1.substring(0,30);
        }
        if(!CheckIP(IPPOS1)) {
            DaiMessaggio("Indicare un corretto indirizzo IP per il POS 1!");
            return;
        }
        if(PortaPOS1.length() == 0) {
            DaiMessaggio("Indicare un corretta numero di porta per il POS 1!");
            return;
        }
        // Non-numeric text counts as 0 and is refused below. Writing the value back through
        // String.valueOf drops leading zeros, so "0080" is sent as "80".
        int appo = PortaPOS1.matches("\\d{1,9}") ? Integer.parseInt(PortaPOS1) : 0;
        // A port of 0 or above 65000 is rejected.
        if(appo == 0 || appo > 65000) {
            DaiMessaggio("Indicare un corretta numero di porta per il POS 1!");
            return;
        }
        PortaPOS1 = String.valueOf(appo);
        // A terminal or cash id shorter than 8 characters is replaced by eight zeros. Longer
        // values are sent unchanged.
        if(IDTermPOS1.length() < 8) {
            IDTermPOS1 = "00000000";
        }
        if(IDCassaPOS1.length() < 8) {
            IDCassaPOS1 = "00000000";
        }
        int appo2;
        // An empty or zero timeout becomes 120. Any other number is normalised through parseInt, so
        // "030" is sent as "30"; non-numeric text is refused.
        if(TimeoutPOS1.length() == 0) {
            appo2 = 120;
        } else if(TimeoutPOS1.matches("\\d{1,9}")) {
            appo2 = Integer.parseInt(TimeoutPOS1);
        } else {
            DaiMessaggio("Indicare un corretto timeout per il POS 1!");
            return;
        }
        if(appo2 == 0) {
            TimeoutPOS1 = "120";
        } else {
            TimeoutPOS1 = String.valueOf(appo2);
        }
        String Ter1 = "P/1/" + DescPOS1 + "/" + IPPOS1 + "/" + PortaPOS1 + "/" + IDTermPOS1 + "/" + IDCassaPOS1 + "/" + TimeoutPOS1 + "/";
        String DescPOS2 = ((TextInputEditText)findViewById(R.id.txt_descpos2)).getText().toString().trim().replace("/","~");
        String IPPOS2 = ((TextInputEditText)findViewById(R.id.txt_ippos2)).getText().toString().trim();
        String PortaPOS2 = ((TextInputEditText)findViewById(R.id.txt_portapos2)).getText().toString().trim();
        String IDTermPOS2 = ((TextInputEditText)findViewById(R.id.txt_idtermpos2)).getText().toString().trim();
        String IDCassaPOS2 = ((TextInputEditText)findViewById(R.id.txt_idcassapos2)).getText().toString().trim();
        String TimeoutPOS2 = ((TextInputEditText)findViewById(R.id.txt_timeoutpos2)).getText().toString().trim();
        if(DescPOS2.length() == 0) {
            DaiMessaggio("Indicare una descrizione per il POS 2!");
            return;
        }
        if(DescPOS2.length() > 30) {
            DescPOS2 = DescPOS2.substring(0,30);
        }
        if(!CheckIP(IPPOS2)) {
            DaiMessaggio("Indicare un corretto indirizzo IP per il POS 2!");
            return;
        }
        if(PortaPOS2.length() == 0) {
            DaiMessaggio("Indicare un corretta numero di porta per il POS 2!");
            return;
        }
        int appo3 = PortaPOS2.matches("\\d{1,9}") ? Integer.parseInt(PortaPOS2) : 0;
        if(appo3 == 0 || appo3 > 65000) {
            DaiMessaggio("Indicare un corretta numero di porta per il POS 2!");
            return;
        }
        PortaPOS2 = String.valueOf(appo3);
        if(IDTermPOS2.length() < 8) {
            IDTermPOS2 = "00000000";
        }
        if(IDCassaPOS2.length() < 8) {
            IDCassaPOS2 = "00000000";
        }
        int appo4;
        if(TimeoutPOS2.length() == 0) {
            appo4 = 120;
        } else if(TimeoutPOS2.matches("\\d{1,9}")) {
            appo4 = Integer.parseInt(TimeoutPOS2);
        } else {
            DaiMessaggio("Indicare un corretto timeout per il POS 2!");
            return;
        }
        if(appo4 == 0) {
            TimeoutPOS2 = "120";
        } else {
            TimeoutPOS2 = String.valueOf(appo4);
        }
        String Ter2 = "P/2/" + DescPOS2 + "/" + IPPOS2 + "/" + PortaPOS2 + "/" + IDTermPOS2 + "/" + IDCassaPOS2 + "/" + TimeoutPOS2 + "/";
        String DescPOS3 = ((TextInputEditText)findViewById(R.id.txt_descpos3)).getText().toString().trim().replace("/","~");
        String IPPOS3 = ((TextInputEditText)findViewById(R.id.txt_ippos3)).getText().toString().trim();
        String PortaPOS3 = ((TextInputEditText)findViewById(R.id.txt_portapos3)).getText().toString().trim();
        String IDTermPOS3 = ((TextInputEditText)findViewById(R.id.txt_idtermpos3)).getText().toString().trim();
        String IDCassaPOS3 = ((TextInputEditText)findViewById(R.id.txt_idcassapos3)).getText().toString().trim();
        String TimeoutPOS3 = ((TextInputEditText)findViewById(R.id.txt_timeoutpos3)).getText().toString().trim();
        if(DescPOS3.length() == 0) {
            DaiMessaggio("Indicare una descrizione per il POS 3!");
            return;
        }
        if(DescPOS3.length() > 30) {
            DescPOS3 = DescPOS3.substring(0,30);
        }
        if(!CheckIP(IPPOS3)) {
            DaiMessaggio("Indicare un corretto indirizzo IP per il POS 3!");
            return;
        }
        if(PortaPOS3.length() == 0) {
            DaiMessaggio("Indicare un corretta numero di porta per il POS 3!");
            return;
        }
        int appo5 = PortaPOS3.matches("\\d{1,9}") ? Integer.parseInt(PortaPOS3) : 0;
        if(appo5 == 0 || appo5 > 65000) {
            DaiMessaggio("Indicare un corretta numero di porta per il POS 3!");
            return;
        }
        PortaPOS3 = String.valueOf(appo5);
        if(IDTermPOS3.length() < 8) {
            IDTermPOS3 = "00000000";
        }
        if(IDCassaPOS3.length() < 8) {
            IDCassaPOS3 = "00000000";
        }
        int appo6;
        if(TimeoutPOS3.length() == 0) {
            appo6 = 120;
        } else if(TimeoutPOS3.matches("\\d{1,9}")) {
            appo6 = Integer.parseInt(TimeoutPOS3);
        } else {
            DaiMessaggio("Indicare un corretto timeout per il POS 3!");
            return;
        }
        if(appo6 == 0) {
            TimeoutPOS3 = "120";
        } else {
            TimeoutPOS3 = String.valueOf(appo6);
        }
        String Ter3 = "P/3/" + DescPOS3 + "/" + IPPOS3 + "/" + PortaPOS3 + "/" + IDTermPOS3 + "/" + IDCassaPOS3 + "/" + TimeoutPOS3 + "/";
        // Every check above returns before this point on bad input, so nothing is sent unless all
        // three POS entries pass validation.
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            // The three commands are sent in order, and the chain stops at the first failure. If
            // Ter2 fails, POS 1 has already been written to the RT while POS 2 and 3 have not.
            if (InviaComando(Ter1,true)) {
                if(InviaComando(Ter2,true)) {
                    if(InviaComando(Ter3,true)) {
                        DaiMessaggio("Invio dei parametri POS alla RT eseguito con successo!");
                    }
                }
            }
        }
    }

    /**
     * verifica che la stringa sia un indirizzo IPv4 con 4 ottetti di 1-3 cifre non superiori a 255
     */
    private Boolean CheckIP(String IP) {
        if(IP.length() == 0 || IP.equals("0.0.0.0")) {
            return false;
        }
        String ottetto1 = "";
        String ottetto2 = "";
        String ottetto3 = "";
        String ottetto4 = "";
        String carattere = "";
        int appo = 1;
        int punti = 0;
        int appo2 = 1;
        // Characters are collected into the current octet, and each dot moves to the next one.
        // Characters after a fourth dot are not stored anywhere.
        for (int i = 0; i < IP.length(); i++) {
            carattere = IP.substring(i,i+1);
            if(carattere.equals(".")) {
                punti = punti + 1;
                appo = appo + 1;
                appo2 = appo2 + 1;
            }else {
                if(appo == 1) {
                    ottetto1 = ottetto1 + carattere;
                }
                if(appo == 2) {
                    ottetto2 = ottetto2 + carattere;
                }
                if(appo == 3) {
                    ottetto3 = ottetto3 + carattere;
                }
                if(appo == 4) {
                    ottetto4 = ottetto4 + carattere;
                }
            }
        }
        // appo2 is incremented together with punti, so it always equals punti + 1 and this amounts
        // to requiring exactly three dots. "1.2.3.4.5" has four dots and is rejected.
        if(punti != 3 || appo2 != 4) {
            return false;
        }
        // controlla che gli ottetti siano di 1-3 cifre e non maggiori di 255
        if(ottetto1.matches("\\d{1,3}")) {
            int o1 = Integer.parseInt(ottetto1);
            if( o1 > 255) {
                return false;
            }
        } else {
            return false;
        }
        if(ottetto2.matches("\\d{1,3}")) {
            int o2 = Integer.parseInt(ottetto2);
            if( o2 > 255) {
                return false;
            }
        } else {
            return false;
        }
        if(ottetto3.matches("\\d{1,3}")) {
            int o3 = Integer.parseInt(ottetto3);
            if( o3 > 255) {
                return false;
            }
        } else {
            return false;
        }
        if(ottetto4.matches("\\d{1,3}")) {
            int o4 = Integer.parseInt(ottetto4);
            if( o4 > 255) {
                return false;
            }
        } else {
            return false;
        }
        // se arriva qui l'indirizzo IP è corretto
        return true;
    }

    /**
     * invia il messaggio sullo schermo della RT
     * @param view a cui è associato l'evento
     */
    public void onClickinviames(View view) {
        String MESS = ((TextInputEditText)findViewById(R.id.txt_mes1)).getText().toString().trim();
        if(MESS.length() == 0) {
            DaiMessaggio("Inserire il messaggio da inviare alla RT!");
            return;
        }
        // "/" separates fields in RT commands, so any slash in the text becomes "~" to keep the
        // message in a single field.
        MESS = MESS.replace("/","~");
        String SEC = ((TextInputEditText)findViewById(R.id.txt_messec1)).getText().toString().trim();
        // The digits test comes first, so parseInt never sees an empty or non-numeric string.
        if(!SEC.matches("\\d{1,9}") || Integer.parseInt(SEC) == 0) {
            DaiMessaggio("Inserire tempo di scorrimento del messaggio in secondi da inviare alla RT!");
            return;
        }
        int appo = Integer.parseInt(SEC);
        // For example, the text "Ciao/Mondo" with "05" seconds gives "</1/0/Ciao~Mondo/5/".
        String MESS2 = "</1/0/" + MESS + "/" + appo + "/";
        if (!ConnessioneOK) {
            InitComm(true);
        }
        if (ConnessioneOK) {
            if (InviaComando(MESS2,true)) {
                DaiMessaggio("Invio del messaggio alla RT eseguito con successo!");
            }
        }
    }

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
                        // they are shown. cmsg only after a read that worked.
                        VisualizzaPagamenti();
                        progressbar.setVisibility(View.GONE);
                        if (LettoPagamenti) DaiMessaggio(cmsg);
                    }
                });}});
        service.shutdownNow();
    }

    /**
     * Fills the aPag arrays from 20 "{/n/" replies. A slot whose command fails keeps the empty
     * strings set at the start.
     */
    private synchronized void LeggiPagamenti(){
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

        // Reset before reading, so values from a previous read never survive a failed command,
        // and a failed read leaves nothing to edit.
        LettoPagamenti=false;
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
        // la schermata Pagamenti è stata lasciata mentre il thread leggeva
        if (findViewById(R.id.txt_pagnum1) == null) return;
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

    public void onClicktabpag(View view) {

        if(LettoPagamenti) {

            int riga = 0;
            // Row buttons tablepag1 to tablepag20 map to rows 1 to 20, which are passed on as
            // array indices 0 to 19.
            switch (view.getId()) {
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
     * Copies payment row indice into the edit form. The spinner positions used here must stay in
     * step with the position checks and label tables in onClickinviapag, because both rely on the
     * same order.
     */
    private void SelezionaPagamento(Integer indice) {

        TextView txt_num = findViewById(R.id.txt_pagn1);
        String numero = aPagNum[indice];
        txt_num.setText(numero);

        Spinner spin_tipo = findViewById(R.id.spin_pagt1);
        int tipo = Integer.parseInt(aPagTipo[indice]);
        spin_tipo.setSelection(tipo);

        Spinner spin_desc = findViewById(R.id.spin_pagd1);
        // The label is compared in upper case, and several spellings of the same label map to one
        // position. Position 0 of the description spinner stands for an unrecognised label.
        String descrizione = aPagDesc[indice].toUpperCase();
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
        Boolean selezionato = aPagStat[indice].equals("1");
        cb_sel.setChecked(selezionato);

        String descr_br = aPagDescB[indice];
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
        int dm = Integer.parseInt(aPagDM[indice]);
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
        selezionato = aPagPar[indice].charAt(0) == '1';
        cb_sel.setChecked(selezionato);

        cb_sel = findViewById(R.id.ck_pagp2);
        selezionato = aPagPar[indice].charAt(1) == '1';
        cb_sel.setChecked(selezionato);

        cb_sel = findViewById(R.id.ck_pagp3);
        selezionato = aPagPar[indice].charAt(2) == '1';
        cb_sel.setChecked(selezionato);

        cb_sel = findViewById(R.id.ck_pagp4);
        selezionato = aPagPar[indice].charAt(3) == '1';
        cb_sel.setChecked(selezionato);

        cb_sel = findViewById(R.id.ck_pagp5);
        selezionato = aPagPar[indice].charAt(4) == '1';
        cb_sel.setChecked(selezionato);

        cb_sel = findViewById(R.id.ck_pagp6);
        selezionato = aPagPar[indice].charAt(5) == '1';
        cb_sel.setChecked(selezionato);

        cb_sel = findViewById(R.id.ck_pagp7);
        selezionato = aPagPar[indice].charAt(6) == '1';
        cb_sel.setChecked(selezionato);


        cb_sel = findViewById(R.id.ck_pagp8);
        selezionato = aPagPar[indice].charAt(7) == '1';
        cb_sel.setChecked(selezionato);

        Spinner spin_pos = findViewById(R.id.spin_pagpos1);
        // Stored POS numbers above 3 are shown as position 0, meaning no POS.
        int npos = Integer.parseInt(aPagPOS[indice]);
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
                DaiMessaggio("Descrizione errata! Il pagamento di tipo Non riscosso ticket prevede come descrizione BUONO PASTO o BUONO CELIACHIA!");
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
                        // cmsg only after a read that worked
                        if (LettoReparti) DaiMessaggio(cmsg);
                    }
                });
            }
        });
        es.shutdownNow();
    }

    /**
     * Runs on the worker thread started by AcquisisciReparti.
     */
    private synchronized void LeggiReparti() {

        // Clearing all 60 entries first means a department whose read fails stays blank rather
        // than keeping earlier data, and a failed read leaves nothing to edit.
        LettoReparti = false;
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

    /**
     * Copies the first 60 entries of the four arrays into 60 fixed rows of TextViews, where row n
     * shows index n-1. All four arrays must be non-null and have at least 60 elements, or the loop
     * throws when it reaches the missing index. Entries past index 59 are never shown. The current
     * content view must contain all 240 row ids; when the Reparti screen is no longer shown,
     * nothing is written. The method touches views, so it must run on the main thread.
     */
    private void VisualizzaReparti() {
        // la schermata Reparti è stata lasciata mentre il thread leggeva
        if (findViewById(R.id.txt_repnum1) == null) return;

        // Only number, description and rate are staged in locals. The type is read inside each
        // case with a constant index, so case n must read aRepTipo[n-1] to stay aligned with the
        // other three columns.
        String Num, Desc, Iva;
        // The bound 60 must match both the number of cases and the number of rows in the layout.
        // With a higher bound, the extra indices match no case and are skipped without error. With
        // a lower bound, the higher rows keep whatever text they showed before.
        for (int i=0; i<60; i++) {
            // A null entry reaches setText unchanged, and a TextView shows null as empty text.
            Num = aRepNum[i];
            Desc = aRepDesc[i];
            Iva = aRepIva[i];
            // Shifts the 0-based array index to the 1-based suffix of the view ids. For example, i
            // = 0 selects case 1 (txt_repnum1, aRepTipo[0]), and i = 59 selects case 60
            // (txt_repnum60, aRepTipo[59]). There is no default, so an index outside 0 to 59
            // writes to no view.
            switch (i+1) {
                // Each case writes the four columns of one row. The four writes do not depend on
                // each other, so their order within a case does not matter.
                case 1:
                    ((TextView) findViewById(R.id.txt_repnum1)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc1)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva1)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo1)).setText(aRepTipo[0]);
                    // Every break is required. Without it, execution falls into the next case. Row
                    // n+1 would then get this entry's number, description and rate next to the
                    // following entry's type, and the same would happen in each later case until a
                    // break.
                    break;
                case 2:
                    ((TextView) findViewById(R.id.txt_repnum2)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc2)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva2)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo2)).setText(aRepTipo[1]);
                    break;
                case 3:
                    ((TextView) findViewById(R.id.txt_repnum3)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc3)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva3)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo3)).setText(aRepTipo[2]);
                    break;
                case 4:
                    ((TextView) findViewById(R.id.txt_repnum4)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc4)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva4)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo4)).setText(aRepTipo[3]);
                    break;
                case 5:
                    ((TextView) findViewById(R.id.txt_repnum5)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc5)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva5)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo5)).setText(aRepTipo[4]);
                    break;
                case 6:
                    ((TextView) findViewById(R.id.txt_repnum6)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc6)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva6)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo6)).setText(aRepTipo[5]);
                    break;
                case 7:
                    ((TextView) findViewById(R.id.txt_repnum7)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc7)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva7)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo7)).setText(aRepTipo[6]);
                    break;
                case 8:
                    ((TextView) findViewById(R.id.txt_repnum8)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc8)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva8)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo8)).setText(aRepTipo[7]);
                    break;
                case 9:
                    ((TextView) findViewById(R.id.txt_repnum9)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc9)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva9)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo9)).setText(aRepTipo[8]);
                    break;
                case 10:
                    ((TextView) findViewById(R.id.txt_repnum10)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc10)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva10)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo10)).setText(aRepTipo[9]);
                    break;
                case 11:
                    ((TextView) findViewById(R.id.txt_repnum11)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc11)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva11)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo11)).setText(aRepTipo[10]);
                    break;
                case 12:
                    ((TextView) findViewById(R.id.txt_repnum12)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc12)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva12)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo12)).setText(aRepTipo[11]);
                    break;
                case 13:
                    ((TextView) findViewById(R.id.txt_repnum13)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc13)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva13)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo13)).setText(aRepTipo[12]);
                    break;
                case 14:
                    ((TextView) findViewById(R.id.txt_repnum14)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc14)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva14)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo14)).setText(aRepTipo[13]);
                    break;
                case 15:
                    ((TextView) findViewById(R.id.txt_repnum15)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc15)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva15)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo15)).setText(aRepTipo[14]);
                    break;
                case 16:
                    ((TextView) findViewById(R.id.txt_repnum16)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc16)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva16)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo16)).setText(aRepTipo[15]);
                    break;
                case 17:
                    ((TextView) findViewById(R.id.txt_repnum17)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc17)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva17)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo17)).setText(aRepTipo[16]);
                    break;
                case 18:
                    ((TextView) findViewById(R.id.txt_repnum18)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc18)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva18)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo18)).setText(aRepTipo[17]);
                    break;
                case 19:
                    ((TextView) findViewById(R.id.txt_repnum19)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc19)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva19)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo19)).setText(aRepTipo[18]);
                    break;
                case 20:
                    ((TextView) findViewById(R.id.txt_repnum20)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc20)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva20)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo20)).setText(aRepTipo[19]);
                    break;
                case 21:
                    ((TextView) findViewById(R.id.txt_repnum21)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc21)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva21)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo21)).setText(aRepTipo[20]);
                    break;
                case 22:
                    ((TextView) findViewById(R.id.txt_repnum22)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc22)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva22)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo22)).setText(aRepTipo[21]);
                    break;
                case 23:
                    ((TextView) findViewById(R.id.txt_repnum23)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc23)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva23)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo23)).setText(aRepTipo[22]);
                    break;
                case 24:
                    ((TextView) findViewById(R.id.txt_repnum24)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc24)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva24)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo24)).setText(aRepTipo[23]);
                    break;
                case 25:
                    ((TextView) findViewById(R.id.txt_repnum25)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc25)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva25)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo25)).setText(aRepTipo[24]);
                    break;
                case 26:
                    ((TextView) findViewById(R.id.txt_repnum26)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc26)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva26)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo26)).setText(aRepTipo[25]);
                    break;
                case 27:
                    ((TextView) findViewById(R.id.txt_repnum27)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc27)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva27)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo27)).setText(aRepTipo[26]);
                    break;
                case 28:
                    ((TextView) findViewById(R.id.txt_repnum28)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc28)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva28)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo28)).setText(aRepTipo[27]);
                    break;
                case 29:
                    ((TextView) findViewById(R.id.txt_repnum29)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc29)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva29)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo29)).setText(aRepTipo[28]);
                    break;
                case 30:
                    ((TextView) findViewById(R.id.txt_repnum30)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc30)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva30)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo30)).setText(aRepTipo[29]);
                    break;
                case 31:
                    ((TextView) findViewById(R.id.txt_repnum31)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc31)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva31)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo31)).setText(aRepTipo[30]);
                    break;
                case 32:
                    ((TextView) findViewById(R.id.txt_repnum32)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc32)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva32)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo32)).setText(aRepTipo[31]);
                    break;
                case 33:
                    ((TextView) findViewById(R.id.txt_repnum33)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc33)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva33)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo33)).setText(aRepTipo[32]);
                    break;
                case 34:
                    ((TextView) findViewById(R.id.txt_repnum34)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc34)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva34)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo34)).setText(aRepTipo[33]);
                    break;
                case 35:
                    ((TextView) findViewById(R.id.txt_repnum35)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc35)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva35)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo35)).setText(aRepTipo[34]);
                    break;
                case 36:
                    ((TextView) findViewById(R.id.txt_repnum36)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc36)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva36)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo36)).setText(aRepTipo[35]);
                    break;
                case 37:
                    ((TextView) findViewById(R.id.txt_repnum37)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc37)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva37)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo37)).setText(aRepTipo[36]);
                    break;
                case 38:
                    ((TextView) findViewById(R.id.txt_repnum38)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc38)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva38)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo38)).setText(aRepTipo[37]);
                    break;
                case 39:
                    ((TextView) findViewById(R.id.txt_repnum39)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc39)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva39)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo39)).setText(aRepTipo[38]);
                    break;
                case 40:
                    ((TextView) findViewById(R.id.txt_repnum40)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc40)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva40)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo40)).setText(aRepTipo[39]);
                    break;
                case 41:
                    ((TextView) findViewById(R.id.txt_repnum41)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc41)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva41)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo41)).setText(aRepTipo[40]);
                    break;
                case 42:
                    ((TextView) findViewById(R.id.txt_repnum42)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc42)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva42)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo42)).setText(aRepTipo[41]);
                    break;
                case 43:
                    ((TextView) findViewById(R.id.txt_repnum43)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc43)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva43)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo43)).setText(aRepTipo[42]);
                    break;
                case 44:
                    ((TextView) findViewById(R.id.txt_repnum44)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc44)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva44)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo44)).setText(aRepTipo[43]);
                    break;
                case 45:
                    ((TextView) findViewById(R.id.txt_repnum45)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc45)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva45)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo45)).setText(aRepTipo[44]);
                    break;
                case 46:
                    ((TextView) findViewById(R.id.txt_repnum46)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc46)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva46)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo46)).setText(aRepTipo[45]);
                    break;
                case 47:
                    ((TextView) findViewById(R.id.txt_repnum47)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc47)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva47)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo47)).setText(aRepTipo[46]);
                    break;
                case 48:
                    ((TextView) findViewById(R.id.txt_repnum48)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc48)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva48)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo48)).setText(aRepTipo[47]);
                    break;
                case 49:
                    ((TextView) findViewById(R.id.txt_repnum49)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc49)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva49)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo49)).setText(aRepTipo[48]);
                    break;
                case 50:
                    ((TextView) findViewById(R.id.txt_repnum50)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc50)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva50)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo50)).setText(aRepTipo[49]);
                    break;
                case 51:
                    ((TextView) findViewById(R.id.txt_repnum51)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc51)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva51)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo51)).setText(aRepTipo[50]);
                    break;
                case 52:
                    ((TextView) findViewById(R.id.txt_repnum52)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc52)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva52)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo52)).setText(aRepTipo[51]);
                    break;
                case 53:
                    ((TextView) findViewById(R.id.txt_repnum53)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc53)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva53)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo53)).setText(aRepTipo[52]);
                    break;
                case 54:
                    ((TextView) findViewById(R.id.txt_repnum54)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc54)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva54)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo54)).setText(aRepTipo[53]);
                    break;
                case 55:
                    ((TextView) findViewById(R.id.txt_repnum55)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc55)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva55)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo55)).setText(aRepTipo[54]);
                    break;
                case 56:
                    ((TextView) findViewById(R.id.txt_repnum56)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc56)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva56)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo56)).setText(aRepTipo[55]);
                    break;
                case 57:
                    ((TextView) findViewById(R.id.txt_repnum57)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc57)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva57)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo57)).setText(aRepTipo[56]);
                    break;
                case 58:
                    ((TextView) findViewById(R.id.txt_repnum58)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc58)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva58)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo58)).setText(aRepTipo[57]);
                    break;
                case 59:
                    ((TextView) findViewById(R.id.txt_repnum59)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc59)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva59)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo59)).setText(aRepTipo[58]);
                    break;
                // Last row. Index 59 is the highest read from any array, so 60 is the minimum
                // length each array must have.
                case 60:
                    ((TextView) findViewById(R.id.txt_repnum60)).setText(Num);
                    ((TextView) findViewById(R.id.txt_repdesc60)).setText(Desc);
                    ((TextView) findViewById(R.id.txt_repiva60)).setText(Iva);
                    ((TextView) findViewById(R.id.txt_reptipo60)).setText(aRepTipo[59]);
                    break;
            }

        }

    }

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
        // una risposta che non si legge (campi mancanti, aliquota con decimali) dà un messaggio
        try {
            LeggiAliquoteIva();
        } catch (RuntimeException e) {
            e.printStackTrace();
            DaiMessaggio("Operazione abbandonata! Errore nella lettura delle Aliquote IVA!");
        }
    }

    /**
     * Clears all twelve rows first. If the connection or the command fails, the table then shows
     * no stale values from an earlier read.
     */
    private void LeggiAliquoteIva() {
        ((TextView) findViewById(R.id.txt_alipos1)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali1)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat1)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate1)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos2)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali2)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat2)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate2)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos3)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali3)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat3)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate3)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos4)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali4)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat4)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate4)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos5)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali5)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat5)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate5)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos6)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali6)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat6)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate6)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos7)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali7)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat7)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate7)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos8)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali8)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat8)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate8)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos9)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali9)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat9)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate9)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos10)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali10)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat10)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate10)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos11)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali11)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat11)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate11)).setSelection(0);

        ((TextView) findViewById(R.id.txt_alipos12)).setText("");
        ((Spinner) findViewById(R.id.spin_aliali12)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_alinat12)).setSelection(0);
        ((Spinner) findViewById(R.id.spin_aliate12)).setSelection(0);

        // A failed connection is retried once here with InitComm. The second test below is
        // separate because InitComm may have changed ConnessioneOK.
        if (!ConnessioneOK) {
            InitComm(true);
        }

        if (ConnessioneOK) {
            //Qui so che e' tutto okkay
            if (InviaComando("e/", true)) {
                // The first 9 characters of the reply are dropped before splitting. A reply
                // shorter than 9 characters throws StringIndexOutOfBoundsException.
                String strAliq = RispostaCompleta.substring(9);
                // campi separati da "/": 0-11 aliquote, 12-23 nature, 24-35 codici ATECO
                String[] aliX = strAliq.split("/");
                int aliVal; //usato per selezionare nelle varie liste
                int aliNat; //natura, usata solo con aliquota 0

                // Row 1 uses fields 0, 12 and 24; row n uses n-1, n+11 and n+23. "22.00" becomes
                // "22". A rate with other decimals, such as "5.50", stays unparsable and throws
                // NumberFormatException.
                aliVal = Integer.valueOf(aliX[0].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos1)).setText("1");
                Spinner svs = findViewById(R.id.spin_aliali1);
                // Maps rate to spinner position: 0→1, 4→2, 5→3, 10→4, 22→5. Any other rate leaves
                // position 0 from the reset above.
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                // The nature is parsed for every row, even when the rate is not 0. A non-numeric
                // nature therefore throws although it is not used.
                aliNat = Integer.valueOf(aliX[12].trim());
                svs = findViewById(R.id.spin_alinat1);
                if (aliVal == 0) {
                    // Natures are shifted by one because position 0 is the entry used for non-zero
                    // rates. For example, nature 2 selects position 3.
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[24].trim());
                svs = findViewById(R.id.spin_aliate1);
                // Unlike the nature, the code value is used directly as the spinner position, with
                // no offset.
                svs.setSelection(aliVal);

                // Row 2 reads fields 1, 13 and 25, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[1].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos2)).setText("2");
                svs = findViewById(R.id.spin_aliali2);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[13].trim());
                svs = findViewById(R.id.spin_alinat2);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[25].trim());
                svs = findViewById(R.id.spin_aliate2);
                svs.setSelection(aliVal);

                // Row 3 reads fields 2, 14 and 26, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[2].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos3)).setText("3");
                svs = findViewById(R.id.spin_aliali3);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[14].trim());
                svs = findViewById(R.id.spin_alinat3);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[26].trim());
                svs = findViewById(R.id.spin_aliate3);
                svs.setSelection(aliVal);

                // Row 4 reads fields 3, 15 and 27, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[3].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos4)).setText("4");
                svs = findViewById(R.id.spin_aliali4);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[15].trim());
                svs = findViewById(R.id.spin_alinat4);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[27].trim());
                svs = findViewById(R.id.spin_aliate4);
                svs.setSelection(aliVal);

                // Row 5 reads fields 4, 16 and 28, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[4].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos5)).setText("5");
                svs = findViewById(R.id.spin_aliali5);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[16].trim());
                svs = findViewById(R.id.spin_alinat5);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[28].trim());
                svs = findViewById(R.id.spin_aliate5);
                svs.setSelection(aliVal);

                // Row 6 reads fields 5, 17 and 29, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[5].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos6)).setText("6");
                svs = findViewById(R.id.spin_aliali6);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[17].trim());
                svs = findViewById(R.id.spin_alinat6);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[29].trim());
                svs = findViewById(R.id.spin_aliate6);
                svs.setSelection(aliVal);

                // Row 7 reads fields 6, 18 and 30, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[6].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos7)).setText("7");
                svs = findViewById(R.id.spin_aliali7);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[18].trim());
                svs = findViewById(R.id.spin_alinat7);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[30].trim());
                svs = findViewById(R.id.spin_aliate7);
                svs.setSelection(aliVal);

                // Row 8 reads fields 7, 19 and 31, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[7].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos8)).setText("8");
                svs = findViewById(R.id.spin_aliali8);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[19].trim());
                svs = findViewById(R.id.spin_alinat8);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[31].trim());
                svs = findViewById(R.id.spin_aliate8);
                svs.setSelection(aliVal);

                // Row 9 reads fields 8, 20 and 32, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[8].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos9)).setText("9");
                svs = findViewById(R.id.spin_aliali9);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[20].trim());
                svs = findViewById(R.id.spin_alinat9);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[32].trim());
                svs = findViewById(R.id.spin_aliate9);
                svs.setSelection(aliVal);

                // Row 10 reads fields 9, 21 and 33, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[9].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos10)).setText("10");
                svs = findViewById(R.id.spin_aliali10);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[21].trim());
                svs = findViewById(R.id.spin_alinat10);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[33].trim());
                svs = findViewById(R.id.spin_aliate10);
                svs.setSelection(aliVal);

                // Row 11 reads fields 10, 22 and 34, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[10].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos11)).setText("11");
                svs = findViewById(R.id.spin_aliali11);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[22].trim());
                svs = findViewById(R.id.spin_alinat11);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[34].trim());
                svs = findViewById(R.id.spin_aliate11);
                svs.setSelection(aliVal);

                // Row 12 reads fields 11, 23 and 35, with the same mapping as row 1.
                aliVal = Integer.valueOf(aliX[11].trim().replace(".00", ""));
                ((TextView) findViewById(R.id.txt_alipos12)).setText("12");
                svs = findViewById(R.id.spin_aliali12);
                if (aliVal == 0) {
                    svs.setSelection(1);
                } else if (aliVal == 4) {
                    svs.setSelection(2);
                } else if (aliVal == 5) {
                    svs.setSelection(3);
                } else if (aliVal == 10) {
                    svs.setSelection(4);
                } else if (aliVal == 22) {
                    svs.setSelection(5);
                }
                aliNat = Integer.valueOf(aliX[23].trim());
                svs = findViewById(R.id.spin_alinat12);
                if (aliVal == 0) {
                    svs.setSelection(aliNat + 1);
                } else {
                    svs.setSelection(0);
                }
                aliVal = Integer.valueOf(aliX[35].trim());
                svs = findViewById(R.id.spin_aliate12);
                svs.setSelection(aliVal);
                // Reached only when all twelve rows parsed without an exception. This is the only
                // place the flag is set, and nothing in this method sets it back to false.
                LettoAliquote = true;
            }
        } //Fine True
    }

    /**
     * Click handler for the send button. Sending is refused until a complete read has set
     * LettoAliquote.
     */
    public void onClickinviaali(View vi) {
        if (LettoAliquote) {
            InviaAliquoteIva();
        } else {
            DaiMessaggio("Leggere prima dalla RT le Aliquote IVA!");
        }
    }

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

        Spinner spinAli1=findViewById(R.id.spin_aliali1);
        // This label is looked up here because the success branch clears it together with
        // spinAli1. The labels for slots 2 to 12 are looked up only in that branch.
        TextView txtPos1=findViewById(R.id.txt_alipos1);
        int wspin = spinAli1.getSelectedItemPosition();
        // Position 0 in each rate spinner means nothing was chosen. The method stops at the first
        // empty slot, from 1 to 12, so a command is never built from a partly filled form.
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 1!");
            return;
        }

        Spinner spinNat1=findViewById(R.id.spin_alinat1);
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

        Spinner spinGes1=findViewById(R.id.spin_aliate1);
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

        Spinner spinAli2=findViewById(R.id.spin_aliali2);
        wspin = spinAli2.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 2!");
            return;
        }

        Spinner spinNat2=findViewById(R.id.spin_alinat2);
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

        Spinner spinGes2=findViewById(R.id.spin_aliate2);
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

        Spinner spinAli3=findViewById(R.id.spin_aliali3);
        wspin = spinAli3.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 3!");
            return;
        }

        Spinner spinNat3=findViewById(R.id.spin_alinat3);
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

        Spinner spinGes3=findViewById(R.id.spin_aliate3);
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

        Spinner spinAli4=findViewById(R.id.spin_aliali4);
        wspin = spinAli4.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 4!");
            return;
        }

        Spinner spinNat4=findViewById(R.id.spin_alinat4);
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

        Spinner spinGes4=findViewById(R.id.spin_aliate4);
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

        Spinner spinAli5=findViewById(R.id.spin_aliali5);
        wspin = spinAli5.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 5!");
            return;
        }

        Spinner spinNat5=findViewById(R.id.spin_alinat5);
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

        Spinner spinGes5=findViewById(R.id.spin_aliate5);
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

        Spinner spinAli6=findViewById(R.id.spin_aliali6);
        wspin = spinAli6.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 6!");
            return;
        }

        Spinner spinNat6=findViewById(R.id.spin_alinat6);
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

        Spinner spinGes6=findViewById(R.id.spin_aliate6);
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

        Spinner spinAli7=findViewById(R.id.spin_aliali7);
        wspin = spinAli7.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 7!");
            return;
        }

        Spinner spinNat7=findViewById(R.id.spin_alinat7);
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

        Spinner spinGes7=findViewById(R.id.spin_aliate7);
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

        Spinner spinAli8=findViewById(R.id.spin_aliali8);
        wspin = spinAli8.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 8!");
            return;
        }

        Spinner spinNat8=findViewById(R.id.spin_alinat8);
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

        Spinner spinGes8=findViewById(R.id.spin_aliate8);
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

        Spinner spinAli9=findViewById(R.id.spin_aliali9);
        wspin = spinAli9.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 9!");
            return;
        }

        Spinner spinNat9=findViewById(R.id.spin_alinat9);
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

        Spinner spinGes9=findViewById(R.id.spin_aliate9);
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

        Spinner spinAli10=findViewById(R.id.spin_aliali10);
        wspin = spinAli10.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 10!");
            return;
        }

        Spinner spinNat10=findViewById(R.id.spin_alinat10);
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

        Spinner spinGes10=findViewById(R.id.spin_aliate10);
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

        Spinner spinAli11=findViewById(R.id.spin_aliali11);
        wspin = spinAli11.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 11!");
            return;
        }

        Spinner spinNat11=findViewById(R.id.spin_alinat11);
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

        Spinner spinGes11=findViewById(R.id.spin_aliate11);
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

        Spinner spinAli12=findViewById(R.id.spin_aliali12);
        wspin = spinAli12.getSelectedItemPosition();
        if(wspin==0)
        {
            DaiMessaggio("Selezionare l'Aliquota IVA in posizione 12!");
            return;
        }

        Spinner spinNat12=findViewById(R.id.spin_alinat12);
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

        Spinner spinGes12=findViewById(R.id.spin_aliate12);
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
                TextView txtPos2 = findViewById(R.id.txt_alipos2);
                txtPos2.setText("");
                spinAli2.setSelection(0);
                spinNat2.setSelection(0);
                spinGes2.setSelection(0);
                TextView txtPos3 = findViewById(R.id.txt_alipos3);
                txtPos3.setText("");
                spinAli3.setSelection(0);
                spinNat3.setSelection(0);
                spinGes3.setSelection(0);
                TextView txtPos4 = findViewById(R.id.txt_alipos4);
                txtPos4.setText("");
                spinAli4.setSelection(0);
                spinNat4.setSelection(0);
                spinGes4.setSelection(0);
                TextView txtPos5 = findViewById(R.id.txt_alipos5);
                txtPos5.setText("");
                spinAli5.setSelection(0);
                spinNat5.setSelection(0);
                spinGes5.setSelection(0);
                TextView txtPos6 = findViewById(R.id.txt_alipos6);
                txtPos6.setText("");
                spinAli6.setSelection(0);
                spinNat6.setSelection(0);
                spinGes6.setSelection(0);
                TextView txtPos7 = findViewById(R.id.txt_alipos7);
                txtPos7.setText("");
                spinAli7.setSelection(0);
                spinNat7.setSelection(0);
                spinGes7.setSelection(0);
                TextView txtPos8 = findViewById(R.id.txt_alipos8);
                txtPos8.setText("");
                spinAli8.setSelection(0);
                spinNat8.setSelection(0);
                spinGes8.setSelection(0);
                TextView txtPos9 = findViewById(R.id.txt_alipos9);
                txtPos9.setText("");
                spinAli9.setSelection(0);
                spinNat9.setSelection(0);
                spinGes9.setSelection(0);
                TextView txtPos10 = findViewById(R.id.txt_alipos10);
                txtPos10.setText("");
                spinAli10.setSelection(0);
                spinNat10.setSelection(0);
                spinGes10.setSelection(0);
                TextView txtPos11 = findViewById(R.id.txt_alipos11);
                txtPos11.setText("");
                spinAli11.setSelection(0);
                spinNat11.setSelection(0);
                spinGes11.setSelection(0);
                TextView txtPos12 = findViewById(R.id.txt_alipos12);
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
        final ProgressBar progressbar = findViewById(R.id.progressBarL);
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

    //////////// IL LOGO //////////////////

    private synchronized String InviaLogo() {
        File fname = new File(FileLogo, "LOGO.BMP");
        if (!fname.exists()) return "File LOGO.BMP non presente nella cartella LOGO_RT!";
        // seleziono la posizione del logo sulla RT
        Spinner spin_logo = findViewById(R.id.spin_logorx);
        // Spinner position 0 maps to slot 1; the printer slots are 1-based.
        int indpos = spin_logo.getSelectedItemPosition() + 1;
        // apro il LOGO.BMP e acquisisco i relativi dati
        String filepath = FileLogo.getAbsolutePath() + "/LOGO.BMP";
        Bitmap bmp = BitmapFactory.decodeFile(filepath);
        int alt = bmp.getHeight();
        // Each row is read as width/8 bytes, one bit per pixel. Example: width 384 gives 48 bytes
        // per row. A width under 8 gives 0, so the row-end test never matches and reading runs off
        // the array into the catch, which sets ns to 1.
        int lrgbyte = (bmp.getWidth() / 8);
        int lrg = bmp.getWidth();
        // divido i dati del logo _BMP_ in 512 record stringa
        File file = new File(filepath);
        int size = (int) file.length();
        byte[] content = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(content, 0, content.length);
            buf.close();
        }
        catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        }
        catch (IOException ioe) {
            ioe.printStackTrace();
        }
        String[] scmp = new String[512];
        for (int g = 0; g < 512; g++) scmp[g] = "";
        // il byte 10 + 11 + 12 indica l'inizio dei dati
        int xx1 = content[10] & 0xFF;
        int xx2 = content[11] & 0xFF;
        int xx3 = content[12] & 0xFF;
        int inizioDati = 0;
        if (xx3 > 0) inizioDati += 0x10000*xx3;
        if (xx2 > 0) inizioDati += 0x100*xx2;
        if (xx1 > 0) inizioDati += xx1;
        String scrt;
        // BMP rows are stored bottom-up, so the first row read fills the last slot and scmp[0]
        // ends up as the top row. A height above 512 indexes past scmp, the catch sets ns to 1,
        // and nothing is sent.
        int posriga = alt - 1;
        int posbyte = 0;
        int valbyte;
        int ns = 0;
        boolean f0 = true;
        while (f0 && ns == 0){
            for (int i = 0; ; i++) {
                try {
                    String scrt_old;
                    valbyte = content[ inizioDati + posbyte ] & 0xff;
                    String ch_1;
                    String ch_2;
                    // Each byte becomes two uppercase hex digits, for example 0x05 becomes "05"
                    // and 0xA5 becomes "A5", so each row string is twice the row byte count.
                    if (valbyte < 10) {
                        ch_1 = "0";
                        ch_2 = String.valueOf(valbyte);
                    }
                    else {
                        String stmp = String.format("%02X", valbyte);
                        if (stmp.length() == 2) {
                            ch_1 = stmp.substring(0, 1);
                            ch_2 = stmp.substring(1, 2);
                            ch_1 = ch_1.toUpperCase();
                            ch_2 = ch_2.toUpperCase();
                        }
                        else {
                            ch_1 = "0";
                            ch_2 = stmp.toUpperCase();
                        }
                    }
                    scrt_old = scmp[posriga];
                    scrt = scrt_old + ch_1 + ch_2;
                    scmp[posriga] = scrt;
                }
                catch(Exception er){
                    er.printStackTrace();
                    ns = 1;
                    break;
                }
                posbyte++;
                // controllo se devo cambiare riga; le righe del BMP sono allineate a 4 byte
                if ( i == lrgbyte - 1 ) {
                    posbyte += (lrg + 31) / 32 * 4 - lrgbyte;
                    if (posriga == 0) {
                        f0 = false;
                    }
                    else posriga--;
                    break;
                }
            }
        }
        if (ns == 0) {
            // eseguo l'invio comando alla RT
            if (!ConnessioneOK) InitComm(true);
            if (ConnessioneOK) {
                int cprg = 1;
                for (int lnr = 0; lnr < alt; lnr++) {
                    // Each row is sent as "$/slot/width/height/progressive/hexrow/", with the
                    // progressive number starting at 1. A failed send ends the send without the
                    // success message.
                    String com2 = "$/";
                    com2 = com2 + indpos + "/";
                    com2 = com2 + lrg + "/";
                    com2 = com2 + alt + "/";
                    com2 = com2 + cprg + "/";
                    com2 = com2 + scmp[lnr] + "/";
                    if (!InviaComando(com2, true)) {
                        return "";
                    }
                    else cprg += 1;
                }
            } else return "";
        } else return "";
        return "Invio Logo a RT eseguito con successo!";
    }

    public void onClickleggilogo(View view) {
        AcquisisciLogo();
    }

    private void AcquisisciLogo() {
        // One-element arrays let the anonymous Runnables assign these values from inside their
        // bodies.
        final String[] Esito = {""};
        final ProgressBar[] progressbar = {findViewById(R.id.progressBarL)};
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                progressbar[0].setVisibility(View.VISIBLE);
                            }
                        }
                );
                Esito[0] = LeggiLogo();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // This must match LeggiLogo's success text exactly, or the image is not
                        // refreshed after a good read.
                        if (Esito[0].equals("Lettura Logo da stampante RT eseguita con successo!")) {
                            ImageView mImageView = findViewById(R.id.image_logo);
                            if (mImageView != null) mImageView.setImageBitmap(BitmapFactory.decodeFile(FileLogo.getAbsolutePath() + "/LOGO.BMP"));
                        }
                        progressbar[0].setVisibility(View.GONE);
                        DaiMessaggio(Esito[0]);
                    }
                });
            }
        };
        executor.execute(runnable);
        // The executor serves only this one task. shutdownNow lets its thread end and also sends
        // an interrupt to the worker.
        executor.shutdownNow();
    }

    private synchronized String LeggiLogo() {
        int ricom = 0;
        // preparo il comando SF20
        String com = ",/25/";
        Spinner spin_logo = findViewById(R.id.spin_logorx);
        int indpos = spin_logo.getSelectedItemPosition() + 1;
        com = com + indpos + "/";
        if (!ConnessioneOK) InitComm(true);
        String val;
        String txtret = "";
        if (ConnessioneOK) {
            // inviare il comando alla RT
            if (InviaComando(com, true)) {
                // elaboro la stringa di risposta
                val = RispostaCompleta.substring(9);
                String[] cmp_1 = val.split("/");
                // Fields 0, 1 and 3 are only parsed as integers, so a malformed reply throws here.
                // Field 2 is the expected total length of the base64 text, and field 4 is its
                // first chunk.
                Integer.parseInt(cmp_1[0].trim());
                Integer.parseInt(cmp_1[1].trim());
                int maxr = Integer.parseInt(cmp_1[2].trim());
                Integer.parseInt(cmp_1[3].trim());
                String msgbas64 = cmp_1[4];
                // eseguo un comando di richiesta * per ogni blocco successivo del logo
                boolean f0 = true;
                while (f0) {
                    if (InviaComando("*/", false)) {
                        val = RispostaCompleta.substring(9);
                        String[] cmp_2 = val.split("/");
                        msgbas64 = msgbas64 + cmp_2[4];
                    } else {
                        // il codice 23 indica la fine dei dati
                        if (!ReplyCode.equals("23")) {
                            return "Operazione abbandonata per errore: " + DescrizioneErrore;
                        }
                        try {
                            // The file is written only when the collected text has exactly the
                            // announced length; any other length reports failure.
                            if (msgbas64.length() == maxr) {
                                String b64 = msgbas64;
                                char pad;
                                // The URL-safe base64 alphabet is mapped to the standard one and
                                // padded to a multiple of 4. Example: a length of 10 leaves
                                // remainder 2, so "==" is appended.
                                b64 = b64.replace("-", "+");
                                b64 = b64.replace("_", "/");
                                pad = '=';
                                int partialBlockSize = b64.length() % 4;
                                if (partialBlockSize != 0) {
                                    if (partialBlockSize == 1)
                                        b64 = b64 + pad + pad + pad;
                                    else if (partialBlockSize == 2)
                                        b64 = b64 + pad + pad;
                                    else if (partialBlockSize == 3)
                                        b64 = b64 + pad;
                                }
                                byte[] bmpdata = Base64.decode(b64, Base64.DEFAULT);
                                // cancello il Logo nella cartella, se presente
                                File fname = new File(FileLogo, "LOGO.BMP");
                                // The old LOGO.BMP is removed before the decoded bytes are written
                                // to the same name.
                                if (fname.exists()) fname.delete();
                                // scrivo il file BMP
                                FileOutputStream out = new FileOutputStream( new File(FileLogo, "LOGO.BMP"));
                                out.write(bmpdata, 0, bmpdata.length);
                                out.close();
                            }
                            else {
                                ricom = 1;
                            }
                        }
                        catch(Exception ex){
                            ex.printStackTrace();
                            ricom = 1;
                        }
                        f0 = false;
                    }
                }
                // notifico all'utente
                if ( ricom == 0 ) {
                    txtret = "Lettura Logo da stampante RT eseguita con successo!";
                }
                else {
                    txtret = "Lettura Logo da stampante RT non riuscita!";
                }
            } else txtret = "";
        }
        return txtret;
    }

    public void onClickinvialogosel(View view) {
        int logoseq,logopos,logodim;
        Spinner sp_logoseq = findViewById(R.id.spin_logo);
        logoseq = sp_logoseq.getSelectedItemPosition();
        Spinner sp_logopos = findViewById(R.id.spin_pos);
        logopos = sp_logopos.getSelectedItemPosition();
        Spinner sp_logodim = findViewById(R.id.spin_dim);
        logodim = sp_logodim.getSelectedItemPosition();
        String txtpar;
        // se la posizione del logo non è stata indicata avviso e termino
        if ( logopos == 0 ) {
            txtpar = "Indicare la posizione del logo " + logoseq + "!";
            DaiMessaggio(txtpar);
            return;
        }
        if ( logoseq > 0 ) {
            if ( logodim == 0 ) {
                txtpar = "Indicare la dimensione del logo " + logoseq + "!";
                DaiMessaggio(txtpar);
                return;
            }
        }
        // preparo il comando
        String par = "Z/";
        par += logoseq + "/";
        // Logo 0 sends no size, leaving an empty field. Example: logo 1, position 2, size 3 gives
        // "Z/1/1/2/".
        if ( logoseq == 0 ) {
            par += (logopos - 1) + "//";
        }
        else {
            par += (logopos - 1) + "/";
            par += (logodim - 1) + "/";
        }
        // se è stata acquisita la connessione invio i parametri del logo alla RT
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {

            // inviare il comando corrispondente
            if (InviaComando(par, true)) {
                // notifico all'utente
                txtpar = "Invio attivazione e parametri del logo " + logoseq + " eseguito con successo!";
                DaiMessaggio(txtpar);
            }
        }
    }

    public void onClickleggipars(View view) {
        // Fields are cleared first, so a failed read leaves nothing stale on screen.
        String val,com;
        Spinner sp_stat = findViewById(R.id.spin_stat);
        sp_stat.setSelection(0);
        Spinner sp_pezzi = findViewById(R.id.spin_pezzi);
        sp_pezzi.setSelection(0);
        Spinner sp_cass = findViewById(R.id.spin_cass);
        sp_cass.setSelection(0);
        Spinner sp_cass1 = findViewById(R.id.spin_cass1);
        sp_cass1.setSelection(0);
        TextInputEditText txtimpo = findViewById(R.id.txt_maximpo);
        txtimpo.setText("");
        TextInputEditText txtqta = findViewById(R.id.txt_maxqta);
        txtqta.setText("");
        TextInputEditText txtsco = findViewById(R.id.txt_maxsco);
        txtsco.setText("");
        TextInputEditText txtgio = findViewById(R.id.txt_maxgio);
        txtgio.setText("");
        TextInputEditText txtecrid = findViewById(R.id.txt_ecrid);
        txtecrid.setText("");
        TextInputEditText txtecrnom = findViewById(R.id.txt_ecrnom);
        txtecrnom.setText("");
        TextInputEditText txtint = findViewById(R.id.txt_prtint);
        txtint.setText("");
        // preparo il comando
        com = "|/";
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {

            // inviare il comando corrispondente
            if (InviaComando(com, true)) {
                val = RispostaCompleta.substring(9);
                String[] cmp = val.split("/");
                String flg = cmp[0].trim();
                if (flg.length() > 0) {
                    FlagParametriS = flg;
                    // elaboro i singoli flag attivi_si_no
                    String x1 = FlagParametriS.substring(3,4);
                    int x2 = Integer.parseInt(x1);
                    sp_stat.setSelection(x2 + 1);
                    x1 = FlagParametriS.substring(6,7);
                    x2 = Integer.parseInt(x1);
                    sp_pezzi.setSelection(x2 + 1);
                    x1 = FlagParametriS.substring(11,12);
                    x2 = Integer.parseInt(x1);
                    sp_cass.setSelection(x2 + 1);
                    x1 = FlagParametriS.substring(12,13);
                    x2 = Integer.parseInt(x1);
                    sp_cass1.setSelection(x2 + 1);
                }
                val = cmp[2].trim();
                txtimpo.setText(val);
                val = cmp[3].trim();
                txtqta.setText(val);
                val = cmp[4].trim();
                txtsco.setText(val);
                val = cmp[5].trim();
                txtgio.setText(val);
                val = cmp[6].trim();
                txtecrid.setText(val);
                val = cmp[7].trim();
                txtecrnom.setText(val);
                // This field needs a reply with at least 27 fields; index 26 matches the position
                // _int takes in the command InviaParametriS builds.
                val = cmp[26].trim();
                txtint.setText(val);
                // Set only after the whole reply has been parsed; sending is allowed only while
                // this is true.
                LettoParametriS = true;
            }
        }
    }

    public void onClickinviapars(View view) {
        if (LettoParametriS) {
            InviaParametriS();
        }
        else DaiMessaggio("Leggere prima dalla RT i Parametri S!");
    }

    private void InviaParametriS() {
        String val;
        // leggo i Parametri S dai campi
        Spinner sp_stat = findViewById(R.id.spin_stat);
        int _stat = sp_stat.getSelectedItemPosition();
        if (_stat == 0) {
            DaiMessaggio("Selezionare se la stampa statistiche reparti in Z è attiva o disattiva!");
            return;
        }
        else _stat -=1;
        Spinner sp_pezzi = findViewById(R.id.spin_pezzi);
        int _pezzi = sp_pezzi.getSelectedItemPosition();
        if (_pezzi == 0) {
            DaiMessaggio("Selezionare se la stampa conta pezzi su scontrino è attiva o disattiva!");
            return;
        }
        else _pezzi -=1;
        Spinner sp_cass = findViewById(R.id.spin_cass);
        int _cass = sp_cass.getSelectedItemPosition();
        if (_cass == 0) {
            DaiMessaggio("Selezionare se l'apertura del cassetto è attiva o disattiva!");
            return;
        }
        else _cass -=1;
        Spinner sp_cass1 = findViewById(R.id.spin_cass1);
        int _cass1 = sp_cass1.getSelectedItemPosition();
        if (_cass1 == 0) {
            DaiMessaggio("Selezionare se la stampa scontrino per apertura cassetto è attiva o disattiva!");
            return;
        }
        else _cass1 -=1;
        TextInputEditText txtimpo = findViewById(R.id.txt_maximpo);
        val = txtimpo.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare il massimo imponibile vendita!");
            return;
        }
        String _impo = val.replace(",", ".");
        TextInputEditText txtqta = findViewById(R.id.txt_maxqta);
        val = txtqta.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare la massima quantità venduta!");
            return;
        }
        // non considero i decimali oltre ai due richiesti
        int idx = val.indexOf(".");
        if (idx >= 0 && idx == val.length() - 4) {
            val = val.substring(0,idx + 3);
        }
        String _qta = val.replace(",", ".");
        TextInputEditText txtsco = findViewById(R.id.txt_maxsco);
        val = txtsco.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare il massimo totale scontrino!");
            return;
        }
        String _sco = val.replace(",", ".");
        TextInputEditText txtgio = findViewById(R.id.txt_maxgio);
        val = txtgio.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare il massimo totale giornaliero!");
            return;
        }
        String _gio = val.replace(",", ".");
        TextInputEditText txtecrid = findViewById(R.id.txt_ecrid);
        val = txtecrid.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare l'ID postazione!");
            return;
        }
        String _ecrid = val;
        TextInputEditText txtecrnom = findViewById(R.id.txt_ecrnom);
        val = txtecrnom.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare il Nome postazione!");
            return;
        }
        String _ecrnom = val;
        TextInputEditText txtint = findViewById(R.id.txt_prtint);
        val = txtint.getText().toString();
        if (val.length() == 0) {
            DaiMessaggio("Indicare l'intensità di stampa!");
            return;
        }
        String _int = val;
        // preparo il comando
        String _flag = FlagParametriS;
        // The flag sent back is rebuilt from the one last read, so FlagParametriS must have at
        // least 40 characters. The first 15 characters are kept, with positions 3, 6, 11 and 12
        // replaced by the user's choices.
        String prpflag = _flag.substring(0,15);
        String prpflag1 = prpflag.substring(0,3) + _stat + prpflag.substring(4,6) + _pezzi + prpflag.substring(7,11) + _cass + _cass1 + prpflag.substring(13);
        prpflag1 = prpflag1 + _flag.charAt(36) + _flag.charAt(15);
        prpflag1 = prpflag1 + _flag.charAt(39);
        String amirme = _flag.substring(17,18);
        String epson1 = _flag.substring(21,22);
        // Characters 17 and 21, and later 18 and 22, are each merged into one digit: 0 when the
        // first is "0", otherwise 2 when the second is "0", otherwise 1.
        if ( amirme.equals("0") ) {
            prpflag1 = prpflag1 + "0";
        }
        else {
            if ( epson1.equals("0") ) {
                prpflag1 = prpflag1 + "2";
            }
            else
            {
                prpflag1 = prpflag1 + "1";
            }
        }
        amirme = _flag.substring(18,19);
        epson1 = _flag.substring(22,23);
        if ( amirme.equals("0") ) {
            prpflag1 = prpflag1 + "0";
        }
        else {
            if ( epson1.equals("0") ) {
                prpflag1 = prpflag1 + "2";
            }
            else
            {
                prpflag1 = prpflag1 + "1";
            }
        }
        prpflag1 = prpflag1 + _flag.substring(19,21);
        prpflag1 = prpflag1 + _flag.charAt(23);
        prpflag1 = prpflag1 + _flag.substring(25,30);
        prpflag1 = prpflag1 + _flag.charAt(32);
        // The finished flag is 33 characters long: 15 kept, 3 single characters, 2 merged digits,
        // 2, 1, 5, 1, "00", 1 and "0".
        prpflag1 = prpflag1 + "00";
        prpflag1 = prpflag1 + _flag.charAt(35);
        prpflag1 = prpflag1 + "0";
        // Field positions mirror the read reply: flag at 0, empty field 1, values at 2 to 7, then
        // 18 empty fields, so _int lands at field 26.
        String com = "&/" + prpflag1 + "//" + _impo + "/" + _qta + "/" + _sco + "/" + _gio + "/" + _ecrid + "/" + _ecrnom + "///////////////////" + _int + "/////////";
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {

            // inviare il comando corrispondente
            if (InviaComando(com, true)) {
                sp_stat.setSelection(0);
                sp_pezzi.setSelection(0);
                sp_cass.setSelection(0);
                sp_cass1.setSelection(0);
                txtimpo.setText("");
                txtqta.setText("");
                txtsco.setText("");
                txtgio.setText("");
                txtecrid.setText("");
                txtecrnom.setText("");
                txtint.setText("");
                // Clearing the flag means another read from the RT is required before the next
                // send.
                LettoParametriS = false;
                DaiMessaggio("Invio Parametri S alla RT eseguito con successo!");
            }
        }
    }

    public void onClicksalvadatart(View view) {
        TextView txtdatart = findViewById(R.id.txt_datart);
        TimePicker timetart = findViewById(R.id.txt_time);
        // Ricavare data da inviare alla RT da quella del campo
        String dtp = txtdatart.getText().toString();
        if (dtp.length() == 0) {
            DaiMessaggio("Inserire la data da inviare alla RT!");
            return;
        }
        // Characters 0-1, 3-4 and 8 onward are taken, turning a dd?MM?yyyy field into ddMMyy.
        String data_com = dtp.substring(0, 2);
        data_com = data_com + dtp.substring(3, 5);
        data_com = data_com + dtp.substring(8);
        // ricavare l'orario dal TimePicker
        Calendar myCalendar = Calendar.getInstance();

        myCalendar.set(Calendar.HOUR_OF_DAY, timetart.getHour());
        myCalendar.set(Calendar.MINUTE, timetart.getMinute());
        // Seconds are unset, so the formatted time always ends in "00". Example: 9:05 gives
        // "090500".
        myCalendar.clear(Calendar.SECOND);
        Date dt = myCalendar.getTime();
        SimpleDateFormat timeFormat = new SimpleDateFormat("HHmmss");
        String ora_com = timeFormat.format(dt);
        // preparo il comando  di invio data e ora alla RT
        String com = "T/" + data_com + "/" + ora_com + "/";
        Log.d("Invio dataOra ",com);
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {
            // inviare il comando corrispondente
            boolean leg = InviaComando(com, true);
            if (leg) {
                DaiMessaggio("Invio della Data su RT eseguito con successo!");
            }
        }
    }

    public void onClickinviachiusura(View view) {
        dialogZ();
    }

    private void dialogZ() {
        new AlertDialog.Builder(this)
                .setMessage("Si conferma l'invio della chiusura giornaliera?")
                .setPositiveButton("Si", (dialog, which) -> InviaZ())
                .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                .show();
    }

    private void InviaZ() {
        String msgtxt = "Invio chiusura giornaliera a RT eseguito con successo!";
        // inviare il comando alla RT
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {
            // inviare il comando SF20 alla RT
            boolean leg = InviaComando("x/7///", true);
            if (leg) {
                DaiMessaggio(msgtxt);
            }
        }
    }

    public void onClickinviacmd(View view) {
        TextInputEditText editcmd = findViewById(R.id.editcmd);
        String com = editcmd.getText().toString();
        if (com.length() == 0) {
            DaiMessaggio("Inserire il comando SF20 da inviare alla RT!");
            return;
        }
        // Commands must end with '/', so one is added when the user leaves it out.
        if (com.charAt(com.length() - 1) != '/') com = com + "/";
        TextView rispo = findViewById(R.id.txt_rispo);
        rispo.setText("");
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {
            // inviare il comando alla RT
            if (InviaComando(com, true)) {
                rispo.setText(RispostaCompleta);
            }
        }
    }

    public void onClickinviascontrino(View view) {
        GestisciInvioScontrino();
    }

    private void GestisciInvioScontrino() {
        TextView esitocom = findViewById(R.id.txt_esitocom);
        esitocom.setText("Invio Scontrino a RT in corso. Attendere...");
        int esito = InviaScontrino();
        switch(esito) {
            case 0: esitocom.setText("Invio Scontrino a RT eseguito con successo!");
                    break;
            case 1: esitocom.setText("File SCONTRINO.TXT non presente nella cartella SCONTRINO!");
                    break;
            case 2: esitocom.setText("Attenzione!! Invio Scontrino a RT non riuscito!");
                    break;
        }
    }

    /**
     * Returns 0 when sent, 1 when the file is missing or cannot be read, and 2 when the RT is not
     * connected or a command is refused.
     */
    private int InviaScontrino() {
        // verifico se c'è il file SCONTRINO.TXT da inviare alla RT
        File fname = new File(FileScontrino, "SCONTRINO.TXT");
        if (!fname.exists()) return 1;
        try {
            // carico il file Scontrino
            FileInputStream archivio = new FileInputStream( new File(FileScontrino, "SCONTRINO.TXT") );
            InputStreamReader archivo = new InputStreamReader(archivio);
            BufferedReader br = new BufferedReader(archivo);
            String line = "";
            // unisco le righe del file separandole con |
            while (true) {
                String txt = br.readLine();
                if (txt == null) break;
                if ( line.length() == 0 ) line = txt;
                else line += ("|" + txt);
            }
            br.close();
            // eseguire l'invio dello scontrino alla RT
            if (!ConnessioneOK) InitComm(true);
            if (ConnessioneOK) {
                while (line.length() > 0) {
                    int posSep = line.indexOf("|");
                    String com;
                    if (posSep > -1) {
                        com = line.substring(0, posSep);
                        com = com.trim();
                        line = line.substring(posSep + 1);
                        // una riga vuota non viene inviata
                        if (com.length() == 0) continue;
                        if (com.charAt(com.length() - 1) != '/') com = com + "/";
                        if (!InviaComando(com, true)) return 2;
                    } else {
                        if (line.charAt(line.length() - 1) != '/') line = line + "/";
                        if (!InviaComando(line, true)) return 2;
                        line = "";
                    }
                }
            }
            return ConnessioneOK ? 0 : 2;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public void onClickleggicloudsync(View view) {
        String val,com;
        TextView cloudsync = findViewById(R.id.txt_cloudsync);
        cloudsync.setText("");
        // preparo il comando
        com = ",/24/";
        if (!ConnessioneOK) InitComm(true);
        if (ConnessioneOK) {
            // inviare il comando corrispondente
            if (InviaComando(com, true)) {
                val = RispostaCompleta.substring(9);
                String[] cmp = val.split("/");
                // Only "1" in field 0 counts as active; any other value is shown as inactive.
                if ( cmp[0].trim().equals("1") ) val = "STATO DEL CLOUD SYNC SU RT: ATTIVO (VALORE 1)";
                else val = "STATO DEL CLOUD SYNC SU RT: DISATTIVO (VALORE 0)";
                cloudsync.setText(val);
                LettoCloudSync = true;
            }
        }
    }

    public void onClickcambiacloudsync( View v) {

        if ( LettoCloudSync == false) { DaiMessaggio("Leggere prima l'attuale stato del cloud sync della RT"); return ; }
        String comando;

        TextView cloudsync = findViewById(R.id.txt_cloudsync);

        String stato = cloudsync.getText().toString();
        final String statoAttivo = "STATO DEL CLOUD SYNC SU RT: ATTIVO (VALORE 1)";

        // Toggle the current cloud sync state
        String nuovovalore = stato.equals(statoAttivo) == true ? "0" : "1";

        comando = "\\/24/" + nuovovalore + "/////////////////////";

        if ( ConnessioneOK == false ) InitComm(true);

        // This is checked again because the connection attempt may still fail.
        if ( ConnessioneOK == true ) {

            if (InviaComando(comando, true) == false) return;

            // The label is updated only after a successful send.
            cloudsync.setText(nuovovalore.equals("1") == true ? statoAttivo : "STATO DEL CLOUD SYNC SU RT: DISATTIVO (VALORE 0)");
        }
    }

    public void onClickleggiendpoint( View v) {

        TextView endpoint = findViewById(R.id.txt_endpoint);
        endpoint.setText("");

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
                endpoint.setText("Sanità - [endpoint: sanita.finanze.it]");
                nEndpoint = 2;
            } else {

                endpoint.setText("Agenzia delle Entrate - [endpoint: ivaservizi.agenziaentrate.gov.it]");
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

        TextView endpoint = findViewById(R.id.txt_endpoint);
        endpoint.setText("");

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
                endpoint.setText("Agenzia delle Entrate - [endpoint: ivaservizi.agenziaentrate.gov.it]");
            } else {
                endpoint.setText("Sanità - [endpoint: sanita.finanze.it]");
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

     /**
      * Reads the register configuration with a fixed sequence of commands and builds Contenuto as
      * CRLF-terminated "KEY=value;" lines. Each step runs only while Ritorno is 0, so the first
      * failure stops all later reads and no file is written. Codes 2-10, 12 and 13 name the
      * failing step. Code 14 is no connection or any exception, including short replies and bad
      * numbers. Code 1 and any other unlisted code fall into the header message.
      */
     private void LeggiConfigurazioneRT() {
        // 0 = nessun errore, altrimenti codice dell'errore
        int Ritorno=0;
        // controllo se ex. cartella BACKUP_RT
        File f=new File(Environment.getExternalStorageDirectory(),"BACKUP_RT");
        if (f.exists()) {
            // costruisco l'intestazione
            String Contenuto=Modello+";"+VersioneFW+";"+"axonFPiD_Pro_A versione: "+VersioneApp+";"+"\r\n";
            String[] Parametri;
            try {
                // controllo connessione...
                if (!ConnessioneOK) InitComm(true);
                if (ConnessioneOK) {
                    Ritorno = InviaComando("O/", true) ?  0 : 1;
                    if (Ritorno==0) {
                        // Fields start after the first 9 characters of the reply. A reply shorter
                        // than 9 throws, which gives code 14. split drops trailing empty fields,
                        // so a reply ending in "/" loses its empty tail.
                        Parametri = RispostaCompleta.substring(9).split("/");
                        // A pair at indices 2n-2 and 2n-1 is written only if at least one more
                        // field follows it. Example: "A/B/C" gives 3 fields and HEADER1. "A/B/"
                        // gives only 2 fields, so HEADER1 is omitted.
                        if (Parametri.length-1>1) {
                            if (Parametri[0].length()>0) Contenuto+="HEADER1="+Parametri[0]+";"+Parametri[1]+";"+"\r\n"; else Contenuto+="HEADER1="+"\r\n";
                        }
                        if (Parametri.length-1>3) {
                            if (Parametri[2].length()>0) Contenuto+="HEADER2="+Parametri[2]+";"+Parametri[3]+";"+"\r\n"; else Contenuto+="HEADER2="+"\r\n";
                        }
                        if (Parametri.length-1>5) {
                            if (Parametri[4].length()>0) Contenuto+="HEADER3="+Parametri[4]+";"+Parametri[5]+";"+"\r\n"; else Contenuto+="HEADER3="+"\r\n";
                        }
                        if (Parametri.length-1>7) {
                            if (Parametri[6].length()>0) Contenuto+="HEADER4="+Parametri[6]+";"+Parametri[7]+";"+"\r\n"; else Contenuto+="HEADER4="+"\r\n";
                        }
                        if (Parametri.length-1>9) {
                            if (Parametri[8].length()>0) Contenuto+="HEADER5="+Parametri[8]+";"+Parametri[9]+";"+"\r\n"; else Contenuto+="HEADER5="+"\r\n";
                        }
                        if (Parametri.length-1>11) {
                            if (Parametri[10].length()>0) Contenuto+="HEADER6="+Parametri[10]+";"+Parametri[11]+";"+"\r\n"; else Contenuto+="HEADER6="+"\r\n";
                        }
                        if (Parametri.length-1>13) {
                            if (Parametri[12].length()>0) Contenuto+="HEADER7="+Parametri[12]+";"+Parametri[13]+";"+"\r\n"; else Contenuto+="HEADER7="+"\r\n";
                        }
                        if (Parametri.length-1>15) {
                            if (Parametri[14].length()>0) Contenuto+="HEADER8="+Parametri[14]+";"+Parametri[15]+";"+"\r\n"; else Contenuto+="HEADER8="+"\r\n";
                        }
                    } else Ritorno = 1;
                    if (Ritorno==0) {   // leggo FOOTERS
                        Ritorno = InviaComando("f/",true) ?  0 : 2;
                        if (Ritorno==0) {
                            Parametri = RispostaCompleta.substring(9).split("/");
                            String Tipo;    // 0: nessuno spazio iniziale, 1: spazio iniziale, 2: spazio iniziale e finale
                            // campo Footer1  con tipo...
                            if (Parametri.length-1>1) {
                                // A field made of a single space both starts and ends with a
                                // space, so it gets Tipo 2.
                                if (Parametri[0].length()>0 && Parametri[0].charAt(0)==' ') {
                                    if (Parametri[0].endsWith(" ")) {
                                        Tipo="2";
                                    } else Tipo="1";
                                } else Tipo="0";
                                if (Parametri[0].length()>0) Contenuto+="FOOTER1="+Parametri[0]+";"+Parametri[1]+";"+Tipo+";"+"\r\n"; else Contenuto+="FOOTER1="+"\r\n";
                            }
                            if (Parametri.length-1>3) {
                                if (Parametri[2].length()>0 && Parametri[2].charAt(0)==' ') {
                                    if (Parametri[2].endsWith(" ")) {
                                        Tipo="2";
                                    } else Tipo="1";
                                } else Tipo="0";
                                if (Parametri[2].length()>0) Contenuto+="FOOTER2="+Parametri[2]+";"+Parametri[3]+";"+Tipo+";"+"\r\n"; else Contenuto+="FOOTER2="+"\r\n";
                            }
                            if (Parametri.length-1>5) {
                                if (Parametri[4].length()>0 && Parametri[4].charAt(0)==' ') {
                                    if (Parametri[4].endsWith(" ")) {
                                        Tipo="2";
                                    } else Tipo="1";
                                } else Tipo="0";
                                if (Parametri[4].length()>0) Contenuto+="FOOTER3="+Parametri[4]+";"+Parametri[5]+";"+Tipo+";"+"\r\n"; else Contenuto+="FOOTER3="+"\r\n";
                            }
                            // Footer4
                            if (Parametri.length-1>7) {
                                if (Parametri[6].length()>0 && Parametri[6].charAt(0)==' ') {
                                    if (Parametri[6].endsWith(" ")) {
                                        Tipo="2";
                                    } else Tipo="1";
                                } else Tipo="0";
                                if (Parametri[6].length()>0) Contenuto+="FOOTER4="+Parametri[6]+";"+Parametri[7]+";"+Tipo+";"+"\r\n"; else Contenuto+="FOOTER4="+"\r\n";
                            }
                            // footer 5
                            if (Parametri.length-1>9) {
                                if (Parametri[8].length()>0 && Parametri[8].charAt(0)==' ') {
                                    if (Parametri[8].endsWith(" ")) {
                                        Tipo="2";
                                    } else Tipo="1";
                                } else Tipo="0";
                                if (Parametri[8].length()>0) Contenuto+="FOOTER5="+Parametri[8]+";"+Parametri[9]+";"+Tipo+";"+"\r\n"; else Contenuto+="FOOTER5="+"\r\n";
                            }
                            // footer 6
                            if (Parametri.length-1>11) {
                                if (Parametri[10].length()>0 && Parametri[10].charAt(0)==' ') {
                                    if (Parametri[10].endsWith(" ")) {
                                        Tipo="2";
                                    } else Tipo="1";
                                } else Tipo="0";
                                if (Parametri[10].length()>0) Contenuto+="FOOTER6="+Parametri[10]+";"+Parametri[11]+";"+Tipo+";"+"\r\n"; else Contenuto+="FOOTER6="+"\r\n";
                            }
                        } else Ritorno = 2;
                    }
                    if (Ritorno==0) {   // leggo flag denominazione
                        Ritorno = InviaComando(",/20/",true) ?  0 : 3;
                        if (Ritorno==0) {   // controllo la lunghezza del primo campo
                            String FlagDenominazione="DENOMINAZIONE=000000000000;"; // inizializzo con valore di default
                            String Param0=RispostaCompleta.substring(9).split("/")[0];
                            // trim removes every leading and trailing char up to U+0020, which
                            // includes 0x00.
                            Param0=Param0.trim();   // per togliere eventuali spazi e 0x00
                            // Only a value longer than 8 characters replaces the default of twelve
                            // zeros.
                            if (Param0.length()>8) FlagDenominazione="DENOMINAZIONE="+Param0+";";
                            Contenuto+=FlagDenominazione+"\r\n";
                        } else Ritorno = 3;
                    }
                    if (Ritorno==0) {       // leggo Aliquote IVA
                        Ritorno = InviaComando("e/",true) ?  0 : 4;
                        if (Ritorno==0) {
                            // 36 campi
                            Parametri = RispostaCompleta.substring(9).split("/");
                            String FlagIVA="ALIQUOTE_IVA=";
                            // alle prime 12 tolgo ".00"
                            for (int k=0; k<12; k++) FlagIVA+=Parametri[k].trim().replace(".00","")+";";
                            // le altre restano come sono
                            for (int k=12; k<36; k++) FlagIVA+=Parametri[k].trim()+";";
                            Contenuto+=FlagIVA+"\r\n";
                        } else Ritorno = 4;
                    }
                    if (Ritorno==0) {
                        // i campi vuoti diventano "0"
                        Ritorno = InviaComando(",/16/",true) ?  0 : 5;
                        if (Ritorno==0) {
                            Parametri = RispostaCompleta.substring(9).split("/");
                            String Param2 = Parametri[2];
                            String Param3 = Parametri[3];
                            String Param5 = Parametri[5];
                            String Param6 = Parametri[6];
                            Param2=Param2.trim();
                            Param3=Param3.trim();
                            Param5=Param5.trim();
                            Param6=Param6.trim();
                            // The five values are joined with no separator and then followed by
                            // "0000;". Fields 2, 3, 5 and 6 default to "0" when empty, but field 4
                            // is copied as is. Example: "1","","0","","1" gives
                            // "VENTILAZIONE=100010000;". An empty field 4 makes the value one
                            // character shorter.
                            String FlagVentilaIVA="VENTILAZIONE="+(Param2.length()==0 ? "0" : Param2);
                            FlagVentilaIVA+=(Param3.length()==0 ? "0" : Param3);
                            FlagVentilaIVA+=Parametri[4].trim();
                            FlagVentilaIVA+=(Param5.length()==0 ? "0" : Param5);
                            FlagVentilaIVA+=(Param6.length()==0 ? "0" : Param6);
                            FlagVentilaIVA+="0000;";
                            if (Ritorno==0) Contenuto+=FlagVentilaIVA+"\r\n";
                        } else Ritorno = 5;
                    }
                    if (Ritorno==0) {
                        Ritorno = InviaComando(",/96/",true) ?  0 : 6;
                        if (Ritorno==0) {
                            Parametri = RispostaCompleta.substring(9).split("/");
                            String FlagArrCent="ARROTONDAMENTO=";
                            Parametri[0] = Parametri[0].trim();
                            // Only exactly "1" gives 1. Any other value, including empty, is
                            // written as 0.
                            FlagArrCent+=(Parametri[0].equals("1") ? "1;" : "0;");
                            Contenuto+=FlagArrCent+"\r\n";
                        } else {
                            if (ReplyCode.equals("05")) {
                                // default: nessun arrotondamento
                                Contenuto+="ARROTONDAMENTO=0;"+"\r\n";
                            } else Ritorno = 6;
                        }
                    }
                    if (Ritorno==0) {
                        Ritorno = InviaComando(",/18/",true) ?  0 : 7;
                        if (Ritorno==0) {
                            // 24 campi: codice e descrizione alternati
                            Parametri = RispostaCompleta.substring(9).split("/");
                            String ListaCodici="ATECO_CODICI=";
                            String ListaDescr="ATECO_DESCRIZIONI=";
                            // The reply needs at least 24 fields. Even indices are codes, which
                            // default to "000000", and odd indices are descriptions, making 12
                            // pairs in all.
                            for (int k=0; k<24; k++) {
                                String StrCAD=Parametri[k].trim();
                                if (k%2==0) {   // siamo sul codice
                                    if (StrCAD.length()==0) StrCAD="000000";
                                    ListaCodici+=StrCAD+";";
                                } else {
                                    if (StrCAD.length()==0) StrCAD="ATECO-"+(k/2+1);
                                    ListaDescr+=StrCAD+";";
                                }
                            }
                            Contenuto+=ListaCodici+"\r\n";
                            Contenuto+=ListaDescr+"\r\n";
                        } else Ritorno = 7;
                    }
                    if (Ritorno==0) {
                        // 20 categorie, ognuna come CATEGORIAk=descrizione;
                        String Categoria;
                        // One command per category, 1 to 20. Each reply is a separate round trip,
                        // so a failure partway leaves only earlier lines in Contenuto, and nothing
                        // is saved.
                        for (int k = 1; k <= 20; k++) {
                            Ritorno = InviaComando("Q/"+k+"/",true) ? 0 : 8;
                            if (Ritorno==0) {
                                Parametri = RispostaCompleta.substring(9).split("/");
                                Categoria = Parametri[0].trim();
                                // porto la descrizione a 20 caratteri aggiungendo spazi
                                if (Categoria.length() < 20) Categoria = String.format("%-20s", Categoria);
                                Contenuto+="CATEGORIA"+k+"="+Categoria+";"+"\r\n";
                            } else k=20; // forzo l'uscita dal ciclo in caso di errore
                        }
                    }
                    if (Ritorno==0) {       // leggo i 60 reparti
                        String DescrRepe;
                        for (int k = 1; k <= 60; k++) {
                            Ritorno = InviaComando(":/"+k+"/",true) ? 0 : 9;
                            if (Ritorno == 0) {
                                Parametri = RispostaCompleta.substring(9).split("/");
                                DescrRepe = Parametri[0].trim();
                                if (DescrRepe.length()==0) DescrRepe = "REPARTO" + k;
                                String Record="REPARTO"+k+"=";
                                DescrRepe = DescrRepe.replace("/", "~");
                                Record+=DescrRepe+";";
                                // parseInt normalizes the number, e.g. " 05" becomes "5". A
                                // non-numeric value throws, so the whole read ends with code 14
                                // rather than 9.
                                Record+=Integer.parseInt(Parametri[1].trim())+";";
                                Record+=Parametri[2].trim()+";";
                                Record+=Parametri[3].trim()+";";
                                Record+=Parametri[4].trim()+";";
                                Record+=Parametri[5].trim()+";";
                                Record+=Parametri[6].trim()+";";
                                Contenuto+=Record+"\r\n";
                            } else k = 60; // forzo l'uscita dal ciclo in caso di errore
                        }
                    }
                    if (Ritorno==0) {
                        String Record;
                        for (int k = 1; k <= 20; k++) {
                            Ritorno = InviaComando("{/"+k+"/",true) ? 0 : 10;
                            if (Ritorno == 0) {
                                Parametri = RispostaCompleta.substring(9).split("/");
                                Record="PAGAMENTO"+k+"=";
                                Record+=Parametri[0].trim()+";";
                                Record+=Parametri[1].trim()+";";
                                // Field 2 is dropped, but an empty slot is kept so that later
                                // columns stay in position.
                                Record+=";"; // Parametri[2] non viene usato
                                Parametri[3]=Parametri[3].trim();
                                Record+=Parametri[3]+";";
                                Parametri[4] = Parametri[4].trim();
                                // Fields 4 and 5 must be a single character. Both an empty field
                                // and anything longer become "0", so "12" is written as "0".
                                if (Parametri[4].length()==0) Parametri[4]="0";
                                if (Parametri[4].length()>1) Parametri[4]="0"; //forzo a 0...
                                Record+=Parametri[4]+";";
                                Parametri[5] = Parametri[5].trim();
                                if (Parametri[5].length()==0) Parametri[5]="0";
                                if (Parametri[5].length()>1) Parametri[5]="0"; //forzo a 0...
                                Record+=Parametri[5]+";";
                                Record+=Parametri[6].trim()+";";
                                Record+=Parametri[7].trim()+";";
                                Record+=Parametri[8].trim()+";";
                                Contenuto+=Record+"\r\n";
                            } else k = 20; // forzo l'uscita dal ciclo in caso di errore
                        }
                    }
                    if (Ritorno==0) {
                        // messaggi, tempo di scroll e data/ora con valori di default
                        for (int k=1; k<=10; k++) Contenuto+="MESSAGGIO"+k+"="+";"+"\r\n";
                        Contenuto+="TEMPO_SCROLL=10;"+"\r\n";
                        Contenuto+="DATA_ORA=0;"+"\r\n";
                    }
                    if (Ritorno==0) {       // leggo i parametri S
                        String Record;
                        Ritorno = InviaComando("|/",true) ? 0 : 12;
                        if (Ritorno==0) {
                            Parametri = RispostaCompleta.substring(9).split("/");

                            // compongo FLAG_S...
                            String Flag=Parametri[0].trim();
                            // Flag must be at least 40 characters, since charAt(39) is read; a
                            // shorter one throws, which the outer catch turns into code 14. The
                            // result is 33 characters: 0-14, then 36, 15 and 39 in that order, two
                            // derived digits, 19-20, 23, 25-29, 32, "00", 35, "0". Characters 16,
                            // 24, 30, 31, 33, 34, 37 and 38 are not copied.
                            Record = Flag.substring(0,15) + Flag.charAt(36) + Flag.charAt(15) + Flag.charAt(39);
                            // Each derived digit is "0" when the first character is "0". Otherwise
                            // it is "2" when the second character is "0", else "1". Example:
                            // flag[17]='1' and flag[21]='0' give "2".
                            if (Flag.substring(17,18).equals("0")) {
                                Record=Record+"0";
                            } else
                                if (Flag.substring(21,22).equals("0")) Record=Record+"2"; else Record=Record+"1";
                            if (Flag.substring(18,19).equals("0")) {
                                Record=Record+"0";
                            } else
                                if (Flag.substring(22,23).equals("0")) Record=Record+"2"; else Record=Record+"1";
                            Record=Record+Flag.substring(19,21);
                            Record=Record+Flag.charAt(23)+Flag.substring(25,30);
                            Record=Record+Flag.charAt(32)+"00";
                            Record=Record+Flag.charAt(35)+"0";
                            if (Ritorno==0) Contenuto+="FLAG_S="+Record+";"+"\r\n";
                        }
                        if (Ritorno==0) {
                            // No new command is sent here: this and the next blocks re-split the
                            // same "|/" reply. It must hold at least 27 fields, up to index 26, or
                            // the lookup throws and gives code 14.
                            Parametri=RispostaCompleta.substring(9).split("/");
                            Record=Parametri[2].trim()+";"+Parametri[3].trim()+";"+Parametri[4].trim()+";"+Parametri[5].trim()+";"+"0.00;0.00;0.00;";
                            if (Ritorno==0) Contenuto+="MASSIMALI_S="+Record+"\r\n";
                        }
                        if (Ritorno==0) {
                            Parametri=RispostaCompleta.substring(9).split("/");
                            Record=Parametri[6].trim()+";"+Parametri[7].trim()+";";
                            if (Ritorno==0) Contenuto+="ECR_S="+Record+"\r\n";
                        }
                        if (Ritorno==0) {
                            Parametri=RispostaCompleta.substring(9).split("/");
                            Record=Parametri[8].trim()+";"+Parametri[9].trim()+";"+Parametri[10].trim()+";"+Parametri[11].trim()+";"+Parametri[12].trim()+";"+Parametri[13].trim()+";"+Parametri[14].trim()+";"+Parametri[15].trim()+";"+Parametri[16].trim()+";";
                            if (Ritorno==0) Contenuto+="WLC_S="+Record+"\r\n";
                        }
                        if (Ritorno==0) {
                            Parametri=RispostaCompleta.substring(9).split("/");
                            Record=Parametri[17].trim()+";"+Parametri[18].trim()+";"+Parametri[19].trim()+";"+Parametri[20].trim()+";"+Parametri[21].trim()+";"+Parametri[22].trim()+";"+Parametri[23].trim()+";"+Parametri[24].trim()+";"+Parametri[25].trim()+";";
                            if (Ritorno==0) Contenuto+="PLC_S="+Record+"\r\n";
                        }
                        if (Ritorno==0) {
                            Parametri=RispostaCompleta.substring(9).split("/");
                            Record=Parametri[26].trim()+";";
                            if (Ritorno==0) Contenuto+="PRINTER_S="+Record+"\r\n";
                        }
                    }
                    if (Ritorno==0) {
                        Ritorno = InviaComando(",/1/",true) ?  0 : 13;
                        if (Ritorno==0) {
                            // parametri Ethernet
                            Parametri=RispostaCompleta.substring(9).split("/");
                            String Encription="101000000";  // valore di default
                            if (Parametri[0].trim().equals("1")) Encription="111000000"; // con il DHCP attivo
                            // Characters 5-6 of the default are replaced with field 13, which is
                            // expected to be two characters. Example: DHCP "1" and protocol "10"
                            // give "11100"+"10"+"00" = "111001000". A field of any other length
                            // shifts the trailing zeros.
                            Encription=Encription.substring(0,5)+Parametri[13].trim()+Encription.substring(7);
                            // Field order in the ETHERNET line: port (4), 0, 0, empty, remote IP
                            // (3), gateway (5), DNS1 (6), DNS2 (7), mask (8), two empty fields,
                            // encryption string, web service port (14).
                            Contenuto+="ETHERNET = "+Parametri[4].trim()+"/0/0//"+Parametri[3].trim()+"/"+Parametri[5].trim()+"/"+Parametri[6].trim()+"/"
                                       +Parametri[7].trim()+"/"+Parametri[8].trim()+"///"+Encription+"/"+Parametri[14].trim()+"/"+"\r\n";
                            // The readable lines below only repeat the values. The last one ends
                            // without CRLF, and DHCP uses the untrimmed field.
                            Contenuto+="DHCP (0 : Disabled, 1 : Enabled) = "+Parametri[0]+"\r\n";
                            Contenuto+="TCP FISSO (1 : TCP) = "+Parametri[1].trim()+"\r\n";
                            Contenuto+="IP STAMPANTE = "+Parametri[2].trim()+"\r\n";
                            Contenuto+="REMOTE IP ADDRESS = "+Parametri[3].trim()+"\r\n";
                            Contenuto+="PORT NUMBER = "+Parametri[4].trim()+"\r\n";
                            Contenuto+="WEB SERVICE PORT = "+Parametri[14].trim()+"\r\n";
                            Contenuto+="GATEWAY = "+Parametri[5].trim()+"\r\n";
                            Contenuto+="DNS 1 = "+Parametri[6].trim()+"\r\n";
                            Contenuto+="DNS 2 (NON USATO) = "+Parametri[7].trim()+"\r\n";
                            Contenuto+="MASK = "+Parametri[8].trim()+"\r\n";
                            Contenuto+="PROTOCOLLO (10 = ETHERNET, 00 = SERIALE, 11 = USB) = "+Parametri[13].trim();
                        }
                    }
                } else Ritorno = 14;
            } catch (Exception e) {
                e.printStackTrace();
                Ritorno = 14;
            }
            // logicamente dò un messaggio se c'è qualche errore e esco...
            if (Ritorno>0) {
                String Msg ;
                switch (Ritorno) {
                case 2 : Msg = "Operazione abbandonata! Errore nella lettura del Footer!"; break;
                case 3 : Msg = "Operazione abbandonata! Errore nella lettura della Denominazione!"; break;
                case 4 : Msg = "Operazione abbandonata! Errore nella lettura delle Aliquote IVA!"; break;
                case 5 : Msg = "Operazione abbandonata! Errore nella lettura della Ventilazione IVA!"; break;
                case 6 : Msg = "Operazione abbandonata! Errore nella lettura dell'Arrotondamento Centesimi!"; break;
                case 7 : Msg = "Operazione abbandonata! Errore nella lettura dei Codici Ateco!"; break;
                case 8 : Msg = "Operazione abbandonata! Errore nella lettura delle Categorie!"; break;
                case 9 : Msg = "Operazione abbandonata! Errore nella lettura deli Reparti!"; break;
                case 10 : Msg = "Operazione abbandonata! Errore nella lettura dei Pagamenti!"; break;
                case 12 : Msg = "Operazione abbandonata! Errore nella lettura dei Parametri S!"; break;
                case 13 : Msg = "Operazione abbandonata! Errore nella lettura dei parametri Ethernet!"; break;
                case 14 : Msg = "Impossibile eseguire la lettura della configurazione RT!"; break;
                default : Msg = "Errore nella lettura della Intestazione!";
                }
                DaiMessaggio(Msg);
            } else {
                // procedo a salvare il file di configurazione
                File fin = new File(FileBackup,"CONFIGURAZIONE_RT.TXT");
                FileOutputStream FW;
                try {
                    // Any exception while writing gives code 15, and then only the error message
                    // is shown.
                    if (fin.exists()) fin.delete();
                    FW = new FileOutputStream(new File(FileBackup, "CONFIGURAZIONE_RT.TXT"));
                    // getBytes uses the platform default charset.
                    FW.write(Contenuto.getBytes());
                    FW.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Ritorno = 15;
                }
                if (Ritorno==15) {
                    DaiMessaggio("Errore! Impossibile salvare il file di configurazione!");
                } else DaiMessaggio("Attenzione! Salvataggio del file CONFIGURAZIONE_RT.TXT nella cartella BACKUP_RT eseguito con successo!");
            }
        } else DaiMessaggio("Impossibile avviare la lettura della configurazione RT! Cartella BACKUP_RT non trovata!");
    }

    public void onClickinviaconf(View v) {
        // se presente il file della configurazione del registratore, avvio l'invio
        File fcond = new File(FileBackup,"CONFIGURAZIONE_RT.TXT");
        // Nothing is sent unless the file exists. The send starts only when OK is pressed in the
        // dialog, and runs in that click callback.
        if (fcond.exists()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("Avviso").setMessage("Attenzione! L'esito dell'operazione sarà visualizzato nel messaggio di chiusura. Premere OK e attendere...");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    InviaConfigurazioneRT();
                }
            }).show();
        } else DaiMessaggio("Attenzione! File CONFIGURAZIONE_RT.TXT non presente nella cartella BACKUP_RT in external storage!");
    }

    /**
     * Reads CONFIGURAZIONE_RT.TXT from FileBackup and checks that it was made for Modello. It then
     * sends, in this order: header, footer, name, VAT rates, cent rounding, ATECO codes,
     * categories, departments, payments, S parameters and Ethernet. Each step runs only while
     * Errore is false, so the first failure stops the rest, and TipoErrore records which step
     * failed. A read failure or an empty file gives the read error message instead.
     */
    private void InviaConfigurazioneRT()
    {
        // Set by the read phase and then by each send step.
        boolean Errore = false;
        //codice dell'operazione fallita, usato per il messaggio di errore
        int TipoErrore = 0;
        int i, j;
        String Riga = "";
        String NomeFile;

        //dati letti dal file di configurazione
        String Denominazione = "";
        String Categoria = "";
        String Reparto = "";
        // Slots 0 to 19 hold the lookup keys PAGAMENTO1= to PAGAMENTO20=.
        final String[] Pagamento = new String[30];
        final String[] Header = new String[8];
        final String[] Footer = new String[8];
        // Reused: it first holds the header row feeds, then, after being reset to "0", the third
        // field of each footer.
        final String[] RowFeedHeader = new String[8];
        final String[] RowFeedFooter = new String[8];
        String FlagS = "";
        final String[] MassimaliS = new String[5];
        final String[] EcrParametri = new String[2];
        final String[] WlcParametri = new String[9];
        final String[] PlcParametri = new String[9];
        String PrinterS = "";
        String Ethernet = "";


        NomeFile = "CONFIGURAZIONE_RT.TXT";
        // Holds the whole file as one string, with lines joined by "|" and a "|" after the last
        // one, since every lookup below needs a "|" after the value.
        String ContenutoFile = "";
        try
        {
            //apre il file in modalità sola lettura
            File FileConfigurazione = new File(FileBackup, NomeFile);
            FileInputStream fIn = new FileInputStream(FileConfigurazione);
            InputStreamReader myReader = new InputStreamReader(fIn);
            BufferedReader myReadBuff = new BufferedReader(myReader);



            //legge tutto il file e memorizza le righe in una stringa separandole con un "|"
            while (true) {
                String line = myReadBuff.readLine();
                if (line == null)
                    break;
                // Leading empty lines leave the string empty and so disappear; later empty lines
                // produce "||".
                if (ContenutoFile.length() == 0)
                    ContenutoFile = line;
                else
                    //separa gli elementi con il codice funzione con un "|"
                    ContenutoFile = ContenutoFile + "|" + line;
            }
            myReadBuff.close();
            if (ContenutoFile.length() != 0) ContenutoFile = ContenutoFile + "|";
        }
            catch(Exception ex)
            {
                // A missing or unreadable file sets Errore. This skips the whole send phase and
                // leads to the read error message at the end.
                ex.printStackTrace();

                Errore = true;
            }


            //verifica che il file di configurazione contenga dei dati
            if (!Errore && ContenutoFile.length() != 0) {
            //legge il modello di RT per il quale è stato generato il file
            i = ContenutoFile.indexOf(";");
            // Taken from the text before the first ";" in the whole joined string, normally the
            // first line: "ABC;..." gives "ABC". Without any ";" it stays empty.
            String VersioneFile = "";
            if (i > -1)
                VersioneFile = ContenutoFile.substring(0, i).trim();


            // The comparison ignores case. On a mismatch the method returns before any connection
            // attempt or command, and without the final success or error message.
            if (!(VersioneFile.equalsIgnoreCase(Modello))) {
                DaiMessaggio("Attenzione! Il file " + NomeFile + " è stato generato su un modello di RT diverso dalla RT connessa!");
                return;
            }

                try
                {
                    // The connection is attempted once. The commands below are sent only if
                    // ConnessioneOK is true afterwards.
                    if (!ConnessioneOK)
                        InitComm(true);

                    if (ConnessioneOK)
                    {
                        //valori predefiniti delle intestazioni
                        for (i = 0; i < 8; i++) {
                            RowFeedHeader[i] = "0";
                            Header[i] = "";
                        }

                        // Every lookup follows this layout. indexOf finds the first occurrence of
                        // the key anywhere in the joined text, so with a duplicate key the first
                        // one wins. The value runs to the next "|", and each field must end with
                        // ";". The offset 8 is the length of "HEADER1=" and must change if the key
                        // does. Example: "HEADER1=BAR CENTRALE;2;" gives Header[0] "BAR CENTRALE"
                        // and RowFeedHeader[0] "2". Without the second ";" the row feed stays "0".
                        // The header text is kept untrimmed.
                        i = ContenutoFile.indexOf("HEADER1=");
                        if (i > -1) {
                            Riga = ContenutoFile.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[0] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[0] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[0].length() == 0)
                                            RowFeedHeader[0] = "0";
                                    }
                                }
                            }
                        }


                        // HEADER2= to HEADER8= repeat the HEADER1= layout. Every key is 8
                        // characters long, so the offset stays 8.
                        i = ContenutoFile.indexOf("HEADER2=");
                        if (i > -1) {
                            Riga = ContenutoFile.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[1] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[1] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[1].length() == 0)
                                            RowFeedHeader[1] = "0";
                                    }
                                }
                            }
                        }


                        i = ContenutoFile.indexOf("HEADER3=");
                        if (i > -1) {
                            Riga = ContenutoFile.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //Memorizza l'intestazione da inviare alla RT
                                    Header[2] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[2] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[2].length() == 0)
                                            RowFeedHeader[2] = "0";
                                    }
                                }
                            }
                        }


                        i = ContenutoFile.indexOf("HEADER4=");
                        if (i > -1) {
                            Riga = ContenutoFile.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[3] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[3] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[3].length() == 0)
                                            RowFeedHeader[3] = "0";
                                    }
                                }
                            }
                        }


                        i = ContenutoFile.indexOf("HEADER5=");
                        if (i > -1) {
                            Riga = ContenutoFile.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[4] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[4] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[4].length() == 0)
                                            RowFeedHeader[4] = "0";
                                    }
                                }
                            }
                        }


                        i = ContenutoFile.indexOf("HEADER6=");
                        if (i > -1) {
                            Riga = ContenutoFile.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[5] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[5] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[5].length() == 0)
                                            RowFeedHeader[5] = "0";
                                    }
                                }
                            }
                        }


                        i = ContenutoFile.indexOf("HEADER7=");
                        if (i > -1) {
                            Riga = ContenutoFile.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[6] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[6] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[6].length() == 0)
                                            RowFeedHeader[6] = "0";
                                    }
                                }
                            }
                        }


                        i = ContenutoFile.indexOf("HEADER8=");
                        if (i > -1) {
                            Riga = ContenutoFile.substring(i + 8);
                            j = Riga.indexOf("|");
                            if (j > -1) {
                                Riga = Riga.substring(0, j);
                                j = Riga.indexOf(";");
                                if (j > -1) {
                                    //memorizza l'intestazione da inviare alla RT
                                    Header[7] = Riga.substring(0, j);
                                    Riga = Riga.substring(j + 1);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il row feed da inviare alla RT
                                        RowFeedHeader[7] = Riga.substring(0, j).trim();
                                        if (RowFeedHeader[7].length() == 0)
                                            RowFeedHeader[7] = "0";
                                    }
                                }
                            }
                        }

                        // Eight row feed/text pairs follow "H/", each field closed by "/". With
                        // only HEADER1= set as in the example above, the command is "H/2/BAR
                        // CENTRALE/0//0//0//0//0//0//0//".
                        String Comando = "H/" + RowFeedHeader[0] + "/" + Header[0] + "/" + RowFeedHeader[1] + "/" + Header[1] + "/" + RowFeedHeader[2] + "/" + Header[2] + "/" + RowFeedHeader[3] + "/" + Header[3] + "/" + RowFeedHeader[4] + "/" + Header[4] + "/" + RowFeedHeader[5] + "/" + Header[5] + "/" + RowFeedHeader[6] + "/" + Header[6] + "/" + RowFeedHeader[7] + "/" + Header[7] + "/";
                        Errore = !InviaComando(Comando, true);


                        //il codice di risposta 31 non viene considerato un errore
                        if (Errore && !ReplyCode.equals("31"))
                        {
                            Errore = true;
                        }
                        else
                            Errore = false;
                        // Code 1 has no case of its own in the switch below and is reported
                        // through the default header message.
                        if (Errore)
                            TipoErrore = 1;


                        // Footers are written only after the header step has succeeded.
                        if (!Errore)
                        {
                            // RowFeedHeader is reset here because it now carries the third footer
                            // field. Its default is "0", but a third field that is present and
                            // empty is sent empty, since it has no fallback like the row feed.
                            for (i = 0; i < 8; i++) {
                                RowFeedHeader[i] = "0";
                                Footer[i] = "";
                                RowFeedFooter[i] = "0";
                            }

                            //legge i footer dal file di configurazione
                            i = ContenutoFile.indexOf("FOOTER1=");
                            // Footer values have the layout text;row feed;third field;. For
                            // example, "FOOTER1=GRAZIE;1;0;" gives Footer[0] "GRAZIE",
                            // RowFeedFooter[0] "1" and RowFeedHeader[0] "0".
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 8);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il footer da inviare alla RT
                                        Footer[0] = Riga.substring(0, j);
                                        Riga = Riga.substring(j + 1);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //memorizza il row feed da inviare alla RT
                                            RowFeedFooter[0] = Riga.substring(0, j).trim();
                                            if (RowFeedFooter[0].length() == 0)
                                                RowFeedFooter[0] = "0";
                                            //memorizza il terzo campo del footer da inviare alla RT
                                            Riga = Riga.substring(j + 1);
                                            j = Riga.indexOf(";");
                                            if (j > -1) {
                                                RowFeedHeader[0] = Riga.substring(0, j).trim();

                                            }
                                        }
                                    }
                                }
                            }


                            i = ContenutoFile.indexOf("FOOTER2=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 8);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il footer da inviare alla RT
                                        Footer[1] = Riga.substring(0, j);
                                        Riga = Riga.substring(j + 1);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //memorizza il row feed da inviare alla RT
                                            RowFeedFooter[1] = Riga.substring(0, j).trim();
                                            if (RowFeedFooter[1].length() == 0)
                                                RowFeedFooter[1] = "0";
                                            //memorizza il terzo campo del footer da inviare alla RT
                                            Riga = Riga.substring(j + 1);
                                            j = Riga.indexOf(";");
                                            if (j > -1) {
                                                RowFeedHeader[1] = Riga.substring(0, j).trim();
                                            }
                                        }
                                    }
                                }
                            }


                            i = ContenutoFile.indexOf("FOOTER3=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 8);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il footer da inviare alla RT
                                        Footer[2] = Riga.substring(0, j);
                                        Riga = Riga.substring(j + 1);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //memorizza il row feed da inviare alla RT
                                            RowFeedFooter[2] = Riga.substring(0, j).trim();
                                            if (RowFeedFooter[2].length() == 0)
                                                RowFeedFooter[2] = "0";
                                            //memorizza il terzo campo del footer da inviare alla RT
                                            Riga = Riga.substring(j + 1);
                                            j = Riga.indexOf(";");
                                            if (j > -1) {
                                                RowFeedHeader[2] = Riga.substring(0, j).trim();
                                            }
                                        }
                                    }
                                }
                            }


                            i = ContenutoFile.indexOf("FOOTER4=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 8);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il footer da inviare alla RT
                                        Footer[3] = Riga.substring(0, j);
                                        Riga = Riga.substring(j + 1);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //memorizza il row feed da inviare alla RT
                                            RowFeedFooter[3] = Riga.substring(0, j).trim();
                                            if (RowFeedFooter[3].length() == 0)
                                                RowFeedFooter[3] = "0";
                                            //memorizza il terzo campo del footer da inviare alla RT
                                            Riga = Riga.substring(j + 1);
                                            j = Riga.indexOf(";");
                                            if (j > -1) {
                                                RowFeedHeader[3] = Riga.substring(0, j).trim();
                                            }
                                        }
                                    }
                                }
                            }


                            i = ContenutoFile.indexOf("FOOTER5=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 8);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il footer da inviare alla RT
                                        Footer[4] = Riga.substring(0, j);
                                        Riga = Riga.substring(j + 1);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //memorizza il row feed da inviare alla RT
                                            RowFeedFooter[4] = Riga.substring(0, j).trim();
                                            if (RowFeedFooter[4].length() == 0)
                                                RowFeedFooter[4] = "0";
                                            //memorizza il terzo campo del footer da inviare alla RT
                                            Riga = Riga.substring(j + 1);
                                            j = Riga.indexOf(";");
                                            if (j > -1) {
                                                RowFeedHeader[4] = Riga.substring(0, j).trim();
                                            }
                                        }
                                    }
                                }
                            }


                            i = ContenutoFile.indexOf("FOOTER6=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 8);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza il footer da inviare alla RT
                                        Footer[5] = Riga.substring(0, j);
                                        Riga = Riga.substring(j + 1);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //memorizza il row feed da inviare alla RT
                                            RowFeedFooter[5] = Riga.substring(0, j).trim();
                                            if (RowFeedFooter[5].length() == 0)
                                                RowFeedFooter[5] = "0";

                                            //memorizza il terzo campo del footer da inviare alla RT
                                            Riga = Riga.substring(j + 1);
                                            j = Riga.indexOf(";");
                                            if (j > -1) {
                                                RowFeedHeader[5] = Riga.substring(0, j).trim();
                                            }
                                        }
                                    }
                                }
                            }

                            // Eight triples of row feed, text and third field follow "#/". Only
                            // FOOTER1= to FOOTER6= are read, so slots 6 and 7 always go out as
                            // "0//0/".
                            String ComandoPie = "#/" + RowFeedFooter[0] + "/" + Footer[0] + "/" + RowFeedHeader[0] + "/" +           RowFeedFooter[1] + "/" + Footer[1] + "/" + RowFeedHeader[1] + "/" + RowFeedFooter[2] + "/" + Footer[2] + "/" +  RowFeedHeader[2] + "/" + RowFeedFooter[3] + "/" + Footer[3] + "/" + RowFeedHeader[3] + "/" + RowFeedFooter[4] + "/" + Footer[4] + "/" +   RowFeedHeader[4] + "/" + RowFeedFooter[5] + "/" + Footer[5] + "/" + RowFeedHeader[5] + "/" + RowFeedFooter[6] +  "/" + Footer[6] + "/" + RowFeedHeader[6] + "/" + RowFeedFooter[7] + "/" + Footer[7] + "/" + RowFeedHeader[7] + "/";
                            Errore = !InviaComando(ComandoPie, true);
                            if (Errore)
                                TipoErrore = 2;
                        }


                        if (!Errore)
                        {
                            //aggiorna la denominazione
                            Denominazione = "000000000000";
                            // Twelve zeros are sent when the key is missing, has no ";", or sits
                            // on the last line.
                            i = ContenutoFile.indexOf("DENOMINAZIONE=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 14);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //estrae la denominazione
                                        Denominazione = Riga.substring(0, j);
                                    }
                                }
                            }


                            // "\\" in Java source is a single backslash, so the command begins
                            // with "\/20/". The name sits in a fixed slot among empty fields, and
                            // changing the slash count moves it to another field.
                            Comando = "\\/20////" + Denominazione + "///////////////";
                            Errore = !InviaComando(Comando, true);
                            if (Errore)
                                TipoErrore = 3;
                        }

                        //scrive le aliquote IVA
                        if (!Errore) {
                            //recupera la sequenza con le aliquote IVA all'interno del file di configurazione
                            i = ContenutoFile.indexOf("ALIQUOTE_IVA=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 13);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    //estrae le aliquote dalla stringa
                                    String Aliquote = Riga.substring(0, j);

                                    //estrae le aliquote
                                    String[] Aliq = Aliquote.split(";");

                                    //memorizza le aliquote IVA da inviare alla RT
                                    Aliquote = "";
                                    // String.split drops trailing empty strings, so the value must
                                    // yield at least 36 items. Fewer raise an index exception,
                                    // which is reported below as TipoErrore 14. In the first 12
                                    // items a decimal comma becomes a point, e.g. "22,00" becomes
                                    // "22.00". Items 12 to 35 are sent as written.
                                    for (i = 0; i < 12; i++)

                                        Aliquote = Aliquote + Aliq[i].trim().replace(",", ".") + "/";
                                    for (i = 12; i < 36; i++)
                                        Aliquote = Aliquote + Aliq[i].trim() + "/";

                                    //invia i parametri relativi alle aliquote IVA
                                    String ComandoAliquote = "b/" + Aliquote;
                                    // On a failed send, reply code "17" counts as success. On a
                                    // successful send Errore keeps its previous value, which is
                                    // false here.
                                    if (!InviaComando(ComandoAliquote, true))
                                        Errore = !ReplyCode.equals("17");
                                    if (Errore)
                                        TipoErrore = 4;
                                }
                            }


                        }


                        //scrive le informazioni sull'arrotondamento dei centesimi
                        if (!Errore)
                        {
                            //recupera le informazioni relative all'arrotondamento dei centesimi
                            String Arrot = "0";
                            // A missing key, an entry on the last line or an empty field leave
                            // Arrot at "0".
                            i = ContenutoFile.indexOf("ARROTONDAMENTO=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 15);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    //estrae i dati sull'arrotondamento della RT dalla stringa
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //memorizza l'informazione sull'arrotondamento centesimi di euro
                                        Arrot = Riga.substring(0, j).trim();
                                        if (Arrot.length() == 0)
                                            Arrot = "0";
                                    }
                                }
                            }


                            // Only "0" or "1" are sent to the RT; anything else falls back to "0".
                            if (!Arrot.equals("0") && !Arrot.equals("1"))
                                Arrot = "0";


                            //invia l'informazione sull'arrotondamento centesimi di Euro
                            String ComandoArrotondamento = "\\/96/" + Arrot + "///1234567890////////////////";
                            Errore = !InviaComando(ComandoArrotondamento, true);
                            if (Errore)
                                TipoErrore = 6;

                        }


                        //scrive i codici ATECO
                        if (!Errore)
                        {
                            //carica l'elenco predefinito dei codici ateco
                            String Ateco1 = "000000/ATECO-1/";
                            // Placeholder entries, each shaped "code/description/", are kept when
                            // either list is missing.
                            String Ateco2 = "000000/ATECO-2/";
                            String Ateco3 = "000000/ATECO-3/";
                            String Ateco4 = "000000/ATECO-4/";
                            String Ateco5 = "000000/ATECO-5/";
                            String Ateco6 = "000000/ATECO-6/";
                            String Ateco7 = "000000/ATECO-7/";
                            String Ateco8 = "000000/ATECO-8/";
                            String Ateco9 = "000000/ATECO-9/";
                            String Ateco10 = "000000/ATECO-10/";
                            String Ateco11 = "000000/ATECO-11/";
                            String Ateco12 = "000000/ATECO-12/";

                            //recupera le informazioni relative ai codici ATECO contenuti nel file di configurazione
                            i = ContenutoFile.indexOf("ATECO_CODICI=");
                            // The defaults are replaced only when both ATECO_CODICI= and
                            // ATECO_DESCRIZIONI= are present. Each list needs at least 12 items
                            // after split. Otherwise the exception ends the transfer as TipoErrore
                            // 14 and this command is never sent.
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 13);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    //estrae le informazioni sui codici Ateco
                                    Riga = Riga.substring(0, j);
                                    //estrae i codici ATECO dalla stringa
                                    String[] CodiciAteco = Riga.split(";");

                                    //estrae la lista delle relative descrizioni
                                    i = ContenutoFile.indexOf("ATECO_DESCRIZIONI=");
                                    if (i > -1) {
                                        Riga = ContenutoFile.substring(i + 18);
                                        j = Riga.indexOf("|");
                                        if (j > -1) {
                                            //estrae informazioni sulle descrizioni
                                            Riga = Riga.substring(0, j);
                                            //estrae le descrizioni dalla stringa
                                            String[] DescrizioniAteco = Riga.split(";");

                                            // Codes and descriptions are paired by position in
                                            // their lists.
                                            Ateco1 = CodiciAteco[0].trim() + "/" + DescrizioniAteco[0].trim() + "/";
                                            Ateco2 = CodiciAteco[1].trim() + "/" + DescrizioniAteco[1].trim() + "/";
                                            Ateco3 = CodiciAteco[2].trim() + "/" + DescrizioniAteco[2].trim() + "/";
                                            Ateco4 = CodiciAteco[3].trim() + "/" + DescrizioniAteco[3].trim() + "/";
                                            Ateco5 = CodiciAteco[4].trim() + "/" + DescrizioniAteco[4].trim() + "/";
                                            Ateco6 = CodiciAteco[5].trim() + "/" + DescrizioniAteco[5].trim() + "/";
                                            Ateco7 = CodiciAteco[6].trim() + "/" + DescrizioniAteco[6].trim() + "/";
                                            Ateco8 = CodiciAteco[7].trim() + "/" + DescrizioniAteco[7].trim() + "/";
                                            Ateco9 = CodiciAteco[8].trim() + "/" + DescrizioniAteco[8].trim() + "/";
                                            Ateco10 = CodiciAteco[9].trim() + "/" + DescrizioniAteco[9].trim() + "/";
                                            Ateco11 = CodiciAteco[10].trim() + "/" + DescrizioniAteco[10].trim() + "/";
                                            Ateco12 = CodiciAteco[11].trim() + "/" + DescrizioniAteco[11].trim() + "/";

                                        }
                                    }
                                }
                            }

                            //invia l'elenco dei dati relativi ai codici ATECO
                            String ComandoAteco = "\\/21/" + Ateco1 + Ateco2 + Ateco3 + Ateco4 + Ateco5 + Ateco6 + Ateco7 + Ateco8 + Ateco9 + Ateco10 + Ateco11 + Ateco12;
                            // The twelve entries are joined directly, since each already ends with
                            // "/".
                            Errore = !InviaComando(ComandoAteco, true);
                            if (Errore)
                                TipoErrore = 7;

                        }


                        //scrive le categorie
                        if (!Errore) {
                            // Keys CATEGORIA1= to CATEGORIA20= are sent in number order. A missing
                            // key, or a value without ";", is skipped without error.
                            for (i = 0; i < 20; i++) {
                                //recupera le informazioni sulla prossima categoria
                                Categoria = "CATEGORIA" + (i + 1) + "=";
                                j = ContenutoFile.indexOf(Categoria);
                                if (j > -1) {
                                    Riga = ContenutoFile.substring(j + Categoria.length());
                                    j = Riga.indexOf("|");
                                    if (j > -1) {
                                        Riga = Riga.substring(0, j);
                                        j = Riga.indexOf(";");
                                        if (j > -1) {
                                            //estrae le informazioni sulla categoria
                                            Categoria = Riga.substring(0, j);
                                            // Categoria held the key and now holds the value. The
                                            // name is sent untrimmed.
                                            String ComandoCategoria = "R/" + (i + 1) + "/" + Categoria + "/";
                                            Errore = !InviaComando(ComandoCategoria, true);
                                            if (Errore) {
                                                TipoErrore = 8;
                                                // Setting i to 20 ends the loop. Errore stays true,
                                                // so every later step is skipped.
                                                i = 20;
                                            }
                                        }
                                    }
                                }
                            }

                        }


                        //scrive i reparti
                        if (!Errore)
                        {
                            // Keys REPARTO1= to REPARTO60= are sent in number order. The "=" in
                            // each key keeps REPARTO1= from matching REPARTO10= to REPARTO19=. A
                            // missing key is skipped without error.
                            for (i = 0; i < 60; i++) {
                                //recupera le informazioni sul prossimo reparto
                                Reparto = "REPARTO" + (i + 1) + "=";
                                j = ContenutoFile.indexOf(Reparto);
                                if (j > -1) {
                                    Riga = ContenutoFile.substring(j + Reparto.length());
                                    j = Riga.indexOf("|");
                                    if (j > -1) {
                                        Riga = Riga.substring(0, j);
                                        // Each ";" becomes "/", so the fields pass through one to
                                        // one and no ";" is required. Example:
                                        // "REPARTO3=FRUTTA;1;" gives "N/3/FRUTTA/1//". The doubled
                                        // slash comes from the closing ";" plus the appended "/".
                                        Riga = Riga.replace(";", "/");
                                        String ComandoReparto = "N/" + (i + 1) + "/" + Riga + "/";
                                        Errore = !InviaComando(ComandoReparto, true);
                                        if (Errore) {
                                            TipoErrore = 9;
                                            // Same exit as for the categories: i = 60 ends the
                                            // loop with Errore still true.
                                            i = 60;
                                        }
                                    }
                                }
                            }

                        }


                        //scrive i pagamenti
                        if (!Errore) {
                            for (i = 0; i < 20; i++) {
                                //recupera le informazioni sul prossimo pagamento
                                Pagamento[i] = "PAGAMENTO" + (i + 1) + "=";
                                j = ContenutoFile.indexOf(Pagamento[i]);
                                if (j > -1) {
                                    Riga = ContenutoFile.substring(j + Pagamento[i].length());
                                    j = Riga.indexOf("|");
                                    if (j > -1) {
                                        //estrae le informazioni sul pagamento
                                        Riga = Riga.substring(0, j);
                                        //distribuisce le informazioni all'interno dell'array Pagamento1
                                        String[] Pagamento1 = Riga.split(";");
                                        // Needs at least 9 items after split, which drops trailing
                                        // empty strings. Fewer raise an exception, reported as
                                        // TipoErrore 14. A "/" in the first two fields becomes "~"
                                        // so it cannot add a field to the "/"-separated command.
                                        // The third field is always sent as "1.00", and items 2, 5
                                        // and 7 from the file are not sent. Example:
                                        // "PAGAMENTO2=CONTANTI;EURO/CASSA;a;1;0;b;1;c;0;" gives
                                        // "E/2/CONTANTI/EURO~CASSA/1.00/1/0/1/0/".
                                        String ComandoPagamento = "E/" + (i + 1) + "/" + Pagamento1[0].trim().replace("/", "~") + "/" + Pagamento1[1].trim().replace("/", "~") + "/" + "1.00" + "/" + Pagamento1[3].trim() + "/" + Pagamento1[4].trim() + "/" + Pagamento1[6].trim() + "/" + Pagamento1[8].trim() + "/";
                                        Errore = !InviaComando(ComandoPagamento, true);
                                        if (Errore) {
                                            TipoErrore = 10;
                                            // Same exit: i = 20 ends the loop, and the later steps
                                            // are skipped.
                                            i = 20;
                                        }
                                    }
                                }
                            }

                        }


                        //scrive i Parametri S
                        if (!Errore) {
                            //inizializza i parametri S da inviare alla RT
                            for (i = 0; i < 5; i++)
                                MassimaliS[i] ="";
                            // Sections missing from the file leave these empty, and they are sent
                            // as empty fields. FlagS and PrinterS keep their empty initial value
                            // the same way.
                            for (i = 0; i < 2; i++)
                                EcrParametri[i] = "";
                            for (i = 0; i < 9; i++) {
                                WlcParametri[i] = "";
                                PlcParametri[i] = "";
                            }

                            i = ContenutoFile.indexOf("FLAG_S=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 7);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //estrae il flag dei parametri S
                                        FlagS = Riga.substring(0, j).trim();
                                    }
                                }
                            }

                            i = ContenutoFile.indexOf("MASSIMALI_S=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 12);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    // Needs at least five items after split, because index 4 is
                                    // read. Trailing empty strings are dropped. Only items 0 to 3
                                    // go into the command.
                                    String[] MassimaliS1 = Riga.split(";");

                                    //in questo caso vengono riscritti tutti i campi relativi ai massimali S
                                    MassimaliS[0] = MassimaliS1[0].trim();
                                    MassimaliS[1] = MassimaliS1[1].trim();

                                    //sostituisce la virgola con il punto e limita il valore a due decimali
                                    MassimaliS[1] = MassimaliS[1].replace(",", ".");
                                    // A value with exactly three decimals is cut, not rounded, to
                                    // two. "150,125" becomes "150.125", the point sits at index 3
                                    // = 7 - 4, and the result is "150.12".
                                    int x = MassimaliS[1].indexOf(".");
                                    if (x > -1 && x == MassimaliS[1].length() - 4)
                                        MassimaliS[1] = MassimaliS[1].substring(0, x + 3);



                                    MassimaliS[2] = MassimaliS1[2].trim();
                                    MassimaliS[3] = MassimaliS1[3].trim();
                                    MassimaliS[4] = MassimaliS1[4].trim();

                                }
                            }
                            i = ContenutoFile.indexOf("ECR_S=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 6);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    // Needs at least two items, else an index exception ends the
                                    // transfer as TipoErrore 14.
                                    String[] EcrParametri1 = Riga.split(";");

                                    //in questo caso vengono riscritti tutti i campi relativi ai parametri ECR
                                    EcrParametri[0] = EcrParametri1[0].trim();
                                    EcrParametri[1] = EcrParametri1[1].trim();

                                }
                            }
                            i = ContenutoFile.indexOf("WLC_S=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 6);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    // Needs at least nine items, as does PLC_S= below.
                                    String[] WlcParametri1 = Riga.split(";");

                                    //in questo caso vengono riscritti tutti i campi relativi ai parametri WLC
                                    WlcParametri[0] = WlcParametri1[0].trim();
                                    WlcParametri[1] = WlcParametri1[1].trim();
                                    WlcParametri[2] = WlcParametri1[2].trim();
                                    WlcParametri[3] = WlcParametri1[3].trim();
                                    WlcParametri[4] = WlcParametri1[4].trim();
                                    WlcParametri[5] = WlcParametri1[5].trim();
                                    WlcParametri[6] = WlcParametri1[6].trim();
                                    WlcParametri[7] = WlcParametri1[7].trim();
                                    WlcParametri[8] = WlcParametri1[8].trim();
                                }
                            }
                            i = ContenutoFile.indexOf("PLC_S=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 6);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    String[] PlcParametri1 = Riga.split(";");

                                    //in questo caso vengono riscritti tutti i campi relativi ai parametri PLC
                                    PlcParametri[0] = PlcParametri1[0].trim();
                                    PlcParametri[1] = PlcParametri1[1].trim();
                                    PlcParametri[2] = PlcParametri1[2].trim();
                                    PlcParametri[3] = PlcParametri1[3].trim();
                                    PlcParametri[4] = PlcParametri1[4].trim();
                                    PlcParametri[5] = PlcParametri1[5].trim();
                                    PlcParametri[6] = PlcParametri1[6].trim();
                                    PlcParametri[7] = PlcParametri1[7].trim();
                                    PlcParametri[8] = PlcParametri1[8].trim();
                                }
                            }
                            i = ContenutoFile.indexOf("PRINTER_S=");
                            if (i > -1) {
                                Riga = ContenutoFile.substring(i + 10);
                                j = Riga.indexOf("|");
                                if (j > -1) {
                                    Riga = Riga.substring(0, j);
                                    j = Riga.indexOf(";");
                                    if (j > -1) {
                                        //estrae il valore del parametro PrinterS
                                        PrinterS = Riga.substring(0, j).trim();
                                    }
                                }
                            }
                            // Field order: FlagS, one empty field, four massimali, two ECR values,
                            // nine WLC values, nine PLC values, PrinterS, then fixed empty fields.
                            String ComandoParametriS = "&/" + FlagS + "//" + MassimaliS[0] + "/" + MassimaliS[1] + "/" + MassimaliS[2] + "/" + MassimaliS[3] + "/" + EcrParametri[0] + "/" + EcrParametri[1] + "/" + WlcParametri[0] + "/" + WlcParametri[1] + "/" + WlcParametri[2] + "/" + WlcParametri[3] + "/" + WlcParametri[4] + "/" + WlcParametri[5] + "/" + WlcParametri[6] + "/" + WlcParametri[7] + "/" + WlcParametri[8] + "/" + PlcParametri[0] + "/" + PlcParametri[1] + "/" + PlcParametri[2] + "/" + PlcParametri[3] + "/" + PlcParametri[4] + "/" + PlcParametri[5] + "/" + PlcParametri[6] + "/" + PlcParametri[7] + "/" + PlcParametri[8] + "/" + PrinterS + "//////////";
                            Errore = !InviaComando(ComandoParametriS, true);
                            if (Errore)
                                TipoErrore = 11;
                        }
                        if (!Errore)
                        //verifica se trasferire i dati relativi al ethernet
                        {
                        //estrae i dati relativi alla sezione ethernet contenuta nel file di configurazione
                        Ethernet = "";
                        // The key has a space before "=" and must appear exactly so; "ETHERNET="
                        // is not found. The offset 10 is the length of "ETHERNET =".
                        i = ContenutoFile.indexOf("ETHERNET =");


                        if (i > -1) {
                            Riga = ContenutoFile.substring(i + 10);
                            j = Riga.indexOf("|");
                            // The value is everything up to the next "|", trimmed, with its ";"
                            // characters kept and sent unchanged.
                            if (j > -1)
                                //estrae le informazioni sull'Ethernet
                                Ethernet = Riga.substring(0, j).trim();

                        }
                        // With no Ethernet data nothing is sent, and the step counts as
                        // successful.
                        if (Ethernet.length() > 0) {
                            //trasferisce i dati relativi al comando Ethernet
                            String ComandoEthernet = "\\/1/" + Ethernet;
                            Errore = !InviaComando(ComandoEthernet, true);
                            if (Errore)
                                TipoErrore = 12;


                        }


                        }

                    } else { Errore = true; TipoErrore = 14; }
                }
                catch(Exception ex1)
                {
                    // Any exception in the send phase, including index errors from lists that are
                    // too short, ends the transfer here with TipoErrore 14.
                    ex1.printStackTrace();

                Errore = true;
                TipoErrore = 14;

            }


            //verifica quale operazione è stata abortita con l'errore e fornisce un messaggio esplicativo
            if (!Errore)
                DaiMessaggio("Attenzione! Invio del file " + NomeFile + " alla RT eseguito con successo!");
            else {
                String Messaggio;
                // Maps the failed step to its message. Codes without a case, including 1, get the
                // header message.
                switch (TipoErrore) {
                    case 2:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura del Footer!";
                        break;
                    case 3:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura della Denominazione!";
                        break;
                    case 4:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura delle Aliquote IVA!";
                        break;
                    case 6:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura dell'Arrotondamento Centesimi!";
                        break;
                    case 7:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura dei Codici Ateco!";
                        break;
                    case 8:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura delle Categorie!";
                        break;
                    case 9:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura deli Reparti!";
                        break;
                    case 10:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura dei Pagamenti!";
                        break;
                    case 11:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura dei Parametri S!";
                        break;
                    case 12:
                        Messaggio = "Operazione abbandonata! Errore nella scrittura dei parametri Ethernet!";
                        break;
                    case 14:
                        Messaggio = "Impossibile eseguire la scrittura della configurazione RT!";
                        break;
                    default:
                        Messaggio = "Errore nella scrittura della Intestazione!";
                        break;
                }
                DaiMessaggio(Messaggio);
            }
        }
        else
            DaiMessaggio("Attenzione! Errore nella lettura del file " + NomeFile + "! Verificare il file e riprovare...");


    }

    // Maps the hexadecimal reply code to an error description and an action code.
    private void SetDescrizioneErrore(){

        // Every branch of the switch, default included, overwrites this. The reset keeps the field
        // from holding a previous message if the parse below throws.
        DescrizioneErrore= "";
        // This reset is required, because most cases never touch ActionCode. Without it, a reply
        // that maps to the default would keep the 1, 4 or 9 left by an earlier call.
        ActionCode=2;
        // Parsed as base 16, so "1A" and "1a" both give 26 and match case 0x1A. A null, empty or
        // non-hex string throws NumberFormatException before either output is updated past the
        // reset. So does a value too large for an int. A leading sign is accepted, so "-1" parses
        // and falls to default.
        switch (Integer.parseInt(ReplyCode, 16)) {
            case (0x01):
                DescrizioneErrore= "Campi del comando insufficienti";
                break;
            case (0x02):
                DescrizioneErrore= "Presente campo comando in eccesso o troppo lungo";
                break;
            case (0x03):
                DescrizioneErrore= "Campo del comando troppo corto";
                break;
            // 0x04 and 0x05 produce the same message and both keep ActionCode 2.
            case (0x04):
                DescrizioneErrore= "Controllare i campi del comando";
                break;
            case (0x05):
                DescrizioneErrore= "Controllare i campi del comando";
                break;
            case (0x06):
                DescrizioneErrore= "Comando non supportato";
                break;
            case (0x07):
                DescrizioneErrore= "Il PLU non esiste";
                break;
            case (0x08):
                DescrizioneErrore= "Il reparto non esiste";
                break;
            // 0x09 and 0x17 share this exact text, and 0x1E and 0x1F do as well. Changing one
            // wording does not change its twin.
            case (0x09):
                DescrizioneErrore= "Aliquota IVA errata, controllare corrispondenza IVA-Reparto";
                break;
            case (0x0A):
                DescrizioneErrore= "Numero operatore inesistente";
                break;
            case (0x0B):
                DescrizioneErrore= "Password operatore errata";
                break;
            case (0x0C):
                DescrizioneErrore= "Pagamento inesistente";
                break;
            case (0x0D):
                DescrizioneErrore= "Il record fiscale richiesto non esiste";
                break;
            case (0x0E):
                DescrizioneErrore= "Il tipo di record fiscale richiesto non esiste";
                break;
            case (0x0F):
                DescrizioneErrore= "Tipo di stampa errata";
                break;
            case (0x10):
                DescrizioneErrore= "Giornata aperta, effettuare azzeramento Z";
                break;
            case (0x11):
                DescrizioneErrore= "Rimuovere prima i jumper";
                break;
            case (0x12):
                DescrizioneErrore= "Data-Ora errata";
                break;
            case (0x13):
                DescrizioneErrore= "Impossibile effettuare vendite";
                break;
            case (0x14):
                DescrizioneErrore= "Documento fiscale aperto, chiudere documento";
                break;
            case (0x15):
                DescrizioneErrore= "Pagamento non valido";
                break;
            case (0x16):
                DescrizioneErrore= "Entrate - Prelievi in corso";
                break;
            case (0x17):
                DescrizioneErrore= "Aliquota IVA errata, controllare corrispondenza IVA-Reparto";
                break;
            case (0x18):
                DescrizioneErrore= "Errore prezzo";
                break;
            case (0x19):
                DescrizioneErrore= "Protocollo ONLINE attivo";
                break;
            case (0x1A):
                DescrizioneErrore= "Stampante Busy, reinviare il comando";
                // This is the only case that sets ActionCode to 1. It is reserved for the busy
                // reply, where the text asks for the command to be sent again.
                ActionCode=1;
                break;
            case (0x1B):
                DescrizioneErrore= "Operazione di vendita non valida";
                break;
            case (0x1C):
                DescrizioneErrore= "Sconto - Aumento non valido";
                break;
            case (0x1D):
                DescrizioneErrore= "Raggiunto limite massimo programmazioni intestazioni documento";
                // ActionCode 9 is set by every message marked "necessario intervento tecnico" in
                // this switch. It is also set for 0x1D and 0x34, which carry no such mark.
                ActionCode=9;
                break;
            case (0x1E):
                DescrizioneErrore= "Un report utente risulta aperto";
                break;
            case (0x1F):
                DescrizioneErrore= "Un report utente risulta aperto";
                break;
            case (0x20):
                DescrizioneErrore= "La memoria fiscale non ha transazioni";
                break;
            case (0x21):
                DescrizioneErrore= "Numero Sconto-Aumento non valido";
                break;
            case (0x22):
                DescrizioneErrore= "Raggiunto limite massimo PLU registrabili";
                break;
            case (0x23):
                DescrizioneErrore= "Errore nell'invio dei dati BMP";
                break;
            case (0x24):
                DescrizioneErrore= "Il numero di indice del BMP non esiste";
                break;
            case (0x25):
                DescrizioneErrore= "Numero categoria inesistente";
                break;
            case (0x26):
                DescrizioneErrore= "Indice ID della stampante errato";
                break;
            case (0x27):
                DescrizioneErrore= "Tipo di stampa errato";
                break;
            case (0x28):
                DescrizioneErrore= "Indice ID unita errato";
                break;
            case (0x29):
                DescrizioneErrore= "Impossibile effettuare ulteriori vendite";
                break;
            case (0x2A):
                DescrizioneErrore= "Errore tastiera - Tastiera scollegata (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x2B):
                DescrizioneErrore= "Problema batteria tampone (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x2C):
                DescrizioneErrore= "Carta finita";
                // Paper out, and the paper door open at 0x33, set ActionCode 4. So do several
                // "already running" or connectivity replies further down.
                ActionCode=4;
                break;
            case (0x2D):
                DescrizioneErrore= "Errore taglierina (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x2E):
                DescrizioneErrore= "Stampante scollegata (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x2F):
                DescrizioneErrore= "Stampante surriscaldata (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x30):
                DescrizioneErrore= "Memoria fiscale scollegata (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x31):
                DescrizioneErrore= "Fatal error (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x32):
                DescrizioneErrore= "Jumper ancora inseriti. Rimuovere jumper (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x33):
                DescrizioneErrore= "Sportello rotolo carta aperto";
                ActionCode=4;
                break;
            case (0x34):
                DescrizioneErrore= "Raggiunto limite massimo aliquote IVA programmabili";
                ActionCode=9;
                break;
            case (0x35):
                DescrizioneErrore= "Nessun altra linea";
                break;
            case (0x36):
                DescrizioneErrore= "RT nel menu - premere CL su tastiera";
                break;
            case (0x37):
                DescrizioneErrore= "Nessun Ticket di sconto";
                break;
            case (0x38):
                DescrizioneErrore= "Non supportato";
                break;
            case (0x39):
                DescrizioneErrore= "Accesso non consentito per attuale operatore";
                break;
            case (0x3A):
                DescrizioneErrore= "Baud Rate errato";
                break;
            case (0x3B):
                DescrizioneErrore= "PLU non attivo";
                break;
            case (0x3C):
                DescrizioneErrore= "Memoria Fiscale esaurita (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x3D):
                DescrizioneErrore= "Valore troppo grande";
                break;
            case (0x3E):
                DescrizioneErrore= "Parametro di somma o eliminazione non valido";
                break;
            case (0x3F):
                DescrizioneErrore= "Dipartimento - Reparto non attivo";
                break;
            case (0x40):
                DescrizioneErrore= "Impossibile aprire il cassetto";
                break;
            case (0x41):
                DescrizioneErrore= "Nessuna ricevuta aperta";
                break;
            case (0x42):
                DescrizioneErrore= "Errore nei report SD";
                break;
            case (0x43):
                DescrizioneErrore= "Limite di sconto o markup superato";
                break;
            case (0x44):
                DescrizioneErrore= "Zero sconto o markup";
                break;
            case (0x45):
                DescrizioneErrore= "Descrizione vuota";
                break;
            case (0x46):
                DescrizioneErrore= "Codice chiave errato";
                break;
            case (0x47):
                DescrizioneErrore= "Errore in indice del Cliente";
                break;
            case (0x48):
                DescrizioneErrore= "Codice Cliente errato";
                break;
            case (0x49):
                DescrizioneErrore= "Bonus fuori limite";
                break;
            case (0x4A):
                DescrizioneErrore= "Indice di link promozione errata";
                break;
            case (0x4B):
                DescrizioneErrore= "Parola non ammessa (TOTALE)";
                break;
            case (0x4C):
                DescrizioneErrore= "Errore nei dati del codice a barre";
                break;
            case (0x4D):
                DescrizioneErrore= "Modifica non consentita per il tipo di pagamento";
                break;
            case (0x4E):
                DescrizioneErrore= "Inserire importo del pagamento";
                break;
            case (0x4F):
                DescrizioneErrore= "Stesse righe di intestazione";
                break;
            case (0x50):
                DescrizioneErrore= "Nel messaggio di errore";
                break;
            case (0x51):
                DescrizioneErrore= "Dati SD non trovati";
                break;
            case (0x52):
                DescrizioneErrore= "Non ci sono altri dati da leggere da SD";
                break;
            case (0x53):
                DescrizioneErrore= "Impostare il limite per leggere i dati SD";
                break;
            case (0x54):
                DescrizioneErrore= "Totale scontrino negativo";
                break;
            case (0x55):
                DescrizioneErrore= "Importo di vendita della ricevuta superato";
                break;
            case (0x56):
                DescrizioneErrore= "Importo delle vendite giornaliere superato";
                break;
            case (0x57):
                DescrizioneErrore= "SD piena (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x58):
                DescrizioneErrore= "SD vecchia (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x59):
                DescrizioneErrore= "Fuori limite SD (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x5A):
                DescrizioneErrore= "Problema su Comm. fiscale (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x5B):
                DescrizioneErrore= "Al momento impossibile inviare e-mail";
                ActionCode=4;
                break;
            case (0x5C):
                DescrizioneErrore= "Un report EJ gia in esecuzione";
                ActionCode=4;
                break;
            case (0x5D):
                DescrizioneErrore= "Un report di Memoria Fiscale gia in esecuzione";
                ActionCode=4;
                break;
            case (0x5E):
                DescrizioneErrore= "Scontrino gia aperto da tastiera";
                ActionCode=4;
                break;
            case (0x5F):
                DescrizioneErrore= "In trasferimento Electronic Journal";
                ActionCode=4;
                break;
            case (0x60):
                DescrizioneErrore= "Non è possibile trasferire pagamento";
                break;
            case (0x61):
                DescrizioneErrore= "Display Disconnesso";
                ActionCode=4;
                break;
            case (0x62):
                DescrizioneErrore= "Disconnessione DGFE";
                ActionCode=4;
                break;
            case (0x63):
                DescrizioneErrore= "Errore Batteria";
                ActionCode=4;
                break;
            case (0x64):
                DescrizioneErrore= "Totale documento a zero";
                break;
            case (0x65):
                DescrizioneErrore= "In esecuzione comando FTP";
                ActionCode=4;
                break;
            case (0x66):
                DescrizioneErrore= "Tipo di pagamento del credito";
                break;
            case (0x67):
                DescrizioneErrore= "Errore indice Bonus - Numero Fattura non valido";
                break;
            // From 0x67 through 0x78, several descriptions join alternatives with " - ". Parts of
            // the same wording reappear as single messages at 0x79–0x80 and at 0x96–0xAF.
            case (0x68):
                DescrizioneErrore= "Nessun altro Cliente - Numero massimo Fattura";
                break;
            case (0x69):
                DescrizioneErrore= "Cliente in black list - Testo Fattura errato";
                break;
            case (0x6A):
                DescrizioneErrore= "Seleziona prima il Cliente - Ethernet disattivo";
                break;
            case (0x6B):
                DescrizioneErrore= "Credito non consentito per Cliente - ECR in trasferimento";
                break;
            case (0x6C):
                DescrizioneErrore= "Limite credito cliente superato - Impossibile aprire Annullo";
                break;
            case (0x6D):
                DescrizioneErrore= "Numero Fattura non valido - Impossibile aprire Reso Merce";
                break;
            case (0x6E):
                // This shares "ECR disattivato" with 0xA5 but keeps the default ActionCode 2,
                // while 0xA5 sets 9. Matching text does not imply a matching action code.
                DescrizioneErrore= "Numero massimo Fattura - ECR disattivato";
                break;
            case (0x6F):
                DescrizioneErrore= "In batch aggiornamento cliente - Certificato scaduto (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0x70):
                DescrizioneErrore= "Massimo totale giornaliero - RT in Periodo Inattivo";
                ActionCode=4;
                break;
            case (0x71):
                DescrizioneErrore= "Testo Fattura errato - S.N. errato - Codice abilitazione RT errato";
                ActionCode=4;
                break;
            case (0x72):
                DescrizioneErrore= "Ethernet disattivo - Già Reso Merce o Annullato - S.N errato";
                break;
            case (0x73):
                DescrizioneErrore= "ECR in trasferimento - Scontrino non presente x Reso o Annullo - Già Reso Merce o Annullato";
                break;
            case (0x74):
                DescrizioneErrore= "Impossibile aprire Annullo - Totale Reso super il max - Scontrino non presente x Reso o Annullo";
                break;
            case (0x75):
                DescrizioneErrore= "Impossibile aprire Reso - Reso o Annullo importo errato - Totale Reso super il max";
                break;
            case (0x76):
                DescrizioneErrore= "ECR disattivato - DFGE non accessibile x Reso o Annullo - Reso o Annullo importo errato";
                break;
            case (0x77):
                DescrizioneErrore= "Certificato dispositivo scaduto - Data scontrino non OK x Reso o Annullo - DFGE non accessibile x Reso o Annullo";
                break;
            case (0x78):
                DescrizioneErrore= "RT in Periodo Inattivo - Codice non riconosciuto - Data scontrino non OK x Reso o Annullo";
                break;
            case (0x79):
                // 0x79–0x80 repeat the texts of 0xA8–0xAF. The action codes line up too: 0x79/0xA8
                // and 0x7A/0xA9 set 4, and the rest keep 2.
                DescrizioneErrore= "Codice errato per abilitare la funzionalita RT";
                ActionCode=4;
                break;
            case (0x7A):
                DescrizioneErrore= "Serial Number errato";
                ActionCode=4;
                break;
            case (0x7B):
                DescrizioneErrore= "Scontrino gia in Reso Merce o gia Annullato";
                break;
            case (0x7C):
                DescrizioneErrore= "Scontrino non presente per Reso Merce o Annullo";
                break;
            case (0x7D):
                DescrizioneErrore= "Il totale Reso Merce supera il max consentito";
                break;
            case (0x7E):
                DescrizioneErrore= "Reso Merce o Annullo importo errato";
                break;
            case (0x7F):
                DescrizioneErrore= "File Indice DFGE non accessibile per Reso Merce o Annullo";
                break;
            case (0x80):
                DescrizioneErrore= "Data non valida scontrino richiesto (num. Z o num. scontrino o data)";
                break;
            // Codes 0x81 through 0x95 have no case of their own and reach default. So does
            // anything above 0xAF.
            case (0x96):
                DescrizioneErrore= "Errore Numero di Indice del Bonus";
                break;
            case (0x97):
                DescrizioneErrore= "Nessun altro Cliente";
                break;
            case (0x98):
                DescrizioneErrore= "Cliente in black list";
                break;
            case (0x99):
                DescrizioneErrore= "Selezionare prima il Cliente";
                break;
            case (0x9A):
                DescrizioneErrore= "Credito non consentito per il Cliente selezionato";
                break;
            case (0x9B):
                DescrizioneErrore= "Limite di credito del cliente superato";
                break;
            case (0x9C):
                DescrizioneErrore= "Numero di Fattura non valido";
                break;
            case (0x9D):
                DescrizioneErrore= "Numero massimo Fattura";
                break;
            case (0x9E):
                DescrizioneErrore= "In batch procedura aggiornamento cliente";
                break;
            case (0x9F):
                DescrizioneErrore= "Massimo totale giornaliero";
                break;
            case (0xA0):
                DescrizioneErrore= "Testo Fattura errato";
                break;
            case (0xA1):
                DescrizioneErrore= "Ethernet disattivo";
                break;
            case (0xA2):
                DescrizioneErrore= "ECR in modalita trasferimento";
                break;
            case (0xA3):
                DescrizioneErrore= "Impossibile aprire Annullamento";
                break;
            case (0xA4):
                DescrizioneErrore= "Impossibile aprire Reso Merce";
                break;
            case (0xA5):
                DescrizioneErrore= "ECR disattivato (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0xA6):
                DescrizioneErrore= "CERTIFICATO DISPOSITIVO scaduto (necessario intervento tecnico)";
                ActionCode=9;
                break;
            case (0xA7):
                DescrizioneErrore= "Risposta stato RT PERIODO INATTIVO";
                ActionCode=4;
                break;
            case (0xA8):
                DescrizioneErrore= "Codice errato per abilitare la funzionalita RT";
                ActionCode=4;
                break;
            case (0xA9):
                DescrizioneErrore= "Serial Number errato";
                ActionCode=4;
                break;
            case (0xAA):
                DescrizioneErrore= "Scontrino gia in Reso Merce o gia Annullato";
                break;
            case (0xAB):
                DescrizioneErrore= "Scontrino non presente per Reso Merce o Annullo";
                break;
            case (0xAC):
                DescrizioneErrore= "Il totale Reso Merce supera il max consentito";
                break;
            case (0xAD):
                DescrizioneErrore= "Reso Merce o Annullo importo errato";
                break;
            case (0xAE):
                DescrizioneErrore= "File Indice DFGE non accessibile per Reso Merce o Annullo";
                break;
            case (0xAF):
                DescrizioneErrore= "Data non valida scontrino richiesto (num. Z o num. scontrino o data)";
                break;
            // This catches any parsed value not listed above, negative numbers included.
            // ActionCode stays at the 2 set before the switch.
            default:
                DescrizioneErrore= "Codice errore non riconosciuto";
                break;
        }
    }

    /**
     * Adapter for the multi-level list. It expects every item to be a BaseItem and delegates the
     * tree structure to CustomDataProvider.
     */
    private class ListAdapter extends MultiLevelListAdapter {

        /**
         * Returns the children of an item. Any object that is not a BaseItem throws
         * ClassCastException here.
         */
        @Override
        public List<?> getSubObjects(Object object) {

            return CustomDataProvider.getSubItems((BaseItem) object);
        }

        /**
         * Decides whether an item gets an expand arrow and can be opened. This must agree with
         * getSubObjects for the same item.
         */
        @Override
        public boolean isExpandable(Object object) {
            return CustomDataProvider.isExpandable((BaseItem) object);
        }

        /**
         * Builds or reuses the row view for one item. Rows are recycled, so every visible property
         * is set on each call, not just when the row is inflated.
         */
        @Override
        public View getViewForObject(Object object, View convertView, ItemInfo itemInfo) {

            ViewHolder viewHolder;
            // A null convertView means no recycled row is available. Only then is the layout
            // inflated and its child views looked up.
            if (convertView == null) {
                viewHolder = new ViewHolder();

                LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
                // Inflating with a null parent means any layout parameters on the root of
                // data_item are ignored. The list sizes the row itself.
                convertView = inflater.inflate(R.layout.data_item, null);

                viewHolder.nameView = convertView.findViewById(R.id.dataItemName);
                viewHolder.arrowView = convertView.findViewById(R.id.dataItemArrow);
                viewHolder.icon = convertView.findViewById(R.id.di_image);

                // The holder is stored on the row itself. A recycled row can then skip the
                // findViewById lookups in the else branch.
                convertView.setTag(viewHolder);
            } else {
                // This cast relies on every recycled row having come through the branch above,
                // which is the only place a tag is set.
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameView.setText(((BaseItem) object).getName());
            if (itemInfo.isExpandable()) {
                viewHolder.arrowView.setVisibility(View.VISIBLE);
                // A down arrow shows an expanded item and a right arrow a collapsed one. The image
                // is set on every bind, because a recycled row may carry the other state.
                viewHolder.arrowView.setImageResource(itemInfo.isExpanded() ? R.drawable.bottomarrow : R.drawable.rightarrow);
            } else {
                // GONE is needed rather than leaving the arrow as is. A row recycled from an
                // expandable item would otherwise still show its arrow.
                viewHolder.arrowView.setVisibility(View.GONE);
            }
            // Always reset, because a recycled row still shows the icon of the item it displayed
            // before. getIcon must return a valid drawable resource id.
            viewHolder.icon.setImageResource(((BaseItem) object).getIcon());
            return convertView;
        }

        /**
         * Caches a row's child views. One instance is attached to each inflated row through its
         * tag.
         */
        private class ViewHolder {

            TextView nameView;
            ImageView arrowView;
            ImageView icon;
        }
    }

}
