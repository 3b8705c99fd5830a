package com.elmeto.axonfpid_pro_a;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.example.axonmicrelecrtlib.axonRT;
import com.google.android.material.navigation.NavigationView;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

   //informazioni sulla RT (DFGE)
    public String DFGEnum,DFGEdatafine,DFGEdayrim,DFGElibero;

    //informazioni sulla RT (info base)
    public String Modello, VersioneFW,VersioneFWfisc, Matricola,RTstatocarta,RTstatotaglierina,RTstatosportello,RTerrorehard;
    public String MEMFISCz,MEMFISCzrim;

    //operazioni Axon
    private int MaxColonne; //numero massimo di colonne richiedibili
    private String ReplyCode,RispostaCompleta;
    private boolean ConnessioneOK;
    public boolean AcquisiteInfoRT;
    private Boolean SerieG100;

    //tipo di connessione. 1)libreria Axon
    public int TipoConnessione;

    //operazioni Axon
    private axonRT myaxonrt;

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
                String ModIdent=DatiSplit[0],ModAer=DatiSplit[2];
                switch (ModAer) {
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
                        if (VersioneFW.toUpperCase().contains(("D100"))) SerieG100=true;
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
                    String DFGEdatazzzz=DatiSplit[5];
                    // the end date comes as ddMMyy and becomes dd/MM/20yy, so the year is always
                    // taken as 20yy.
                    DFGEdatafine=DFGEdatazzzz.substring(0,2)+"/"+DFGEdatazzzz.substring(2,4)+"/20"+DatiSplit[5].substring(4,6);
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
                        // Math.abs makes an already expired date also count as days left; one is
                        // then subtracted, so an end date 10 days after today gives 9.
                        long naggio=Math.abs(oggi.getTime() - datafine.getTime()) / (24 * 60 * 60 * 1000)-1;
                        DFGEdayrim=Long.toString(naggio);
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
                        int bvalore = Integer.parseInt(btesto);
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




}
