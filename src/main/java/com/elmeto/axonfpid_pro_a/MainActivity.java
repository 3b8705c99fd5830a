package com.elmeto.axonfpid_pro_a;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.elmeto.axonfpid_pro_a.comn.Device;
import com.elmeto.axonfpid_pro_a.comn.SerialReadThread;
import com.elmeto.axonfpid_pro_a.navigation.BaseItem;
import com.elmeto.axonfpid_pro_a.navigation.CustomDataProvider;
import com.example.axonmicrelecrtlib.axonRT;
import com.google.android.material.navigation.NavigationView;
import java.io.File;
import java.io.InputStream;
import java.util.Locale;

import pl.melraro.multilevellistview.ItemInfo;
import pl.melraro.multilevellistview.MultiLevelListView;
import pl.melraro.multilevellistview.OnItemClickListener;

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

    private axonRT myaxonrt;
    public int PortaRt;
    private String VersioneApp;
    public String IPrt;
    public boolean PasswordOK;
    private boolean ConnessioneOK, ConfigurazioneOK, PasswordTecnicoRichiesta;
    private int ActionCode, MaxColonne;
    private Boolean LettoDenominazione, LettoIntestazione, LettoPieScontrino, LettoCodiciAteco, LettoArrotondamento;
    private String DescrizioneErrore, PasswordTecnico;
    private String[] aRepNum, aRepDesc, aRepPrz1, aRepPrz2, aRepMax, aRepIva, aRepCat, aRepPar, aRepTipo, aRepOM;
    public String DFGEnum, DFGEdayrim, DFGEdatafine, DFGElibero, RTstatocarta, RTstatotaglierina, RTstatosportello, RTerrorehard;
    public String MEMFISCz, MEMFISCzrim;
    private Device mDevice;
    private String ReplyCode, RispostaCompleta;
    public String Modello, Matricola, VersioneFW, VersioneFWfisc;
    private SerialReadThread myread;
    public boolean AcquisiteInfoRT;
    private Boolean SerieG100;
    private Boolean LettoAliquote, LettoReparti, LettoParametriS, LettoPagamenti, LettoCategorie, LettoPOS;
    private String[] aPagNum, aPagTipo, aPagDesc, aPagDescB, aPagStat, aPagDM, aPagPar, aPagPOS;
    public int TipoConnessione;
    private EditText input;
    private final int STORAGE_PERMISSION_CODE = 1;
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

}
